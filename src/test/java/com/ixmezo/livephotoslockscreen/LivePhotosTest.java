/*
 * Robolectric tests for the live-photo list, its viewer and the gallery screen that makes new
 * GIFs, each reached from the main screen's button as a user would. Gallery answers MediaStore
 * queries from its static photos array and records delete arguments; a test sets photos before
 * registering it with setupContentProvider and reads deleted afterwards. folder is the DCIM/High
 * Speed Camera folder that the list reads and the gallery writes into. openLivePhotos also stores
 * the list's controller in screen, which the delete test uses to bring the list back to the front.
 */
package com.ixmezo.livephotoslockscreen;

import static com.ixmezo.livephotoslockscreen.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/**
 * Native graphics, so drawn bitmaps hold real pixels for the colour and GIF checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LivePhotosTest {

	/** The phone's gallery: MediaStore answers with these photos and notes what it is told to delete. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so the provider instance that Robolectric builds sees what the test set; an
		 * empty array gives an empty gallery.
		 */
		static String[] photos = {};
		/**
		 * Selection arguments of the last delete call; null until one happens.
		 */
		static String[] deleted;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns follow the caller's projection; each row holds one value, matching the
			// single DATA column the gallery asks for.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String photo : photos) {
				cursor.addRow(new Object[] { photo });
			}
			return cursor;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			deleted = args;
			// Reports one row removed whatever was asked.
			return 1;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "High Speed Camera");

	private ActivityController<LivePhotos> screen;

	/** From the main screen's Live photos button, once the folder has been read. */
	private LivePhotos openLivePhotos() throws InterruptedException {
		// Presses the main screen's Live photos button, then builds the activity that the press
		// started.
		Robolectric.buildActivity(MainActivity.class).setup().get().backs.performClick();
		screen = open(LivePhotos.class);
		LivePhotos livePhotos = screen.get();
		// The adapter is set only once the folder has been read, so counts checked after this are
		// final.
		waitFor(() -> livePhotos.gridview.getAdapter() != null);
		return livePhotos;
	}

	/** A live photo of the user's own: a copy of a built-in one. */
	private File userGif(int gif, String name) throws Exception {
		folder.mkdirs();
		File file = new File(folder, name);
		try (InputStream in = app().getResources().openRawResource(gif)) {
			// Files.copy throws if the target exists, so each test uses a name only once.
			Files.copy(in, file.toPath());
		}
		return file;
	}

	/**
	 * Writes a solid-colour PNG of the given size to the cache folder, for the gallery provider to
	 * list.
	 */
	private static File photo(String name, int colour, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		File file = new File(app().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void builtInLivePhotosOpenTheViewerWithTheirNumber() throws Exception {
		openLivePhotos().gif3.performClick();
		// Built-in entries pass their number in the int extra gif; -1 is only the value when the
		// extra is absent.
		assertEquals(3, next(LivePhotosViewer.class).getIntent().getIntExtra("gif", -1));
	}

	@Test
	public void listsTheUsersGifsAndOpensTheViewerOnOne() throws Exception {
		File mine = userGif(R.drawable.gif2, "mine.gif");
		// A non-GIF file in the folder is not listed, so the count stays 1.
		new File(folder, "notes.txt").createNewFile();
		LivePhotos livePhotos = openLivePhotos();
		assertEquals(1, livePhotos.gridview.getAdapter().getCount());
		assertEquals(View.INVISIBLE, livePhotos.noclp.getVisibility());

		livePhotos.gridview.performItemClick(null, 0, 0);
		LivePhotosViewer viewer = next(LivePhotosViewer.class);
		assertEquals(mine.getPath(), viewer.getIntent().getStringExtra("customgif"));
		// The viewer receives the file path in customgif and plays that GIF.
		assertEquals(colourOf(R.drawable.gif2), centre(viewer.image));
	}

	@Test
	public void anEmptyFolderShowsThatThereIsNone() throws Exception {
		LivePhotos livePhotos = openLivePhotos();
		assertEquals(0, livePhotos.gridview.getAdapter().getCount());
		assertEquals(View.VISIBLE, livePhotos.noclp.getVisibility());
	}

	@Test
	public void createOpensTheCameraAppOrItsStorePageOrTheGallery() throws Exception {
		LivePhotos livePhotos = openLivePhotos();
		livePhotos.createlp.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cam).performClick();
		// With no camera app installed, the camera choice opens that app's store page and closes
		// the dialog.
		assertEquals("https://play.google.com/store/apps/details?id=com.ixmezo.hscamera",
				shadowOf(app()).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());

		// Installing a package with a launcher activity makes the same choice start that activity
		// instead.
		PackageInfo camera = new PackageInfo();
		camera.packageName = "com.ixmezo.hscamera";
		shadowOf(app().getPackageManager()).installPackage(camera);
		ComponentName cameraActivity = new ComponentName(camera.packageName, camera.packageName + ".Camera");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(cameraActivity);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(cameraActivity, launcher);
		livePhotos.createlp.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cam).performClick();
		assertEquals(cameraActivity, shadowOf(app()).getNextStartedActivity().getComponent());

		livePhotos.createlp.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.gal).performClick();
		next(CustomPhotoGalleryActivity.class);
	}

	@Test
	public void theGalleryMakesOneGifOfTheCheckedPhotosInTheirOrder() throws Exception {
		// The third photo is half the size of the others, to show that it is scaled to the first
		// frame's size.
		Gallery.photos = new String[] { photo("red.png", 0xffff0000, 60, 40).getPath(),
				photo("green.png", 0xff00ff00, 60, 40).getPath(), photo("blue.png", 0xff0000ff, 30, 20).getPath() };
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		LivePhotos livePhotos = openLivePhotos();
		livePhotos.createlp.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.gal).performClick();
		CustomPhotoGalleryActivity gallery = next(CustomPhotoGalleryActivity.class);
		assertEquals(3, gallery.grdImages.getAdapter().getCount());

		// Nothing ticked yet: a toast appears and the activity does not finish.
		gallery.btnSelect.performClick();
		assertEquals(app().getString(R.string.plsselect), ShadowToast.getTextOfLatestToast());
		assertFalse(gallery.isFinishing());

		// getView with no convertView makes a new cell; clicking its box writes checked for that
		// position, ticking 2 before 0.
		for (int position : new int[] { 2, 0 }) {
			View item = gallery.grdImages.getAdapter().getView(position, null, gallery.grdImages);
			((CheckBox) item.findViewById(R.id.chkImage)).performClick();
		}
		gallery.btnSelect.performClick();
		// The GIF is written on a background thread, and finish follows it.
		waitFor(gallery::isFinishing);
		assertTrue(gallery.isFinishing());

		File[] made = folder.listFiles();
		assertEquals(1, made.length);
		ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
		reader.setInput(ImageIO.createImageInputStream(made[0]));
		// Two frames in grid order: the red photo at position 0 first, then the blue one at 2.
		assertEquals(2, reader.getNumImages(true));
		BufferedImage red = reader.read(0), blue = reader.read(1);
		// Pixel 30,20 is the centre of the 60x40 frame; the 30x20 blue photo was scaled up, so
		// both frames share that size.
		assertEquals(0xffff0000, red.getRGB(30, 20));
		assertEquals(0xff0000ff, blue.getRGB(30, 20));
		assertEquals(red.getWidth(), blue.getWidth());
	}

	@Test
	public void applyMakesTheMainAndLockScreensShowIt() throws Exception {
		File mine = userGif(R.drawable.gif5, "mine.gif");
		openLivePhotos().gridview.performItemClick(null, 0, 0);
		LivePhotosViewer viewer = next(LivePhotosViewer.class);
		viewer.apply.performClick();
		assertTrue(viewer.isFinishing());
		// Apply stores back 0 with the file path under giffile in the Background preferences.
		assertEquals(0, prefs("Background").getInt("back", -1));
		assertEquals(mine.getPath(), prefs("Background").getString("giffile", null));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		idle(0);
		assertEquals(colourOf(R.drawable.gif5), centre(main.image));
		app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(0);
		assertEquals(colourOf(R.drawable.gif5), centre(next(LockScreen.class).findViewById(R.id.image)));
	}

	@Test
	public void deleteIsOfferedForTheUsersOwnAndRemovesIt() throws Exception {
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		File mine = userGif(R.drawable.gif6, "mine.gif");
		LivePhotos livePhotos = openLivePhotos();
		livePhotos.gif6.performClick();
		// Built-in photos hide delete; only the user's own GIFs show it.
		assertEquals(View.GONE, next(LivePhotosViewer.class).delete.getVisibility());

		livePhotos.gridview.performItemClick(null, 0, 0);
		LivePhotosViewer viewer = next(LivePhotosViewer.class);
		assertEquals(View.VISIBLE, viewer.delete.getVisibility());
		viewer.delete.performClick();
		assertFalse(mine.exists());
		// Delete removes the file and also asks MediaStore to delete by its path.
		assertArrayEquals(new String[] { mine.getPath() }, Gallery.deleted);
		assertTrue(viewer.isFinishing());

		// back on the list, the grid keeps what it shows while the folder is read again
		screen.pause().stop().restart().resume();
		Thread.sleep(300);
		// GridView keeps its own item count, updated only when notified; equal counts mid-reread
		// show the adapter's data was not changed under the grid.
		assertEquals(livePhotos.gridview.getCount(), livePhotos.gridview.getAdapter().getCount());
		waitFor(() -> livePhotos.gridview.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, livePhotos.noclp.getVisibility());
	}
}
