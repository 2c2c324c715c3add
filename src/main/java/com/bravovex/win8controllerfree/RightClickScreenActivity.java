/*
 * One step of the tutorial chain that shows the right-click layout full screen with the screen
 * kept on, and keeps the comingFrom extra from its starting intent. Continue opens
 * MiddleClickScreenActivity with the same extra, while Skip leaves the chain for a screen picked
 * from that extra.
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

public class RightClickScreenActivity extends Activity {
	int comingFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.rightclick);
		
		Button buttonContinue = (Button) findViewById(R.id.button_RightClickScreen_Continue);
	    buttonContinue.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  NextPage();
	      }      
	    });
	    
	    Button buttonSkip = (Button) findViewById(R.id.button_RightClick_SkipTutorial);
	    buttonSkip.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  SkipTutorial();
	      }      
	    });
	    
	    Bundle extras = getIntent().getExtras();
	    // Requires extras on the starting intent, since getExtras returns null without them; an
	    // absent key yields 0.
	    comingFrom = extras.getInt(Globals.EXTRAS_COMINGFROM);
	}
	
	private void SkipTutorial() {
		Intent in;
	    // Example: comingFrom 1 opens HomeScreenActivity; 0 or any other value opens
	    // TimeToStartScreenActivity.
	    if(comingFrom == 1) {
	    	in =  new Intent(this, HomeScreenActivity.class);
	    }else {
	    	in =  new Intent(this, TimeToStartScreenActivity.class);
	    }
	    startActivity(in);
	}
	
	private void NextPage() {
	    Intent in =  new Intent(this, MiddleClickScreenActivity.class);
	    in.putExtra(Globals.EXTRAS_COMINGFROM, comingFrom);
	    startActivity(in);
	}
  
}
