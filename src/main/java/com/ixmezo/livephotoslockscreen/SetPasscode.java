/*
 * Saves a new PIN. Done accepts only an entry of exactly four characters: it writes true under
 * "pass" in the "pass" preferences and the entry under "passcode" in "Shared1", the file
 * PinFragment reads, then closes. Any other length clears the field and shows the R.string.choose
 * toast. Cancel closes without saving.
 */
package com.ixmezo.livephotoslockscreen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SetPasscode extends Activity {

	SharedPreferences passcodepref;
	Button cancel, done;
	EditText setpasscode;
	SharedPreferences passpref;
	TextView headertext;
	Typeface ttf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setpasscode);
		setpasscode = (EditText) findViewById(R.id.setpasscode);
		cancel = (Button) findViewById(R.id.cancel);
		done = (Button) findViewById(R.id.done);
		headertext=(TextView) findViewById(R.id.headertext);
		ttf =Typeface.createFromAsset(getAssets(),"Drugs.otf");
		headertext.setTypeface(ttf, Typeface.BOLD);
		setpasscode.setTypeface(ttf, Typeface.BOLD);
		cancel.setTypeface(ttf, Typeface.BOLD);
		done.setTypeface(ttf, Typeface.BOLD);
		// Two separate files: "pass" holds only the enabled flag, and "Shared1" holds the PIN
		// itself.
		passpref = getSharedPreferences("pass", MODE_PRIVATE);
		passcodepref = getSharedPreferences("Shared1", MODE_PRIVATE);
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				String pin = setpasscode.getText().toString();
				// PinFragment compares "z" plus the stored string with a five-character entry, so
				// only a four-character PIN can ever match there.
				if (pin.length() == 4) {
					SharedPreferences.Editor ed = passpref.edit();
					ed.putBoolean("pass", true);
					// commit() writes synchronously, so both values are stored before finish()
					// runs.
					ed.commit();
					
					SharedPreferences.Editor ed1 = passcodepref.edit();
					ed1.putString("passcode", pin);
					ed1.commit();

					finish();

				} else {
					setpasscode.setText(null);
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.choose),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

}
