/*
 * Builds the swipe page of the lock screen. It inflates the layout, puts the bundled font on the
 * clock and date, writes today's date once, and picks the GIF background from the "Background"
 * preferences. It also starts the arrow animation and wires a touch listener so the GIF runs only
 * during a touch.
 */
package com.ixmezo.livephotoslockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmezo.livephotoslockscreen.widget.GifMovieView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SwipeFragment extends Fragment {
	
	ImageView arrowanim;
	SharedPreferences backpref;
	
	DigitalClock time;
	TextView date;
	GifMovieView image;
	RelativeLayout rel;
	Typeface ttf;
	AnimationDrawable aranim;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.swipefragment,container,false);
		
		rel=(RelativeLayout)v.findViewById(R.id.rel);
		time=(DigitalClock)v.findViewById(R.id.time);
		date=(TextView)v.findViewById(R.id.date);
		image=(GifMovieView)v.findViewById(R.id.image);
		arrowanim=(ImageView)v.findViewById(R.id.arrowanim);
		ttf=Typeface.createFromAsset(getActivity().getAssets(), "Drugs.otf");
		
		time.setTypeface(ttf, Typeface.BOLD);
		date.setTypeface(ttf, Typeface.BOLD);
		
		Calendar cal = Calendar.getInstance();
		// The pattern gives the full weekday name, then the abbreviated month, day and four-digit
		// year joined by hyphens, in the default locale. It is set once here and does not update
		// while the view stays open.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE MMM-dd-yyyy");
		String currentdate = sdf.format(cal.getTime());
		
		date.setText(currentdate);
		
		
		backpref=getActivity().getSharedPreferences("Background", Context.MODE_PRIVATE);
		// An unset value defaults to 1, the first built-in GIF. A value of 0 means a user-chosen
		// file, 1 to 6 pick the bundled GIFs, and any other number leaves the view without a
		// movie.
		int backnum = backpref.getInt("back", 1);
		
		if(backnum==0){
			String filepath = backpref.getString("giffile","nodata");
			// The stored path is checked twice. Both the "nodata" sentinel (no file ever chosen)
			// and a path whose file has since been deleted fall back to gif1.
			if(filepath.equals("nodata")){
				image.setMovieResource(R.drawable.gif1);
			}else{
				File file = new File(filepath);
				if(file.exists()){
					Movie gifmovie=Movie.decodeFile(filepath);
					image.setMovie(gifmovie);
				}else{
					image.setMovieResource(R.drawable.gif1);
				}
			}
			
		}else if(backnum==1){
			image.setMovieResource(R.drawable.gif1);
		}else if(backnum==2){
			image.setMovieResource(R.drawable.gif2);
		}else if(backnum==3){
			image.setMovieResource(R.drawable.gif3);
		}else if(backnum==4){
			image.setMovieResource(R.drawable.gif4);
		}else if(backnum==5){
			image.setMovieResource(R.drawable.gif5);
		}else if(backnum==6){
			image.setMovieResource(R.drawable.gif6);
		}
			
		
		// The GIF starts paused, so it holds still until touched.
		image.setPaused(true);
		// The cast requires the layout to give arrowanim an AnimationDrawable; any other drawable
		// throws ClassCastException here.
		aranim = (AnimationDrawable)arrowanim.getDrawable();
		
	
		aranim.start();
		
		// the GIF plays only while it is held down
		image.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		                   image.setPaused(false);
		            break;                                               
		        case MotionEvent.ACTION_UP:
		        case MotionEvent.ACTION_CANCEL:
		                   image.setPaused(true);
		            break;
		        }
		        // Returning true claims the ACTION_DOWN. Without that, later UP and CANCEL events
		        // would not reach this listener, and the GIF would keep playing after release.
		        return true;
			}
		});
		
		return v;
	}
}
