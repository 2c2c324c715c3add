package com.bravovex.win8controllerfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app from its launcher under Robolectric, as a phone would, and takes one
 * command a line from standard input (see the README). Not a test; run it with JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PhoneShell {
	static class Screen {
		ActivityController<? extends Activity> controller;
		Activity activity;
		Screen requester;
		Intent intent;
		int requestCode;
		boolean paused;
	}

	final List<Screen> stack = new ArrayList<Screen>();
	Activity shownActivity;
	Dialog shownDialog;
	int shownToasts;
	Sensor accelerometer;
	SensorManager sensors;

	@Test
	public void Run() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		Settle();
		Print(true);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			if (line.equals("quit"))
				break;
			System.out.println("> " + line);
			try {
				Command(line.split(" "), line);
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			Settle();
			Print(line.equals("screen"));
		}
		for (int i = stack.size() - 1; i >= 0; i--)
			Pause(stack.get(i));
	}

	Activity Top() {
		return stack.get(stack.size() - 1).activity;
	}

	void Command(String[] w, String line) throws Exception {
		String rest = w.length > 2 ? line.substring(line.indexOf(w[1]) + w[1].length() + 1) : "";
		switch (w[0]) {
			case "tap": Find(w[1], false).performClick(); break;
			case "longtap": Find(w[1], false).performLongClick(); break;
			case "type":
				Find(w[1], true).onCreateInputConnection(new EditorInfo()).commitText(rest, 1);
				break;
			case "key":
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1]);
				Top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				Top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				break;
			case "touch": Touch(Find(w[1], true), w[2], Arrays.copyOfRange(w, 3, w.length)); break;
			case "tilt":
				float[] values = { Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]) };
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build());
				break;
			case "menu": shadowOf(Top()).clickMenuItem(Top().getResources().getIdentifier(w[1], "id", Top().getPackageName())); break;
			case "dialog": DialogCommand(w[1], rest); break;
			case "wait":
				long end = System.currentTimeMillis() + Long.parseLong(w[1]);
				while (System.currentTimeMillis() < end) {
					Thread.sleep(50);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				}
				break;
			case "screen": break;
			default: System.out.println("unknown command: " + w[0]);
		}
	}

	void DialogCommand(String what, String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			throw new IllegalStateException("no dialog");
		if (what.equals("item")) {
			shadowOf((AlertDialog) d).clickOnItem(Integer.parseInt(text));
		} else if (what.equals("text")) {
			((EditText) FindKind(d.getWindow().getDecorView(), EditText.class)).setText(text);
		} else if (d instanceof AlertDialog) {
			((AlertDialog) d).getButton(what.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		} else {
			d.findViewById(what.equals("ok") ? R.id.dialogButtonOK : R.id.dialogButtonCancel).performClick();
		}
	}

	/** A view by its id name, else a shown view with that text (in the dialog first). */
	View Find(String name, boolean exact) {
		Dialog d = ShadowDialog.getLatestDialog();
		View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : Top().getWindow().getDecorView();
		int id = Top().getResources().getIdentifier(name, "id", Top().getPackageName());
		View v = id != 0 ? root.findViewById(id) : null;
		if (v == null || !v.isShown())
			v = FindText(root, name.replace('_', ' '));
		if (v == null)
			throw new IllegalArgumentException("no view " + name);
		if (exact)
			return v;
		// A text on a list row or inside a tile stands for the row or the tile.
		for (View p = v; p != null && p.getParent() instanceof View; p = (View) p.getParent()) {
			if (p.getParent() instanceof AdapterView) {
				final AdapterView<?> list = (AdapterView<?>) p.getParent();
				final int position = list.getPositionForView(p);
				final View row = p;
				return new View(Top()) {
					public boolean performClick() { return list.performItemClick(row, position, position); }
				};
			}
			if (p.isClickable() || p.isLongClickable())
				return p;
		}
		return v;
	}

	static View FindText(View v, String text) {
		if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = FindText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	static View FindKind(View v, Class<?> kind) {
		if (kind.isInstance(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = FindKind(((ViewGroup) v).getChildAt(i), kind);
				if (found != null)
					return found;
			}
		return null;
	}

	/** down puts the given fingers down one after another, up lifts them, move moves them all. */
	static void Touch(View v, String action, String[] points) {
		float[] xy = new float[points.length * 2];
		for (int i = 0; i < points.length; i++) {
			String[] p = points[i].split(",");
			xy[2 * i] = Float.parseFloat(p[0]);
			xy[2 * i + 1] = Float.parseFloat(p[1]);
		}
		if (action.equals("move"))
			AppTestBase.Touch(v, MotionEvent.ACTION_MOVE, xy);
		else if (action.equals("down"))
			AppTestBase.Down(v, xy);
		else
			AppTestBase.Up(v, xy);
	}

	//******************************* ACTIVITIES ****************************

	void Open(Screen requester, Intent intent, int requestCode) throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		if (intent.getComponent() == null || !pkg.equals(intent.getComponent().getPackageName())) {
			Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("leaves the app: " + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
					+ (intent.getType() != null ? " " + intent.getType() : "")
					+ (inner != null ? " (" + inner.getAction() + ": " + inner.getStringExtra(Intent.EXTRA_TEXT) + ")" : ""));
			return;
		}
		if (!stack.isEmpty())
			Pause(stack.get(stack.size() - 1));
		Screen s = new Screen();
		s.requester = requester;
		s.intent = intent;
		s.requestCode = requestCode;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		s.controller = Robolectric.buildActivity(cls, intent).setup();
		s.controller.windowFocusChanged(true);
		s.activity = s.controller.get();
		stack.add(s);
	}

	void Pause(Screen s) {
		if (!s.paused) {
			s.paused = true;
			s.controller.windowFocusChanged(false);
			s.controller.pause().stop();
		}
	}

	/** Runs the looper and follows what the activities started and finished, until all is still. */
	void Settle() throws Exception {
		boolean changed = true;
		while (changed) {
			if (stack.isEmpty()) {
				// The app is opened from the launcher, at the start and again once it has closed.
				if (shownActivity != null)
					System.out.println("the app has closed; opened again from the launcher");
				Context app = RuntimeEnvironment.getApplication();
				Open(null, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
			}
			changed = false;
			shadowOf(Looper.getMainLooper()).idle();
			// Robolectric keeps one queue of started activities: the one in front asked for them.
			IntentForResult next;
			while ((next = shadowOf(Top()).getNextStartedActivityForResult()) != null) {
				Open(stack.get(stack.size() - 1), next.intent, next.requestCode);
				changed = true;
			}
			for (Screen s : new ArrayList<Screen>(stack)) {
				if (!s.activity.isFinishing())
					continue;
				boolean top = s == stack.get(stack.size() - 1);
				Pause(s);
				s.controller.destroy();
				stack.remove(s);
				changed = true;
				if (s.requester != null && s.requestCode >= 0 && stack.contains(s.requester))
					shadowOf(s.requester.activity).receiveResult(s.intent, shadowOf(s.activity).getResultCode(), shadowOf(s.activity).getResultIntent());
				if (top && !stack.isEmpty()) {
					Screen below = stack.get(stack.size() - 1);
					below.paused = false;
					below.controller.restart().resume();
					below.controller.windowFocusChanged(true);
				}
			}
		}
	}

	//******************************* OUTPUT ****************************

	void Print(boolean all) {
		Activity top = Top();
		if (top != shownActivity || all)
			System.out.println("activity: " + top.getClass().getSimpleName());
		shownActivity = top;
		PrintViews(top.getWindow().getDecorView(), "  ");
		if (ShadowToast.shownToastCount() > shownToasts)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		shownToasts = ShadowToast.shownToastCount();
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing() && (d != shownDialog || all)) {
			shownDialog = d;
			StringBuilder sb = new StringBuilder("dialog:");
			if (d instanceof AlertDialog) {
				AlertDialog a = (AlertDialog) d;
				sb.append(" \"").append(shadowOf(a).getTitle()).append("\"");
				if (shadowOf(a).getMessage() != null && shadowOf(a).getMessage().length() > 0)
					sb.append(" \"").append(shadowOf(a).getMessage()).append("\"");
				CharSequence[] items = a.getListView() != null ? shadowOf(a).getItems() : null;
				for (int i = 0; items != null && i < items.length; i++)
					sb.append(" item ").append(i).append(": ").append(items[i]);
				for (int b : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE })
					if (a.getButton(b) != null && a.getButton(b).isShown())
						sb.append(" [").append(a.getButton(b).getText()).append("]");
			}
			System.out.println(sb);
			PrintViews(d.getWindow().getDecorView(), "    ");
		}
	}

	static void PrintViews(View v, String indent) {
		if (!v.isShown())
			return;
		if (v.getId() != View.NO_ID && v.getId() > 0x7f000000 || v instanceof EditText) {
			StringBuilder sb = new StringBuilder(indent);
			sb.append(v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId()) : "(no id)").append(' ').append(v.getClass().getSimpleName());
			if (v instanceof CompoundButton)
				sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
			if (v instanceof TextView)
				sb.append(" \"").append(((TextView) v).getText()).append('"');
			if (v instanceof ProgressBar)
				sb.append(" ").append(((ProgressBar) v).getProgress());
			System.out.println(sb);
		} else if (v instanceof TextView && (((TextView) v).getText().length() > 0 || v instanceof CompoundButton)) {
			System.out.println(indent + "\"" + ((TextView) v).getText() + "\"" + (v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [x]" : " [ ]") : ""));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				PrintViews(((ViewGroup) v).getChildAt(i), indent);
	}
}
