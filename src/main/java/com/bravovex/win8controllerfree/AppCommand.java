/*
 * Mutable holder, filled through its public fields, for an application command's byte code and app
 * type, its icon resource and its keyboard options.
 */
package com.bravovex.win8controllerfree;

public class AppCommand {
	public byte commandMessage;
	public boolean emptyArea;
	public boolean ShowKeyboard;
	public int KeyboardInputType;
	public byte appType;
	public int ImageResId;
	
	public AppCommand(){
		
	}
}
