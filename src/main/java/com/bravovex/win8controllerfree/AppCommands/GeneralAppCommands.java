/*
 * Supplies the General tile: an icon, a title, a background color and nine editing commands tagged
 * with Apps.General. GetAppCommands allocates a new array and new AppCommand objects each time it
 * is called. Two spacer slots divide the commands into three groups: copy, cut and paste; undo and
 * redo; then delete and select all.
 */
package com.bravovex.win8controllerfree.AppCommands;

import android.graphics.Color;

import com.bravovex.win8controllerfree.AllMessageTypes.AppCommandMessages;
import com.bravovex.win8controllerfree.AllMessageTypes.Apps;
import com.bravovex.win8controllerfree.AppCommand;
import com.bravovex.win8controllerfree.R;

/**
 * General editing commands. Unlike the app entries, this list has no GoToAppWindow slot; it starts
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
		// Color.parseColor reads "#RRGGBB" as an opaque ARGB int and throws
		// IllegalArgumentException if the string is malformed.
		return Color.parseColor("#F2A115");
	}

	public AppCommand[] GetAppCommands() {

		// There are nine slots, indices zero to eight, and all are filled. Despite the name, each
		// element is one command or spacer, not a group.
		AppCommand[] commandGroups = new AppCommand[9];

		// No other entry in this package uses this type id.
		final int APPTYPEID = Apps.General;

		commandGroups[0] = new AppCommand();
		commandGroups[0].appType = APPTYPEID;
		commandGroups[0].ImageResId = R.drawable.copy;
		commandGroups[0].commandMessage = AppCommandMessages.Copy;

		commandGroups[1] = new AppCommand();
		commandGroups[1].appType = APPTYPEID;
		commandGroups[1].ImageResId = R.drawable.cut;
		commandGroups[1].commandMessage = AppCommandMessages.Cut;

		commandGroups[2] = new AppCommand();
		commandGroups[2].appType = APPTYPEID;
		commandGroups[2].ImageResId = R.drawable.paste;
		commandGroups[2].commandMessage = AppCommandMessages.Paste;

		commandGroups[3] = new AppCommand();
		// A spacer sets only emptyArea, so appType, the image and the message keep AppCommand's
		// defaults.
		commandGroups[3].emptyArea = true;

		commandGroups[4] = new AppCommand();
		commandGroups[4].appType = APPTYPEID;
		commandGroups[4].ImageResId = R.drawable.undo;
		commandGroups[4].commandMessage = AppCommandMessages.Undo;

		commandGroups[5] = new AppCommand();
		commandGroups[5].appType = APPTYPEID;
		commandGroups[5].ImageResId = R.drawable.redo;
		commandGroups[5].commandMessage = AppCommandMessages.Redo;

		commandGroups[6] = new AppCommand();
		commandGroups[6].emptyArea = true;

		commandGroups[7] = new AppCommand();
		commandGroups[7].appType = APPTYPEID;
		commandGroups[7].ImageResId = R.drawable.delete;
		commandGroups[7].commandMessage = AppCommandMessages.Delete;

		commandGroups[8] = new AppCommand();
		commandGroups[8].appType = APPTYPEID;
		commandGroups[8].ImageResId = R.drawable.selectall;
		commandGroups[8].commandMessage = AppCommandMessages.Selectall;

		// No command here sets ShowKeyboard or KeyboardInputType, so those keep AppCommand's
		// defaults.
		return commandGroups;

	}

}
