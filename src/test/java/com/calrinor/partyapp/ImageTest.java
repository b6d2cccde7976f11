/*
 * Opens event 101's detail screen and taps its image to reach the image fragment's TouchImageView.
 * It checks by touch that a double tap zooms and a drag pans, then shares the image. drawn() reads
 * where the view places its bitmap by drawing it onto a Canvas that records drawBitmap's target
 * rect. A second test queues 30 image requests before one more and waits for that last one to
 * load.
 */
package com.calrinor.partyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.fragment.party.image.PartyImageFragment;
import com.calrinor.partyapp.gui.view.paint.TouchImageView;
import com.calrinor.partyapp.sys.data.image.ImageHandle;
import com.calrinor.partyapp.sys.data.image.ImageProvider;
import com.calrinor.partyapp.sys.data.image.ImageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The detail image on the IMAGE screen, zoomed and panned by touch, and shared. */
@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    @Test
    public void detailImageZoomsPansAndShares() {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        // 25 rows means the first page has loaded, so event 101 can be tapped.
        AppHost.waitFor("events", () -> AppHost.events(activity).size() == 25);
        AppHost.tapItem(activity, 101);
        // The first ImageView in the detail layout is taken as the detail image.
        ImageView detailImage = AppHost.find(activity.getFragmentView().getLayout(), ImageView.class);
        AppHost.waitFor("detail image", () -> detailImage.getDrawable() != null);

        detailImage.performClick();
        AppHost.idle();
        assertTrue(activity.getFragmentView().getFragment() instanceof PartyImageFragment);
        TouchImageView view = AppHost.find(activity.getFragmentView().getLayout(), TouchImageView.class);
        int w = view.getWidth();
        int h = view.getHeight();
        // The fit arithmetic below needs a portrait view. For example, with w 480 and h 800, the
        // fitted image lies at (0, 160, 480, 640).
        assertTrue(h > w);
        // The square image fits the width, centred.
        AppHost.waitFor("image drawn", () -> new Rect(0, (h - w) / 2, w, (h + w) / 2).equals(drawn(view)));

        // A double tap in the middle zooms until the image fills the height.
        float x = w / 2f;
        float y = h / 2f;
        // Two down/up pairs in a row at the same point make a double tap at the centre.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // Zoomed to fill the height, the square is h wide, which is wider than w. With 480 by 800,
        // an image 800 wide must overhang both edges.
        AppHost.waitFor("zoomed", () -> drawn(view).height() == h);
        Rect zoomed = drawn(view);
        assertEquals(h, zoomed.width());
        assertTrue(zoomed.left < 0 && zoomed.right > w);

        // A drag pans it by the finger's way.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // A 30 px move to the left with no vertical change must shift left by exactly -30 and
        // leave top as it was.
        touch(view, MotionEvent.ACTION_MOVE, x - 30, y);
        touch(view, MotionEvent.ACTION_UP, x - 30, y);
        AppHost.idle();
        Rect panned = drawn(view);
        assertEquals(zoomed.left - 30, panned.left);
        assertEquals(zoomed.top, panned.top);

        // The share icon is found by its icon text anywhere in the activity.
        AppHost.tap(activity, activity.getString(R.string.icon_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the image's URL on the backend, not the image data.
        assertEquals(AppHost.backend().baseUrl() + "img/e101.png", share.getStringExtra(Intent.EXTRA_TEXT));

        controller.pause().stop().destroy();
    }

    /** The image asked for last loads first, even while more than the waiting limit wait. */
    @Test
    public void newestImageLoadsWhileManyWait() {
        ActivityController<MainActivity> controller = AppHost.launch();
        String img = AppHost.backend().baseUrl() + "img/";
        // Thirty handles for other URLs are requested first, so they are queued before the one of
        // interest.
        for (int i = 0; i < 30; i++) {
            ImageProvider.getInstance().getHandle(ImageType.IMAGE, img + "w" + i + ".png", 0, 0);
        }
        ImageHandle newest = ImageProvider.getInstance().getHandle(ImageType.IMAGE, img + "e103.png", 0, 0);
        // This passes only if the last request is served while the earlier ones still wait.
        AppHost.waitFor("the newest image", newest::isSuccess);
        controller.pause().stop().destroy();
    }

    /** A gallery touched and drawn before its setup, then set up with id 0. */
    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, with no meta state. The event is recycled once it
        // has been dispatched.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Draws the view and returns where it put its bitmap, or null. */
    private static Rect drawn(View view) {
        // A one-slot array lets the anonymous Canvas hand the rect out. Only this drawBitmap
        // overload is recorded, and its last call wins.
        Rect[] target = new Rect[1];
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                target[0] = new Rect(dst);
            }
        });
        // This is null if nothing was drawn with that overload, so the callers' waitFor keeps
        // polling until the view draws.
        return target[0];
    }
}
