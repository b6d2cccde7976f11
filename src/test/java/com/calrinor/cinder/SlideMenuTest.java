package com.calrinor.cinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calrinor.cinder.gui.widget.menu.SlideMenu;
import com.calrinor.cinder.gui.widget.menu.SlideMenuParams;
import com.calrinor.cinder.gui.widget.paint.icon.IconView;
import com.calrinor.partyapp.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** SlideMenu show, close button, drag to open; the overlay fades by its alpha. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideMenuTest {

    private CallerActivity activity;
    private View overlay;

    @Test
    public void showCloseAndDragToOpen() {
        AppHost.backend();
        ShadowChoreographer.setPaused(true); // frames come only as the clock moves on
        activity = Robolectric.buildActivity(CallerActivity.class).setup().get();
        SlideMenu menu = new SlideMenu(activity.getUtil(), SlideMenuParams.basic(CallerActivity.color(Color.WHITE, null)));
        idle(0);
        ViewGroup root = activity.getLayout();
        overlay = root.getChildAt(root.getChildCount() - 2);
        View layout = root.getChildAt(root.getChildCount() - 1);
        float hidden = layout.getX();
        float width = -hidden;
        assertTrue(width > 0);
        assertEquals(View.GONE, overlay.getVisibility());

        menu.show();
        idle(300);
        // the close button has the caller's rect and draws in the caller's colour
        IconView close = AppHost.find(overlay, IconView.class);
        assertEquals(CallerActivity.CLOSE_RECT.w, close.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(close.getWidth(), close.getHeight(), Bitmap.Config.ARGB_8888);
        close.draw(new Canvas(bitmap));
        assertEquals(CallerActivity.CLOSE_COLOR, bitmap.getPixel(close.getWidth() / 2, close.getHeight() / 2));

        // shown from closed, the overlay fades in with the menu over 400 ms
        assertTrue(overlay.getAlpha() < 1 && layout.getX() < 0);
        idle(200);
        assertTrue(menu.isVisible());
        assertEquals(0, layout.getX(), 0);
        assertEquals(1, overlay.getAlpha(), 0);

        close.performClick();
        idle(400);
        assertFalse(menu.isVisible());
        assertEquals(hidden, layout.getX(), 0);
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // dragged 40 % open and let go: menu and overlay go back together, in about 210 ms
        float opener = hidden + layout.getWidth();
        drag(opener / 2, opener / 2 + width * 0.4f);
        idle(260);
        assertEquals(hidden, layout.getX(), 0);
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // dragged 70 % open, it opens
        drag(opener / 2, opener / 2 + width * 0.7f);
        idle(500);
        assertTrue(menu.isVisible());
        assertEquals(0, layout.getX(), 0);

        menu.hide();
        idle(400);
        assertFalse(menu.isVisible());
        assertEquals(hidden, layout.getX(), 0);
    }

    /** A finger from x0 to x1, resting at x1 before it lifts. */
    private void drag(float x0, float x1) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x0);
        touch(t, MotionEvent.ACTION_MOVE, x1);
        assertEquals(View.VISIBLE, overlay.getVisibility()); // and its alpha follows the menu
        assertTrue(overlay.getAlpha() > 0.35f && overlay.getAlpha() < 0.75f);
        touch(t, MotionEvent.ACTION_MOVE, x1);
        touch(t, MotionEvent.ACTION_UP, x1);
    }

    private void touch(long downTime, int action, float x) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 200, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Moves the clock on by ms, one 16 ms frame at a time. */
    private static void idle(long ms) {
        for (long t = 0; t <= ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
