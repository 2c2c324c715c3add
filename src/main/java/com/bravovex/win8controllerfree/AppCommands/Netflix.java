/*
 * Supplies the Netflix tile with an icon, a title, a color and eight commands tagged with
 * Apps.Netflix, built new on each GetAppCommands call. Two spacers split the commands into pairs:
 * play and pause, rewind and fast forward, then entering and leaving full screen. No slot sets
 * ShowKeyboard.
 */
package com.bravovex.win8controllerfree.AppCommands;

import android.graphics.Color;

import com.bravovex.win8controllerfree.AllMessageTypes.AppCommandMessages;
import com.bravovex.win8controllerfree.AllMessageTypes.Apps;
import com.bravovex.win8controllerfree.AppCommand;
import com.bravovex.win8controllerfree.R;

/**
 * Playback commands for the Netflix tile. This list has no GoToAppWindow slot.
 */
public class Netflix implements IAppCommandEntry{

	public int GetAppIconResId() {
		return R.drawable.netflix;
	}

	public String GetAppTitle() {
		return "Netflix";
	}

	public int GetAppIconBackgroundColor() {
		// Color.parseColor reads "#RRGGBB" as an opaque ARGB int and throws
		// IllegalArgumentException on a malformed string.
		return Color.parseColor("#A60809");
	}

	public AppCommand[] GetAppCommands() {

		// No other entry in this package uses this type id.
		final int APPTYPEID = Apps.Netflix;

		// There are eight slots, indices zero to seven, all assigned, so the returned array has no
		// null element.
		AppCommand[] commands = new AppCommand[8];

		commands[0] = new AppCommand();
		commands[0].appType = APPTYPEID;
		commands[0].ImageResId = R.drawable.play;
		commands[0].commandMessage = AppCommandMessages.Play;

		commands[1] = new AppCommand();
		commands[1].appType = APPTYPEID;
		commands[1].ImageResId = R.drawable.pause;
		commands[1].commandMessage = AppCommandMessages.Pause;

		commands[2] = new AppCommand();
		// A spacer sets only emptyArea, so its appType, image and message keep AppCommand's
		// defaults.
		commands[2].emptyArea = true;

		commands[3] = new AppCommand();
		commands[3].appType = APPTYPEID;
		commands[3].ImageResId = R.drawable.fastrewind;
		commands[3].commandMessage = AppCommandMessages.FastRewind;

		commands[4] = new AppCommand();
		commands[4].appType = APPTYPEID;
		commands[4].ImageResId = R.drawable.fastforward;
		commands[4].commandMessage = AppCommandMessages.FastForward;

		commands[5] = new AppCommand();
		commands[5].emptyArea = true;

		commands[6] = new AppCommand();
		commands[6].appType = APPTYPEID;
		commands[6].ImageResId = R.drawable.fullscreen;
		commands[6].commandMessage = AppCommandMessages.FullScreen;

		commands[7] = new AppCommand();
		commands[7].appType = APPTYPEID;
		commands[7].ImageResId = R.drawable.exitfullscreen;
		commands[7].commandMessage = AppCommandMessages.ExitFullScreen;

		return commands;
	}

}
