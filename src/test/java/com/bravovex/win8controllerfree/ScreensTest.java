/*
 * Drives the app's screens one by one and checks where each button leads, using Start to open a
 * screen, Click or ClickText to press something, and Follow to check the next screen started.
 * System and store links are checked through the intents Robolectric records. The custom tile test
 * chains three screens by hand: it starts the picker, takes its result and hands it back to the
 * screen that asked. The last test compares every resource id in R with the packaged id of the
 * same name.
 */
package com.bravovex.win8controllerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.bravovex.win8controllerfree.TileRelated.Tile;
import com.bravovex.win8controllerfree.TileRelated.TileGroup;

import java.lang.reflect.Field;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTestBase {

	@Test
	public void LaunchOpensWelcomeOnFirstUseAndHomeAfter() {
		// On first use the launcher finishes at once and starts the welcome screen.
		Windows8ControllerActivity launcher = Start(Windows8ControllerActivity.class);
		assertTrue(launcher.isFinishing());
		Follow(launcher, WelcomeScreenActivity.class);
		// The builtin tiles are expected to be filled by this launch, four of them.
		assertEquals(4, Globals.BuiltinTiles.size());

		// Once first use is cleared, the same launcher must lead to the home screen instead.
		Settings.SetFirstTimeUse(launcher, false);
		Follow(Start(Windows8ControllerActivity.class), HomeScreenActivity.class);
	}

	@Test
	public void WelcomeStartsTheTour() {
		Activity welcome = Start(WelcomeScreenActivity.class);
		Click(welcome, R.id.button_StartTour);
		Follow(welcome, LeftClickScreenActivity.class);
	}

	@Test
	public void TimeToStartAndByeByeEndFirstUse() {
		Activity timeToStart = Start(TimeToStartScreenActivity.class);
		Click(timeToStart, R.id.button_TimeToStartScreen_Continue);
		assertFalse(Settings.FirstTimeUse);
		Follow(timeToStart, ReadyToConnectScreenActivity.class);

		// First use is set back to true so the ByeBye button has something to clear.
		Settings.SetFirstTimeUse(timeToStart, true);
		Activity byeBye = Start(ByeByeScreenActivity.class);
		Click(byeBye, R.id.button_byebye_Start);
		// Settings.Init reads the settings again, so the next check covers the stored value and
		// not only the static field.
		Settings.Init(byeBye);
		assertFalse(Settings.FirstTimeUse);
		Follow(byeBye, ReadyToConnectScreenActivity.class);
	}

	@Test
	public void ReadyToConnectOpensWifiSettingsOrConnectScreen() {
		Activity ready = Start(ReadyToConnectScreenActivity.class);
		Click(ready, R.id.button_ReadyToConnect_ConnectoToAWiFi);
		// The WiFi button hands off to the system WiFi settings screen rather than an app screen.
		assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(ready).getNextStartedActivity().getAction());
		Click(ready, R.id.button_ReadyToConnect_Continue);
		Follow(ready, ConnectScreenActivity.class);
	}

	@Test
	public void HomeButtonsOpenTheirScreensAndLinks() {
		Activity home = Start(HomeScreenActivity.class);
		Click(home, R.id.button_HomeScreen_Start);
		Follow(home, ConnectScreenActivity.class);
		Click(home, R.id.button_HomeScreen_Settings);
		Follow(home, PreferencesActivity.class);
		Click(home, R.id.button_HomeScreen_Help);
		Follow(home, HelpScreenActivity.class);
		int[] links = { R.id.button_HomeScreen_BuyPro, R.id.button_HomeScreen_RateUs, R.id.textView_HomeScreen_TryCoolPhoto };
		for (int id : links) {
			Click(home, id);
			Intent link = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertTrue(link.getDataString().startsWith("market://details?id="));
		}
		// Share starts a chooser, and the SEND intent it offers travels inside it as the
		// EXTRA_INTENT extra.
		Click(home, R.id.button_HomeScreen_Share);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void SettingsCheckBoxesAreReadBack() {
		PreferenceActivity prefs = Start(PreferencesActivity.class);
		// The tilting checkbox starts out checked.
		CheckBoxPreference tilt = (CheckBoxPreference) prefs.findPreference("tiltingenabled");
		assertTrue(tilt.isChecked());
		ListView list = prefs.getListView();
		// The preference is found by its position in the list and clicked there, so it toggles
		// through the same path as a tap, not by setChecked.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == tilt)
				list.performItemClick(list, i, i);
		assertFalse(tilt.isChecked());
		Settings.Init(prefs);
		assertFalse(Settings.TiltingEnabled);
	}

	@Test
	public void HelpOpensTourAboutAndWebPage() {
		Activity help = Start(HelpScreenActivity.class);
		Click(help, R.id.button_Help_About);
		Follow(help, AboutScreenActivity.class);
		Click(help, R.id.button_Help_MoreHelp);
		assertEquals(Globals.ONLINEHELP_WEBPAGE, shadowOf(help).getNextStartedActivity().getDataString());
		Click(help, R.id.button_Help_HowToUse);
		// How To Use must start the tour with EXTRAS_COMINGFROM set to 1; the default 0 makes a
		// missing extra fail.
		assertEquals(1, Follow(help, LeftClickScreenActivity.class).getIntent().getIntExtra(Globals.EXTRAS_COMINGFROM, 0));
	}

	@Test
	public void ConnectedContinuesToControlPad() {
		Activity connected = Start(ConnectedScreenActivity.class);
		Click(connected, R.id.button_Connected_Continue);
		Follow(connected, ControlPad.class);
	}

	@Test
	public void CustomTileWithPickedIconAndColourIsSavedAndReadBack() throws Exception {
		// GetCustomTiles runs first so that Globals.CustomTiles is not null when the new group is
		// added; that group is at index 0, the value passed as tilegroupindex.
		DBFunctions.GetCustomTiles(RuntimeEnvironment.getApplication());
		TileGroup group = new TileGroup(UUID.randomUUID(), "Mine");
		group.Add_AddNewTileButton();
		Globals.CustomTiles.add(group);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), AddCustomTileScreenActivity.class).putExtra("tilegroupindex", 0);
		// Turning the phone creates the screen again from the same intent.
		Start(AddCustomTileScreenActivity.class, in);
		Activity add = Start(AddCustomTileScreenActivity.class, in);
		((TextView) add.findViewById(R.id.edittext_AddCustomTile_Title)).setText("Mail");

		Click(add, R.id.button_AddCustomTile_Icon);
		// Robolectric only records activities started for a result, so the test starts the icon
		// picker itself from the recorded intent.
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		Activity icons = Start(IconSelectorScreenActivity.class, pick);
		Click(icons, R.id.button_IconSelector_Music);
		assertTrue(icons.isFinishing());
		// The picker's result code and intent are handed back to the add screen, as the system
		// would on return.
		shadowOf(add).receiveResult(pick, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());

		Click(add, R.id.layout_AddCustomTile_BackColor);
		pick = shadowOf(add).getNextStartedActivityForResult().intent;
		Activity colors = Start(ColorSelectorScreenActivity.class, pick);
		assertTrue(ClickText(colors.getWindow().getDecorView(), "Red"));
		shadowOf(add).receiveResult(pick, shadowOf(colors).getResultCode(), shadowOf(colors).getResultIntent());

		assertTrue(ClickText(add.getWindow().getDecorView(), "OK"));
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		// The in-memory groups are dropped and GetCustomTiles is called again, so the checks below
		// run on the tiles read back.
		Globals.CustomTiles = null;
		DBFunctions.GetCustomTiles(RuntimeEnvironment.getApplication());
		Tile tile = Globals.CustomTiles.get(0).Tiles.get(0);
		assertEquals("Mail", tile.Title);
		assertEquals(R.drawable.customtile_music, tile.IconResourceID);
		assertEquals(Color.parseColor("#E51400"), tile.BackgroundColor);
		// After reading back, the group holds two tiles: the saved one first, then one whose
		// TileType is 1.
		assertEquals(2, Globals.CustomTiles.get(0).Tiles.size());
		assertEquals(1, Globals.CustomTiles.get(0).Tiles.get(1).TileType);
	}

	@Test
	public void IconFromThePhoneIsDecodedSampledDown() throws Exception {
		// A 300 by 300 PNG written to a temporary file serves as the picture chosen on the phone.
		java.io.File file = java.io.File.createTempFile("icon", ".png");
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Activity icons = Start(IconSelectorScreenActivity.class);
		assertTrue(ClickText(icons.getWindow().getDecorView(), "Picture from the phone"));
		Intent picker = shadowOf(icons).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		// The file's URI is returned as if a picker had chosen it.
		shadowOf(icons).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
		String uri = shadowOf(icons).getResultIntent().getStringExtra("IconUri");
		Tile tile = new Tile();
		tile.SetIconUri(icons, uri);
		// The icon comes back 75 pixels wide, a quarter of the 300-pixel source, so it was sampled
		// down by 4.
		assertEquals(75, tile.GetCustomIcon().getWidth());
		// A URI that points to no file leaves the tile with no custom icon.
		tile.SetIconUri(icons, "file:///no/such/picture.png");
		assertFalse(tile.HasCustomIcon());
	}

	@Test
	public void ShippedResourcesKeepTheirRJavaIds() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		int shipped = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				// Styleable fields are skipped because they hold indexes into attribute arrays,
				// not resource ids.
				if (f.getType() != int.class || type == R.styleable.class)
					continue;
				// getIdentifier returns 0 for a name not packaged, and such fields are not
				// counted.
				int packaged = res.getIdentifier(f.getName(), type.getSimpleName(), pkg);
				if (packaged != 0) {
					assertEquals(type.getSimpleName() + "." + f.getName(), f.getInt(null), packaged);
					shipped++;
				}
			}
		}
		// More than 300 matches are required, so a lookup that found almost nothing cannot pass.
		assertTrue(shipped > 300);
	}
}
