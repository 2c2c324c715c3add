/*
 * Shows the middle-click page of the tutorial. The comingFrom extra decides where Skip leads: 1
 * returns home, and anything else goes to TimeToStartScreenActivity. Continue opens
 * DoubleClickScreenActivity and passes the same value on.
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

public class MiddleClickScreenActivity extends Activity 
{
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //hide title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//and status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // and keep screen on
        setContentView(R.layout.middleclick);
        Button buttonContinue=(Button)findViewById(R.id.button_MiddleClickScreen_Continue);
        buttonContinue.setOnClickListener(new OnClickListener() 
        {public void onClick(View v){NextPage();}});
        Button buttonSkip=(Button)findViewById(R.id.button_MiddleClick_SkipTutorial);
        buttonSkip.setOnClickListener(new OnClickListener() 
        {public void onClick(View v){SkipTutorial();}});
        // Requires extras on the starting intent; a null bundle makes this line throw.
        comingFrom=getIntent().getExtras().getInt(Globals.EXTRAS_COMINGFROM);
    }
    
    int comingFrom;
    
	  private void SkipTutorial()
	  {
		  Intent in;
		  // Same rule as the other tutorial pages, so skipping from any page ends in the same
		  // place.
		  if(comingFrom==1)
		  {in=new Intent(this, HomeScreenActivity.class);}
		  else
		  {in=new Intent(this, TimeToStartScreenActivity.class);}
		  startActivity(in);
	  }  

	private void NextPage() 
	{
		Intent in=new Intent(this,DoubleClickScreenActivity.class);
		// Forwarding the value keeps the rest of the chain consistent.
		in.putExtra(Globals.EXTRAS_COMINGFROM, comingFrom);
		startActivity(in);
	}


}
