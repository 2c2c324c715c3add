/*
 * Drives ControlPad under Robolectric and checks each gesture, key, sensor reading, panel button
 * and tile against the UDP datagrams that reach a socket the test binds in the PC's place. Most
 * tests call StartPad first; it binds that socket before the activity starts, so the pad cannot
 * take the port and runs without its listener. Datagrams are read back strictly in the order they
 * were sent. The first byte is always the message type, ints after it sit at offsets 1 and 5 in
 * native byte order, and a flag byte sits at offset 9. AssertNothingSent proves silence by waiting
 * out a shortened receive timeout.
 */
package com.bravovex.win8controllerfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravovex.win8controllerfree.TileRelated.TileButton;

import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

public class ControlPadTest extends AppTestBase {
	ControlPad pad;
	View surface;

	/** The pad with the PC's port taken by the test, so the pad runs without its listener. */
	void StartPad() throws Exception {
		// Must come before Start: it holds the port and sets Globals.MainCommunication, which the
		// pad sends through.
		BindPc();
		pad = Start(ControlPad.class);
		// Touch coordinates in the tests are relative to this layout, the pad's main touch
		// surface.
		surface = pad.findViewById(R.id.layoutcontrolpad);
	}

	/**
	 * Four bytes from offset in the JVM's native order; the pad's datagrams must use the same
	 * order for values such as 30 and -10 below to read back.
	 */
	static int IntAt(byte[] data, int offset) {
		return ByteBuffer.wrap(data, offset, 4).order(ByteOrder.nativeOrder()).getInt();
	}

	/**
	 * Consumes exactly one datagram, so consecutive calls check the send order.
	 */
	void AssertSent(int type) throws Exception {
		assertEquals(type, Receive()[0]);
	}

	void AssertNothingSent() throws Exception {
		// Lowered from BindPc's 2000 ms; the socket keeps this timeout, so every later Receive in
		// the same test also gives up after 300 ms.
		pc.setSoTimeout(300);
		try {
			byte[] d = Receive();
			// Reaching this line means a datagram arrived; the failure names its type byte.
			fail("sent type " + d[0]);
		} catch (SocketTimeoutException e) {
			// nothing, as it must be
		}
	}

