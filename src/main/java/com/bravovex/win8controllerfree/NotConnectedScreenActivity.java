/*
 * Shown after a failed connection. The comingFrom extra sets the hint text, what Retry does, and
 * whether Continue Anyway is shown. Retry either opens the server list screen or simply closes
 * this one. Continue Anyway opens ControlPad, but only when the shared Communication already has a
 * server address.
 */
package com.bravovex.win8controllerfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class NotConnectedScreenActivity extends Activity 
{
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //hide title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//and status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // and keep screen on
        setContentView(R.layout.notconnectedscreen);
        // Requires extras on the starting intent. comingFrom 1 shows a manual-connection hint, which opens
        // that screen when tapped, and hides Continue Anyway; other values show the web hint and the button.
        final int comingFrom=getIntent().getExtras().getInt(Globals.EXTRAS_COMINGFROM);
        TextView tv=(TextView)findViewById(R.id.textView_NotConnected_MoreInfo);
        if(comingFrom==1)
        {
        	tv.setText("Or\nTry Manual Connection");
        	tv.setOnClickListener(new OnClickListener()
        	{public void onClick(View v){GoToManualConnectionScreen();}});
        }
        else{tv.setText("For more help please visit\nwww.windows8controller.example");}
        // With 2, Retry opens ConnectScreenActivity and closes this screen; otherwise finish()
        // returns to the screen that opened this one.
        Button buttonRetry=(Button)findViewById(R.id.button_NotConnected_Retry);
        buttonRetry.setOnClickListener(new OnClickListener()
        {public void onClick(View v){if(comingFrom==2){GoToConnectionScreen();}else{finish();}}}
        );
        Button buttonContinueAnyway=(Button)findViewById(R.id.button_NotConnected_ContinueAnyway);
        if(comingFrom==1){buttonContinueAnyway.setVisibility(View.GONE);}else{buttonContinueAnyway.setVisibility(View.VISIBLE);}
    }
    
	  public void GoToConnectionScreen()
	  {
		  startActivity(new Intent(this,ConnectScreenActivity.class));
		  // This screen is closed so Back from the connect screen doesn't return to the failure
		  // message.
		  finish();
	  }

	  private void GoToManualConnectionScreen() 
	  {
		  startActivity(new Intent(this,ManualConnectScreenActivity.class));
	  }

	/**
	 * Does nothing unless the shared Communication has an address; that address is saved via
	 * getHostAddress before ControlPad opens.
	 */
	public void continueanywayClicked(View v) 
	{
	   if(Globals.MainCommunication!=null && Globals.MainCommunication.serverAddress!=null)
	   {
		   Settings.SetServerIP(getApplicationContext(), Globals.MainCommunication.serverAddress.getHostAddress());
		   startActivity(new Intent(this, ControlPad.class));
		   finish();
	   }
	}
}
