package com.bravovex.win8controllerfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colour swatches; the picked one goes back to the caller as the int extra "Color".
 */
public class ColorSelectorScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.colorselectorscreen);
	}

	public void colorClicked(View v) {
		Intent data = new Intent();
		data.putExtra("Color", ((ColorDrawable) v.getBackground()).getColor());
		setResult(RESULT_OK, data);
		finish();
	}
}
