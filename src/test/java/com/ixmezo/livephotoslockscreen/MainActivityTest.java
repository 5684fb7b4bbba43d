/*
 * Robolectric tests for the main screen: the lock and passcode switches and the preferences they
 * write, the live photo it plays, the buttons that open other screens or send intents, the home
 * shortcut asked for on the first start only, and the dialog shown before closing. start() builds
 * a fresh visible MainActivity, keeps its controller so a test can pause and resume it around
 * another screen, and runs pending work so the picture is drawn.
 */
package com.ixmezo.livephotoslockscreen;

import static com.ixmezo.livephotoslockscreen.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Native graphics, so the centre colour of the playing picture can be read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * Kept from the last start() so a test can pause and resume the same screen.
	 */
	private ActivityController<MainActivity> controller;

	private MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
		idle(0);
		return controller.get();
	}

	@Test
	public void lockToggleIsStoredAndShownOnTheNextStart() {
		MainActivity main = start();
		// The lock is on by default.
		assertTrue(main.locktoggle.isChecked());
		main.locktoggle.performClick();
		// Turning the lock off stores false under lock in Shared and disables the passcode switch.
		assertFalse(prefs("Shared").getBoolean("lock", true));
		assertFalse(main.passtoggle.isEnabled());

		// A new start reads the stored false back into both switches.
		main = start();
		assertFalse(main.locktoggle.isChecked());
		assertFalse(main.passtoggle.isEnabled());
		main.locktoggle.performClick();
		assertTrue(prefs("Shared").getBoolean("lock", false));
		assertTrue(main.passtoggle.isEnabled());
	}

	@Test
	public void passcodeToggleSetsThePasscodeAndShowsWhatWasSaved() {
		MainActivity main = start();
		main.passtoggle.performClick();
		// Paused as SetPasscode covers it, so resume later reads what was saved.
		controller.pause();
		SetPasscode set = next(SetPasscode.class);
		set.setpasscode.setText("4821");
		set.done.performClick();
		assertTrue(set.isFinishing());
		// A four-digit code is stored under passcode in Shared1.
		assertEquals("4821", prefs("Shared1").getString("passcode", null));
		controller.resume();
		assertTrue(main.passtoggle.isChecked());

		main.passtoggle.performClick();
		// Switching off writes false under pass in the pass preferences.
		assertFalse(prefs("pass").getBoolean("pass", true));
		assertFalse(main.passtoggle.isChecked());
	}

	@Test
	public void passcodeToggleIsOffAgainWhenSetPasscodeIsCancelled() {
		MainActivity main = start();
		main.passtoggle.performClick();
		controller.pause();
		SetPasscode set = next(SetPasscode.class);
		set.cancel.performClick();
		assertTrue(set.isFinishing());
		controller.resume();
		// Cancelling stores nothing, so after resume the switch is off again.
		assertFalse(main.passtoggle.isChecked());
	}

	@Test
	public void setPasscodeRefusesAnyOtherLength() {
		SetPasscode set = Robolectric.buildActivity(SetPasscode.class).setup().get();
		set.setpasscode.setText("123");
		set.done.performClick();
		// A three-digit entry is cleared with a toast, and neither preference is written.
		assertEquals("", set.setpasscode.getText().toString());
		assertEquals(app().getString(R.string.choose), ShadowToast.getTextOfLatestToast());
		assertFalse(set.isFinishing());
		assertFalse(prefs("pass").contains("pass"));
		assertFalse(prefs("Shared1").contains("passcode"));
	}

	@Test
	public void playsTheAppliedLivePhoto() {
		prefs("Background").edit().putInt("back", 3).commit();
		// back 3 plays the third built-in GIF.
		assertEquals(colourOf(R.drawable.gif3), centre(start().image));
	}

	@Test
	public void aCustomLivePhotoThatIsGoneFallsBackToTheFirst() {
		prefs("Background").edit().putInt("back", 0).putString("giffile", "/sdcard/gone.gif").commit();
		// back 0 with a giffile that does not exist plays the first built-in GIF.
		assertEquals(colourOf(R.drawable.gif1), centre(start().image));
	}

	@Test
	public void pictureLabelAndButtonOpenLivePhotos() {
		MainActivity main = start();
		// Picture, label and button each start LivePhotos.
		for (View view : new View[] { main.image, main.click, main.backs }) {
			view.performClick();
			assertEquals(LivePhotos.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void shareOffersTheRecommendation() {
		start().share.performClick();
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The send intent wrapped in the chooser carries the app name as subject and the
		// recommendation text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(app().getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(app().getString(R.string.app_recomnended)));
		assertTrue(text.contains("https://play.google.com/store/apps/details?id="));
	}

	@Test
	public void moreOpensTheStoreThenAnAd() {
		start().more.performClick();
		Intent store = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
		// After the store opens, a log under the tag checked shows an ad was shown.
		assertTrue(ShadowLog.getLogsForTag("StartAppAd").stream().anyMatch(log -> log.msg.startsWith("showAd")));
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		start().rate.performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.ixmezo.livephotoslockscreen",
				shadowOf(app()).getNextStartedActivity().getDataString());
	}

	@Test
	public void theShortcutIsAskedForOnTheFirstStartOnly() {
		start();
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		// The first start sends exactly one broadcast: the install-shortcut request.
		assertEquals(1, sent.size());
		Intent shortcut = sent.get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals(app().getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals(app().getResources().getResourceName(R.drawable.icon), icon.resourceName);
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		shadowOf(app()).clearBroadcastIntents();
		// A second start sends none, so the first one was remembered.
		start();
		assertTrue(shadowOf(app()).getBroadcastIntents().isEmpty());
	}

	@Test
	public void backAsksBeforeClosing() {
		MainActivity main = start();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button closes only the dialog; the positive one finishes the activity.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(main.isFinishing());
	}
}
