/*
 * One step of the tutorial chain that shows the stretch layout full screen with the screen kept
 * on, and keeps the comingFrom extra from its starting intent. Continue opens PinchScreenActivity
 * with the same extra, while Skip leaves the chain for a screen chosen from that extra.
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

public class StretchScreenActivity extends Activity {
	private int comingFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes before setContentView, since window features cannot be requested after content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.stretch);
		
		Button buttonContinue = (Button) findViewById(R.id.button_StretchScreen_Continue);
	    buttonContinue.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  NextPage();
	      }      
	    });
	    
	    Button buttonSkip = (Button) findViewById(R.id.button_Stretch_SkipTutorial);
	    buttonSkip.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  SkipTutorial();
	      }      
	    });
	    
	    Bundle extras = getIntent().getExtras();
	    // Requires extras on the starting intent, because getExtras returns null without them; a
	    // missing key gives 0.
	    comingFrom = extras.getInt(Globals.EXTRAS_COMINGFROM);
	}
	
	private void SkipTutorial() {
		Intent in;
	    // Value 1 opens HomeScreenActivity; 0 or any other value opens TimeToStartScreenActivity.
	    if(comingFrom == 1) {
	    	in =  new Intent(this, HomeScreenActivity.class);
	    }else {
	    	in =  new Intent(this, TimeToStartScreenActivity.class);
	    }
	    startActivity(in);
	}
	
	private void NextPage() {
	    Intent in =  new Intent(this, PinchScreenActivity.class);
	    in.putExtra(Globals.EXTRAS_COMINGFROM, comingFrom);
	    startActivity(in);
	}
  
}
