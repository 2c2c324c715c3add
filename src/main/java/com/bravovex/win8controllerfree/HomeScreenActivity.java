/*
 * Runs the home screen: six buttons lead to the connect, settings and help screens, a share sheet,
 * store pages, or a Quick Connect attempt. Quick Connect, run by TryAutoConnect, shows a progress
 * dialog and replaces any earlier DataReceiverThread with a new one. It makes sure a shared
 * Communication exists in Globals, broadcasts an auto-connect request, then starts the receiver.
 * The receiver reports back through a Handler, which calls AutoConnectSuccess or
 * AutoConnectTimeOut. Each of those dismisses the dialog, stops and drops the receiver, and opens
 * the next screen.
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
import android.widget.Toast;

import com.bravovex.win8controllerfree.AllMessageTypes.IncomingUDPMessages;
import com.bravovex.win8controllerfree.AllMessageTypes.OutgoingUDPMessages;

import java.io.IOException;
import java.net.SocketException;
import java.nio.ByteOrder;

public class HomeScreenActivity extends Activity 
{
    /**
     * Shown by TryAutoConnect and dismissed on every path that ends the attempt, including setup
     * failures.
     */
    ProgressDialog loadingDialog;
	/**
	 * Holds at most one receiver at a time: each attempt closes the old socket before replacing
	 * it, and a result handler sets the field back to null.
	 */
	DataReceiverThread dataReceiverThread;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //hide title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//and status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // and keep screen on
        setContentView(R.layout.homescreen);
        
	   // Each button only forwards to a private method, so the click behaviour lives in those
	   // methods below.
	   Button buttonStart=(Button)findViewById(R.id.button_HomeScreen_Start);
       buttonStart.setOnClickListener(new OnClickListener() 
       {public void onClick(View v){Start();}});
	   
       Button buttonSettings=(Button)findViewById(R.id.button_HomeScreen_Settings);
       buttonSettings.setOnClickListener(new OnClickListener() 
       {public void onClick(View v){ShowSettingsScreen();}});
       
       Button buttonHelp=(Button)findViewById(R.id.button_HomeScreen_Help);
       buttonHelp.setOnClickListener(new OnClickListener() 
       {public void onClick(View v){ShowHelpScreen();}});
       
       Button buttonBuyPro=(Button)findViewById(R.id.button_HomeScreen_BuyPro);
       buttonBuyPro.setOnClickListener(new OnClickListener() 
       {public void onClick(View v){BuyPro();}});
       
       Button buttonShare=(Button)findViewById(R.id.button_HomeScreen_Share);
       buttonShare.setOnClickListener(new OnClickListener() 
       {public void onClick(View v){Share();}});
       
       Button buttonRateUs=(Button)findViewById(R.id.button_HomeScreen_RateUs);
       buttonRateUs.setOnClickListener(new OnClickListener() 
       {public void onClick(View v){RateUs();}});
       
    }
    
    
   //******************************* ADS STARTS ****************************

     public void CoolPhotoAdClicked(View v)
     {
    	 Intent in=Misc.CreateLinkIntent("market://details?id=com.exampledev.coolphototransferfree");
    	 startActivity(in);
     }

  //***************************************ADS ENDS**********************


    private void Start()
    { 
    	// Read again, so a Quick Connect just set in the settings applies.
    	Settings.Init(getApplicationContext());
    	// With Quick Connect on, the server list screen is skipped and a broadcast is tried
    	// instead; otherwise the user picks a server on ConnectScreenActivity.
    	if(Settings.QuickConnectEnabled){TryAutoConnect();}
    	else{startActivity(new Intent(this, ConnectScreenActivity.class));}
    }
    
    private void ShowSettingsScreen()
    {
    	startActivity(new Intent(this, PreferencesActivity.class));
    } 
    
    private void ShowHelpScreen()
    {
    	startActivity(new Intent(this, HelpScreenActivity.class));
    }
    
    private void Share()
    {
    	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    	sharingIntent.setType("text/plain");
    	sharingIntent.putExtra(Intent.EXTRA_TEXT, "Windows 8 Controller is a great app to control your Windows 8 PC by your phone. Give it a try. https://play.google.com/store/apps/details?id=com.exampledev.win8controllerfree");
    	// createChooser asks the user for a target app every time rather than using a remembered
    	// default.
    	startActivity(Intent.createChooser(sharingIntent, "Share"));
    }
    
    private void RateUs()
    {
    	Intent in=Misc.CreateLinkIntent("market://details?id=com.exampledev.win8controllerfree");
    	startActivity(in);
    }
    
    private void BuyPro()
    {
    	Intent in=Misc.CreateLinkIntent("market://details?id=com.exampledev.win8controller");
    	startActivity(in);
    }
    
   private void TryAutoConnect()
   {
	   // The Handler is built on the UI thread, since this runs from a click, so handleMessage
	   // also runs there and may dismiss the dialog and start activities.
	   Handler receiveDataHandler = new Handler() 
        {public void handleMessage(Message msg) 
        	{super.handleMessage(msg);
        		// AUTOCONNECT_RETURN carries the server address in obj and TIMEOUT signals the
        		// timeout; other codes are ignored.
        		switch(msg.what)
        		{    
        			case IncomingUDPMessages.AUTOCONNECT_RETURN: AutoConnectSuccess(String.valueOf(msg.obj)); break;
        			case IncomingUDPMessages.TIMEOUT: AutoConnectTimeOut(); break;  		
        			default: break;
        		}
        	}
        };
    	// The dialog goes up before any socket work, which is why the failure branches below
    	// dismiss it themselves.
    	loadingDialog = ProgressDialog.show(this,"Quick Connect", "Please wait while connecting your Windows 8 PC");
        try 
        { 
          // An earlier attempt's receiver is closed before its reference is overwritten, so
          // repeated taps don't leave an open socket behind.
          if(dataReceiverThread!=null)
          {dataReceiverThread.CloseSocket();}
          dataReceiverThread = new DataReceiverThread(receiveDataHandler,Settings.PortNumber, Settings.ServerAddress,10000);
        } 
        catch (SocketException e) {loadingDialog.dismiss(); GenericError();}
        try 
        {
    		// An existing shared Communication is reused as is; a new one is created with port
    		// 1234 only when none exists yet.
    		if(Globals.MainCommunication==null){Globals.MainCommunication=new Communication(Settings.ServerAddress,1234);}      
        }
        catch (IOException e)
        {loadingDialog.dismiss(); Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show(); return;}
        //then let's send message to server
        try 
        {
    	    byte[] endianFormat= new byte[1];
    	    // The first payload byte tells the server the phone's native byte order: 1 for
    	    // big-endian, 0 for little-endian.
    	    if(ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN)) {endianFormat[0]=1;} else endianFormat[0]=0;
    	    if(Globals.DeviceName==null || "".equals(Globals.DeviceName)){Globals.DeviceName="Android device";}//if device name has not set before
    	    // Payload layout is [endian, 1, ClientVersion, MinServerVersion] followed by the
    	    // device name; a little-endian phone with the default name gives 4 + 14 = 18 bytes.
    	    byte[] dataToSend=Misc.ConcatByteArrays(endianFormat, new byte[]{1,Globals.ClientVersion,Globals.MinServerVersion});
    		// getBytes uses the platform default charset, so a non-ASCII device name can take more
    		// bytes than it has characters.
    		dataToSend=Misc.ConcatByteArrays(dataToSend, Globals.DeviceName.getBytes());
    		// Broadcast rather than sent to one host; the address comes back with the
    		// AUTOCONNECT_RETURN reply.
    		Globals.MainCommunication.SendDataViaUDP_Broadcast(OutgoingUDPMessages.AutoConnectRequest,dataToSend);
        } 
        catch (IOException e) 
        {GenericError();}
        // The receiver is started only after the broadcast has been sent; the null check skips it
        // when no receiver was ever built.
        if(dataReceiverThread!=null)
        {dataReceiverThread.start();}
    }

   
   private void AutoConnectTimeOut()
   {
	    // Teardown order: dismiss the dialog, close the socket, ask the thread to stop, then drop
	    // the reference so the next attempt builds a fresh receiver.
	    loadingDialog.dismiss();
	    dataReceiverThread.CloseSocket();
	    dataReceiverThread.shouldStop=true;
	    dataReceiverThread=null;
		Intent in=new Intent(this,NotConnectedScreenActivity.class);
		// The value 2 makes NotConnectedScreenActivity send Retry to ConnectScreenActivity and
		// show Continue Anyway.
		in.putExtra(Globals.EXTRAS_COMINGFROM,2);
		startActivity(in);   
   }
   private void AutoConnectSuccess(String serverIP)
   {
       // The address from the reply is stored in Settings and pushed into the shared
       // Communication, so later screens talk to the server that answered.
       Settings.SetServerIP(getApplicationContext(), serverIP);
       if(Globals.MainCommunication!=null){Globals.MainCommunication.SetServerAddress(serverIP);}
	   loadingDialog.dismiss();
	   dataReceiverThread.CloseSocket();
	   dataReceiverThread.shouldStop=true;
	   dataReceiverThread=null;
	   startActivity(new Intent(this, ControlPad.class));
   } 
    
   private void GenericError()
   {
	   Toast.makeText(this, "An error occurred while attempting to auto connect", Toast.LENGTH_LONG).show();
   }
}
