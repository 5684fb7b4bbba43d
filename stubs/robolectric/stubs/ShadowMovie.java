// Stand-in for the native GIF decoder behind android.graphics.Movie, which Robolectric lacks
// (Movie.decodeStream gives null there). A Robolectric shadow, registered in
// robolectric.properties: it reads the frames and their delays with javax.imageio and draws
// the frame for the time set.
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Node;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

@Implements(Movie.class)
public class ShadowMovie {

	private final List<Bitmap> frames = new ArrayList<>();
	/** The time at which each frame ends, in ms. */
	private final List<Integer> ends = new ArrayList<>();
	private int width, height, time;

	@Implementation
	protected static Movie decodeStream(InputStream is) {
		if (is == null) {
			return null;
		}
		try {
			ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
			reader.setInput(ImageIO.createImageInputStream(is));
			Node screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
			Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
			ShadowMovie shadow = Shadow.extract(movie);
			shadow.width = attr(screen, "logicalScreenWidth");
			shadow.height = attr(screen, "logicalScreenHeight");
			// Each frame is drawn over the ones before it, at its place on the screen.
			BufferedImage canvas = new BufferedImage(shadow.width, shadow.height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = canvas.createGraphics();
			int end = 0;
			for (int i = 0; i < reader.getNumImages(true); i++) {
				Node meta = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
				Node place = child(meta, "ImageDescriptor");
				// The GIF's disposal method for each frame is never read here, so every frame
				// stays drawn under the next one even where the GIF asks for its area to be
				// cleared or restored, unlike Android's own decoder, which applies disposal.
				g.drawImage(reader.read(i), attr(place, "imageLeftPosition"), attr(place, "imageTopPosition"), null);
				Node control = child(meta, "GraphicControlExtension");
				end += control == null ? 0 : attr(control, "delayTime") * 10;
				int[] argb = canvas.getRGB(0, 0, shadow.width, shadow.height, null, 0, shadow.width);
				shadow.frames.add(Bitmap.createBitmap(argb, shadow.width, shadow.height, Bitmap.Config.ARGB_8888));
				shadow.ends.add(end);
			}
			return shadow.frames.isEmpty() ? null : movie;
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	private static Node child(Node node, String name) {
		for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeName().equals(name)) {
				return c;
			}
		}
		return null;
	}

	private static int attr(Node node, String name) {
		return Integer.parseInt(node.getAttributes().getNamedItem(name).getNodeValue());
	}

	@Implementation
	protected int width() {
		return width;
	}

	@Implementation
	protected int height() {
		return height;
	}

	@Implementation
	protected int duration() {
		return ends.get(ends.size() - 1);
	}

	@Implementation
	protected boolean setTime(int relativeMilliseconds) {
		boolean changed = frame(relativeMilliseconds) != frame(time);
		time = relativeMilliseconds;
		return changed;
	}

	private int frame(int t) {
		int i = 0;
		while (i < ends.size() - 1 && t >= ends.get(i)) {
			i++;
		}
		return i;
	}

	@Implementation
	protected void draw(Canvas canvas, float x, float y, Paint paint) {
		canvas.drawBitmap(frames.get(frame(time)), x, y, paint);
	}

	@Implementation
	protected void draw(Canvas canvas, float x, float y) {
		draw(canvas, x, y, null);
	}
}
