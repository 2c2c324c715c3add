/*
 * Walks the 17-page gesture tour in both ways it can be entered, then checks the connect screens.
 * Auto, quick and manual connect are each tried with a reply sent to the phone and without one.
 * Replies come through SendToPhone, and WaitFor polls until the screen has started its next
 * activity. Only then does Follow check it. The manual connect's address rule is also tested
 * directly with good and bad inputs.
 */
package com.bravovex.win8controllerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TourAndConnectTest extends AppTestBase {
	/**
	 * The pages in Continue order; index 0 is the page the tour is entered on.
	 */
	static final Class<?>[] TOUR = { LeftClickScreenActivity.class, RightClickScreenActivity.class, MiddleClickScreenActivity.class,
			DoubleClickScreenActivity.class, DraggingScreenActivity.class, HorizontalScrollScreenActivity.class,
			VerticalScrollScreenActivity.class, StretchScreenActivity.class, PinchScreenActivity.class,
			FourFingersPinchScreenActivity.class, TiltPhoneScreenActivity.class, AdjustVolumeScreenActivity.class,
			ShowCharmsScreenActivity.class, AppSwitchScreenActivity.class, AppBarScreenActivity.class,
			CloseAppScreenActivity.class, ShowTilesScreenActivity.class };

	/**
	 * Builds a button's resource name from the page's class. For LeftClickScreenActivity the name
	 * is LeftClick, giving button_LeftClick_SkipTutorial for Skip and
	 * button_LeftClickScreen_Continue for anything else.
	 */
	static int ButtonId(Activity page, String kind) {
		String name = page.getClass().getSimpleName().replace("ScreenActivity", "");
		String id = kind.equals("Skip") ? "button_" + name + "_SkipTutorial" : "button_" + name + "Screen_Continue";
		return page.getResources().getIdentifier(id, "id", page.getPackageName());
	}

	/** Walks the whole tour by Continue, checking each page and the one after the last. */
	@SuppressWarnings("unchecked")
	void WalkTour(int comingFrom, Class<? extends Activity> end, Class<? extends Activity> skipTarget) {
		// With comingFrom 0 no extra is put on the intent at all, as on a first-use entry.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), LeftClickScreenActivity.class);
		if (comingFrom != 0)
			in.putExtra(Globals.EXTRAS_COMINGFROM, comingFrom);
		Activity page = Start(LeftClickScreenActivity.class, in);
		// On each page Skip is pressed and checked first. getNextStartedActivity removes the
		// intent it returns, so Follow then sees only the one that Continue started.
		for (int i = 1; i <= TOUR.length; i++) {
			Click(page, ButtonId(page, "Skip"));
			assertEquals(skipTarget.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
			Click(page, ButtonId(page, "Continue"));
			// At i = 1 the page is LeftClick and must lead to TOUR[1], RightClick; at i = 17 the
			// last page, ShowTiles, must lead to end.
			page = Follow(page, (Class<Activity>) (i < TOUR.length ? TOUR[i] : end));
		}
	}

	@Test
	public void TourFromHelpKeepsComingFromToItsEnd() {
		// Coming from Help (value 1), both Skip and the tour's end lead back home.
		WalkTour(1, HomeScreenActivity.class, HomeScreenActivity.class);
	}

	@Test
	public void FirstUseTourSkipsToTimeToStartAndEndsWithByeBye() {
		// On first use Skip jumps to TimeToStart and the tour ends on ByeBye.
		WalkTour(0, ByeByeScreenActivity.class, TimeToStartScreenActivity.class);
	}

	@Test
	public void AnimatedPagesRunTheirAnimation() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShowCharmsScreenActivity.class).putExtra(Globals.EXTRAS_COMINGFROM, 0);
		Activity page = Start(ShowCharmsScreenActivity.class, in);
		// The page is given window focus by hand before its background AnimationDrawable is
		// checked for running.
		page.onWindowFocusChanged(true);
		assertTrue(((android.graphics.drawable.AnimationDrawable) page.findViewById(R.id.imageView_ShowCharms_Animation).getBackground()).isRunning());
	}

	@Test
	public void QuickConnectOffOpensConnectScreen() {
		Activity home = Start(HomeScreenActivity.class);
		Click(home, R.id.button_HomeScreen_Start);
		Follow(home, ConnectScreenActivity.class);
	}

	@Test
	public void QuickConnectOnGoesStraightToTheControlPad() throws Exception {
		final Activity home = Start(HomeScreenActivity.class);
		// Set in the settings while home is open, as a person does.
		android.preference.PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("quickconnectenabled", true).commit();
		Click(home, R.id.button_HomeScreen_Start);
		SendToPhone(3, "\0");
		// peekNextStartedActivity leaves the intent in place for Follow; the poll gives up after
		// 3000 ms.
		assertTrue(WaitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 3000));
		Follow(home, ControlPad.class);
		assertEquals("127.0.0.1", Settings.ServerAddress);
	}

	@Test
	public void AutoConnectAnsweredSavesTheAddress() throws Exception {
		final Activity connect = Start(ConnectScreenActivity.class);
		Click(connect, R.id.button_ConnectionScreen_AutoConnect);
		// The reply is sent 300 ms after the click, once the auto connect is under way.
		Thread.sleep(300);
		SendToPhone(3, "\0");
		assertTrue(WaitFor(() -> shadowOf(connect).peekNextStartedActivity() != null, 3000));
		Follow(connect, ConnectedScreenActivity.class);
		Settings.Init(connect);
		assertEquals("127.0.0.1", Settings.ServerAddress);
	}

	@Test
	public void AutoConnectUnansweredShowsTheManualHint() throws Exception {
		final Activity connect = Start(ConnectScreenActivity.class);
		Click(connect, R.id.button_ConnectionScreen_AutoConnect);
		// No reply is sent, so the wait of up to 12000 ms covers the time the auto connect takes
		// to give up.
		assertTrue(WaitFor(() -> shadowOf(connect).peekNextStartedActivity() != null, 12000));
		Activity notConnected = Follow(connect, NotConnectedScreenActivity.class);
		// Continue Anyway is hidden on the auto connect path, unlike the manual path checked
		// below.
		assertEquals(View.GONE, notConnected.findViewById(R.id.button_NotConnected_ContinueAnyway).getVisibility());
		TextView hint = (TextView) notConnected.findViewById(R.id.textView_NotConnected_MoreInfo);
		assertTrue(hint.getText().toString().contains("Manual"));
		Click(notConnected, R.id.textView_NotConnected_MoreInfo);
		Follow(notConnected, ManualConnectScreenActivity.class);
	}

	@Test
	public void ManualConnectRefusesABadAddress() throws Exception {
		BindPc();
		Activity manual = Start(ManualConnectScreenActivity.class);
		EditText ip = (EditText) manual.findViewById(R.id.editText_ManualConnect_IP);
		// 300 is above 255, so the address is rejected.
		ip.setText("300.1.2.3");
		Click(manual, R.id.button_ManualConnect_Connect);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("invalid IP"));
		assertEquals("", ip.getText().toString());
		// With a 300 ms timeout on the socket, a timeout in Receive shows that nothing reached it.
		pc.setSoTimeout(300);
		try {
			Receive();
			assertTrue("something was sent", false);
		} catch (java.net.SocketTimeoutException e) {
			// nothing sent, as it must be
		}
	}

	@Test
	public void AddressRuleOfTheManualConnect() {
		for (String good : new String[] { "0.0.0.0", "10.213.7.1", "255.255.255.255" })
			assertTrue(good, Misc.IPAddressValid(good));
		for (String bad : new String[] { "256.1.1.1", "1.2.3", "1.2.3.4.5", "1.2.3.", "1..3.4", "a.b.c.d", " 1.2.3.4", "" })
			assertFalse(bad, Misc.IPAddressValid(bad));
	}

	@Test
	public void ManualConnectAnsweredSavesTheAddress() throws Exception {
		final Activity manual = Start(ManualConnectScreenActivity.class);
		((EditText) manual.findViewById(R.id.editText_ManualConnect_IP)).setText("127.0.0.1");
		Click(manual, R.id.button_ManualConnect_Connect);
		Thread.sleep(300);
		SendToPhone(2, "\0");
		assertTrue(WaitFor(() -> shadowOf(manual).peekNextStartedActivity() != null, 3000));
		Follow(manual, ConnectedScreenActivity.class);
		assertEquals("127.0.0.1", Settings.ServerAddress);
	}

	@Test
	public void ManualConnectUnansweredRetriesTheConnectScreen() throws Exception {
		final Activity manual = Start(ManualConnectScreenActivity.class);
		((EditText) manual.findViewById(R.id.editText_ManualConnect_IP)).setText("127.0.0.1");
		Click(manual, R.id.button_ManualConnect_Connect);
		assertTrue(WaitFor(() -> shadowOf(manual).peekNextStartedActivity() != null, 12000));
		Activity notConnected = Follow(manual, NotConnectedScreenActivity.class);
		// After a failed manual connect the screen is started with EXTRAS_COMINGFROM set to 2, and
		// on that path Continue Anyway is visible.
		assertEquals(2, notConnected.getIntent().getIntExtra(Globals.EXTRAS_COMINGFROM, 0));
		assertEquals(View.VISIBLE, notConnected.findViewById(R.id.button_NotConnected_ContinueAnyway).getVisibility());
		Click(notConnected, R.id.button_NotConnected_Retry);
		Follow(notConnected, ConnectScreenActivity.class);
	}

	@Test
	public void ContinueAnywayOpensTheControlPad() throws Exception {
		// A Communication to the local address is set in Globals before the screen opens; after
		// Continue Anyway the saved address must be that one and the screen must finish.
		Globals.MainCommunication = new Communication("127.0.0.1", Settings.PortNumber);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), NotConnectedScreenActivity.class).putExtra(Globals.EXTRAS_COMINGFROM, 2);
		Activity notConnected = Start(NotConnectedScreenActivity.class, in);
		Click(notConnected, R.id.button_NotConnected_ContinueAnyway);
		Follow(notConnected, ControlPad.class);
		assertEquals("127.0.0.1", Settings.ServerAddress);
		assertTrue(notConnected.isFinishing());
	}
}
