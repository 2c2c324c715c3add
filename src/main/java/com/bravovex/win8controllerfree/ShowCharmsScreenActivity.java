/*
 * One step of the tutorial chain that shows the charms layout full screen with a frame animation
 * that runs only while the window has focus. It keeps the comingFrom extra from its starting
 * intent. Continue opens AppSwitchScreenActivity with the same extra, while Skip leaves the chain
 * for a screen picked from that extra.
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

public class ShowCharmsScreenActivity extends Activity {
	private int comingFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placed before setContentView, since window features cannot be requested afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.showcharms);
		
		Button buttonContinue = (Button) findViewById(R.id.button_ShowCharmsScreen_Continue);
	    buttonContinue.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  NextPage();
	      }      
	    });
	    
	    Button buttonSkip = (Button) findViewById(R.id.button_ShowCharms_SkipTutorial);
	    buttonSkip.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  SkipTutorial();
	      }      
	    });
	    
	    Bundle extras = getIntent().getExtras();
	    // Needs extras on the starting intent; getExtras returns null otherwise, and a missing key
	    // reads as 0.
	    comingFrom = extras.getInt(Globals.EXTRAS_COMINGFROM);
	}
	
	private void SkipTutorial() {
		Intent in;
	    // A value of 1 goes to HomeScreenActivity; anything else goes to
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
        // The image view's background must be an AnimationDrawable or the cast throws; it is
        // looked up again on each focus change.
        final AnimationDrawable loadingAnimation = (AnimationDrawable)findViewById(R.id.imageView_ShowCharms_Animation).getBackground();                   

        // Started here rather than in onCreate because an AnimationDrawable cannot run before its
        // view is attached to the window; stopping on focus loss halts it while another window is
        // in front.
        if(hasFocus) {
              loadingAnimation.start();
        }else{
              loadingAnimation.stop();
        }

        super.onWindowFocusChanged(hasFocus);
    }
	
	private void NextPage() {
	    Intent in =  new Intent(this, AppSwitchScreenActivity.class);
	    in.putExtra(Globals.EXTRAS_COMINGFROM, comingFrom);
	    startActivity(in);
	}	
}
