/*
 * Holds app-wide constants and static state: the tile group lists that DBFunctions fills, the
 * device name, the version bytes and the intent extra key that the tutorial screens pass along.
 */
package com.bravovex.win8controllerfree;

import com.bravovex.win8controllerfree.TileRelated.TileGroup;

import java.util.List;

public class Globals {
	public final static int MAX_CUSTOMTILE_COUNT = 5;
	public final static String ONLINEHELP_WEBPAGE = "http://www.tileremote.example";
	public final static String MARKETLINK = "market://details?id=com.example.tileremote.free";
	public final static String MARKETLINK_PRO = "market://details?id=com.example.tileremote";

	public static String DeviceName;
	public static List<TileGroup> BuiltinTiles;
	/**
	 * Starts null; DBFunctions.GetCustomTiles assigns it.
	 */
	public static List<TileGroup> CustomTiles;
	public final static byte ClientVersion = 9;
	public final static byte MinServerVersion = 10;
	public final static String EXTRAS_COMINGFROM = "com.example.tileremote.comingfrom";

	public static Communication MainCommunication;

}
