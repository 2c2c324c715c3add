package com.bravovex.win8controllerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.preference.PreferenceManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share: the app's static state reset, activities started as the app starts
 * them and paused at the end (so their sockets close), and the PC's side of the UDP port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
	DatagramSocket pc;

	@Before
	public void ResetState() {
		Globals.MainCommunication = null;
		Globals.BuiltinTiles = null;
		Globals.CustomTiles = null;
		Settings.Init(RuntimeEnvironment.getApplication());
	}

	@After
	public void CloseAll() {
		for (ActivityController<?> c : controllers) {
			try {
				c.pause();
			} catch (RuntimeException e) {
				// already paused or finished
			}
		}
		if (pc != null)
			pc.close();
	}

	void SetPreference(String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, value).commit();
		Settings.Init(RuntimeEnvironment.getApplication());
	}

	<T extends Activity> T Start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		controllers.add(c);
		return c.get();
	}

	<T extends Activity> T Start(Class<T> cls) {
		return Start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The activity that a started: checks its class and starts it with the same intent. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T Follow(Activity a, Class<T> expected) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertNotNull("nothing started from " + a.getClass().getSimpleName(), next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Start(expected, next);
	}

	void Click(Activity a, int id) {
		a.findViewById(id).performClick();
		Idle();
	}

	/** Clicks the shown view whose text this is, as a finger on a view without an id would. */
	static boolean ClickText(View v, String text) {
		if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()))
			return v.performClick();
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				if (ClickText(((android.view.ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	static MotionEvent Event(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static void Touch(View v, int action, float... xy) {
		v.dispatchTouchEvent(Event(action, xy));
	}

	/** Puts fingers down one after another at the given points. */
	static void Down(View v, float... xy) {
		Touch(v, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int n = 2; n <= xy.length / 2; n++)
			Touch(v, MotionEvent.ACTION_POINTER_DOWN | ((n - 1) << 8), java.util.Arrays.copyOf(xy, 2 * n));
	}

	/** Lifts the fingers, the last one first. */
	static void Up(View v, float... xy) {
		for (int n = xy.length / 2; n >= 2; n--)
			Touch(v, MotionEvent.ACTION_POINTER_UP | ((n - 1) << 8), java.util.Arrays.copyOf(xy, 2 * n));
		Touch(v, MotionEvent.ACTION_UP, xy[0], xy[1]);
	}

	static void Idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper in real time until the condition holds or the time is up. */
	static boolean WaitFor(Callable<Boolean> condition, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			Idle();
			if (condition.call())
				return true;
			Thread.sleep(50);
		}
		Idle();
		return condition.call();
	}

	/** Plays the PC: binds the app's port on 127.0.0.1 and points the app's sends at it. */
	void BindPc() throws Exception {
		pc = new DatagramSocket(null);
		pc.bind(new InetSocketAddress("127.0.0.1", Settings.PortNumber));
		pc.setSoTimeout(2000);
		Globals.MainCommunication = new Communication("127.0.0.1", Settings.PortNumber);
	}

	/** The next datagram that reached the PC. */
	byte[] Receive() throws Exception {
		byte[] buffer = new byte[1024];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		pc.receive(packet);
		byte[] data = new byte[packet.getLength()];
		System.arraycopy(buffer, 0, data, 0, data.length);
		return data;
	}

	/** Sends as the PC does, to the phone's port on this machine. */
	static void SendToPhone(int type, String text) throws Exception {
		byte[] body = text.getBytes("UTF-8");
		byte[] data = new byte[body.length + 1];
		data[0] = (byte) type;
		System.arraycopy(body, 0, data, 1, body.length);
		DatagramSocket s = new DatagramSocket();
		s.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), Settings.PortNumber));
		s.close();
	}
}
