/*
 * Describes the YouTube entry of the app-command screen: its icon drawable, title, icon background
 * colour and a fixed set of eight command slots. GetAppCommands builds a new array on each call.
 * Each usable slot pairs a drawable with a command message. Two empty-area slots sit between the
 * play and pause, seek, and full-screen pairs.
 */
package com.bravovex.win8controllerfree.AppCommands;

import android.graphics.Color;

import com.bravovex.win8controllerfree.AllMessageTypes.AppCommandMessages;
import com.bravovex.win8controllerfree.AllMessageTypes.Apps;
import com.bravovex.win8controllerfree.AppCommand;
import com.bravovex.win8controllerfree.R;

public class YouTube implements IAppCommandEntry {

	@Override
	public int GetAppIconResId() {
		return R.drawable.youtube;
	}

	@Override
	public String GetAppTitle() {
		return "YouTube";
	}

	@Override
	public int GetAppIconBackgroundColor() {
		// Parsed from a constant hex string on every call; the #RRGGBB form gives a fully opaque
		// colour.
		return Color.parseColor("#E14E42");
	}

	@Override
	public AppCommand[] GetAppCommands() {
		// The length 8 must match the indices filled below: slots 0 to 7 are each assigned, so no
		// entry is left null.
		AppCommand[] arrCommands = new AppCommand[8];
    	
    	//Play
    	arrCommands[0] = new AppCommand();
    	// Every non-empty command here uses appType YouTube, and commandMessage selects the action.
    	arrCommands[0].appType = Apps.YouTube;
    	arrCommands[0].ImageResId = R.drawable.play;
    	arrCommands[0].commandMessage = AppCommandMessages.Play;
    	//Pause
    	arrCommands[1] = new AppCommand();
    	arrCommands[1].appType = Apps.YouTube;
    	arrCommands[1].ImageResId = R.drawable.pause;
    	arrCommands[1].commandMessage = AppCommandMessages.Pause;
    	//Empty
    	arrCommands[2] = new AppCommand();
    	// An empty slot sets only emptyArea, leaving appType, ImageResId and commandMessage at
    	// their defaults.
    	arrCommands[2].emptyArea = true;
    	//Fast Rewind
    	arrCommands[3] = new AppCommand();
    	arrCommands[3].appType = Apps.YouTube;
    	arrCommands[3].ImageResId = R.drawable.fastrewind;
    	arrCommands[3].commandMessage = AppCommandMessages.FastRewind;
    	//Fast Forward
    	arrCommands[4] = new AppCommand();
    	arrCommands[4].appType = Apps.YouTube;
    	arrCommands[4].ImageResId = R.drawable.fastforward;
    	arrCommands[4].commandMessage = AppCommandMessages.FastForward;
    	//Empty
    	arrCommands[5] = new AppCommand();
    	arrCommands[5].emptyArea = true;
    	//Full Screen
    	arrCommands[6] = new AppCommand();
    	arrCommands[6].appType = Apps.YouTube;
    	arrCommands[6].ImageResId = R.drawable.fullscreen;
    	arrCommands[6].commandMessage = AppCommandMessages.FullScreen;
    	//Exit Full Screen
    	arrCommands[7] = new AppCommand();
    	arrCommands[7].appType = Apps.YouTube;
    	arrCommands[7].ImageResId = R.drawable.exitfullscreen;
    	arrCommands[7].commandMessage = AppCommandMessages.ExitFullScreen;
		
		return arrCommands;
	}

}
