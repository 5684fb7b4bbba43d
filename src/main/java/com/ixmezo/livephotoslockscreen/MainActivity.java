/*
 * Settings screen for a lock screen: it shows an animated preview, two on/off switches stored in
 * shared preferences, and buttons that open other screens, share text, or open store pages.
 * onCreate binds the views, applies a font, creates a launcher shortcut on first run, restores
 * switch states and registers click handlers. onResume runs after onCreate and again whenever the
 * screen returns to the front. It re-reads the passcode flag and the background choice, so changes
 * made in other activities show up here. Three preference files are shared with the rest of the
 * app: "Shared" holds "lock", "pass" holds "pass", and "Background" holds "back" and "giffile".
 */
package com.ixmezo.livephotoslockscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.ixmezo.livephotoslockscreen.widget.GifMovieView;

import java.io.File;

public class MainActivity extends Activity{

	GifMovieView image;
	Button backs,share,more,rate;
	TextView app_name;
	TextView click;
	ToggleButton locktoggle,passtoggle;
	TextView lockscreen;
	TextView passcodelock;
	
	/**
	 * lockpref and passpref are assigned in onCreate; passpref is fetched again in every onResume.
	 */
	SharedPreferences lockpref,passpref;
	SharedPreferences appPreferences;
	boolean isAppInstalled = false;
	private StartAppAd startAppAd ;	
	Typeface ttf;	
	/**
	 * Only onResume reads this, which is safe because onCreate assigns it and always runs first.
	 */
	SharedPreferences backpref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//To create splash
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		 StartAppAd.showSplash(this, savedInstanceState);
		
		setContentView(R.layout.activity_main);

		startAppAd = new StartAppAd(this);
		
		lockscreen=(TextView)findViewById(R.id.lockscreen);
		locktoggle=(ToggleButton)findViewById(R.id.locktoggle);
		passcodelock=(TextView)findViewById(R.id.passcodelock);
		passtoggle=(ToggleButton)findViewById(R.id.passcodetoggle);
		backs=(Button) findViewById(R.id.backs);
		share=(Button) findViewById(R.id.share);
		more=(Button) findViewById(R.id.more);
		rate=(Button) findViewById(R.id.rate);
		app_name=(TextView)findViewById(R.id.app_name);
		click=(TextView)findViewById(R.id.click);
		image = (GifMovieView) findViewById(R.id.image);
		
		// createFromAsset throws if the font asset is absent, so the screen would fail to open;
		// the one typeface is shared by all ten views below.
		ttf=Typeface.createFromAsset(getAssets(), "Drugs.otf");
		lockscreen.setTypeface(ttf, Typeface.BOLD);
		locktoggle.setTypeface(ttf, Typeface.BOLD);
		passcodelock.setTypeface(ttf, Typeface.BOLD);
		passtoggle.setTypeface(ttf, Typeface.BOLD);
		backs.setTypeface(ttf, Typeface.BOLD);
		share.setTypeface(ttf, Typeface.BOLD);
		more.setTypeface(ttf, Typeface.BOLD);
		rate.setTypeface(ttf, Typeface.BOLD);
		app_name.setTypeface(ttf, Typeface.BOLD);
		click.setTypeface(ttf, Typeface.BOLD);
		
		
		appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	    // The default is false, so the shortcut is created only on the first launch; commit writes
	    // the flag synchronously before onCreate continues.
	    isAppInstalled = appPreferences.getBoolean("isAppInstalled", false);
	    if (!isAppInstalled ) {    
	    	 createShortCut();
	    	 SharedPreferences.Editor editor = appPreferences.edit();
		     editor.putBoolean("isAppInstalled", true);
		     editor.commit();		      
	    }
	
		lockpref=getSharedPreferences("Shared",Context.MODE_PRIVATE);
		passpref=getSharedPreferences("pass", Context.MODE_PRIVATE);
		
