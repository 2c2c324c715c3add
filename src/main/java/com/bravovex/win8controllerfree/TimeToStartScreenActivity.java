/*
 * Builds a title-less, full-screen window that keeps the display awake, inflates the timetostart
 * layout and attaches the single click handler that moves the user on.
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

/**
 * Reached by skipping the first-use tour. Its button marks first use as done and opens the connection prompt.
 */
public class TimeToStartScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content; Android throws if
		// the order is reversed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.timetostart);

		Button buttonContinue = (Button) findViewById(R.id.button_TimeToStartScreen_Continue);
		buttonContinue.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Written before the next screen starts; nothing here calls finish(), so this
				// activity stays beneath the one it opens.
				Settings.SetFirstTimeUse(getApplicationContext(), false);
				startActivity(new Intent(TimeToStartScreenActivity.this, ReadyToConnectScreenActivity.class));
			}
		});
	}
}
