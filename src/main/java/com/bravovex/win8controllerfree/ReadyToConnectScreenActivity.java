/*
 * Shows the ready-to-connect layout full screen with the screen kept on, and offers two ways out.
 * Continue opens ConnectScreenActivity, and the other button opens the system Wi-Fi settings; no
 * extras are read or passed on, unlike the tutorial screens.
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

public class ReadyToConnectScreenActivity extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, since window features cannot be added once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.readytoconnect);
		
		Button buttonContinue = (Button) findViewById(R.id.button_ReadyToConnect_Continue);
		buttonContinue.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  NextPage();
	      }      
	    });

		Button buttonConnectToWiFi = (Button) findViewById(R.id.button_ReadyToConnect_ConnectoToAWiFi);
		buttonConnectToWiFi.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  // Opens the platform Wi-Fi settings by action without finishing this activity, so
	    	  // Back returns here to continue.
	    	  startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	      }      
	    });

	}
	
	private void NextPage() {
	    Intent in =  new Intent(this, ConnectScreenActivity.class);
	    startActivity(in);
	}
  
}
