/*
 * Supplies the two pages of a ViewPager. Page 1 is always SwipeFragment. Page 0 is PinFragment
 * when the "pass" flag in the "pass" preferences is true, otherwise TransFragment.
 */
package com.ixmezo.livephotoslockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabsPagerAdapter extends FragmentPagerAdapter {
	SharedPreferences passpref;
	Context c;

	public TabsPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		c=context;
	}

	@Override
	public Fragment getItem(int index) {
		// The flag is read on each getItem call. FragmentPagerAdapter only calls getItem for a
		// page it has not created yet, so a changed setting shows up only in a new adapter or
		// fragment manager.
		passpref = c.getSharedPreferences("pass",Context.MODE_PRIVATE);
		boolean hasPass = passpref.getBoolean("pass", false);
		if(hasPass){
			switch(index){
			case 0:
				//PIN FRAGMENT
				return new PinFragment();
			case 1:
				//SWIPE FRAGMENT
				return new SwipeFragment();
			}
		}else{
			switch(index){
			case 0:
				//TRANS FRAGMENT
				return new TransFragment();
			case 1:
				//SWIPE FRAGMENT
				return new SwipeFragment();
				
			}
		}
		
		
		// Reached only for an index outside 0 and 1, which getCount keeps the pager from
		// requesting.
		return null;
		
	}

	@Override
	public int getCount() {
		return 2;
	}

}