	/**
	 * Depth-first; returns the first TileButton whose tile title matches, or null when none does.
	 */
	TileButton FindTile(View v, String title) {
		if (v instanceof TileButton && ((TileButton) v).GetTile().Title.equals(title))
			return (TileButton) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TileButton t = FindTile(((ViewGroup) v).getChildAt(i), title);
				if (t != null)
					return t;
			}
		return null;
	}

	TileButton ShowTile(String title) {
		// Clicks only when the tiles panel is hidden, so a second call does not press the button
		// again.
		if (pad.findViewById(R.id.linearLayout_Tiles).getVisibility() != View.VISIBLE)
			Click(pad, R.id.button_ControlPad_ShowTiles);
		TileButton tile = FindTile(pad.findViewById(R.id.tilesControl_ControlPad), title);
		// The title doubles as the failure message.
		assertNotNull(title, tile);
		return tile;
	}

	@Test
	public void PointerMovesAndClicks() throws Exception {
		StartPad();
		// The toast shows the pad failed to bind the port the test already holds.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot listen"));
		assertEquals(View.VISIBLE, pad.findViewById(R.id.textview_ControlPad_FirstInfo).getVisibility());
		Touch(surface, MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(View.GONE, pad.findViewById(R.id.textview_ControlPad_FirstInfo).getVisibility());
		// A move from (100,100) to (130,90): dx = 30 and dy = -10, sent as one 9-byte datagram of
		// type plus two ints.
		Touch(surface, MotionEvent.ACTION_MOVE, 130, 90);
		Touch(surface, MotionEvent.ACTION_UP, 130, 90);
		byte[] move = Receive();
		assertEquals(9, move.length);
		assertEquals(OutgoingType("MouseMove"), move[0]);
		assertEquals(30, IntAt(move, 1));
		assertEquals(-10, IntAt(move, 5));

		// Taps with one, two and three fingers; they send [5,0], then type 6, then type 7.
		float[][] fingers = { { 100, 100 }, { 100, 100, 150, 100 }, { 100, 100, 150, 100, 200, 100 } };
		for (float[] f : fingers) {
			Down(surface, f);
			Up(surface, f);
		}
		assertArrayEquals(new byte[] { 5, 0 }, Receive());
		AssertSent(6);
		AssertSent(7);
	}

	static byte OutgoingType(String name) throws Exception {
		// Reads the constant by reflection; getByte(null) needs a static byte field of that name.
		return AllMessageTypes.OutgoingUDPMessages.class.getField(name).getByte(null);
	}

	@Test
	public void LongPressDrags() throws Exception {
		StartPad();
		Touch(surface, MotionEvent.ACTION_DOWN, 100, 100);
		// Holds the finger down for 700 ms of looper time, so any delayed long-press callback due
		// by then runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		Touch(surface, MotionEvent.ACTION_MOVE, 120, 100);
		Touch(surface, MotionEvent.ACTION_UP, 120, 100);
		// Expected: type 3 on the hold, then a move whose dx is 120 - 100 = 20, then type 4 on the
		// lift.
		AssertSent(3);
		assertEquals(20, IntAt(Receive(), 1));
		AssertSent(4);
	}

	@Test
	public void ScrollAndZoomGestures() throws Exception {
		StartPad();
		// Horizontal scrolling has its own view, apart from the surface.
		View area = pad.findViewById(R.id.ImageView_ControlPad_HorizontalScrollArea);
		Touch(area, MotionEvent.ACTION_DOWN, 50, 10);
		Touch(area, MotionEvent.ACTION_MOVE, 75, 10);
		// A 25-pixel move in x sends type 8 with 25 at offset 1 and flag byte 0.
		byte[] h = Receive();
		assertEquals(8, h[0]);
		assertEquals(25, IntAt(h, 1));
		assertEquals(0, h[9]);

		// Two fingers 100 apart. The first move shifts both down 30 with the gap kept, which
		// scrolls: 30 at offset 5, flag 0. The gap then widens to 140, a positive value with flag
		// 1, and then narrows to 80, a negative value with flag 1.
		Down(surface, 100, 100, 200, 100);
		Touch(surface, MotionEvent.ACTION_MOVE, 100, 130, 200, 130);
		Touch(surface, MotionEvent.ACTION_MOVE, 80, 130, 220, 130);
		Touch(surface, MotionEvent.ACTION_MOVE, 110, 130, 190, 130);
		Up(surface, 110, 130, 190, 130);
		byte[] scroll = Receive(), stretch = Receive(), pinch = Receive();
		assertEquals(30, IntAt(scroll, 5));
		assertEquals(0, scroll[9]);
		assertTrue(IntAt(stretch, 5) > 0 && stretch[9] == 1);
		assertTrue(IntAt(pinch, 5) < 0 && pinch[9] == 1);
		// Lifting both fingers after the pinch sends nothing more.
		AssertNothingSent();
	}

	@Test
	public void FourFingersClosingShowDesktop() throws Exception {
		StartPad();
		// Four fingers on the corners of a 140-pixel square close to a 40-pixel square; exactly
		// one type 18 is sent, and nothing on the lift.
		Down(surface, 60, 60, 200, 60, 60, 200, 200, 200);
		Touch(surface, MotionEvent.ACTION_MOVE, 110, 110, 150, 110, 110, 150, 150, 150);
		Up(surface, 110, 110, 150, 110, 110, 150, 150, 150);
		AssertSent(18);
		AssertNothingSent();
	}

	void Swipe(float x1, float y1, float x2, float y2) {
		Touch(surface, MotionEvent.ACTION_DOWN, x1, y1);
		Touch(surface, MotionEvent.ACTION_MOVE, x2, y2);
		Touch(surface, MotionEvent.ACTION_UP, x2, y2);
	}

	@Test
	public void EdgeSwipes() throws Exception {
		StartPad();
		// The size comes from the laid-out surface; the check keeps the points below inside it.
		float w = surface.getWidth(), h = surface.getHeight();
		assertTrue(w > 100 && h > 200);
		// Each swipe starts 2 pixels from an edge: right, left, top going a short way, top going
		// to the bottom, and bottom going up. They send 12, 11, 17, 26 and 17 in that order.
		Swipe(w - 2, 150, w - 100, 150);
		Swipe(2, 150, 100, 150);
		Swipe(150, 2, 150, 100);
		Swipe(150, 2, 150, h - 2);
		Swipe(150, h - 2, 150, h - 100);
		for (int type : new int[] { 12, 11, 17, 26, 17 })
			AssertSent(type);
	}

	@Test
	public void DisabledEdgeIsAnOrdinaryTouch() throws Exception {
		// Set before StartPad so Settings holds the value when the pad is created.
		SetPreference("rightsidetouchenabled", false);
		StartPad();
		float w = surface.getWidth();
		Swipe(w - 2, 150, w - 100, 150);
		byte[] move = Receive();
		assertEquals(2, move[0]);
		// With the right edge off, the swipe is an ordinary move of type 2 with dx = (w - 100) -
		// (w - 2) = -98.
		assertEquals(-98, IntAt(move, 1));
	}

	@Test
	public void TiltSendsOncePerTilt() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Registered before the pad starts, so the pad can find the accelerometer during setup.
		shadowOf(sensors).addSensor(accelerometer);
		StartPad();
		// Two readings tilted along x, one flat, one tilted along y. Only 38 and 40 arrive, so the
		// repeated x tilt and the flat reading send nothing.
		float[][] readings = { { 9, 0, 2 }, { 9.5f, 0, 1 }, { 0, 0, 9.8f }, { 0, -9, 2 } };
		for (float[] values : readings)
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build());
		AssertSent(38);
		AssertSent(40);
		AssertNothingSent();
	}

	@Test
	public void VolumeKeysGoToThePc() throws Exception {
		StartPad();
		// True means the pad consumed the key.
		assertTrue(pad.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		pad.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		// Each volume key sends two datagrams: up gives 36 then 43, down gives 35 then 43.
		for (int type : new int[] { 36, 43, 35, 43 })
			AssertSent(type);
	}

	@Test
	public void PcAnswersShowVolumeAndCharms() throws Exception {
		// No BindPc here, so the port stays free for the pad's listener.
		Globals.MainCommunication = new Communication("127.0.0.1", Settings.PortNumber);
		pad = Start(ControlPad.class);
		final View volume = pad.findViewById(R.id.Layout_VolumeControls), charms = pad.findViewById(R.id.linearlayout_Charms);
		// Gives the listener thread time to bind before the test sends.
		Thread.sleep(200);
		// A body that is not a number must not stop the listener, since the valid 57 after it
		// still has to show.
		SendToPhone(5, "not a level");
		SendToPhone(5, "57");
		// WaitFor runs the main looper between checks, so work handed to it by the listener thread
		// gets done.
		assertTrue(WaitFor(() -> volume.getVisibility() == View.VISIBLE, 3000));
		assertEquals(57, ((SeekBar) pad.findViewById(R.id.seekBar_VolumeLevel)).getProgress());
		SendToPhone(6, "\0");
		assertTrue(WaitFor(() -> charms.getVisibility() == View.VISIBLE, 3000));
	}

	@Test
	public void VolumeControlsAndCharmsSend() throws Exception {
		StartPad();
		SeekBar seekBar = (SeekBar) pad.findViewById(R.id.seekBar_VolumeLevel);
		// Calls the listener directly with fromUser true, as a drag would; the level goes out as
		// [44, 30].
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30, true);
		assertArrayEquals(new byte[] { 44, 30 }, Receive());
		Click(pad, R.id.button_VolumeOnOff);
		Click(pad, R.id.button_VolumeOnOff);
		// Two clicks on the same button send 42 and then 41.
		AssertSent(42);
		AssertSent(41);

		View charms = pad.findViewById(R.id.linearlayout_Charms);
		int[] buttons = { R.id.button_Charms_Search, R.id.button_Charms_Share, R.id.button_Charms_Start, R.id.button_Charms_Devices, R.id.button_Charms_Settings };
		for (int id : buttons) {
			// The panel is set visible before each click, whatever the previous click did to it.
			charms.setVisibility(View.VISIBLE);
			Click(pad, id);
		}
		// In button order: search 14, share 27, start 19, devices 28, settings 23.
		for (int type : new int[] { 14, 27, 19, 28, 23 })
			AssertSent(type);
		charms.setVisibility(View.VISIBLE);
		Touch(surface, MotionEvent.ACTION_DOWN, 100, 100);
		// Touching the surface while the charms panel shows sends 13 and hides the panel.
		AssertSent(13);
		assertEquals(View.GONE, charms.getVisibility());
	}

	@Test
	public void BuiltinTilesAndTheKeyboard() throws Exception {
		StartPad();
		ShowTile("Start").performClick();
		byte[] start = Receive();
		assertEquals(19, start[0]);
		// The tile's title follows the type byte, encoded as UTF-8.
		assertEquals("Start", new String(start, 1, start.length - 1, "UTF-8"));
		// A button still without a tile takes a finger's press and lift.
		TileButton bare = new TileButton(pad);
		// Passes if a touch on a button holding a null tile does not throw.
		bare.SetTile(null);
		Touch(bare, MotionEvent.ACTION_DOWN, 1, 1);
		Touch(bare, MotionEvent.ACTION_UP, 1, 1);

		ShowTile("Keyboard").performClick();
		// The keyboard tile sends nothing itself; it only focuses the hidden edit text.
		AssertNothingSent();
		TextView keyboard = (TextView) pad.findViewById(R.id.editTextDummy);
		assertTrue(keyboard.hasFocus());
		keyboard.append("hé");
		byte[] text = Receive();
		assertEquals(9, text[0]);
		// UTF-8 makes "hé" three bytes after the type byte.
		assertEquals("hé", new String(text, 1, text.length - 1, "UTF-8"));
		keyboard.getEditableText().delete(1, 2);
		// Deleting one character and pressing Enter both send type 59, with the second byte 67 and
		// 66.
		assertArrayEquals(new byte[] { 59, 67 }, Receive());
		keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertArrayEquals(new byte[] { 59, 66 }, Receive());
	}

	@Test
	public void PaidOnlyTilesSendNothing() throws Exception {
		StartPad();
		ShowTile("Task manager").performClick();
		// Paid-version tiles answer with a toast only.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("paid version"));
		AssertNothingSent();
	}

	@Test
	public void AppCommands() throws Exception {
		StartPad();
		Click(pad, R.id.button_ControlPad_ShowApps);
		assertEquals(View.VISIBLE, pad.findViewById(R.id.LinearLayout_ControlPad_AppList).getVisibility());
		Click(pad, R.id.Button_ControlPad_AppList_Chrome);
		AppCommandsControl commands = (AppCommandsControl) pad.findViewById(R.id.AppCommandsControl_ControlPad);
		assertTrue(commands.isVisible());
		assertEquals("Chrome", ((TextView) pad.findViewById(R.id.TextView_AppCommand_Title)).getText().toString());
		ViewGroup buttons = (ViewGroup) pad.findViewById(R.id.LinearLayout_AppCommand_Buttons);
		buttons.getChildAt(0).performClick();
		// The first and sixth buttons share the leading bytes 48 and 6 and differ only in the
		// third byte.
		assertArrayEquals(new byte[] { 48, 6, 31 }, Receive());
		buttons.getChildAt(5).performClick();
		assertArrayEquals(new byte[] { 48, 6, 20 }, Receive());
		assertEquals(17, ((TextView) pad.findViewById(R.id.editTextDummy)).getInputType());
		Click(pad, R.id.Button_AppCommand_Back);
		assertEquals(View.VISIBLE, pad.findViewById(R.id.LinearLayout_ControlPad_AppList).getVisibility());

		// Changed while the pad runs; the empty title below shows the pad reads this setting when
		// a command panel opens, not at start.
		SetPreference("showapptitles", false);
		Click(pad, R.id.Button_ControlPad_AppList_General);
		assertEquals("", ((TextView) pad.findViewById(R.id.TextView_AppCommand_Title)).getText().toString());
	}

	@Test
	public void PanicButtonAndMenu() throws Exception {
		// Set before StartPad so the button is visible from the start.
		SetPreference("showpanicbutton", true);
		StartPad();
		View panic = pad.findViewById(R.id.button_ControlPad_PanicButton);
		assertEquals(View.VISIBLE, panic.getVisibility());
		Click(pad, R.id.button_ControlPad_PanicButton);
		AssertSent(49);
		// The menu item toggles the button's visibility.
		shadowOf(pad).clickMenuItem(R.id.controlpadmenu_showhidepanicbutton);
		assertEquals(View.GONE, panic.getVisibility());
		shadowOf(pad).clickMenuItem(R.id.controlpadmenu_settings);
		// Asserts the settings item started PreferencesActivity and starts it.
		Follow(pad, PreferencesActivity.class);
	}

	@Test
	public void CustomTilesRules() throws Exception {
		StartPad();
		// Called only to open the tiles panel.
		ShowTile("Start");
		pad.findViewById(R.id.linearLayout_TilesControl_AddNewGroup).performClick();
		Idle();
		android.app.AlertDialog groupDialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		TextView name = (TextView) shadowOf(groupDialog).getView();
		name.setText("Mine");
		groupDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		Idle();
		// OK on the name dialog creates the group at index 0 of Globals.CustomTiles.
		assertEquals("Mine", Globals.CustomTiles.get(0).Title);

		// The add-new-tile tile opens the add screen; a cancelled add leaves no blank tile.
		ShowTile("Add new tile").performClick();
		// The add screen is started for a result; its intent carries the group's index, here 0.
		Intent addIntent = shadowOf(pad).getNextStartedActivityForResult().intent;
		assertEquals(0, addIntent.getIntExtra("tilegroupindex", -1));
		AddCustomTileScreenActivity add = Start(AddCustomTileScreenActivity.class, addIntent);
		add.buttonCancel_Clicked(null);
		// The result is handed to the pad by hand, since the two activities were started
		// separately.
		shadowOf(pad).receiveResult(addIntent, android.app.Activity.RESULT_CANCELED, null);
		// The one entry left is the add-new-tile tile itself. This is why, after
		// MAX_CUSTOMTILE_COUNT adds and one delete, the count equals MAX_CUSTOMTILE_COUNT.
		assertEquals(1, Globals.CustomTiles.get(0).Tiles.size());

		// A tile that asks first sends TileCommand with its title only after OK.
		for (int i = 0; i < Globals.MAX_CUSTOMTILE_COUNT; i++) {
			ShowTile("Add new tile").performClick();
			addIntent = shadowOf(pad).getNextStartedActivityForResult().intent;
			add = Start(AddCustomTileScreenActivity.class, addIntent);
			((TextView) add.findViewById(R.id.edittext_AddCustomTile_Title)).setText("Mail " + i);
			// Only "Mail 0" asks for confirmation.
			add.checkbox_AskConfirmation.setChecked(i == 0);
			add.buttonOK_Clicked(null);
			shadowOf(pad).receiveResult(addIntent, android.app.Activity.RESULT_OK, null);
		}
		ShowTile("Mail 0").performClick();
		// The confirming tile sends nothing until the dialog's OK.
		AssertNothingSent();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
		byte[] command = Receive();
		assertEquals(10, command[0]);
		assertEquals("Mail 0", new String(command, 1, command.length - 1, "UTF-8"));

		// The limit: no add screen past MAX_CUSTOMTILE_COUNT.
		ShowTile("Add new tile").performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("at most"));
		// Past the limit, a toast shows and no add screen is started.
		assertEquals(null, shadowOf(pad).getNextStartedActivityForResult());

		// Long press: delete is saved and read back.
		ShowTile("Mail 1").performLongClick();
		// Dialog item 1 deletes the tile.
		shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Globals.CustomTiles = null;
		// Reloading from the database after clearing the global proves the delete was stored;
		// "Mail 2" moves up into index 1.
		DBFunctions.GetCustomTiles(pad);
		assertEquals(Globals.MAX_CUSTOMTILE_COUNT, Globals.CustomTiles.get(0).Tiles.size());
		assertEquals("Mail 2", Globals.CustomTiles.get(0).Tiles.get(1).Title);
	}
}
