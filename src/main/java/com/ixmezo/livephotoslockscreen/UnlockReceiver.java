/*
 * Listens for system broadcasts. When the user unlocks the device, it opens the LockScreen
 * activity unless the "lock" flag in the "Shared" preferences is false. On shutdown it only shows
 * a toast.
 */
package com.ixmezo.livephotoslockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

public class UnlockReceiver extends BroadcastReceiver {
	
	SharedPreferences lockpref;
	

	@Override
	public void onReceive(Context context, Intent intent) {
		
		lockpref=context.getSharedPreferences("Shared", Context.MODE_PRIVATE);
		
		if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
			
			// The default is true, so the lock screen appears even before the setting was ever
			// saved.
			boolean lock=lockpref.getBoolean("lock", true);
			
			/*********INTENT TO OPEN LOCKSCREEN ACTIVITY*******/
			if(lock)
			{
				Intent lockintent=new Intent(context,LockScreen.class);
				lockintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// NEW_TASK is needed because a receiver's context has no activity task. CLEAR_TOP
				// closes anything above an existing LockScreen in that task instead of stacking
				// another copy.
				lockintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(lockintent);
				
				
			}
		}
		
		else if(intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
			Toast.makeText(context, "Shutdown", Toast.LENGTH_SHORT).show();

		}

	}

}
