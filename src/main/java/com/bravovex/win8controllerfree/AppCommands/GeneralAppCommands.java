package com.bravovex.win8controllerfree.AppCommands;

import android.graphics.Color;

import com.bravovex.win8controllerfree.AppCommand;
import com.bravovex.win8controllerfree.R;

/**
 * General editing commands. Unlike the app entries, this list has no gotoapp (31) slot; it starts
 * directly with copy.
 */
public class GeneralAppCommands implements IAppCommandEntry{

	public int GetAppIconResId() {
		return R.drawable.general;
	}

	public String GetAppTitle() {
		return "General";
	}

	public int GetAppIconBackgroundColor() {
		// Fully opaque, so this gives 0xFFF2A115. A malformed string would throw
		// IllegalArgumentException.
		return Color.parseColor("#F2A115");
	}

	public AppCommand[] GetAppCommands() {

		// The length must equal the filled slots (7 commands and 2 spacers). An unassigned slot
		// would stay null.
		AppCommand[] commandGroups = new AppCommand[9];

		// No other entry in this package uses type id 1.
		final int APPTYPEID = 1;

		commandGroups[0] = new AppCommand();
		commandGroups[0].appType = APPTYPEID;
		commandGroups[0].ImageResId = R.drawable.copy;
		commandGroups[0].commandMessage = 1;

		commandGroups[1] = new AppCommand();
		commandGroups[1].appType = APPTYPEID;
		commandGroups[1].ImageResId = R.drawable.cut;
		commandGroups[1].commandMessage = 2;

		commandGroups[2] = new AppCommand();
		commandGroups[2].appType = APPTYPEID;
		commandGroups[2].ImageResId = R.drawable.paste;
		commandGroups[2].commandMessage = 3;

		commandGroups[3] = new AppCommand();
		// Spacer slot: only emptyArea is set, so appType and commandMessage keep their defaults.
		commandGroups[3].emptyArea = true;

		commandGroups[4] = new AppCommand();
		commandGroups[4].appType = APPTYPEID;
		commandGroups[4].ImageResId = R.drawable.undo;
		commandGroups[4].commandMessage = 24;

		commandGroups[5] = new AppCommand();
		commandGroups[5].appType = APPTYPEID;
		commandGroups[5].ImageResId = R.drawable.redo;
		commandGroups[5].commandMessage = 23;

		commandGroups[6] = new AppCommand();
		commandGroups[6].emptyArea = true;

		commandGroups[7] = new AppCommand();
		commandGroups[7].appType = APPTYPEID;
		commandGroups[7].ImageResId = R.drawable.delete;
		commandGroups[7].commandMessage = 4;

		commandGroups[8] = new AppCommand();
		commandGroups[8].appType = APPTYPEID;
		commandGroups[8].ImageResId = R.drawable.selectall;
		commandGroups[8].commandMessage = 27;

		return commandGroups;

	}

}
