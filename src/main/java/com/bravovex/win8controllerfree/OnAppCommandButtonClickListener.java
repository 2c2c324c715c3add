/*
 * Callback for an app command button, reporting the command ID, modifier byte, pressed state and
 * repeat count.
 */
package com.bravovex.win8controllerfree;

public interface OnAppCommandButtonClickListener 
{ 
	public void OnAppCommandClicked(byte commandId, byte modifier, boolean isPressed, int repeatCount); 
}
