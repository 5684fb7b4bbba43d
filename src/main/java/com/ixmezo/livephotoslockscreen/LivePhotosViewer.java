/*
 * Shows one GIF full-screen and lets the user save it as the chosen background or, for a user
 * file, delete it. The "gif" extra picks the source: 0 means a file path given in "customgif", and
 * 1 to 6 a bundled drawable. Apply writes the number and the path to the "Background" preferences,
 * shows an ad and closes the screen. Delete removes the file and its MediaStore row, then does the
 * same.
 */
package com.ixmezo.livephotoslockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.ixmezo.livephotoslockscreen.widget.GifMovieView;

import java.io.File;

public class LivePhotosViewer extends Activity {

	GifMovieView image;
	Button apply,delete;
	int gifno=0;
	/**
	 * Stays "nodata" unless the custom-file branch runs, so that is the value apply saves for
	 * bundled GIFs.
	 */
	String giffile="nodata";
	SharedPreferences backpref;
	Typeface ttf;
	private StartAppAd startAppAd ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	StartAppSDK.init(LivePhotosViewer.this, "YOUR_STARTAPP_APP_ID", false);
		setContentView(R.layout.activity_livephotosviewer);
		startAppAd = new StartAppAd(this);
		
		image=(GifMovieView)findViewById(R.id.image);
		apply=(Button)findViewById(R.id.apply);
		delete=(Button)findViewById(R.id.delete);
		
		ttf=Typeface.createFromAsset(getAssets(),"Drugs.otf");
		apply.setTypeface(ttf,Typeface.BOLD);
		delete.setTypeface(ttf,Typeface.BOLD);
		
		backpref=getSharedPreferences("Background", Context.MODE_PRIVATE);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int height = displaymetrics.heightPixels;
	    int width = displaymetrics.widthPixels;
	    // The view is sized to the display's full pixel width and height.
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
	    image.setLayoutParams(params);
		
		Intent intent=getIntent();
		gifno=intent.getIntExtra("gif", 0);
		// A number outside 0 to 6 matches no branch and leaves the view with no movie; only the
		// custom-file branch makes the delete button visible.
		if(gifno==0)
		{
		try {	
			giffile=intent.getStringExtra("customgif");
			Movie gif=Movie.decodeFile(giffile);
			image.setMovie(gif);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		delete.setVisibility(View.VISIBLE);
		}
		else
		{
		
		try {
			
			if(gifno==1)
			{
				image.setMovieResource(R.drawable.gif1);
			}
			else if(gifno==2)
			{
				image.setMovieResource(R.drawable.gif2);
			}
			else if(gifno==3)
			{
				image.setMovieResource(R.drawable.gif3);
			}
			else if(gifno==4)
			{
				image.setMovieResource(R.drawable.gif4);
			}
			else if(gifno==5)
			{
				image.setMovieResource(R.drawable.gif5);
			}
			else if(gifno==6)
			{
				image.setMovieResource(R.drawable.gif6);
			}
			
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		} 	
		
		apply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor ed=backpref.edit();
				// The "back" and "giffile" keys together record which GIF was chosen; commit
				// writes them synchronously before the screen finishes.
				ed.putInt("back",gifno);
				ed.putString("giffile", giffile);
				ed.commit();
				
				startAppAd.showAd(); 
				startAppAd.loadAd(); 
				finish();
				
			}
		});
		
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// Deletes the file, then its MediaStore row, so galleries stop listing it; if the
					// file stays, so do the row and this screen.
					File fdelete = new File(giffile);
			        if(!fdelete.delete()) return;
			        removeImageGallery(fdelete);
			        
					startAppAd.showAd(); 
					startAppAd.loadAd(); 
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
}
	private void removeImageGallery(File fdelete) {
		try{
			// Deletes the MediaStore image rows whose DATA column equals the file's path; any
			// failure is only logged.
			getContentResolver().delete(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	        MediaStore.Images.Media.DATA + "=?", new String[] { fdelete.getPath() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
