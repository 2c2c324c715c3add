/*
 * Shows the left-click page of the tutorial and carries comingFrom forward. Unlike the other
 * pages, it tolerates a missing extras bundle and uses 0. Continue opens RightClickScreenActivity
 * with the value. Skip goes home for 1 and to TimeToStartScreenActivity otherwise.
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

public class LeftClickScreenActivity extends Activity 
{
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //hide title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//and status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // and keep screen on
        setContentView(R.layout.leftclick);
        Button buttonContinue=(Button)findViewById(R.id.button_LeftClickScreen_Continue);
        buttonContinue.setOnClickListener(new OnClickListener() 
        {public void onClick(View v){NextPage();}});
        Button buttonSkip=(Button)findViewById(R.id.button_LeftClick_SkipTutorial);
        buttonSkip.setOnClickListener(new OnClickListener() 
        {public void onClick(View v){SkipTutorial();}});
        // This runs after the listeners are set, but the value is only read when a button is
        // clicked, so the order is harmless.
        GetComingFromValue();
    }
    
    int comingFrom;
    private void GetComingFromValue()
    {
    	Bundle bn= getIntent().getExtras();
    	// With no extras the value is 0, so Skip then leads to TimeToStartScreenActivity, never to
    	// the home screen.
    	if(bn!=null){comingFrom=bn.getInt(Globals.EXTRAS_COMINGFROM);}
    	else{comingFrom=0;}
    }

	  private void SkipTutorial()
	  {
		  Intent in;
		  // For example, when opened from the home screen with 1, Skip goes back there; a
		  // first-run value goes on to TimeToStartScreenActivity.
		  if(comingFrom==1)
		  {in=new Intent(this, HomeScreenActivity.class);}
		  else
		  {in=new Intent(this, TimeToStartScreenActivity.class);}
		  startActivity(in);
	  }  

	private void NextPage() 
	{
		// The same comingFrom is passed on, so every later page's Skip agrees with this one.
		Intent in=new Intent(this,RightClickScreenActivity.class);
		in.putExtra(Globals.EXTRAS_COMINGFROM, comingFrom);
		startActivity(in);
	}
}
