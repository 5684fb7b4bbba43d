/*
 * A full-screen pager that opens on page 1 and closes when the user swipes to page 0, unless the
 * "pass" preference is true. Back is ignored, and every pause finishes the activity, so it never
 * stays in the back stack. The current instance is exposed through a public static field.
 */
package com.ixmezo.livephotoslockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class LockScreen extends FragmentActivity {
	private ViewPager viewPager;
	/**
	 * Set to the newest instance on each onCreate, and cleared when that instance is destroyed.
	 */
	public static FragmentActivity lockscreen;
	SharedPreferences passpref;
	private StartAppAd startAppAd ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	StartAppSDK.init(LockScreen.this, "YOUR_STARTAPP_APP_ID", false);
		setContentView(R.layout.activity_lockscreen);
		startAppAd = new StartAppAd(this);
		lockscreen=LockScreen.this;
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		
		passpref=getSharedPreferences("pass", Context.MODE_PRIVATE);
		
		ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				super.onPageSelected(position);
				// When "pass" is true, reaching page 0 keeps the screen open instead of closing
				// it.
				if(position==0&&!passpref.getBoolean("pass", false)){
					finish();
				}
				
			}
		};
		
		viewPager.setOnPageChangeListener(ViewPagerListener);
		// set tabs adapter
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager(), getApplicationContext());
		viewPager.setAdapter(mAdapter);
		// Starting on page 1 without animation leaves page 0 to the left as the swipe-to-close
		// page; position 1 never triggers the close check.
		viewPager.setCurrentItem(1, false);
	
	}
	
	/**
	 * Left empty, so back does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {

	}
	
	@Override
	protected void onPause(){
		super.onPause();
		finish();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// The field is cleared only if it still points to this instance, so destroying an older
		// instance leaves a newer one reachable.
		if(lockscreen==this) lockscreen=null;
	}

	private TabsPagerAdapter mAdapter;
}
