/*
 * One step of the tutorial chain that shows the tilt-phone layout full screen with a frame
 * animation that runs only while the window has focus. It keeps the comingFrom extra from its
 * starting intent. Continue opens AdjustVolumeScreenActivity with that extra, and Skip leaves the
 * chain for a screen chosen from it.
 */
package com.bravovex.win8controllerfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class TiltPhoneScreenActivity extends Activity {
	private int comingFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.tiltphone);
		
		Button buttonContinue = (Button) findViewById(R.id.button_TiltPhoneScreen_Continue);
	    buttonContinue.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  NextPage();
	      }      
	    });
	    
	    Button buttonSkip = (Button) findViewById(R.id.button_TiltPhone_SkipTutorial);
	    buttonSkip.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  SkipTutorial();
	      }      
	    });
	    
	    Bundle extras = getIntent().getExtras();
	    // Expects extras on the starting intent; getExtras returns null otherwise, and a missing
	    // key yields 0.
	    comingFrom = extras.getInt(Globals.EXTRAS_COMINGFROM);
	}
	
	private void SkipTutorial() {
		Intent in;
	    // Example: comingFrom 1 opens HomeScreenActivity; any other value opens
	    // TimeToStartScreenActivity.
	    if(comingFrom == 1) {
	    	in =  new Intent(this, HomeScreenActivity.class);
	    }else {
	    	in =  new Intent(this, TimeToStartScreenActivity.class);
	    }
	    startActivity(in);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Requires the image view's background to be an AnimationDrawable, or the cast throws; it
		// is fetched again on every focus change.
		AnimationDrawable loadingAnimation = (AnimationDrawable) findViewById(R.id.imageView_TiltPhone_Animation).getBackground();                   

		// Started on focus gain instead of in onCreate because the drawable cannot animate before
		// its view is attached to the window; stopping on focus loss halts it while another window
		// covers this one.
		if(hasFocus) {
		      loadingAnimation.start();
		}else{
		      loadingAnimation.stop();
		}

		super.onWindowFocusChanged(hasFocus);
	}
	
	private void NextPage() {
	    Intent in =  new Intent(this, AdjustVolumeScreenActivity.class);
	    in.putExtra(Globals.EXTRAS_COMINGFROM, comingFrom);
	    startActivity(in);
	}	
}
