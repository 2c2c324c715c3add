/*
 * Supplies the Spotify tile: an icon, a title, a color and twelve commands tagged with
 * Apps.Spotify, all created again on each GetAppCommands call. Slot zero switches to the app
 * window. Spacer-separated groups then hold play, pause and stop; rewind, fast forward and track
 * skipping; and a final search slot. Unlike the VLC, Winamp and Windows Media Player lists, which
 * have thirteen or more slots, this one ends with search and has twelve.
 */
package com.bravovex.win8controllerfree.AppCommands;

import android.graphics.Color;
import android.text.InputType;

import com.bravovex.win8controllerfree.AllMessageTypes.AppCommandMessages;
import com.bravovex.win8controllerfree.AllMessageTypes.Apps;
import com.bravovex.win8controllerfree.AppCommand;
import com.bravovex.win8controllerfree.R;

public class Spotify implements IAppCommandEntry{

	public int GetAppIconResId() {
		return R.drawable.spotify;
	}

	public String GetAppTitle() {
		return "Spotify";
	}

	public int GetAppIconBackgroundColor() {
		// Color.parseColor converts "#RRGGBB" to an opaque ARGB int and throws
		// IllegalArgumentException if the string is malformed.
		return Color.parseColor("#95BA1A");
	}

	public AppCommand[] GetAppCommands() {

		final int APPTYPEID = Apps.Spotify;

		// There are twelve slots, indices zero to eleven, all filled. Adding one without growing
		// the array throws ArrayIndexOutOfBoundsException.
		AppCommand[] commands = new AppCommand[12];

		commands[0] = new AppCommand();
		commands[0].appType = APPTYPEID;
		commands[0].ImageResId = R.drawable.gotoapp;
		commands[0].commandMessage = AppCommandMessages.GoToAppWindow;

		commands[1] = new AppCommand();
		// A spacer sets only emptyArea; appType, the image and the message stay at AppCommand's
		// defaults.
		commands[1].emptyArea = true;

		commands[2] = new AppCommand();
		commands[2].appType = APPTYPEID;
		commands[2].ImageResId = R.drawable.play;
		commands[2].commandMessage = AppCommandMessages.Play;

		commands[3] = new AppCommand();
		commands[3].appType = APPTYPEID;
		commands[3].ImageResId = R.drawable.pause;
		commands[3].commandMessage = AppCommandMessages.Pause;

		commands[4] = new AppCommand();
		commands[4].appType = APPTYPEID;
		commands[4].ImageResId = R.drawable.stop;
		commands[4].commandMessage = AppCommandMessages.Stop;

		commands[5] = new AppCommand();
		commands[5].emptyArea = true;

		commands[6] = new AppCommand();
		commands[6].appType = APPTYPEID;
		commands[6].ImageResId = R.drawable.fastrewind;
		commands[6].commandMessage = AppCommandMessages.FastRewind;

		commands[7] = new AppCommand();
		commands[7].appType = APPTYPEID;
		commands[7].ImageResId = R.drawable.fastforward;
		commands[7].commandMessage = AppCommandMessages.FastForward;

		commands[8] = new AppCommand();
		commands[8].appType = APPTYPEID;
		commands[8].ImageResId = R.drawable.previoustrack;
		commands[8].commandMessage = AppCommandMessages.PreviousTrack;

		commands[9] = new AppCommand();
		commands[9].appType = APPTYPEID;
		commands[9].ImageResId = R.drawable.nexttrack;
		commands[9].commandMessage = AppCommandMessages.NextTrack;

		commands[10] = new AppCommand();
		commands[10].emptyArea = true;

		commands[11] = new AppCommand();
		commands[11].appType = APPTYPEID;
		// The find icon is paired with SearchInPage here, whereas the browser entries pair find
		// with SearchWeb. Image and message are set separately, so this pairing is a choice made
		// here alone.
		commands[11].ImageResId = R.drawable.find;
		commands[11].commandMessage = AppCommandMessages.SearchInPage;
		// This is the only Spotify command that opens the keyboard, with input type TYPE_NULL.
		commands[11].ShowKeyboard = true;
		commands[11].KeyboardInputType = InputType.TYPE_NULL;

		return commands;
	}

}
