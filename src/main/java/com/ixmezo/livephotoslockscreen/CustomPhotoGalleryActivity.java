/*
 * Lists the image paths that the MediaStore query returns in a grid of thumbnails with check
 * boxes, and on Select encodes the checked ones into one looping GIF in DCIM/High Speed Camera.
 * onCreate fills imagePaths once and then sizes checked to match, so the two share indexes.
 * GalleryAdapter reads imagePaths and writes checked as boxes are tapped. Select gathers the
 * checked paths in grid order and runs createGif on a background thread behind a progress dialog,
 * then closes the activity on the UI thread.
 */
package com.ixmezo.livephotoslockscreen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Lists the phone's photos with check boxes; Select makes one looping GIF of the checked ones,
 * in the order shown, in DCIM/High Speed Camera, where LivePhotos lists it.
 */
public class CustomPhotoGalleryActivity extends Activity {

	/**
	 * Longest side of the GIF; every frame has the size of the first checked photo scaled to it.
	 */
	static final int GIF_SIZE = 480;
	/**
	 * Smallest longest side a thumbnail is decoded to; decodeSampled halves only while the result
	 * stays at or above it.
	 */
	static final int THUMB_SIZE = 128;
	static final int FRAME_DELAY_MS = 500;

	GridView grdImages;
	Button btnSelect;
	TextView headertext;
	Typeface ttf;
	/**
	 * File paths in cursor order; index i is grid position i and entry i of checked.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * Created after the query, so it has one flag per path; the adapter writes it and Select reads
	 * it.
	 */
	boolean[] checked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customphotogallery);
		grdImages = (GridView) findViewById(R.id.grdImages);
		btnSelect = (Button) findViewById(R.id.btnSelect);
		headertext = (TextView) findViewById(R.id.headertext);

		ttf = Typeface.createFromAsset(getAssets(), "Drugs.otf");
		headertext.setTypeface(ttf, Typeface.BOLD);
		btnSelect.setTypeface(ttf, Typeface.BOLD);

		// Only the DATA column is projected, so getString(0) is the file path; with no sort order,
		// rows come in the provider's order.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				imagePaths.add(cursor.getString(0));
			}
			cursor.close();
		}
		// Must follow the query, because the array's length is fixed here.
		checked = new boolean[imagePaths.size()];
		grdImages.setAdapter(new GalleryAdapter(this));

		btnSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final ArrayList<String> selected = new ArrayList<String>();
				// Walks in grid order, so ticking position 2 and then 0 still gives frames 0 then
				// 2.
				for (int i = 0; i < checked.length; i++) {
					if (checked[i]) {
						selected.add(imagePaths.get(i));
					}
				}
				// With nothing ticked, including an empty gallery, only a toast is shown and the
				// activity stays open.
				if (selected.size() == 0) {
					Toast.makeText(getApplicationContext(), getString(R.string.plsselect), Toast.LENGTH_SHORT).show();
					return;
				}
				final ProgressDialog progress = ProgressDialog.show(CustomPhotoGalleryActivity.this, "",
						getString(R.string.creating), true);
				// Decoding and encoding run off the UI thread; selected is not changed after this
				// point.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							createGif(selected);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Runs once createGif has returned or its IOException was printed.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progress.dismiss();
								finish();
							}
						});
					}
				}).start();
			}
		});
	}

	/**
	 * The first photo fixes the frame size, and each later photo is scaled to that same width and
	 * height. Select only calls this with at least one path. The stream is closed in finally.
	 */
	void createGif(ArrayList<String> paths) throws IOException {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "High Speed Camera");
		dir.mkdirs();
		OutputStream out = new FileOutputStream(new File(dir, "LivePhoto_" + System.currentTimeMillis() + ".gif"));
		try {
			GifEncoder encoder = null;
			int width = 0, height = 0;
			ImageOptions options = new ImageOptions().setDelay(FRAME_DELAY_MS, TimeUnit.MILLISECONDS);
			for (String path : paths) {
				Bitmap photo = decodeSampled(path, GIF_SIZE);
				if (encoder == null) {
					// Scale is at most 1, so small photos keep their size: a 4000x3000 photo
					// decodes at sample 8 to 500x375, scale 0.96 gives 480x360; a 60x40 photo
					// stays 60x40.
					float scale = Math.min(1f, (float) GIF_SIZE / Math.max(photo.getWidth(), photo.getHeight()));
					width = Math.round(photo.getWidth() * scale);
					height = Math.round(photo.getHeight() * scale);
					// 0 loops for ever
					encoder = new GifEncoder(out, width, height, 0);
				}
				int[] argb = new int[width * height];
				// Each photo is scaled to the first frame's size whatever its own ratio; a 30x20
				// photo after a 60x40 one becomes 60x40.
				Bitmap.createScaledBitmap(photo, width, height, true).getPixels(argb, 0, width, 0, 0, width, height);
				encoder.addImage(argb, width, options);
			}
			encoder.finishEncoding();
		} finally {
			out.close();
		}
	}

	/**
	 * Decodes the photo at a power-of-two fraction of its size, no smaller than size on its
	 * longest side.
	 */
	static Bitmap decodeSampled(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// For 4000 pixels and size 480: 2000, 1000 and 500 pass, 250 does not, so sample ends at
		// 8; a 60-pixel photo keeps sample 1.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public class GalleryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public GalleryAdapter(Context c) {
			mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled cell gets its image, box state and listener reset below, so nothing of
			// its old position remains.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.custom_gallery_item, parent, false);
			}
			ImageView imgThumb = (ImageView) convertView.findViewById(R.id.imgThumb);
			final CheckBox chkImage = (CheckBox) convertView.findViewById(R.id.chkImage);
			imgThumb.setImageBitmap(decodeSampled(imagePaths.get(position), THUMB_SIZE));
			chkImage.setChecked(checked[position]);
			// Replaced on every bind so it writes this position; isChecked already holds the
			// toggled state when onClick runs.
			chkImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checked[position] = chkImage.isChecked();
				}
			});
			return convertView;
		}
	}
}
