/*
 * Shows one full-screen tutorial page that keeps the screen on. Continue opens
 * DraggingScreenActivity and passes the comingFrom value along; Skip goes to HomeScreenActivity
 * when that value is 1, as HelpScreenActivity sets it, and to TimeToStartScreenActivity otherwise.
 * Neither button finishes this activity, so it stays on the back stack.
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

public class DoubleClickScreenActivity extends Activity {
	private int comingFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    setContentView(R.layout.doubleclick);
		Button buttonContinue = (Button) findViewById(R.id.button_DoubleClickScreen_Continue);
		buttonContinue.setOnClickListener(new OnClickListener() {
			public void onClick(View view) { NextPage(); }
		});
		Button buttonSkip = (Button) findViewById(R.id.button_DoubleClick_SkipTutorial);
		buttonSkip.setOnClickListener(new OnClickListener() {
			public void onClick(View view) { SkipTutorial(); }
		});
	    // getExtras is null when the intent carries no extras, so starting this screen without the
	    // comingFrom extra throws here.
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
	
	private void NextPage() {
		Intent in = new Intent(this, DraggingScreenActivity.class);
		in.putExtra(Globals.EXTRAS_COMINGFROM, this.comingFrom);
		startActivity(in);
	}
}
