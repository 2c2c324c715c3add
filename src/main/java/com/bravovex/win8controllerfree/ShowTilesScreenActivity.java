/*
 * The final tutorial step, showing the tiles layout full screen with the screen kept on. Unlike
 * earlier steps, both Continue and Skip branch on the comingFrom extra, and neither passes it on.
 * Continue leads to HomeScreenActivity or ByeByeScreenActivity, and Skip leads to
 * HomeScreenActivity or TimeToStartScreenActivity.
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

public class ShowTilesScreenActivity extends Activity {
	private int comingFrom;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because window features cannot be requested once content
		// exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.showtiles);
		
		Button buttonContinue = (Button) findViewById(R.id.button_ShowTilesScreen_Continue);
	    buttonContinue.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  NextPage();
	      }      
	    });	
	    
	    Button buttonSkip = (Button) findViewById(R.id.button_ShowTiles_SkipTutorial);
	    buttonSkip.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  SkipTutorial();
	      }      
	    });

	    Bundle extras = getIntent().getExtras();
	    // The starting intent must carry extras or getExtras returns null; an absent key reads as
	    // 0.
	    comingFrom = extras.getInt(Globals.EXTRAS_COMINGFROM);
	}
	
	private void SkipTutorial() {
		Intent in;
	    if(comingFrom == 1) {
	    	in =  new Intent(this, HomeScreenActivity.class);
	    }else {
	    	in =  new Intent(this, TimeToStartScreenActivity.class);
	    }
	    startActivity(in);
	}
	
	private void NextPage() {
	    Intent in;
	    // Example: comingFrom 1 sends both buttons to HomeScreenActivity, while comingFrom 0 sends
	    // Continue to ByeByeScreenActivity but Skip to TimeToStartScreenActivity.
	    if(comingFrom == 1) {
	    	in =  new Intent(this, HomeScreenActivity.class);
	    }else {
	    	in =  new Intent(this, ByeByeScreenActivity.class);
	    }
	    
	    startActivity(in);
	}	
}
