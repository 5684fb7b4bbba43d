// Stand-in for the StartApp ad SDK, which is not served here: each call is logged and no ad is
// loaded or shown.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {

	private static final String TAG = "StartAppAd";

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
		Log.i(TAG, "showSplash: no splash ad");
	}

	public void showAd() {
		Log.i(TAG, "showAd: no ad");
	}

	public void loadAd() {
		Log.i(TAG, "loadAd: no ad");
	}

	public void onBackPressed() {
		Log.i(TAG, "onBackPressed");
	}
}
