/*
 * Supplies the Internet Explorer tile: an icon, a title, a background color and thirteen command
 * slots tagged with Apps.IE. GetAppCommands builds a new array of new AppCommand objects on every
 * call. The layout is identical by index to the Chrome and Firefox entries, with only the type id,
 * icon, title and color differing. Three spacers separate window switching, page history, tab and
 * home commands, and the address bar, search and refresh group.
 */
package com.bravovex.win8controllerfree.AppCommands;

import android.graphics.Color;
import android.text.InputType;

import com.bravovex.win8controllerfree.AllMessageTypes.AppCommandMessages;
import com.bravovex.win8controllerfree.AllMessageTypes.Apps;
import com.bravovex.win8controllerfree.AppCommand;
import com.bravovex.win8controllerfree.R;

public class InternetExplorer implements IAppCommandEntry{

	public int GetAppIconResId() {
		return R.drawable.ie;
	}

	public String GetAppTitle() {
		return "Internet Explorer";
	}

	public int GetAppIconBackgroundColor() {
		// Color.parseColor converts "#RRGGBB" to an opaque ARGB int and throws
		// IllegalArgumentException for a malformed string, so any error shows up only when this
		// runs.
		return Color.parseColor("#2B82EE");
	}

	public AppCommand[] GetAppCommands() {

		final int APPTYPEID = Apps.IE;

		// The array is sized to the thirteen indices assigned below, zero to twelve, so none is
		// left null. Inserting a slot means changing this size and renumbering every later index.
		AppCommand[] commands = new AppCommand[13];

		commands[0] = new AppCommand();
		commands[0].appType = APPTYPEID;
		commands[0].ImageResId = R.drawable.gotoapp;
		commands[0].commandMessage = AppCommandMessages.GoToAppWindow;

		commands[1] = new AppCommand();
		// This spacer carries only emptyArea; its appType, image and message stay at AppCommand's
		// defaults.
		commands[1].emptyArea = true;

		commands[2] = new AppCommand();
		commands[2].appType = APPTYPEID;
		commands[2].ImageResId = R.drawable.previouspage;
		commands[2].commandMessage = AppCommandMessages.PreviousPage;

		commands[3] = new AppCommand();
		commands[3].appType = APPTYPEID;
		commands[3].ImageResId = R.drawable.nextpage;
		commands[3].commandMessage = AppCommandMessages.NextPage;

		commands[4] = new AppCommand();
		commands[4].emptyArea = true;

		commands[5] = new AppCommand();
		commands[5].appType = APPTYPEID;
		commands[5].ImageResId = R.drawable.newtab;
		commands[5].commandMessage = AppCommandMessages.NewTab;
		// New tab and address bar open a URL keyboard; find and search use TYPE_NULL.
		commands[5].ShowKeyboard = true;
		commands[5].KeyboardInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;

		commands[6] = new AppCommand();
		commands[6].appType = APPTYPEID;
		commands[6].ImageResId = R.drawable.closetab;
		commands[6].commandMessage = AppCommandMessages.CloseTab;

		commands[7] = new AppCommand();
		commands[7].appType = APPTYPEID;
		commands[7].ImageResId = R.drawable.homepage;
		commands[7].commandMessage = AppCommandMessages.HomePage;

		commands[8] = new AppCommand();
		commands[8].emptyArea = true;

		commands[9] = new AppCommand();
		commands[9].appType = APPTYPEID;
		commands[9].ImageResId = R.drawable.focusaddressbar;
		commands[9].commandMessage = AppCommandMessages.FocusAddressbar;
		commands[9].ShowKeyboard = true;
		commands[9].KeyboardInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;

		commands[10] = new AppCommand();
		commands[10].appType = APPTYPEID;
		commands[10].ImageResId = R.drawable.find;
		// The image and message are independent fields. The find icon is paired with SearchWeb,
		// and the searchinpage icon in slot twelve with SearchInPage, so the two must be updated
		// together.
		commands[10].commandMessage = AppCommandMessages.SearchWeb;
		commands[10].ShowKeyboard = true;
		commands[10].KeyboardInputType = InputType.TYPE_NULL;

		commands[11] = new AppCommand();
		commands[11].appType = APPTYPEID;
		commands[11].ImageResId = R.drawable.refresh;
		commands[11].commandMessage = AppCommandMessages.RefreshPage;

		commands[12] = new AppCommand();
		commands[12].appType = APPTYPEID;
		commands[12].ImageResId = R.drawable.searchinpage;
		commands[12].commandMessage = AppCommandMessages.SearchInPage;
		commands[12].ShowKeyboard = true;
		commands[12].KeyboardInputType = InputType.TYPE_NULL;

		// The array is not kept anywhere after it is returned, so a caller's edits stay local to
		// that caller.
		return commands;
	}

}
