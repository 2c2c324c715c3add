/*
 * Runs the app interactively under Robolectric on a 360x800 dp screen. Run opens the launcher
 * activity, then handles each input line with Command, Settle and Print. Settle runs the main
 * looper and copies Robolectric's started and finishing activities onto a list of Screens that
 * plays the back stack: only the top Screen is resumed, and results go back to the requester by
 * hand. Intents that leave the package are printed; one started for a result is kept for a later
 * pick. Print writes the top activity's shown views, any new toast and any new dialog. Views are
 * named by id, by text with underscores for spaces, or by picture.
 */
package com.bravovex.win8controllerfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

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
	/**
	 * One opened activity, with what its finish must report: requester and requestCode route the
	 * result, intent keys receiveResult, and paused keeps Pause from running twice.
	 */
	static class Screen {
		ActivityController<? extends Activity> controller;
		Activity activity;
		Screen requester;
		Intent intent;
		int requestCode;
		boolean paused;
	}

	/**
	 * The last Screen is the top and the only resumed one.
	 */
	final List<Screen> stack = new ArrayList<Screen>();
	/**
	 * The activity printed last; Print names the activity only when it changes, and Settle uses
	 * non-null to tell a reopening from the first launch.
	 */
	Activity shownActivity;
	/**
	 * The Screen that started an outside intent for a result, and that intent; both are kept until
	 * pick answers.
	 */
	Screen picker;
	Intent pickerIntent;
	/**
	 * What was already printed, so later prints show only new dialogs and toasts.
	 */
	Dialog shownDialog;
	int shownToasts;
	Sensor accelerometer;
	SensorManager sensors;

	@Test
	public void Run() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Added before the first Settle, so activities can find the accelerometer when they are
		// created.
		shadowOf(sensors).addSensor(accelerometer);
		Settle();
		Print(true);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			// Skipped lines cause no Settle or Print.
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			if (line.equals("quit"))
				break;
			System.out.println("> " + line);
			try {
				// A failing command is printed and the loop goes on.
				Command(line.split(" "), line);
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			Settle();
			// "screen" forces a full print, including an unchanged activity and dialog.
			Print(line.equals("screen"));
		}
		// Pauses from the top down at end of input.
		for (int i = stack.size() - 1; i >= 0; i--)
			Pause(stack.get(i));
	}

	Activity Top() {
		// After Settle the stack is never empty, since an empty stack reopens the app.
		return stack.get(stack.size() - 1).activity;
	}

	void Command(String[] w, String line) throws Exception {
		// The text after the second word: "type title Hello there" gives w[1] = "title" and rest =
		// "Hello there".
		String rest = w.length > 2 ? line.substring(line.indexOf(w[1]) + w[1].length() + 1) : "";
		switch (w[0]) {
			case "tap": Find(w[1], false).performClick(); break;
			case "longtap": Find(w[1], false).performLongClick(); break;
			case "type":
				// Commits through the view's input connection, as a soft keyboard would; exact
				// keeps the matched view instead of a clickable parent.
				Find(w[1], true).onCreateInputConnection(new EditorInfo()).commitText(rest, 1);
				break;
			case "key":
				// Takes KeyEvent's name without its prefix, e.g. "key ENTER"; both down and up go
				// to the top activity.
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1]);
				Top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				Top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				break;
			case "touch": Touch(Find(w[1], true), w[2], Arrays.copyOfRange(w, 3, w.length)); break;
			case "tilt":
				float[] values = { Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]) };
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build());
				break;
			// The menu item is named by its id name.
			case "menu": shadowOf(Top()).clickMenuItem(Top().getResources().getIdentifier(w[1], "id", Top().getPackageName())); break;
			case "dialog": DialogCommand(w[1], rest); break;
			case "wait":
				// Sleeps in real time and advances the looper clock by the same 50 ms steps, so
				// socket threads and delayed posts both move on.
				long end = System.currentTimeMillis() + Long.parseLong(w[1]);
				while (System.currentTimeMillis() < end) {
					Thread.sleep(50);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				}
				break;
			case "pick":
				File file = new File(w[1]).getAbsoluteFile();
				if (picker == null || !stack.contains(picker))
					throw new IllegalStateException("no picker open");
				if (!file.isFile())
					throw new IllegalArgumentException("no file " + file);
				// Answers the kept intent with RESULT_OK and the file's URI, and only while the
				// picker is still on the stack.
				shadowOf(picker.activity).receiveResult(pickerIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
				picker = null;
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
			// "item n" clicks list item n; "text" fills the first shown EditText; any other word
			// than "ok" presses the negative or cancel button.
			shadowOf((AlertDialog) d).clickOnItem(Integer.parseInt(text));
		} else if (what.equals("text")) {
			((EditText) FindShown(d.getWindow().getDecorView(), new Predicate<View>() {
				public boolean test(View c) { return c instanceof EditText; }
			})).setText(text);
		} else if (d instanceof AlertDialog) {
			((AlertDialog) d).getButton(what.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		} else {
			// Dialogs other than AlertDialog use the app's own OK and Cancel button ids.
			d.findViewById(what.equals("ok") ? R.id.dialogButtonOK : R.id.dialogButtonCancel).performClick();
		}
	}

	/** The first shown view with that id name, else with that text, else showing that picture (in the dialog first). */
	View Find(String name, boolean exact) {
		Dialog d = ShadowDialog.getLatestDialog();
		// A showing dialog is searched instead of the activity.
		View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : Top().getWindow().getDecorView();
		// getIdentifier returns 0 for an unknown name, which skips the id search.
		final int id = Top().getResources().getIdentifier(name, "id", Top().getPackageName());
		// "Add_new_tile" matches the text "Add new tile".
		final String text = name.replace('_', ' ');
		View v = id != 0 ? FindShown(root, new Predicate<View>() {
			public boolean test(View c) { return c.getId() == id; }
		}) : null;
		if (v == null)
			v = FindShown(root, new Predicate<View>() {
				public boolean test(View c) { return c instanceof TextView && text.equals(((TextView) c).getText().toString()); }
			});
		if (v == null)
			v = FindShown(root, new Predicate<View>() {
				public boolean test(View c) { return name.equals(Picture(c)); }
			});
		if (v == null)
			throw new IllegalArgumentException("no view " + name);
		if (exact)
			return v;
		// A text on a list row or inside a tile stands for the row or the tile.
		for (View p = v; p != null && p.getParent() instanceof View; p = (View) p.getParent()) {
			// A row inside an AdapterView is wrapped in a view whose click goes through
			// performItemClick, which reaches the list's item listener.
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
		// With no clickable ancestor, the match itself is returned.
		return v;
	}

	/** The first shown view, in document order, that the test takes. */
	static View FindShown(View v, Predicate<View> test) {
		// isShown also requires every ancestor to be visible, so a hidden subtree is skipped
		// whole.
		if (!v.isShown())
			return null;
		if (test.test(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = FindShown(((ViewGroup) v).getChildAt(i), test);
				if (found != null)
					return found;
			}
		return null;
	}

	/** down puts the given fingers down one after another, up lifts them, move moves them all. */
	static void Touch(View v, String action, String[] points) {
		float[] xy = new float[points.length * 2];
		for (int i = 0; i < points.length; i++) {
			// Each point is written "x,y".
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
		// An intent with no component, or one for another package, is printed instead of started.
		if (intent.getComponent() == null || !pkg.equals(intent.getComponent().getPackageName())) {
			Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("leaves the app: " + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
					+ (intent.getType() != null ? " " + intent.getType() : "")
					+ (inner != null ? " (" + inner.getAction() + ": " + inner.getStringExtra(Intent.EXTRA_TEXT) + ")" : ""));
			// An intent started for a result waits for its answer (pick).
			if (requestCode >= 0) {
				picker = requester;
				pickerIntent = intent;
			}
			return;
		}
		// The old top is paused and stopped before the new activity starts.
		if (!stack.isEmpty())
			Pause(stack.get(stack.size() - 1));
		Screen s = new Screen();
		s.requester = requester;
		s.intent = intent;
		s.requestCode = requestCode;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		s.controller = Robolectric.buildActivity(cls, intent).setup();
		// Focus is reported after setup so the new top has window focus.
		s.controller.windowFocusChanged(true);
		s.activity = s.controller.get();
		stack.add(s);
	}

	void Pause(Screen s) {
		// The flag lets Settle and Run call this on screens that may already be paused.
		if (!s.paused) {
			s.paused = true;
			s.controller.windowFocusChanged(false);
			s.controller.pause().stop();
		}
	}

	/** Runs the looper and follows what the activities started and finished, until all is still. */
	void Settle() throws Exception {
		boolean changed = true;
		// Repeats until a pass starts nothing and finishes nothing.
		while (changed) {
			if (stack.isEmpty()) {
				// The app is opened from the launcher, at the start and again once it has closed.
				if (shownActivity != null)
					System.out.println("the app has closed; opened again from the launcher");
				Context app = RuntimeEnvironment.getApplication();
				// A launch intent with request code -1 expects no result.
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
			// Iterates over a copy because finished screens are removed inside the loop.
			for (Screen s : new ArrayList<Screen>(stack)) {
				if (!s.activity.isFinishing())
					continue;
				// Checked before removal, while the screen is still on the list.
				boolean top = s == stack.get(stack.size() - 1);
				Pause(s);
				s.controller.destroy();
				stack.remove(s);
				changed = true;
				// A result is delivered only when the screen was started for one and its requester
				// is still open.
				if (s.requester != null && s.requestCode >= 0 && stack.contains(s.requester))
					shadowOf(s.requester.activity).receiveResult(s.intent, shadowOf(s.activity).getResultCode(), shadowOf(s.activity).getResultIntent());
				// Only a finishing top brings the screen below back through restart, resume and
				// focus.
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
		// Compares with the count at the last print, so each toast prints once.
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
				// Items exist only for list dialogs.
				CharSequence[] items = a.getListView() != null ? shadowOf(a).getItems() : null;
				for (int i = 0; items != null && i < items.length; i++)
					sb.append(" item ").append(i).append(": ").append(items[i]);
				// Lists only the buttons that exist and are shown.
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
		String picture = Picture(v);
		// App resource ids have 0x7f as their top byte, so framework and generated ids stay
		// unnamed.
		boolean named = v.getId() > 0x7f000000;
		// A CompoundButton counts as text even when empty, so its check mark still prints.
		boolean text = v instanceof TextView && (((TextView) v).getText().length() > 0 || v instanceof CompoundButton);
		// A picture alone causes a line only when the view has no text.
		if (named || v instanceof EditText || picture != null && !text) {
			StringBuilder sb = new StringBuilder(indent);
			sb.append(named ? v.getResources().getResourceEntryName(v.getId()) : "(no id)").append(' ').append(v.getClass().getSimpleName());
			if (v instanceof CompoundButton)
				sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
			if (v instanceof TextView)
				sb.append(" \"").append(((TextView) v).getText()).append('"');
			if (v instanceof ProgressBar)
				sb.append(" ").append(((ProgressBar) v).getProgress());
			System.out.println(sb + (picture != null ? " " + picture : ""));
		} else if (text) {
			System.out.println(indent + "\"" + ((TextView) v).getText() + "\"" + (v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [x]" : " [ ]") : "")
					+ (picture != null ? " " + picture : ""));
		}
		// Children are visited whether or not their parent printed a line.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				PrintViews(((ViewGroup) v).getChildAt(i), indent);
	}

	/**
	 * What the view shows (an ImageView's image, else its background): one of the app's own
	 * drawables by name, a picture from a file by its size, a plain colour; null for the system's.
	 */
	static String Picture(View v) {
		String image = v instanceof ImageView && ((ImageView) v).getDrawable() != null ? Picture(v, ((ImageView) v).getDrawable()) : null;
		// An ImageView's own image wins; the background is used only when there is no image.
		return image != null || v.getBackground() == null ? image : Picture(v, v.getBackground());
	}

	static String Picture(View v, Drawable d) {
		// Above zero only for drawables loaded from a resource.
		int res = shadowOf(d).getCreatedFromResId();
		if (res > 0)
			return res >>> 24 == 0x7f ? v.getResources().getResourceEntryName(res) : null;
		if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null)
			return ((BitmapDrawable) d).getBitmap().getWidth() + "x" + ((BitmapDrawable) d).getBitmap().getHeight();
		if (d instanceof ColorDrawable && Color.alpha(((ColorDrawable) d).getColor()) > 0)
			return String.format("#%06X", ((ColorDrawable) d).getColor() & 0xFFFFFF);
		return null;
	}
}
