/*
 * Holds the byte codes for messages sent and received over UDP, plus the codes for target
 * applications and for application commands, each set in its own nested class. Each set numbers
 * from 1 on its own, so a value only has meaning against its set: 1 is DO_NOTHING when received
 * but ConnectToServer when sent. Because the codes are bytes, a positive code cannot go above 127
 * without a cast.
 */
package com.bravovex.win8controllerfree;

public class AllMessageTypes {	
	/**
	 * Codes read from incoming packets, 1 to 6. SHOWCHARMSBAR is 6 here, while the outgoing
	 * ShowCharmsBar is 12, because the two sets are numbered separately.
	 */
	public static class IncomingUDPMessages{
		public static final byte DO_NOTHING = 1;
		public static final byte CONNECTION_ESTABLISHED = 2;
		public static final byte AUTOCONNECT_RETURN = 3;
		public static final byte TIMEOUT = 4;
		public static final byte SOUNDLEVEL = 5;
		public static final byte SHOWCHARMSBAR = 6;

	}
	
	/**
	 * Application identifiers from 1 to 10, a numbering separate from the message codes.
	 */
	public static class Apps{
		public static final byte General = 1;
		public static final byte WMP = 2;
		public static final byte VLC = 3;
		public static final byte IE = 4;
		public static final byte Firefox = 5;
		public static final byte Chrome = 6;
		public static final byte YouTube = 7;
		public static final byte Netflix = 8;
		public static final byte Winamp = 9;
		public static final byte Spotify = 10;
	}
	
	/**
	 * Every value from 1 to 60 is taken here, so a new code needs 61 or above, and the topic
	 * groups are not in numeric order.
	 */
	public static class OutgoingUDPMessages{
		// Connection Related Messages
		public static final byte ConnectToServer = 1;
		// Mouse Related Messages
		public static final byte MouseMove = 2;
		/**
		 * The mouse codes 2 to 8 are the only group here that runs without gaps.
		 */
		public static final byte MouseDown = 3;
		public static final byte MouseUp = 4;
		public static final byte MouseLeftClick = 5;
		public static final byte MouseRightClick = 6;
		public static final byte MouseMiddleClick = 7;
		public static final byte MouseScroll = 8;
		
		// Text, shortcut and touch messages
		public static final byte Text = 9;
		/**
		 * This group jumps from Text at 9 to 12. Codes 10 and 11 are TileCommand and NextApp,
		 * listed further down.
		 */
		public static final byte ShowCharmsBar = 12;
		public static final byte HideCharmsBar = 13;
		public static final byte Search = 14;
		public static final byte SearchInFiles = 15;
		public static final byte SearchInSettings = 16;
		public static final byte ShowAppBar = 17;
		public static final byte ShowDesktop = 18;
		public static final byte ShowStartMenu = 19;
		public static final byte ShowAllApps = 20;
		/**
		 * Jumps from 20 to 41. Codes 21 to 40 belong to the charms, system, power and tilt groups
		 * below.
		 */
		public static final byte SetVolumeOn = 41;
		public static final byte SetVolumeOff = 42;
		/**
		 * 43, between SetVolumeOff and this code, is RequestSoundLevel in the volume group below.
		 */
		public static final byte SetVolumeLevel = 44;
		public static final byte PressESC = 45;
		public static final byte TouchHorizontalDown = 46;
		public static final byte TouchVerticalDown = 47;
		
		// Tile, app command and other messages
		public static final byte TileCommand = 10;
		/**
		 * Outgoing code 48. The AppCommandMessages values form their own numbering, starting again
		 * at 1.
		 */
		public static final byte AppCommand = 48;
		public static final byte PanicButtonClicked = 49;
		public static final byte AutoConnectRequest = 50;

