/*
 * Gives the game thread a surface it can draw on without a display. lockCanvas always returns the
 * same canvas over frame. Each unlockCanvasAndPost copies frame into screen, counts the frame,
 * then runs the queued touches. One holder is created per shadowed SurfaceView, and every
 * getHolder call returns it.
 */
package cn.com.dramevia.army;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's surface for GameCanvas under Robolectric: the game thread locks a canvas over a
 * 480x800 bitmap, and every frame it posts is kept as the screen a shot saves.
 */
@Implements(SurfaceView.class)
public class GameSurface extends ShadowSurfaceView {
	static final int W = 480, H = 800;

	static class Holder implements SurfaceHolder {
		/**
		 * The game draws into frame while screen holds the last posted frame, so reading never
		 * meets a frame half drawn.
		 */
		final Bitmap frame = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		final Bitmap screen = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(frame);
		Callback callback;
		/**
		 * volatile, so a test thread sees the count that the game thread raises.
		 */
		volatile int frames;
		/** Touches to hand to the game between two frames, after it has cleared the last frame's keys. */
		final java.util.concurrent.BlockingQueue<Runnable> input = new java.util.concurrent.LinkedBlockingQueue<Runnable>();

		public void addCallback(Callback callback) {
			this.callback = callback;
		}

		public void removeCallback(Callback callback) {
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		public Canvas lockCanvas() {
			return canvas;
		}

		public Canvas lockCanvas(Rect dirty) {
			return canvas;
		}

		public void unlockCanvasAndPost(Canvas c) {
			// A reader that also locks screen never sees a copy half done.
			synchronized (screen) {
				new Canvas(screen).drawBitmap(frame, 0, 0, null);
			}
			frames++;
			// The queue is drained here, on the game thread after the post, so each touch arrives
			// between two frames.
			for (Runnable r; (r = input.poll()) != null;)
				r.run();
		}

		public Rect getSurfaceFrame() {
			return new Rect(0, 0, W, H);
		}

		public Surface getSurface() {
			return null;
		}
	}

	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}
}
