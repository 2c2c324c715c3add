package com.bravovex.win8controllerfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Picks a tile icon: a built-in one goes back as the int extra "IconResID", a picture chosen in
 * the system's picker as the string extra "IconUri".
 */
public class IconSelectorScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.iconselectorscreen);

		IconSelectorControl iconSelector = (IconSelectorControl) findViewById(R.id.gridView_IconSelectorScreen);
		iconSelector.SetOnIconChangedListener(new IconSelectorControl.OnIconChangedListener() {
			public void OnIconChanged(int iconResID) {
				Intent data = new Intent();
				data.putExtra("IconResID", iconResID);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	public void pictureFromPhoneClicked(View v) {
		Intent in = new Intent(Intent.ACTION_GET_CONTENT);
		in.setType("image/*");
		startActivityForResult(in, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			Intent result = new Intent();
			result.putExtra("IconUri", data.getData().toString());
			setResult(RESULT_OK, result);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
