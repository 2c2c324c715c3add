/*
 * Sends UDP datagrams from one socket, each framed as a message-type byte followed by the payload.
 * SendDataViaUDP sends to the stored server address and reports false when there is none.
 * SendDataViaUDP_Broadcast sends to the limited broadcast address 255.255.255.255. Both send to
 * Settings.PortNumber, and the broadcast permission is switched on only around its own send.
 */
package com.bravovex.win8controllerfree;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Communication {
	DatagramSocket socket;
	InetAddress serverAddress = null;
	
	public Communication(String IP, int port) throws IOException{
		try {
			// If the name does not resolve, the error is only printed and serverAddress stays
			// null, so SendDataViaUDP returns false until SetServerAddress succeeds.
			serverAddress = InetAddress.getByName(IP); 
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		
		socket = new DatagramSocket();
	}
	
	public void Connect(){
		
	}
	
	public void Close() throws IOException{
		socket.close();
	}
	
	public boolean SetServerAddress(String serverAddr){
		try {
			serverAddress = InetAddress.getByName(serverAddr);
			return true;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean SendDataViaUDP(byte messageType, byte[]data) throws IOException{
		if (serverAddress != null){
			
			// Type 5 with data {1, 2} goes out as {5, 1, 2}, which is 3 bytes.
			byte[] dataToSend = new byte[data.length + 1];
			dataToSend[0] = messageType;
			System.arraycopy(data, 0, dataToSend, 1, data.length);
			
			DatagramPacket packet = new DatagramPacket(dataToSend, dataToSend.length, serverAddress, Settings.PortNumber);
			socket.send(packet);
			return true;
		}
		
		return false;
	}
	
	public void SendDataViaUDP_Broadcast(byte messageType, byte[]data) throws IOException{
		
		byte[] dataToSend = new byte[data.length + 1];
		dataToSend[0] = messageType;
		System.arraycopy(data, 0, dataToSend, 1, data.length);
		
		InetAddress address = InetAddress.getByName("255.255.255.255");
		DatagramPacket packet = new DatagramPacket(dataToSend, dataToSend.length, address, Settings.PortNumber);
		socket.setBroadcast(true);
		socket.send(packet);
		socket.setBroadcast(false);
	}
}
