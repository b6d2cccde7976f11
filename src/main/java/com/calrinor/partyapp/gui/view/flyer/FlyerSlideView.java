/*
 * Shows flyers as a sideways slideshow that can be swiped and that also cycles on its own. The
 * user and auto scroll gestures share one FlyerSlideData, and touch events pass to both. onDraw
 * sizes that data, steps the auto scroll, reports the offset to the listener and draws each image.
 * Each update call rebuilds images for a new array and loads bitmaps that have become available.
 * When neither gesture is active and at least two bitmaps are loaded, it also scrolls to the next
 * loaded image once CYCLE_SCROLL_INTERVAL has passed.
 */
package com.calrinor.partyapp.gui.view.flyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.partyapp.app.PartyConstants;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.view.flyer.gesture.FlyerAutoScrollGesture;
import com.calrinor.partyapp.gui.view.flyer.gesture.FlyerUserScrollGesture;
import com.calrinor.partyapp.sys.data.json.JSONFlyer;

public class FlyerSlideView extends View implements FlyerUserScrollGesture.Listener {

    public interface Listener {
        void onFlyerClick(JSONFlyer flyer);
        void onOffsetChanged(int images, float offset);
    }

    private static final long CYCLE_SCROLL_INTERVAL = PartyConstants.CYCLE_SCROLL_INTERVAL;

    private final Paint paint;
    private final FlyerSlideData data;

    private final FlyerAutoScrollGesture autoScrollGesture;
    private final FlyerUserScrollGesture userScrollGesture;

    private JSONFlyer[] flyers;
    private FlyerSlideImage[] images;

    private Listener listener;
    /**
     * Start of the current cycle interval. A value of 0 means it has not started, so the first
     * eligible update only records the time.
     */
    private long lastCycleScrollTime;

    private FlyerSlideView(Context context) {
        super(context);

        paint = new Paint();

        data = new FlyerSlideData();

        autoScrollGesture = new FlyerAutoScrollGesture(data);
        userScrollGesture = new FlyerUserScrollGesture(data);

        userScrollGesture.setListener(this);
    }

    public static FlyerSlideView create(ActivityUtil util, RectID rectID) {
        return util.setup(new FlyerSlideView(util.getActivity()), rectID);
    }

    public void setListener(FlyerSlideView.Listener listener) {
        this.listener = listener;
    }

    public void reset() {
        data.reset();

        flyers = null;
        images = null;
    }

    public void update(JSONFlyer[] flyers) {
        if (flyers != null) {
            // Arrays are compared by reference, so refilling the same array does not rebuild the
            // images.
            if (this.flyers != flyers) {
                data.setup(flyers.length);
                this.flyers = flyers;
                this.images = new FlyerSlideImage[flyers.length];

                for (int i = 0; i < flyers.length; i++) {
                    images[i] = new FlyerSlideImage(paint, flyers[i], i);
                }

                lastCycleScrollTime = 0;
            }

            if (this.images != null) {
                boolean  dirty = false;
                int countValid = 0;

                for (FlyerSlideImage image : this.images) {
                    // Checked on every update, so bitmaps that arrive later are picked up and
                    // trigger a redraw.
                    if (image.loadBitmap()) {
                        dirty = true;
                    }

                    if (image.hasBitmap()) {
                        countValid++;
                    }
                }

                if (countValid > 1) {
                    if (canCycleScroll()) {
                        long time = System.currentTimeMillis();

                        if (lastCycleScrollTime == 0) {
                            lastCycleScrollTime = time;
                        }
                        else if ((time - lastCycleScrollTime) >= CYCLE_SCROLL_INTERVAL) {
                            lastCycleScrollTime = time;

                            int index = data.calculateCurrentImageIndex();

                            // The index is -1 while the offset sits between images, which skips
                            // this cycle.
                            if (validImageIndex(index)) {
                                // scroll to the next image that has a loaded bitmap
                                for (int i = 0; i < this.images.length + 1; i++) {
                                    if ((++index) >= this.images.length) {
                                        index = 0;
                                    }

                                    if (this.images[index].hasBitmap()) {
                                        autoScrollGesture.scrollToImage(index);

                                        dirty = true;

                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                if (dirty) {
                    invalidate();
                }
            }
        }
        else {
            // A null array clears the images and the scroll state.
            reset();
        }
    }

    @Override
    public void onFlyerClick(int index) {
        if (flyers != null && validImageIndex(index)) {
            if (listener != null) {
                listener.onFlyerClick(flyers[index]);
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        float offset = data.getOffset();

        userScrollGesture.onTouchEvent(event);
        autoScrollGesture.onTouchEvent(event);

        // The offset is sampled before both gestures run, so any change they make, or a running
        // auto scroll, requests a redraw.
        if (data.getOffset() != offset || autoScrollGesture.isActive()) {
            invalidate();
        }

        // Consuming every event keeps the rest of the touch sequence coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        data.setSize(width, height);

        // While the auto scroll reports true, another frame is requested, which keeps the
        // animation going.
        if (autoScrollGesture.update()) {
            invalidate();
        }

        // Each idle frame restarts the interval, so cycling counts from the last idle draw, such
        // as the one that ends an auto scroll.
        if (canCycleScroll()) {
            lastCycleScrollTime = System.currentTimeMillis();
        }

        if (this.images != null) {
            if (listener != null) {
                listener.onOffsetChanged(data.getImages(), data.calculateOffsetScale());
            }

            for (FlyerSlideImage image : this.images) {
                image.onDraw(canvas, data.getOffset());
            }
        }
    }

    private boolean canCycleScroll() {
        return !autoScrollGesture.isActive() && !userScrollGesture.isActive();
    }

    private boolean validImageIndex(int index) {
        return this.images != null && index >= 0 && index < this.images.length;
    }
}
