package com.ixmezo.livephotoslockscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page 0 of the lock screen when no passcode is set: a see-through page; reaching it closes
 * LockScreen.
 */
public class TransFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.transfragment, container, false);
	}
}
