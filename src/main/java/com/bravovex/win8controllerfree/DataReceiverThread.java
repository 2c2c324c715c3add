/*
 * Receives UDP datagrams on one port in a background thread and forwards each to a Handler as a
 * Message whose what is the first byte and whose obj is the rest as a trimmed string. The loop
 * stops after a receive timeout, after a message of the autoconnect-return, connection-established
 * or timeout type, or when an IOException such as a closed socket ends it.
 */
package com.bravovex.win8controllerfree;

import android.os.Handler;
import android.os.Message;

import com.bravovex.win8controllerfree.AllMessageTypes.IncomingUDPMessages;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class DataReceiverThread extends Thread {

	InetAddress serverAddress = null;
	int port = 1234;
	byte[] theData = new byte[1024];
	public boolean shouldStop = false;
	Handler handler;
	DatagramPacket packet;
	int timeOut;
	DatagramSocket socket;

	public DataReceiverThread(Handler theHandler, int portToListen,
			String broadcastAddress, int timeOutInMS)
			throws SocketException {
		try {
			// A failed lookup is only printed; serverAddress stays null and construction goes on.
			serverAddress = InetAddress.getByName(broadcastAddress);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		port = portToListen;
		timeOut = timeOutInMS;
		socket = new DatagramSocket(port);
		// receive blocks for at most timeOut ms. On timeout the thread posts TIMEOUT with obj 0 and
		// ends.
		socket.setSoTimeout(timeOut);
		handler = theHandler;
		packet = new DatagramPacket(theData, theData.length);
	}

	public void CloseSocket() {
		if (socket != null) {
			socket.close();
		}
	}

	@Override
	public void run() {
		shouldStop = false;
		try {
			while (!shouldStop) {
				// receive shrinks the packet length to the last datagram's size, so it is reset
				// each time or a longer datagram would be cut short.
				packet.setLength(theData.length);
				try {
					socket.receive(packet);
				} catch (InterruptedIOException e) {
					Message msg = Message.obtain();
					msg.what = IncomingUDPMessages.TIMEOUT;
					msg.obj = 0;
					handler.sendMessage(msg);
					shouldStop = true;
					return;
				}
				byte[] receivedData = packet.getData();
				int receivedLength = packet.getLength();
				// Example: bytes {5,'h','i'} give what 5 and obj "hi"; datagrams of one byte or
				// less are dropped.
				if (receivedLength > 1) {
					String readData = new String(receivedData, 1,
							receivedLength - 1);
					readData = readData.trim();
					byte action = receivedData[0];

					// These three types end the loop once their message has been posted.
					if (action == IncomingUDPMessages.AUTOCONNECT_RETURN || action == IncomingUDPMessages.CONNECTION_ESTABLISHED || action == IncomingUDPMessages.TIMEOUT)
						shouldStop = true;
					
					Message msg = Message.obtain();
					msg.what = action;
					if (action == IncomingUDPMessages.AUTOCONNECT_RETURN) {
						readData = packet.getAddress().toString()
								.substring(1);
						msg.obj = readData;
					} else {
						msg.obj = readData;
					}
					handler.sendMessage(msg);
				}
				try {
					// short pause before the next receive
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
