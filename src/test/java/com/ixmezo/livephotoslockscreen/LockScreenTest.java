/*
 * Robolectric tests for the lock screen: the user-present broadcast that opens it, its swipe page
 * with date, time and live photo, and the passcode keypad. unlock() sends the broadcast and
 * returns the LockScreen that was started. A passcode is set either through the SetPasscode
 * screen, as a user would, or by writing only the pass flag. Several tests then move the pager to
 * page 0, where the keypad or the see-through page sits.
 */
package com.ixmezo.livephotoslockscreen;

import static com.ixmezo.livephotoslockscreen.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.livephotoslockscreen.widget.GifMovieView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Native graphics, so snapshots of the live photo compare real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest {

	/** Unlocks the phone, as it does when the user is present, and opens what the app asks for. */
	private LockScreen unlock() {
		app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(0);
		return next(LockScreen.class);
	}

	private void setPasscode(String pin) {
		// Goes through SetPasscode so the code is stored just as the app stores it.
		SetPasscode set = Robolectric.buildActivity(SetPasscode.class).setup().get();
		set.setpasscode.setText(pin);
		set.done.performClick();
	}

	private static void type(LockScreen lock, int... keys) {
		for (int key : keys) {
			lock.findViewById(key).performClick();
		}
	}

	private static void touch(View view, int action) {
		// Down time and event time are both now; the point 1,1 lies inside the view.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	@Test
	public void unlockingOpensTheLockScreenOnlyWhileTheLockIsOn() {
		app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(0);
		Intent lock = shadowOf(app()).getNextStartedActivity();
		assertEquals(LockScreen.class.getName(), lock.getComponent().getClassName());
		// The broadcast starts it from outside any activity, which needs a new task.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Switching the lock off on the main screen stops the broadcast from starting anything.
		Robolectric.buildActivity(MainActivity.class).setup().get().locktoggle.performClick();
		app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(0);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void shutdownShowsAToast() {
		app().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
		idle(0);
		assertEquals("Shutdown", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void opensOnTheSwipePageWithTheDateAndTheLivePhotoHeldUntilPressed() {
		LockScreen lock = unlock();
		assertEquals(1, ((ViewPager) lock.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(new SimpleDateFormat("EEEE MMM-dd-yyyy").format(new Date()),
				((TextView) lock.findViewById(R.id.date)).getText().toString());
		assertFalse(((TextView) lock.findViewById(R.id.time)).getText().toString().isEmpty());
		assertTrue(((AnimationDrawable) ((ImageView) lock.findViewById(R.id.arrowanim)).getDrawable()).isRunning());

		GifMovieView image = (GifMovieView) lock.findViewById(R.id.image);
		assertEquals(colourOf(R.drawable.gif1), centre(image));
		Bitmap first = snapshot(image);
		// Untouched for half a second, the picture does not change: the live photo starts held.
		idle(500);
		assertTrue(first.sameAs(snapshot(image)));

		// Pressing plays it, so half a second later the frame differs.
		touch(image, MotionEvent.ACTION_DOWN);
		idle(500);
		Bitmap played = snapshot(image);
		assertFalse(first.sameAs(played));

		// Releasing holds it on the frame reached.
		touch(image, MotionEvent.ACTION_UP);
		idle(500);
		assertTrue(played.sameAs(snapshot(image)));
		// pressed again, it goes on from the frame it held
		touch(image, MotionEvent.ACTION_DOWN);
		// No idle before the snapshot: playing again moves the start back by the elapsed time, so
		// it resumes at the held frame.
		assertTrue(played.sameAs(snapshot(image)));
	}

	@Test
	public void withoutAPasscodeSwipingToTheFirstPageClosesIt() {
		LockScreen lock = unlock();
		// Back is ignored on the lock screen.
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		((ViewPager) lock.findViewById(R.id.pager)).setCurrentItem(0);
		idle(0);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void leavingTheLockScreenClosesIt() {
		// Sets only the on-flag with no code stored.
		prefs("pass").edit().putBoolean("pass", true).commit();
		app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(0);
		// Pausing alone is enough to finish it.
		ActivityController<LockScreen> screen = open(LockScreen.class).pause();
		LockScreen lock = screen.get();
		assertTrue(lock.isFinishing());

		// FragmentPagerAdapter tags page fragments as android:switcher:<pager id>:<position>, so
		// this is the keypad on page 0.
		PinFragment keypad = (PinFragment) lock.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		screen.stop().destroy();
		idle(100);
		// a posted Runnable is message 0: the keypad no longer checks the entry once it is closed
		assertFalse(keypad.handler.hasMessages(0));
	}

	@Test
	public void theKeypadOpensItOnTheRightCode() {
		setPasscode("4821");
		LockScreen lock = unlock();
		((ViewPager) lock.findViewById(R.id.pager)).setCurrentItem(0);
		idle(0);
		assertFalse(lock.isFinishing());
		type(lock, R.id.p4, R.id.p8, R.id.p2);
		// Three digits show three dots; the fourth stays hidden.
		assertEquals(View.VISIBLE, lock.findViewById(R.id.dot3).getVisibility());
		assertEquals(View.INVISIBLE, lock.findViewById(R.id.dot4).getVisibility());
		type(lock, R.id.p1);
		assertEquals(View.VISIBLE, lock.findViewById(R.id.dot4).getVisibility());
		// The entry is checked after a short delay, so finishing needs the clock to move.
		idle(100);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void aWrongCodeShakesLocksTheKeysAndClears() {
		setPasscode("4821");
		LockScreen lock = unlock();
		((ViewPager) lock.findViewById(R.id.pager)).setCurrentItem(0);
		idle(0);
		type(lock, R.id.p4, R.id.p8, R.id.p2, R.id.p2);
		idle(100);
		assertFalse(lock.isFinishing());
		// After a wrong code the keys are disabled and passlin gets a shake animation.
		assertFalse(lock.findViewById(R.id.p1).isEnabled());
		assertFalse(shadowOf((View) lock.findViewById(R.id.passlin)).getAnimations().isEmpty());

		// After 800 ms more the keys work again and the dots are cleared.
		idle(800);
		assertTrue(lock.findViewById(R.id.p1).isEnabled());
		assertEquals(View.INVISIBLE, lock.findViewById(R.id.dot1).getVisibility());
		type(lock, R.id.p4, R.id.p8, R.id.p2, R.id.p1);
		idle(100);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void cancelClearsAndWithNoStoredCode1234Opens() {
		prefs("pass").edit().putBoolean("pass", true).commit();
		LockScreen lock = unlock();
		// Cancel clears the digits typed so far.
		type(lock, R.id.p9, R.id.cancel);
		assertEquals(View.INVISIBLE, lock.findViewById(R.id.dot1).getVisibility());
		// With the flag on and no code stored, 1234 opens it.
		type(lock, R.id.p1, R.id.p2, R.id.p3, R.id.p4);
		idle(100);
		assertTrue(lock.isFinishing());
	}
}
