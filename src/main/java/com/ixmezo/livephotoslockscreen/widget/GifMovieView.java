package com.ixmezo.livephotoslockscreen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays an animated GIF as a Movie, scaled to fit the view and centred. While paused it keeps
 * the frame it is on; playing again goes on from that frame.
 */
public class GifMovieView extends View {

	/**
	 * Used when the movie gives no duration.
	 */
	private static final int DEFAULT_MOVIE_DURATION = 1000;

	private Movie mMovie;
	private long mMovieStart;
	private int mCurrentAnimationTime;
	private boolean mPaused;

	public GifMovieView(Context context) {
		this(context, null);
	}

	public GifMovieView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Movie draws only on a software canvas.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public void setMovieResource(int movieResourceId) {
		setMovie(Movie.decodeStream(getResources().openRawResource(movieResourceId)));
	}

	public void setMovie(Movie movie) {
		mMovie = movie;
		mCurrentAnimationTime = 0;
		mMovieStart = SystemClock.uptimeMillis();
		invalidate();
	}

	public void setPaused(boolean paused) {
		mPaused = paused;
		// Going on from the frame shown: the start moves by the time spent paused.
		if (!paused) {
			mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			return;
		}
		if (!mPaused) {
			int duration = mMovie.duration();
			if (duration == 0) {
				duration = DEFAULT_MOVIE_DURATION;
			}
			mCurrentAnimationTime = (int) ((SystemClock.uptimeMillis() - mMovieStart) % duration);
		}
		mMovie.setTime(mCurrentAnimationTime);

		float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
		canvas.save();
		canvas.translate((getWidth() - mMovie.width() * scale) / 2, (getHeight() - mMovie.height() * scale) / 2);
		canvas.scale(scale, scale);
		mMovie.draw(canvas, 0, 0);
		canvas.restore();

		if (!mPaused) {
			postInvalidateOnAnimation();
		}
	}
}
