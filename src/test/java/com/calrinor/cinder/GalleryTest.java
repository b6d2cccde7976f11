package com.calrinor.cinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.widget.gallery.GalleryImage;
import com.calrinor.cinder.gui.widget.gallery.GalleryImageProvider;
import com.calrinor.cinder.gui.widget.gallery.GallerySlideView;
import com.calrinor.cinder.gui.widget.gallery.vista.VistaAnimator;
import com.calrinor.partyapp.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** A gallery of three images; swipe to the next, fling back, double-tap zoom. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /** The caller's image: one square bitmap of one colour, offered in every quality. */
    private static final class Image implements GalleryImage {
        final Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);

        Image(int color) {
            bitmap.eraseColor(color);
        }

        @Override public boolean isVideo() { return false; }
        @Override public Bitmap getBitmap(int quality) { return bitmap; }
        @Override public boolean providesBitmap(int quality) { return true; }
        @Override public boolean updateBitmap(int quality) { return true; }
    }

    /** The caller's provider: three images, the shown one moved by the gallery's selection. */
    private static final class Provider implements GalleryImageProvider {
        final List<Image> images = Arrays.asList(new Image(Color.RED), new Image(Color.GREEN), new Image(Color.BLUE));
        int index;

        private Image at(int i) { return i >= 0 && i < images.size() ? images.get(i) : null; }

        @Override public long getGalleryID() { return 0; }
        @Override public GalleryImage getCurrentImage() { return at(index); }
        @Override public GalleryImage getNextImage() { return at(index + 1); }
        @Override public GalleryImage getPreviousImage() { return at(index - 1); }
    }

    private GallerySlideView view;
    private Bitmap frame;
    private long time;

    @Test
    public void swipeFlingAndDoubleTapZoom() {
        AppHost.backend();
        CallerActivity activity = Robolectric.buildActivity(CallerActivity.class).setup().get();
        view = GallerySlideView.create(activity.getUtil(), UIRectID.MATCH);
        activity.add(view);
        AppHost.idle();
        int w = view.getWidth(), h = view.getHeight();
        frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // a tap on the laid-out gallery before its images are set, then its frames
        time = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, w / 2f);
        touch(MotionEvent.ACTION_UP, w / 2f);
        frames(50);

        Provider provider = new Provider();
        view.setListener(new GallerySlideView.Listener() {
            @Override
            public void onImageSelected(GalleryImage image) {
                provider.index = provider.images.indexOf(image);
                view.setup(provider);
            }
            @Override public void onCurrentSlideVisible(boolean visible) { }
            @Override public void onVideoClick(GalleryImage image) { }
        });
        view.setup(provider);
        view.update();
        frames(400);
        assertEquals(Color.RED, frame.getPixel(w / 2, h / 2));
        assertEquals(0, frame.getPixel(w / 2, 5));

        // a slow swipe to the left, over more than half the width, shows the next image
        time = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, w * 0.9f);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, w * (0.9f - 0.07f * i));
            frames(30);
        }
        touch(MotionEvent.ACTION_UP, w * 0.2f);
        frames(800);
        assertEquals(1, provider.index);
        assertEquals(Color.GREEN, frame.getPixel(w / 2, h / 2));

        // a short fast fling to the right goes back
        time = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, w * 0.3f);
        for (int i = 1; i <= 3; i++) {
            touch(MotionEvent.ACTION_MOVE, w * (0.3f + 0.08f * i));
            frames(10);
        }
        touch(MotionEvent.ACTION_UP, w * 0.55f);
        frames(800);
        assertEquals(0, provider.index);
        assertEquals(Color.RED, frame.getPixel(w / 2, h / 2));

        // a double tap zooms the square image to the full height
        time = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, w / 2f);
        touch(MotionEvent.ACTION_UP, w / 2f);
        touch(MotionEvent.ACTION_DOWN, w / 2f);
        touch(MotionEvent.ACTION_UP, w / 2f);
        frames(1000);
        assertEquals(Color.RED, frame.getPixel(w / 2, 5));
        assertEquals(Color.RED, frame.getPixel(w / 2, h / 2));
    }

    /** An animation with nowhere to go, or no time to take, ends at once at its target. */
    @Test
    public void animatorWithoutDistanceOrTimeFinishes() {
        VistaAnimator animator = new VistaAnimator();
        animator.setup(-300, -300, -2000, 0.06f);
        animator.update();
        assertTrue(animator.finished());
        animator.setup(0, 300, 0, 0);
        animator.update();
        assertEquals(300, animator.position(), 0);
    }

    private void touch(int action, float x) {
        time += 16;
        MotionEvent event = MotionEvent.obtain(time - 200, time, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Draws frames for about ms milliseconds of real time, as the display would. */
    private void frames(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            frame.eraseColor(0);
            view.draw(new Canvas(frame));
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }
}
