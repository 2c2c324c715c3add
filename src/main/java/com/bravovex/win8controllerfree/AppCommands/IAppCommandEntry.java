/*
 * This is the contract each tile class meets: an icon resource id, a title, a background color int
 * and its command array.
 */
package com.bravovex.win8controllerfree.AppCommands;

import com.bravovex.win8controllerfree.AppCommand;

public interface IAppCommandEntry {

	int GetAppIconResId();

	String GetAppTitle();

	int GetAppIconBackgroundColor();

	AppCommand[] GetAppCommands();

}
