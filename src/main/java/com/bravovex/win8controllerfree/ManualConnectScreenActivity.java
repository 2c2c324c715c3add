/*
 * Connects to a server whose IP the user types in. The shared Communication in Globals is pointed
 * at that IP, or created for it, and a DataReceiverThread is started. A connect request is then
 * sent straight to that address. The receiver's Handler leads to ConnectSuccess, which saves the
 * IP and opens ConnectedScreenActivity. On timeout ConnectTimeOut sends the user to
 * NotConnectedScreenActivity. Each outcome tears down the receiver in the same order.
 */
package com.bravovex.win8controllerfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bravovex.win8controllerfree.AllMessageTypes.IncomingUDPMessages;
import com.bravovex.win8controllerfree.AllMessageTypes.OutgoingUDPMessages;

import java.io.IOException;
import java.net.SocketException;
import java.nio.ByteOrder;

public class ManualConnectScreenActivity extends Activity 
{
    ProgressDialog loadingDialog;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //hide title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//and status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // and keep screen on
        setContentView(R.layout.manualconnectscreen);
        EditText ed=(EditText)findViewById(R.id.editText_ManualConnect_IP);
        // The field is pre-filled with the last saved server address so a reconnect needs only one
        // tap.
        ed.setText(Settings.ServerAddress);
        Button buttonConnect=(Button)findViewById(R.id.button_ManualConnect_Connect);
        buttonConnect.setOnClickListener(new OnClickListener() 
        {public void onClick(View v){TryConnect();}});
    }
    
    DataReceiverThread dataReceiverThread;
    /**
     * Keeps the typed address so ConnectSuccess can save exactly what the user entered.
     */
    String serverIP;
    private void TryConnect() 
    {
        EditText ed=(EditText)findViewById(R.id.editText_ManualConnect_IP);
        serverIP=ed.getText().toString();
        // On an invalid address the field is cleared and nothing else happens; no dialog or socket
        // is created.
        if(!Misc.IPAddressValid(serverIP)){Toast.makeText(this, "You've entered an invalid IP address!", Toast.LENGTH_LONG).show(); ed.setText("");}
        else
        {
          if(Globals.MainCommunication!=null)
          {
        	 // An existing Communication is redirected rather than replaced; a false return or a
        	 // null address after the call stops the attempt with a message.
        	 if(!Globals.MainCommunication.SetServerAddress(serverIP))
        	 {Toast.makeText(this, "Cannot resolve IP address!",Toast.LENGTH_LONG).show(); return;}
        	 if(Globals.MainCommunication.serverAddress==null)
        	 {Toast.makeText(this, "Cannot set IP address!",Toast.LENGTH_LONG).show(); return;}
          }
          else
          {
        	  // A new Communication uses Settings.PortNumber; its address can still be null after
        	  // construction, which is checked right away.
        	  try {Globals.MainCommunication=new Communication(serverIP,Settings.PortNumber);
        	  if(Globals.MainCommunication.serverAddress==null) 
        	  {Toast.makeText(this, "Cannot set the IP address!",Toast.LENGTH_LONG).show(); return;} 
        	  } catch (IOException e1) {GenericError(); return;}
          }
          
          // Unlike Quick Connect, only CONNECTION_ESTABLISHED and TIMEOUT matter here, and the
          // reply carries no address.
          Handler receiveDataHandler = new Handler() 
          {public void handleMessage(Message msg) 
          {super.handleMessage(msg);
          // Other codes are ignored.
          switch(msg.what)
          {    
          	  case IncomingUDPMessages.CONNECTION_ESTABLISHED: ConnectSuccess(); break;
          	  case IncomingUDPMessages.TIMEOUT: ConnectTimeOut(); break;   		
          	  default: break;
          }
          }
          };
          loadingDialog = ProgressDialog.show(this,"Connecting", "Please wait while connecting your Windows 8 PC");
          try 
          { 
            // Any receiver left from an earlier tap is closed before a new one takes its place.
            if(dataReceiverThread!=null)
            {dataReceiverThread.CloseSocket();}
            // Here the receiver starts before the request is sent, so it is already listening when
            // the reply comes.
            dataReceiverThread = new DataReceiverThread(receiveDataHandler,Settings.PortNumber, serverIP,10000);
            if(dataReceiverThread!=null)
            {dataReceiverThread.start();}
          } 
          catch (SocketException e) 
          {loadingDialog.dismiss(); GenericError();}
          //then let's send message to server
          try 
          {
            byte[] dataToSend;
      	    byte[] endianFormat= new byte[1];
      	    if(ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN)) {endianFormat[0]=1;} else endianFormat[0]=0;
      	    if(Globals.DeviceName==null || "".equals(Globals.DeviceName)){Globals.DeviceName="Android device";}//if device name has not set before
      	    // Same layout as the Quick Connect payload: endian byte, 1, client version, minimum
      	    // server version, then the device name bytes.
      	    dataToSend=Misc.ConcatByteArrays(endianFormat, new byte[]{1,Globals.ClientVersion,Globals.MinServerVersion});
      		dataToSend=Misc.ConcatByteArrays(dataToSend, Globals.DeviceName.getBytes());
      		 // Sent to the chosen address only; a false return only shows a toast, and the dialog
      		 // stays until the receiver reports.
      		 if(!Globals.MainCommunication.SendDataViaUDP(OutgoingUDPMessages.ConnectToServer,dataToSend))
      		 {Toast.makeText(this, "Cannot send request to IP: " + Globals.MainCommunication.serverAddress.toString(),Toast.LENGTH_LONG).show();}
          } 
          catch (IOException e) 
          {GenericError();}
        }
    }
   
   private void ConnectTimeOut()
   {
	    loadingDialog.dismiss();
	    // The socket is closed and shouldStop is set before the reference is dropped, so the old
	    // thread can wind down on its own.
	    dataReceiverThread.CloseSocket();
	    dataReceiverThread.shouldStop=true;
	    dataReceiverThread=null;
		Intent in=new Intent(this,NotConnectedScreenActivity.class);
		// The value 2 makes the failure screen's Retry open ConnectScreenActivity and show
		// Continue Anyway.
		in.putExtra(Globals.EXTRAS_COMINGFROM,2);
		startActivity(in);
   }
   private void ConnectSuccess()
   {
       // The address is saved only after the server confirms, so an unreachable IP never
       // overwrites the stored one.
       Settings.SetServerIP(getApplicationContext(), serverIP);
	   loadingDialog.dismiss();
	   dataReceiverThread.CloseSocket();
	   dataReceiverThread.shouldStop=true;
	   dataReceiverThread=null;
	   startActivity(new Intent(this, ConnectedScreenActivity.class));
   } 
    
   private void GenericError()
   {
	   Toast.makeText(this, "An error occurred while attempting to connect", Toast.LENGTH_LONG).show();
   }	

	   
	   
}
