/*
 * Tutorial page with a looping frame animation and two ways out. Continue passes the comingFrom
 * value on to AppBarScreenActivity. Skip goes to HomeScreenActivity when that value is 1 and to
 * TimeToStartScreenActivity otherwise. The value is read once in onCreate from the launching
 * intent.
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

public class AppSwitchScreenActivity extends Activity {
	
	private int comingFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.appswitch);	
		
		Button buttonContinue = (Button) findViewById(R.id.button_AppSwitchScreen_Continue);
		buttonContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NextPage();
			}
		});
		
		Button buttonSkip = (Button) findViewById(R.id.button_AppSwitch_SkipTutorial);
		buttonSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SkipTutorial();
			}
		});
		
		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// this line throws. A bundle without the key gives 0, which sends Skip to
		// TimeToStartScreenActivity.
		comingFrom = getIntent().getExtras().getInt(Globals.EXTRAS_COMINGFROM);
	}
	
	private void SkipTutorial() {
		Intent in;
		
		if (comingFrom == 1)
			in = new Intent(this, HomeScreenActivity.class);
		else
			in = new Intent(this, TimeToStartScreenActivity.class);
		
		startActivity(in);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		final View imageView = findViewById(R.id.imageView_AppSwitch_Animation);
		// The image's background must be an AnimationDrawable, or the cast throws; the animation
		// runs only while the window has focus.
		AnimationDrawable loadingAnimation = (AnimationDrawable) imageView.getBackground();
		if(hasFocus) 
			loadingAnimation.start();
		else
			loadingAnimation.stop();
		
		super.onWindowFocusChanged(hasFocus);
	}
	
	private void NextPage() {
		Intent in = new Intent(this, AppBarScreenActivity.class);
		in.putExtra(Globals.EXTRAS_COMINGFROM, comingFrom);
		startActivity(in);
	}

}
