/*
 * Shows a PIN pad. Its digit buttons append to enteredPin and light one dot per digit, while a
 * Handler loop started in onCreateView compares that string with the passcode read from the
 * "Shared1" preferences. A match calls finish() on LockScreen.lockscreen and clears the pad. A
 * mismatch, or more than four digits arriving between two checks, disables the digit buttons,
 * shakes the dot row and restores the pad after 800 ms. Cancel clears the entry at any time. The
 * click listeners and the loop share only enteredPin, so a complete PIN is judged on the loop's
 * next tick, up to 100 ms after the last key.
 */
package com.ixmezo.livephotoslockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PinFragment extends Fragment {

	/**
	 * Digit keys. Each listener appends its own digit, and all ten are disabled together while a
	 * rejected entry is shown.
	 */
	Button p1,p2,p3,p4,p5,p6,p7,p8,p9,p0;	
	TextView cancel;
	// both carry a leading "z", so a complete 4-digit PIN has length 5
	String savedPasscode="z",enteredPin="z";
	SharedPreferences passcodepref;
	RelativeLayout rel;
	LinearLayout passlin;
	/**
	 * Loaded from R.anim.shake in onCreateView and replayed on passlin for every rejected entry.
	 */
	Animation shake;
	/**
	 * Dot n becomes visible when the nth digit is typed, and every reset path hides all four.
	 */
	ImageView dot1,dot2,dot3,dot4;
	Typeface ttf;
	TextView enterpasscode;
	/**
	 * Only work posted through this instance is cancelled in onDestroyView. The 800 ms resets are
	 * posted on their own new Handler objects and are not cancelled there.
	 */
	Handler handler=new Handler();

	/**
	 * Inflates the pad, hides the dots, applies the asset font, loads the stored passcode, wires
	 * the keys and starts the check loop last, because the loop's runs read the view fields
	 * assigned above.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pinfragment, container, false);

		
		rel=(RelativeLayout) view.findViewById(R.id.rel);
		enterpasscode=(TextView) view.findViewById(R.id.enterpasscode);
		cancel=(TextView) view.findViewById(R.id.cancel);
		dot1=(ImageView) view.findViewById(R.id.dot1);
		dot2=(ImageView) view.findViewById(R.id.dot2);
		dot3=(ImageView) view.findViewById(R.id.dot3);
		dot4=(ImageView) view.findViewById(R.id.dot4);
		// Dots start hidden so that an empty entry shows nothing.
		dot1.setVisibility(View.INVISIBLE);
		dot2.setVisibility(View.INVISIBLE);
		dot3.setVisibility(View.INVISIBLE);
		dot4.setVisibility(View.INVISIBLE);
		
		p1=(Button) view.findViewById(R.id.p1);
		p2=(Button) view.findViewById(R.id.p2);
		p3=(Button) view.findViewById(R.id.p3);
		p4=(Button) view.findViewById(R.id.p4);
		p5=(Button) view.findViewById(R.id.p5);
		p6=(Button) view.findViewById(R.id.p6);
		p7=(Button) view.findViewById(R.id.p7);
		p8=(Button) view.findViewById(R.id.p8);
		p9=(Button) view.findViewById(R.id.p9);
		p0=(Button) view.findViewById(R.id.p0);
		passlin = (LinearLayout) view.findViewById(R.id.passlin);
		// createFromAsset throws if Drugs.otf is not in the assets folder.
		ttf =Typeface.createFromAsset(getActivity().getAssets(),"Drugs.otf");
		enterpasscode.setTypeface(ttf,Typeface.BOLD);
		cancel.setTypeface(ttf,Typeface.BOLD);
		p1.setTypeface(ttf,Typeface.BOLD);
		p2.setTypeface(ttf,Typeface.BOLD);
		p3.setTypeface(ttf,Typeface.BOLD);
		p4.setTypeface(ttf,Typeface.BOLD);
		p5.setTypeface(ttf,Typeface.BOLD);
		p6.setTypeface(ttf,Typeface.BOLD);
		p7.setTypeface(ttf,Typeface.BOLD);
		p8.setTypeface(ttf,Typeface.BOLD);
		p9.setTypeface(ttf,Typeface.BOLD);
		p0.setTypeface(ttf,Typeface.BOLD);
		

		passcodepref=getActivity().getSharedPreferences("Shared1",Context.MODE_PRIVATE);
		String passcode=passcodepref.getString("passcode", "1234");
		// An unset passcode falls back to 1234. Prefixing "z" makes savedPasscode directly
		// comparable with enteredPin: stored "4821" becomes "z4821", which matches once keys 4, 8,
		// 2 and 1 have turned enteredPin into "z4821".
		savedPasscode=savedPasscode.concat(passcode);
		shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		
		p1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dot comes from the length before the append: "z" (length 1) lights dot1, and
				// "z123" (length 4) lights dot4. At length 5 or more no dot changes, but the digit
				// is still appended, and the loop then treats the entry as an overflow.
				if(enteredPin.length()==1)
				{
					dot1.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==2)
				{
					dot2.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==3)
				{
					dot3.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==4)
				{
					dot4.setVisibility(View.VISIBLE);
				}
				enteredPin=enteredPin.concat("1");
				
			}
		});
		// Keys 2 to 0 repeat the key 1 pattern with their own digit. A change to the dot logic has
		// to be made in all ten listeners.
		p2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(enteredPin.length()==1)
				{
					dot1.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==2)
				{
					dot2.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==3)
				{
					dot3.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==4)
				{
					dot4.setVisibility(View.VISIBLE);
				}
				enteredPin=enteredPin.concat("2");
			}
		});
		p3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(enteredPin.length()==1)
				{
					dot1.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==2)
				{
					dot2.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==3)
				{
					dot3.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==4)
				{
					dot4.setVisibility(View.VISIBLE);
				}
				enteredPin=enteredPin.concat("3");
			}
		});
		p4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(enteredPin.length()==1)
				{
					dot1.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==2)
				{
					dot2.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==3)
				{
					dot3.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==4)
				{
					dot4.setVisibility(View.VISIBLE);
				}
				enteredPin=enteredPin.concat("4");
			}
		});
		p5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(enteredPin.length()==1)
				{
					dot1.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==2)
				{
					dot2.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==3)
				{
					dot3.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==4)
				{
					dot4.setVisibility(View.VISIBLE);
				}
				enteredPin=enteredPin.concat("5");
			}
		});
		p6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(enteredPin.length()==1)
				{
					dot1.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==2)
				{
					dot2.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==3)
				{
					dot3.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==4)
				{
					dot4.setVisibility(View.VISIBLE);
				}
				enteredPin=enteredPin.concat("6");
			}
		});
		p7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(enteredPin.length()==1)
				{
					dot1.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==2)
				{
					dot2.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==3)
				{
					dot3.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==4)
				{
					dot4.setVisibility(View.VISIBLE);
				}
				enteredPin=enteredPin.concat("7");
			}
		});
		p8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(enteredPin.length()==1)
				{
					dot1.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==2)
				{
					dot2.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==3)
				{
					dot3.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==4)
				{
					dot4.setVisibility(View.VISIBLE);
				}
				enteredPin=enteredPin.concat("8");
			}
		});
		p9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(enteredPin.length()==1)
				{
					dot1.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==2)
				{
					dot2.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==3)
				{
					dot3.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==4)
				{
					dot4.setVisibility(View.VISIBLE);
				}
				enteredPin=enteredPin.concat("9");
			}
		});
		p0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(enteredPin.length()==1)
				{
					dot1.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==2)
				{
					dot2.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==3)
				{
					dot3.setVisibility(View.VISIBLE);
				}
				else if(enteredPin.length()==4)
				{
					dot4.setVisibility(View.VISIBLE);
				}
				enteredPin=enteredPin.concat("0");
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel is never disabled, so it also works during the 800 ms lockout. Resetting
				// to "z" rather than "" keeps the prefix that the comparison relies on.
				enteredPin="z";
				dot1.setVisibility(View.INVISIBLE);
				dot2.setVisibility(View.INVISIBLE);
				dot3.setVisibility(View.INVISIBLE);
				dot4.setVisibility(View.INVISIBLE);
			}
		});
		
		
		
		// polls the entered PIN every 100 ms and checks it once complete
	      handler.post(new Runnable() {
	            @Override
	            public void run() {
	    			// Length 5 is a complete PIN. A shorter entry is still being typed and is left
	    			// alone. A longer one means several keys arrived between ticks: for example,
	    			// "z1234" plus another tap before the check gives "z12345".
	    			if(enteredPin.length()<=5)
	    			{
	    				if(enteredPin.length()==5)
	    				{
	    					if(savedPasscode.equals(enteredPin))
	    					{
	    						// Calls finish() on the object in the static field
	    						// LockScreen.lockscreen, then clears the pad.
	    						LockScreen.lockscreen.finish();
	    						enteredPin="z";
								dot1.setVisibility(View.INVISIBLE);
								dot2.setVisibility(View.INVISIBLE);
								dot3.setVisibility(View.INVISIBLE);
								dot4.setVisibility(View.INVISIBLE);

	    					}
	    					else
	    					{
	    				    	// Wrong PIN: the keys stay locked until the delayed runnable
	    				    	// re-enables them.
	    				    	p1.setEnabled(false);
	    				    	p2.setEnabled(false);
	    				    	p3.setEnabled(false);
	    				    	p4.setEnabled(false);
	    				    	p5.setEnabled(false);
	    				    	p6.setEnabled(false);
	    				    	p7.setEnabled(false);
	    				    	p8.setEnabled(false);
	    				    	p9.setEnabled(false);
	    				    	p0.setEnabled(false);
	    						
	    				    	passlin.setAnimation(shake);
	    				    	passlin.startAnimation(shake);
	    				    	// Clearing the entry now, before the delayed reset, stops the next
	    				    	// tick from judging the same PIN again. The dots stay lit until
	    				    	// the reset runs.
	    				    	enteredPin="z";
	    				    	// After 800 ms, hides the dots, re-enables the keys and stops the
	    				    	// shake. Any exception is printed rather than thrown.
	    				    	new Handler().postDelayed(new Runnable() {
	    				    	     @Override
	    				    	     public void run() {
	    				    	         try {
	    				    	        	 
	    				    	        	dot1.setVisibility(View.INVISIBLE);
	    				    				dot2.setVisibility(View.INVISIBLE);
	    				    				dot3.setVisibility(View.INVISIBLE);
	    				    				dot4.setVisibility(View.INVISIBLE);
	    				    	        	p1.setEnabled(true);
	    				    		    	p2.setEnabled(true);
	    				    		    	p3.setEnabled(true);
	    				    		    	p4.setEnabled(true);
	    				    		    	p5.setEnabled(true);
	    				    		    	p6.setEnabled(true);
	    				    		    	p7.setEnabled(true);
	    				    		    	p8.setEnabled(true);
	    				    		    	p9.setEnabled(true);
	    				    		    	p0.setEnabled(true);
	    				    		    	passlin.clearAnimation();
	    				    	         } catch (Exception e) {
	    				    	             e.printStackTrace();
	    				    	         }
	    				    	     }
	    				    	}, 800L);
	    					}
	    				}
	    			}
	    			else
	    			{
	    		    	// Overflow path. Unlike the mismatch path, enteredPin is only reset inside
	    		    	// the delayed runnable, so the entry stays above length 5 until then.
	    		    	p1.setEnabled(false);
	    		    	p2.setEnabled(false);
	    		    	p3.setEnabled(false);
	    		    	p4.setEnabled(false);
	    		    	p5.setEnabled(false);
	    		    	p6.setEnabled(false);
	    		    	p7.setEnabled(false);
	    		    	p8.setEnabled(false);
	    		    	p9.setEnabled(false);
	    		    	p0.setEnabled(false);
	    		    	passlin.setAnimation(shake);
	    		    	passlin.startAnimation(shake);

	    		    	
	    			    new Handler().postDelayed(new Runnable() {
	    			    	  @Override
	    			    	  public void run() {
	    			    	        try {
	    			    	        	
	    			    	        	// Resetting here ends the overflow state that the loop
	    			    	        	// keeps detecting.
	    			    	        	enteredPin="z";
						    	        dot1.setVisibility(View.INVISIBLE);
						    	        dot2.setVisibility(View.INVISIBLE);
						    	        dot3.setVisibility(View.INVISIBLE);
						    	        dot4.setVisibility(View.INVISIBLE);
						    	        p1.setEnabled(true);
						    	    	p2.setEnabled(true);
						    	    	p3.setEnabled(true);
						    	    	p4.setEnabled(true);
						    	    	p5.setEnabled(true);
						    	    	p6.setEnabled(true);
						    	    	p7.setEnabled(true);
						    	    	p8.setEnabled(true);
						    	    	p9.setEnabled(true);
						    	    	p0.setEnabled(true);
						    	    	passlin.clearAnimation();
	    			    	        } catch (Exception e) {
	    			    	            e.printStackTrace();
	    			    	        }
	    			    	    }
	    			    	}, 800L);
	    			}
	                // The loop reposts itself until onDestroyView removes it.
	                handler.postDelayed(this, 100);
	            }
	        });	
		
		
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Passing null removes every pending runnable and message on handler, including the next
		// tick of the check loop.
		handler.removeCallbacksAndMessages(null);
	}

}
