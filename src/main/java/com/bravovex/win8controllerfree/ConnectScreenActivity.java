/*
 * Start screen for linking to the PC. Manual connect opens another activity. Auto connect
 * broadcasts a request and waits for a reply. TryAutoConnect shows a progress dialog, starts a
 * DataReceiverThread that posts to a Handler, makes sure the shared Globals.MainCommunication
 * exists, and broadcasts the request. The Handler then calls AutoConnectSuccess, which saves the
 * reply's IP and opens ConnectedScreenActivity, or AutoConnectTimeOut, which opens
 * NotConnectedScreenActivity; both dismiss the dialog and drop the receiver.
 */
package com.bravovex.win8controllerfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.bravovex.win8controllerfree.AllMessageTypes.IncomingUDPMessages;
import com.bravovex.win8controllerfree.AllMessageTypes.OutgoingUDPMessages;

import java.io.IOException;
import java.net.SocketException;
import java.nio.ByteOrder;

public class ConnectScreenActivity extends Activity {
	
	ProgressDialog loadingDialog;
	/**
	 * Receiver for the current attempt; it is null before the first attempt and after each success
	 * or timeout.
	 */
	DataReceiverThread dataReceiverThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.connectionscreen);
		
		Button buttonAutoConnect = (Button) this.findViewById(R.id.button_ConnectionScreen_AutoConnect);
		buttonAutoConnect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TryAutoConnect();
			}
		});
		
		Button buttonManualConnect = (Button) this.findViewById(R.id.button_ConnectionScreen_ManualConnect);
		buttonManualConnect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowManualConnectionScreen();
			}
		});
	}
	
	private void ShowManualConnectionScreen(){
		Intent intent = new Intent(this, ManualConnectScreenActivity.class);
		startActivity(intent);
	}
	
	private void TryAutoConnect(){
		// The Handler is created on the UI thread, so handleMessage runs there and can dismiss the
		// dialog and start activities.
		Handler receiveDataHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case IncomingUDPMessages.AUTOCONNECT_RETURN: //connection to pc is established
						// The reply carries the PC's address in msg.obj, which String.valueOf
						// turns into text.
						String ipAddress = String.valueOf(msg.obj);
						AutoConnectSuccess(ipAddress);
						break;
					case IncomingUDPMessages.TIMEOUT: //connection attempt timed out
						AutoConnectTimeOut();
						break;
					default:
						break;
				}
			}
		};
		
		loadingDialog = ProgressDialog.show(this , "Auto Connect" , "Please wait while connecting your Windows 8 PC");
		try {
			//Recreate the thread that listens for the PC's reply
			if (dataReceiverThread != null) dataReceiverThread.CloseSocket();
			// 1000 * 10 = 10000 is passed as the receiver's timeout argument. A TIMEOUT message
			// reports when it runs out.
			dataReceiverThread = new DataReceiverThread(receiveDataHandler, Settings.PortNumber, Settings.ServerAddress, 1000 * 10);
			if (dataReceiverThread != null)
				dataReceiverThread.start();
		} catch (SocketException e1) {
			loadingDialog.dismiss();
			GenericError();
		}

		try {
			// The shared object is created once and reused by later attempts. If creation throws,
			// the message is shown in a toast and no request is sent.
			if (Globals.MainCommunication == null)
				Globals.MainCommunication = new Communication(Settings.ServerAddress, 1234);
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		
		try {
			byte[] endianFormat = new byte[1];
	        // One byte tells the PC this device's native byte order.
	        if(ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN))
	        	endianFormat[0] = 1;// "Big endian";
	        else
	        	endianFormat[0] = 0;// "Little endian";
	        
	        // A missing or empty name is replaced, so the payload always ends with a non-empty
	        // name.
	        if (Globals.DeviceName == null || "".equals(Globals.DeviceName))
	        	Globals.DeviceName = "Android device";
	        
	        // Payload is the endian flag, then 1 and the two version bytes, then the name in the
	        // platform's default charset. With "Android device" that is 1 + 3 + 14 = 18 bytes, 19 on
	        // the wire with the message type.
	        byte[] dataToSend = Misc.ConcatByteArrays(endianFormat, new byte[] { 1, Globals.ClientVersion, Globals.MinServerVersion });
	        dataToSend = Misc.ConcatByteArrays(dataToSend, Globals.DeviceName.getBytes());
	        Globals.MainCommunication.SendDataViaUDP_Broadcast(OutgoingUDPMessages.AutoConnectRequest, dataToSend);
		} catch (IOException e1) {
			GenericError();
		}
	}
	
	private void AutoConnectTimeOut(){
		loadingDialog.dismiss();
		// The receiver's socket is closed and its stop flag raised before the field is cleared, so
		// the next TryAutoConnect finds no receiver to close.
		dataReceiverThread.CloseSocket();
		dataReceiverThread.shouldStop = true;
		dataReceiverThread = null;
		
		Intent in = new Intent(this, NotConnectedScreenActivity.class);
		in.putExtra(Globals.EXTRAS_COMINGFROM, 1);
		startActivity(in);
	}
	
	private void AutoConnectSuccess(String serverIP){
		Settings.SetServerIP(getApplicationContext(), serverIP);
		// A failed lookup keeps the previous address, so the timeout path below runs only when no
		// address was ever resolved. When MainCommunication is null, the success path runs.
		if (Globals.MainCommunication != null) Globals.MainCommunication.SetServerAddress(serverIP);
		
		if (Globals.MainCommunication != null && Globals.MainCommunication.serverAddress == null){
			// This reuses the timeout path, which dismisses the dialog and opens the not-connected
			// screen.
			AutoConnectTimeOut();
		}else{
			loadingDialog.dismiss();
			dataReceiverThread.CloseSocket();
			dataReceiverThread.shouldStop = true;
			dataReceiverThread = null;
			
			Intent intent = new Intent(this, ConnectedScreenActivity.class);
			startActivity(intent);
		}
	}
	
	private void GenericError(){
		Toast.makeText(this, "An error occurred while attempting to auto connect", Toast.LENGTH_LONG).show();
	}

}
