/*
 * Entry activity that prepares shared state and then hands off. It loads Settings, opens
 * Globals.MainCommunication to the stored server address, and records the device model as
 * Globals.DeviceName. It then loads built-in and custom tiles through DBFunctions and starts
 * WelcomeScreenActivity on first use, or HomeScreenActivity otherwise, before finishing itself. A
 * failure to open the connection or read the tiles is shown as a toast and does not stop the
 * hand-off. OnConnectButton broadcasts an auto-connect packet and opens ControlPad.
 */
package com.bravovex.win8controllerfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.bravovex.win8controllerfree.AllMessageTypes.OutgoingUDPMessages;

import java.io.IOException;
import java.nio.ByteOrder;

import org.xmlpull.v1.XmlPullParserException;

public class Windows8ControllerActivity extends Activity {
	EditText txtIP;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Must run before the Communication is built, because that reads Settings.ServerAddress.
        Settings.Init(getApplicationContext());
        
		try {
			Globals.MainCommunication = new Communication(Settings.ServerAddress, 1234);
		} catch (IOException e) {
			// On IOException Globals.MainCommunication keeps whatever value it had; only a toast
			// reports the error.
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
        
      //Read device name.
        Globals.DeviceName = Build.MODEL;
        // The fallback ensures the packet that OnConnectButton sends always carries a non-empty
        // name.
        if(Globals.DeviceName == null || "".equals(Globals.DeviceName)) {
        	Globals.DeviceName = "Android device";
        }
        
        try {
			DBFunctions.GetBuiltinTiles(getApplicationContext());
			DBFunctions.GetCustomTiles(getApplicationContext());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Cannot read the tiles: " + e.getMessage(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Cannot read the tiles: " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
        
        // FirstTimeUse comes from Init above and becomes false only when something calls
        // Settings.SetFirstTimeUse.
        if(Settings.FirstTimeUse) {
        	startActivity(new Intent(this, WelcomeScreenActivity.class));
        }else {
        	startActivity(new Intent(this, HomeScreenActivity.class));
        }
		// finish removes this activity from the back stack, so Back from the chosen screen does
		// not return to this launcher screen.
		finish();
    }
    
    private void ShowHomeScreen() {
        Intent in =  new Intent(this, HomeScreenActivity.class);
        startActivity(in);
    }
    
    private void ShowWelcomeScreen() {
        Intent in =  new Intent(this, WelcomeScreenActivity.class);
        startActivity(in);
    }
    
    private void ShowControlPad() {
        Intent in =  new Intent(this, ControlPad.class);
        startActivity(in);
    }
    
    
    public void OnConnectButton(){
     	try {
     		Settings.ServerAddress = txtIP.getText().toString();
     	}catch (Exception e){
     		// Keep the previous address if the field can't be read.
     	}
     	
 		try {
 			//Broadcast a ping carrying the device name.
			//Format: BigEndian[1-True/0-False] + three header bytes + DeviceName
 			byte[] data = new byte[1];
 			// Example: on a little-endian device with a three-letter ASCII name, the payload is 0,
 			// 1, ClientVersion, MinServerVersion and then three name bytes, seven bytes in all.
 			if(ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
 				data[0] = 1;
 			}else {
 				data[0] = 0;
 			}

 			byte[] data2 = new byte[3];
 			data2[0] = 1; 
 			data2[1] = Globals.ClientVersion; 
 			data2[2] = Globals.MinServerVersion; 
 			
 			data =Misc.ConcatByteArrays(data, data2);
 			// getBytes uses the platform default charset, so the name's byte length can exceed its
 			// character count.
 			data =Misc.ConcatByteArrays(data, Globals.DeviceName.getBytes());
			Globals.MainCommunication.SendDataViaUDP_Broadcast(OutgoingUDPMessages.AutoConnectRequest, data);
		} catch (IOException e) {
			e.printStackTrace();
		}
 		
        // The control pad opens whether or not the broadcast was sent, because the IOException is
        // only logged.
        ShowMousePad();
    }

    public void ShowMousePad(){
        //Show the Main Mouse Pointer Control Pad
        Intent i = new Intent(this, ControlPad.class);
        startActivity(i);
    }
    
    
    @Override
    protected void onResume() {
    	// Reloading here makes the static settings match values saved while another activity was
    	// in front.
    	Settings.Init(getApplicationContext());
        super.onResume();
    }
}
