package com.ixmezo.livephotoslockscreen.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's live photo player: the same view as GifMovieView.
 */
public class GifMovieView1 extends GifMovieView {

	public GifMovieView1(Context context) {
		super(context);
	}

	public GifMovieView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifMovieView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
