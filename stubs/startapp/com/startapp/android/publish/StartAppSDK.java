// Stand-in for the StartApp ad SDK, which is not served here: it only records the call and
// serves no ad. The real SDK replaces this folder in a store build.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
		Log.i("StartAppSDK", "init " + appId + ": ad stand-in, no ads are served");
	}
}