		// Charms and app commands (Devices, Settings, Share, Close App)
		public static final byte ShowDevicesCharms = 28;
		/**
		 * ShowSettings takes 23, between OpenControlPanel at 22 and OpenTaskManager at 24 in the
		 * next group.
		 */
		public static final byte ShowSettings = 23;
		public static final byte ShowShareCharms = 27;
		public static final byte CloseApp = 26;
		
		// System tool commands (Open Computer, Open Control Panel, Open Task Manager, Open Command Prompt)
		public static final byte OpenComputer = 21;
		public static final byte OpenControlPanel = 22;
		public static final byte OpenTaskManager = 24;
		public static final byte OpenCommandPrompt = 25;
		
		// Windows 8 Commands (AltTab, NextApp, Lock, Hibernate, Shutdown, Reboot, Log Off, Sleep)
		public static final byte AltTab = 60;
		/**
		 * NextApp holds 11, far from its group's 29 to 34. AltTab just above holds 60, the highest
		 * code in the class.
		 */
		public static final byte NextApp = 11;
		public static final byte LockComputer = 29;
		public static final byte HibernateComputer = 30;
		public static final byte ShutDownComputer = 31;
		public static final byte RestartComputer = 32;
		/**
		 * LogOffComputer at 34 is listed before SleepComputer at 33, so the group is not in
		 * numeric order.
		 */
		public static final byte LogOffComputer = 34;
		public static final byte SleepComputer = 33;
		
	    // Volume button, tilt and sound level commands
		public static final byte VolumeButtonDown = 35;
		public static final byte VolumeButtonUp = 36;
		public static final byte TiltRight = 37;
		public static final byte TiltLeft = 38;
		public static final byte TiltUp = 39;
		public static final byte TiltDown = 40;
		/**
		 * RequestSoundLevel sits in this group with 43, between the volume codes 42 and 44 listed
		 * earlier.
		 */
		public static final byte RequestSoundLevel = 43;
		
		// App Swipe Commands
		public static final byte SwipeFromLeftWithOneFinger = 51;
		public static final byte SwipeFromLeftWithTwoFingers = 52;
		public static final byte SwipeFromRightWithOneFinger = 53;
		public static final byte SwipeFromRightWithTwoFingers = 54;
		public static final byte SwipeFromTopWithOneFinger = 55;
		public static final byte SwipeFromTopWithTwoFingers = 56;
		public static final byte SwipeFromBottomWithOneFinger = 57;
		public static final byte SwipeFromBottomWithTwoFingers = 58;
		/**
		 * ExtraKeyboardKey takes 59, the last free code before AltTab's 60, although it is listed
		 * with the swipes.
		 */
		public static final byte ExtraKeyboardKey = 59;
	}
	
	/**
	 * Application command codes from 1 to 31 without gaps, so a new one would take 32.
	 */
	public static class AppCommandMessages{
		public static final byte Copy = 1;
		public static final byte Cut = 2;
		public static final byte Paste = 3;
		public static final byte Delete = 4;
		public static final byte Play = 5;
		public static final byte Pause = 6;
		public static final byte Stop = 7;
		public static final byte NextTrack = 8;
		public static final byte PreviousTrack = 9;
		public static final byte FastForward = 10;
		public static final byte FastRewind = 11;
		public static final byte Repeat = 12;
		public static final byte Shuffle = 13;
		public static final byte HomePage = 14;
		public static final byte NextPage = 15;
		public static final byte PreviousPage = 16;
		public static final byte RefreshPage = 17;
		public static final byte SearchInPage = 18;
		public static final byte SearchWeb = 19;
		public static final byte NewTab = 20;
		public static final byte CloseTab = 21;
		public static final byte FocusAddressbar = 22;
		public static final byte Redo = 23;
		public static final byte Undo = 24;
		public static final byte FullScreen = 25;
		public static final byte ExitFullScreen = 26;
		public static final byte Selectall = 27;
		public static final byte VolumeUp = 28;
		public static final byte VolumeDown = 29;
		public static final byte VolumeMuteToggle = 30;
		public static final byte GoToAppWindow = 31;
	}
}