		// "lock" defaults to true, so a fresh install shows the lock as on; the passcode switch
		// can only be used while the lock is on.
		if (lockpref.getBoolean("lock",true)) {
			locktoggle.setChecked(true);
			passtoggle.setEnabled(true);
			locktoggle.setGravity(Gravity.CENTER_VERTICAL);	
		} else {
			locktoggle.setChecked(false);
			passtoggle.setEnabled(false);
			locktoggle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);	
		}
		
		// The passcode flag defaults to off; onResume repeats this same check.
		if (passpref.getBoolean("pass",false)) {
			passtoggle.setChecked(true);
			passtoggle.setGravity(Gravity.CENTER_VERTICAL);		
		} else {
			passtoggle.setChecked (false);
			passtoggle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);		
		}
		
		backpref = getSharedPreferences("Background", MODE_PRIVATE);
		
		locktoggle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// By the time onClick fires, the ToggleButton has already flipped, so isChecked is
				// the state the user just chose. Checked uses CENTER_VERTICAL gravity; unchecked
				// uses RIGHT | CENTER_VERTICAL.
				if (locktoggle.isChecked()) {
					
					Editor ed=lockpref.edit();
					ed.putBoolean("lock",true);
					ed.commit();
					
					passtoggle.setEnabled(true);
					locktoggle.setGravity(Gravity.CENTER_VERTICAL);	
					  
				} else {
					Editor ed=lockpref.edit();
					ed.putBoolean("lock",false);
					ed.commit();
					
					  passtoggle.setEnabled(false);
					  locktoggle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);	
				}
			}
		});
		passtoggle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Turning the switch on writes nothing here. It opens SetPasscode, and the checked
				// state shown afterwards comes from the "pass" value that onResume re-reads on
				// return.
				if (passtoggle.isChecked()) {
				startActivity(new Intent(MainActivity.this, SetPasscode.class));
				passtoggle.setGravity(Gravity.CENTER_VERTICAL);		
				} else {
				// Turning the switch off clears the flag at once, with no extra screen.
				Editor ed=passpref.edit();
				ed.putBoolean("pass",false);
				ed.commit();
				passtoggle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);		
				
				}
			}
		});
		// The button, the preview and the caption all open the same LivePhotos screen.
		backs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MainActivity.this,LivePhotos.class));
			}

		});
		
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				startActivity(new Intent(MainActivity.this,LivePhotos.class));
			}

		});
		
		click.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				startActivity(new Intent(MainActivity.this,LivePhotos.class));
			}

		});
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// A plain-text send intent wrapped in a chooser, so the user picks the target app
				// each time.
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
   	          	i.setType("text/plain");
   	        	i.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));   
   	        	
   	         
   	          	String sAux ="\n"+ getResources().getString(R.string.app_recomnended)+"\n";
   	        	sAux = sAux + "https://play.google.com/store/apps/details?id=com.example.lplockscreen"+"\n";
   	          	i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);   
   	          	startActivity(Intent.createChooser(i, getResources().getString(R.string.sharevia)));	
			}
		});
		more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				String url = "https://play.google.com/store/apps/developer?id=Example+Developer";
			    Intent i = new Intent(Intent.ACTION_VIEW);
			    i.setData(Uri.parse(url));
			    startActivity(i);
				// The ad is shown after the store page starts; loadAd then fetches the next one
				// for later clicks.
				startAppAd.showAd();
			  	startAppAd.loadAd();
			}
		});
		rate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				String url = "https://play.google.com/store/apps/details?id=com.ixmezo.livephotoslockscreen";
			    Intent i = new Intent(Intent.ACTION_VIEW);
			    i.setData(Uri.parse(url));
			    startActivity(i);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	
		// Re-read here, not only in onCreate, so the switch reflects whatever SetPasscode saved
		// before returning.
		passpref=getSharedPreferences("pass", Context.MODE_PRIVATE);
		if (passpref.getBoolean("pass",false)) {
			passtoggle.setChecked(true);
			passtoggle.setGravity(Gravity.CENTER_VERTICAL);		
		} else {
			passtoggle.setChecked (false);
			passtoggle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);		
		
		}
		
		// "back" defaults to 1 (gif1). The value 0 means a user file whose path is in "giffile",
		// and 1 to 6 pick built-in animations; for example, 3 gives gif3. Any other value leaves
		// the current animation unchanged.
		int background= backpref.getInt("back", 1);
		
		if (background==0) {

			String giffile = backpref.getString("giffile", "nodata");
			
			// "nodata" is the default that marks no saved path. Both it and a saved path whose
			// file no longer exists fall back to gif1.
			if (giffile.equals("nodata")) {
		 		  image.setMovieResource(R.drawable.gif1);
		 	  }
			else {
				File fl=new File(giffile);
				if (fl.exists()) {
					Movie movie = Movie.decodeFile(giffile);						
					image.setMovie(movie);
				}
				else {
					image.setMovieResource(R.drawable.gif1);
				}
			}
		}	
		else if (background==1) {
		 	image.setMovieResource(R.drawable.gif1);
		}
		else if(background==2) {
		 	image.setMovieResource(R.drawable.gif2);
		}
		else if(background==3) {
		 	image.setMovieResource(R.drawable.gif3);
		}
		else if(background==4) {
		 	image.setMovieResource(R.drawable.gif4);
		}
		else if(background==5) {
		 	image.setMovieResource(R.drawable.gif5);
		}
		else if(background==6) {
		 	image.setMovieResource(R.drawable.gif6);
		}
	}
	/**
	 * Asks the launcher, through the legacy INSTALL_SHORTCUT broadcast, for a home icon that opens
	 * this activity. "duplicate" false asks it not to add a second copy; whether an icon appears
	 * depends on the launcher.
	 */
	public void createShortCut() {

		    Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		    shortcutintent.putExtra("duplicate", false);
		    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,getString(R.string.app_name));
		    Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(),R.drawable.icon);
		    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(),MainActivity.class));
		    sendBroadcast(shortcutintent);
	}
	
	
	@Override
	public void onBackPressed() {
		// The ad SDK handles the back press first. super.onBackPressed is never called, so the
		// activity closes only through the dialog's Yes button.
		startAppAd.onBackPressed();
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// set title
		alertDialog.setTitle(getResources().getString(R.string.exit_alert));
		alertDialog.setIcon(R.drawable.icon);
		// set dialog message
		alertDialog.setMessage(getResources().getString(R.string.exit_msg));
		
		// YES
		alertDialog.setButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				MainActivity.this.finish();
			}
			});
		
		// NO
		alertDialog.setButton2(getResources().getString(R.string.no), new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog,int which) { 
			     // No just dismisses the dialog and leaves the activity open.
			     dialog.cancel();
			}
			});
			alertDialog.show();
	}
}
