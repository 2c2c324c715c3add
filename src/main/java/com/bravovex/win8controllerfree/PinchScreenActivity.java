/*
 * One step of a tutorial chain that shows the pinch layout full screen with the screen kept on,
 * and remembers the comingFrom extra it was started with. Continue opens
 * FourFingersPinchScreenActivity and passes the same extra on, while Skip leaves the chain for a
 * screen chosen from that extra.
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

public class PinchScreenActivity extends Activity {
	private int comingFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request has to come before setContentView, because window features cannot
		// be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.pinch);
		
		Button buttonContinue = (Button) findViewById(R.id.button_PinchScreen_Continue);
	    buttonContinue.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  NextPage();
	      }      
	    });
	    
	    Button buttonSkip = (Button) findViewById(R.id.button_Pinch_SkipTutorial);
	    buttonSkip.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  SkipTutorial();
	      }      
	    });
	    
	    Bundle extras = getIntent().getExtras();
	    // The starting intent must carry extras, or getExtras returns null; a missing key reads as
	    // 0.
	    comingFrom = extras.getInt(Globals.EXTRAS_COMINGFROM);
	}
	
	private void SkipTutorial() {
		Intent in;
	    // Value 1 goes to HomeScreenActivity; any other value, including the 0 of a missing key,
	    // goes to TimeToStartScreenActivity.
	    if(comingFrom == 1) {
	    	in =  new Intent(this, HomeScreenActivity.class);
	    }else {
	    	in =  new Intent(this, TimeToStartScreenActivity.class);
	    }
	    startActivity(in);
	}
	
	private void NextPage() {
	    Intent in =  new Intent(this, FourFingersPinchScreenActivity.class);
	    in.putExtra(Globals.EXTRAS_COMINGFROM, comingFrom);
	    startActivity(in);
	}
  
}
