/*
 * Shows one tutorial page whose animated image runs only while the window has focus. Continue
 * opens CloseAppScreenActivity and passes on comingFrom. Skip opens HomeScreenActivity when
 * comingFrom is 1, otherwise TimeToStartScreenActivity.
 */
package com.bravovex.win8controllerfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class AppBarScreenActivity extends Activity {
	private int comingFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.appbar);
		Button buttonContinue = (Button) findViewById(R.id.button_AppBarScreen_Continue);
		buttonContinue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NextPage();
			}
		});
		
		Button buttonSkip = (Button) findViewById(R.id.button_AppBar_SkipTutorial);
		buttonSkip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SkipTutorial();
			}
		});
		
		// The starting intent must carry extras, because getExtras() returns null when it has
		// none.
		comingFrom = getIntent().getExtras().getInt(Globals.EXTRAS_COMINGFROM);
	}

	private void SkipTutorial() {
		Intent in;
		if (comingFrom == 1)
			in = new Intent(this, HomeScreenActivity.class);
		else
			in = new Intent(this, TimeToStartScreenActivity.class);
		this.startActivity(in);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	  AnimationDrawable loadingAnimation;
	 
	  // The ImageView's background must be an AnimationDrawable, or this cast throws. It is looked
	  // up again on every focus change.
	  loadingAnimation = (AnimationDrawable) findViewById(R.id.imageView_AppBar_Animation).getBackground();
	  // The animation is started here rather than in onCreate because an AnimationDrawable may not
	  // run before its view is attached to a window. Stopping it on focus loss keeps it from
	  // running while the screen is covered.
	  if (hasFocus) {
	    loadingAnimation.start();
	  } else {
	    loadingAnimation.stop();
	  }
	 
	  super.onWindowFocusChanged(hasFocus);
	}
	private void NextPage() {
		Intent in = new Intent(this, CloseAppScreenActivity.class);
		in.putExtra(Globals.EXTRAS_COMINGFROM, comingFrom);
		this.startActivity(in);
	}
}
