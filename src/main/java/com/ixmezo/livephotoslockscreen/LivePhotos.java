/*
 * Shows six bundled GIF tiles and a grid of GIF files found in the DCIM "High Speed Camera"
 * folder, and opens LivePhotosViewer for whichever one is tapped. Bundled tiles pass their number
 * 1 to 6 as the "gif" extra, while grid items pass 0 with the file path as "customgif". Each
 * onResume rescans the folder on a background thread behind a progress dialog that cannot be
 * cancelled. The dialog's dismiss listener swaps in the scan results and rebuilds the grid
 * adapter, so dismissing the dialog is what publishes a scan. The create button offers either an
 * external camera app or CustomPhotoGalleryActivity.
 */
package com.ixmezo.livephotoslockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LivePhotos extends Activity{

	/**
	 * Bundled tiles, each of which opens the viewer with its own number from 1 to 6.
	 */
	ImageView gif1,gif2,gif3,gif4,gif5,gif6;
	Button createlp;
	String imageEncoded;
	List<String> imagesEncodedList;
	/**
	 * Decoded thumbnails and their file paths, kept index-aligned; both lists are replaced
	 * together after each scan and are never edited in place.
	 */
	ArrayList<Bitmap> bit=new ArrayList<Bitmap>();
	ArrayList<String> giffile=new ArrayList<String>();
	GridView gridview;
	String[] fileNames;
	TextView headertext,clptext,noclp;
	Typeface ttf;
	int PICK_IMAGE_MULTIPLE = 1;
	/**
	 * Set by each scan to DCIM/High Speed Camera; the scan reads file names from it and builds
	 * full paths on it.
	 */
	File pictureFileDir;
	private StartAppAd startAppAd ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	StartAppSDK.init(LivePhotos.this, "YOUR_STARTAPP_APP_ID", false);
		setContentView(R.layout.activity_livephotos);
		startAppAd = new StartAppAd(this);
		
		gif1=(ImageView)findViewById(R.id.gif1);
		gif2=(ImageView)findViewById(R.id.gif2);
		gif3=(ImageView)findViewById(R.id.gif3);
		gif4=(ImageView)findViewById(R.id.gif4);
		gif5=(ImageView)findViewById(R.id.gif5);
		gif6=(ImageView)findViewById(R.id.gif6);
		createlp=(Button)findViewById(R.id.createlp);
		gridview=(GridView)findViewById(R.id.gridview);
		headertext=(TextView)findViewById(R.id.headertext);
		clptext=(TextView)findViewById(R.id.clptext);
		noclp=(TextView)findViewById(R.id.noclp);
		
		// Loaded once from assets and reused for the header, the labels, the button and the create
		// dialog's header.
		ttf=Typeface.createFromAsset(getAssets(),"Drugs.otf");
		
		headertext.setTypeface(ttf,Typeface.BOLD);
		clptext.setTypeface(ttf,Typeface.BOLD);
		noclp.setTypeface(ttf,Typeface.BOLD);
		createlp.setTypeface(ttf,Typeface.BOLD);
		
		gif1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The viewer maps tile numbers 1 to 6 to bundled drawable GIFs.
				Intent intant=new Intent(LivePhotos.this, LivePhotosViewer.class);
				intant.putExtra("gif", 1);
				startActivity(intant);
			}
		});
		
		gif2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intant=new Intent(LivePhotos.this, LivePhotosViewer.class);
				intant.putExtra("gif", 2);
				startActivity(intant);
			}
		});
		
		gif3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intant=new Intent(LivePhotos.this, LivePhotosViewer.class);
				intant.putExtra("gif", 3);
				startActivity(intant);
			}
		});
		
		gif4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intant=new Intent(LivePhotos.this, LivePhotosViewer.class);
				intant.putExtra("gif", 4);
				startActivity(intant);
			}
		});
		
		gif5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intant=new Intent(LivePhotos.this, LivePhotosViewer.class);
				intant.putExtra("gif", 5);
				startActivity(intant);
			}
		});
		
		gif6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intant=new Intent(LivePhotos.this, LivePhotosViewer.class);
				intant.putExtra("gif", 6);
				startActivity(intant);
			}
		});
		
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intant=new Intent(LivePhotos.this, LivePhotosViewer.class);
				// 0 tells the viewer to read a file path from "customgif" instead of loading a
				// bundled GIF.
				intant.putExtra("gif", 0);
				// Grid positions index giffile because each scan fills bit and giffile in the same
				// order, one entry each per file.
				intant.putExtra("customgif", giffile.get(position));
				startActivity(intant);
			}
		});
		
		createlp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Offers two sources, the camera app or the in-app gallery; either choice
				// dismisses the dialog after starting the next screen.
				final Dialog dialog=new Dialog(LivePhotos.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.camgaldialog);
				TextView dheadertext=(TextView)dialog.findViewById(R.id.headertext);
				dheadertext.setTypeface(ttf,Typeface.BOLD);
				Button cam=(Button)dialog.findViewById(R.id.cam);
				cam.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// If the camera package is installed, its launch intent is started;
						// otherwise its store page opens in a viewer so the user can get it.
						if(isAppInstalled("com.ixmezo.hscamera")){
							Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.ixmezo.hscamera");
							startActivity(launchIntent);
						}
						else{
							String url = "https://play.google.com/store/apps/details?id=com.ixmezo.hscamera";
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						}
						dialog.dismiss();
					}
				});
				Button gal=(Button)dialog.findViewById(R.id.gal);
				gal.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(LivePhotos.this,CustomPhotoGalleryActivity.class));
						dialog.dismiss();
					}
				});
				dialog.show();
				
			}
		});
	}
	
	
	/**
	 * Returns true when the package manager finds the package, and false when the lookup throws
	 * NameNotFoundException.
	 */
	private boolean isAppInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		} 
		return app_installed;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Because it cannot be cancelled, the user waits until the scan thread dismisses it.
		final ProgressDialog ringProgressDialog = ProgressDialog.show(LivePhotos.this, "", getString(R.string.loading), true);
		ringProgressDialog.setCancelable(false);
		// Each scan fills its own pair of lists, index-aligned, which replace bit and giffile on
		// the main thread only when it is done, so the grid's list never changes under it.
		final ArrayList<Bitmap> scannedbit=new ArrayList<Bitmap>();
		final ArrayList<String> scannedgiffile=new ArrayList<String>();
		new Thread(new Runnable() {
		      @Override
		      public void run() {
		        try {
		    		// The folder is created if missing; if that fails, a toast is posted to the
		    		// main thread and the dialog is dismissed with both scan lists empty, so the
		    		// grid shows the empty state.
		    		File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		    		pictureFileDir = new File(sdDir, "/High Speed Camera");
		    		if (!pictureFileDir.exists()) {
		                if (!pictureFileDir.mkdirs()) {
		                	Log.d("","Can't create directory to save image.");
		                	runOnUiThread(new Runnable() {
		                		@Override
		                		public void run() {
		                			Toast.makeText(getApplicationContext(), "Can't create directory to save image.",
		                					Toast.LENGTH_LONG).show();
		                		}
		                	});
		                	ringProgressDialog.dismiss();
		                    return;
		                }
		            }
		    		if(pictureFileDir.exists())
		    		{
		    			fileNames = pictureFileDir.list();
		    			if(fileNames.length>0)
		    			{
		    				for(int i=0;i<fileNames.length;i++)
		    				{
		    					// Only names ending in .gif are taken; each file is decoded at
		    					// full size (sample size 1) and its path goes in at the same
		    					// index. A file that fails to decode adds null but still adds its
		    					// path, so the two lists stay aligned.
		    					if(fileNames[i].endsWith(".gif"))
		    					{
		    						BitmapFactory.Options options = new BitmapFactory.Options();
		    						options.inSampleSize = 1;
		    						scannedbit.add(BitmapFactory.decodeFile(pictureFileDir.getPath()+"/"+fileNames[i], options));
		    						scannedgiffile.add(pictureFileDir.getPath()+"/"+fileNames[i]);
		    					}
		    				}
		    			}
		    		}
					// Keeps the dialog up for at least a second after the scan. Any exception,
					// including an interrupted sleep, is ignored and the dialog is still dismissed
					// below, so whatever was scanned so far is published.
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				ringProgressDialog.dismiss();
		      }
		    }).start();
		
		// Runs on the main thread, so the list swap and the adapter rebuild happen there rather
		// than on the scan thread.
		ringProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				bit=scannedbit;
				giffile=scannedgiffile;
				if(bit.size()==0){
					// The empty-state text shows only when no GIF was found.
					noclp.setVisibility(View.VISIBLE);
					
				}
				else{
					noclp.setVisibility(View.INVISIBLE);
				}
				// A new adapter is built on every scan, holding the fresh list itself.
				gridview.setAdapter(new ImageAdapter(getApplicationContext(),bit));
				
			}

			
		});
	}
	
	/**
	 * Holds the caller's list itself; every item id is 0.
	 */
	public class ImageAdapter extends BaseAdapter {
		private ArrayList<Bitmap> bitmaps;
		private Context mContext;
		private LayoutInflater mInflater;
		public ImageAdapter(Context c, ArrayList<Bitmap> bitarray)
		{
			mContext=c;
			bitmaps=bitarray;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Read from the held list on each call, so the grid shows exactly the entries the scan
			// found.
			return bitmaps.size();
		}

		@Override
		public Object getItem(int position) {
			return bitmaps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the ImageView kept in the row's tag, so only newly inflated
			// gvrow rows look it up by id.
			ImageView imageView; 
			if(convertView == null)
			{
				convertView = mInflater.inflate(R.layout.gvrow,parent, false);
				imageView = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(imageView);
			}
			else
			{
				imageView = (ImageView) convertView.getTag();
			}
			
			imageView.setImageBitmap(bitmaps.get(position));

			
			return convertView;
		}
		
	}
}
