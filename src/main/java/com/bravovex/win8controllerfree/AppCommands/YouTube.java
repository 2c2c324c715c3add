package com.bravovex.win8controllerfree.AppCommands;

import android.graphics.Color;

import com.bravovex.win8controllerfree.AppCommand;
import com.bravovex.win8controllerfree.R;

/**
 * Eight command slots in display order. Slots 2 and 5 set only emptyArea, so they have no appType,
 * image or command.
 */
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
		return Color.parseColor("#E14E42");
	}

	@Override
	public AppCommand[] GetAppCommands() {
		AppCommand[] arrCommands = new AppCommand[8];
    	
    	//Play
    	arrCommands[0] = new AppCommand();
    	// Every non-empty command here uses appType 7, and commandMessage selects the action.
    	arrCommands[0].appType = 7;
    	arrCommands[0].ImageResId = R.drawable.play;
    	arrCommands[0].commandMessage = 5;
    	//Pause
    	arrCommands[1] = new AppCommand();
    	arrCommands[1].appType = 7;
    	arrCommands[1].ImageResId = R.drawable.pause;
    	arrCommands[1].commandMessage = 6;
    	//Empty
    	arrCommands[2] = new AppCommand();
    	arrCommands[2].emptyArea = true;
    	//Fast Rewind
    	arrCommands[3] = new AppCommand();
    	arrCommands[3].appType = 7;
    	arrCommands[3].ImageResId = R.drawable.fastrewind;
    	arrCommands[3].commandMessage = 11;
    	//Fast Forward
    	arrCommands[4] = new AppCommand();
    	arrCommands[4].appType = 7;
    	arrCommands[4].ImageResId = R.drawable.fastforward;
    	arrCommands[4].commandMessage = 10;
    	//Empty
    	arrCommands[5] = new AppCommand();
    	arrCommands[5].emptyArea = true;
    	//Full Screen
    	arrCommands[6] = new AppCommand();
    	arrCommands[6].appType = 7;
    	arrCommands[6].ImageResId = R.drawable.fullscreen;
    	arrCommands[6].commandMessage = 25;
    	//Exit Full Screen
    	arrCommands[7] = new AppCommand();
    	arrCommands[7].appType = 7;
    	arrCommands[7].ImageResId = R.drawable.exitfullscreen;
    	arrCommands[7].commandMessage = 26;
		
		return arrCommands;
	}

}
