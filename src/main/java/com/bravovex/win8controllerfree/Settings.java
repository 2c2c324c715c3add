/*
 * Holds app-wide settings in public static fields that other classes read directly, backed by the
 * default SharedPreferences. Init copies each stored value into its field, using the given
 * fallback for keys never written. The two setters write one key with commit and then update the
 * matching field, so a later Init yields the same value. Until Init runs, the fields hold only
 * their initializers.
 */
package com.bravovex.win8controllerfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class Settings {
	private static final String PREF_FILENAME = "Windows8ControllerPrefs";
	private static final String PREFS_KEY_SERVERIP = "ServerIP";
	private static final String PREFS_KEY_PORTNUMBER = "PortNumber";
	private static final String PREFS_KEY_RIGHTSIDETOUCHENABLED = "rightsidetouchenabled";
	private static final String PREFS_KEY_LEFTSIDETOUCHENABLED = "leftsidetouchenabled";
	private static final String PREFS_KEY_TOPSIDETOUCHENABLED = "topsidetouchenabled";
	private static final String PREFS_KEY_BOTTOMSIDETOUCHENABLED = "bottomsidetouchenabled";
	private static final String PREFS_KEY_QUICKCONNECTENABLED = "quickconnectenabled";
	private static final String PREFS_KEY_TILTINGENABLED = "tiltingenabled";
	private static final String PREFS_KEY_FIRSTTIMEUSE = "firsttimeuse";
	private static final String PREFS_KEY_SHOWTITLES_FORAPPCOMMANDS = "showapptitles";
	private static final String PREFS_KEY_SHOWPANICBUTTON = "showpanicbutton";
	
	/**
	 * This initializer lasts only until Init runs; Init then applies its own fallback for a
	 * never-saved address rather than this value.
	 */
	public static String ServerAddress = "192.168.0.1";
	public static int PortNumber = 1234;
	
	public static boolean RightSideTouchEnabled = true;
	public static boolean LeftSideTouchEnabled = true;
	public static boolean TopSideTouchEnabled = true;
	public static boolean BottomSideTouchEnabled = true;
	
	public static boolean QuickConnectEnabled = false;
	
	public static boolean TiltingEnabled = true;
	
	public static boolean FirstTimeUse = true;
	
	public static boolean ShowAppTitles = true;
	public static boolean ShowPanicButton = false;
	
	public static void Init(Context context) {
		// Reads the app's default preferences store, the same one both setters write to.
		SharedPreferences sharedPrefs  = PreferenceManager.getDefaultSharedPreferences(context);
		
	    // Each getter's second argument is what comes back when the key has never been saved.
	    PortNumber = sharedPrefs.getInt(PREFS_KEY_PORTNUMBER, 1234);
	    ServerAddress = sharedPrefs.getString(PREFS_KEY_SERVERIP, "");
	    RightSideTouchEnabled = sharedPrefs.getBoolean(PREFS_KEY_RIGHTSIDETOUCHENABLED, true);
	    LeftSideTouchEnabled = sharedPrefs.getBoolean(PREFS_KEY_LEFTSIDETOUCHENABLED, true);
	    TopSideTouchEnabled = sharedPrefs.getBoolean(PREFS_KEY_TOPSIDETOUCHENABLED, true);
	    BottomSideTouchEnabled = sharedPrefs.getBoolean(PREFS_KEY_BOTTOMSIDETOUCHENABLED, true);
	    QuickConnectEnabled = sharedPrefs.getBoolean(PREFS_KEY_QUICKCONNECTENABLED, false);
	    TiltingEnabled = sharedPrefs.getBoolean(PREFS_KEY_TILTINGENABLED, true);
	    FirstTimeUse = sharedPrefs.getBoolean(PREFS_KEY_FIRSTTIMEUSE, true);
	    ShowAppTitles = sharedPrefs.getBoolean(PREFS_KEY_SHOWTITLES_FORAPPCOMMANDS, true);
	    ShowPanicButton = sharedPrefs.getBoolean(PREFS_KEY_SHOWPANICBUTTON, false);
	}

	public static void SetServerIP(Context context, String newIP) {
		SharedPreferences sharedPrefs  = PreferenceManager.getDefaultSharedPreferences(context);
		
		Editor edit = sharedPrefs.edit();
	    edit.putString(PREFS_KEY_SERVERIP, newIP);
	    // commit writes synchronously on the calling thread; its boolean result is not checked
	    // here.
	    edit.commit();
	    // The static is set after the write, so readers see the new address at once without
	    // another Init.
	    ServerAddress =  newIP;
	}
	
	public static void SetFirstTimeUse(Context context, boolean value) {
		SharedPreferences sharedPrefs  = PreferenceManager.getDefaultSharedPreferences(context);
		
		Editor edit = sharedPrefs.edit();
	    edit.putBoolean(PREFS_KEY_FIRSTTIMEUSE, value);
	    edit.commit();
	    // Updating the field directly lets callers see the new flag without calling Init again.
	    FirstTimeUse =  value;
	}
}
