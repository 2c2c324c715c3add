/*
 * Shows one page of a tutorial. Continue opens ShowCharmsScreenActivity and passes on the
 * comingFrom value. Skip opens HomeScreenActivity when comingFrom is 1, otherwise
 * TimeToStartScreenActivity.
 */
package com.bravovex.win8controllerfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class AdjustVolumeScreenActivity extends Activity {
	private int comingFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.adjustvolume);
		Button buttonContinue = (Button) findViewById(R.id.button_AdjustVolumeScreen_Continue);
		buttonContinue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NextPage();
			}
		});
		
		Button buttonSkip = (Button) findViewById(R.id.button_AdjustVolume_SkipTutorial);
		buttonSkip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SkipTutorial();
			}
		});
		
		// The starting intent must carry extras, because getExtras() returns null when it has
		// none. A missing key reads as 0, which skip treats like any value other than 1.
		comingFrom = getIntent().getExtras().getInt(Globals.EXTRAS_COMINGFROM);
	}
	
	private void NextPage() {
		Intent in = new Intent(this, ShowCharmsScreenActivity.class);
		// comingFrom is passed along so that later tutorial pages can decide where their own skip
		// leads.
		in.putExtra(Globals.EXTRAS_COMINGFROM, comingFrom);
		this.startActivity(in);
	}

	private void SkipTutorial() {
		Intent in;
		if (comingFrom == 1)
			in = new Intent(this, HomeScreenActivity.class);
		else
			in = new Intent(this, TimeToStartScreenActivity.class);
		this.startActivity(in);
	}
}
