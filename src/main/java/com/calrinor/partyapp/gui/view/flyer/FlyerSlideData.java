/*
 * Keeps the horizontal scroll state of a flyer slideshow: image count, current pixel offset, view
 * size, and a swipe speed measured between setOffset calls. Image i rests at offset -i * width, so
 * offsets run from 0 down to minOffset. The calculate methods turn this state into an image index,
 * a fractional position, and a snap target; a fast swipe pushes that target one image further.
 */
package com.calrinor.partyapp.gui.view.flyer;

public class FlyerSlideData  {
    private int images;
    private float offset;
    /**
     * Measured in pixels per second. It is positive when the offset decreases, that is, when
     * moving towards later images.
     */
    private float speed;

    private float maxOffset;
    private float minOffset;

    private int width;
    private int height;

    /**
     * Time of the previous setOffset in milliseconds. A value of 0 means there is no earlier
     * sample, so no speed is measured.
     */
    private long time;

    public void reset() {
        speed = 0;
        offset = 0;
        images = 0;

        time = 0l;
    }

    public void setup(int images) {
        offset = 0;
        this.images = images;

        setupOffset();
    }

    public void setSize(int width, int height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;

            setupOffset();
        }
    }

    public int getImages() {
        return images;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        // With one image or none, the offset stays as it is and no speed is taken.
        if (this.images > 1) {
            if (offset < minOffset) {
                offset = minOffset;
            }
            else if (offset > maxOffset) {
                offset = maxOffset;
            }

            long millis = System.currentTimeMillis();

            if (time != 0) {
                float dt = (millis - time) / 1000f;

                // A gap over one second, or two calls in the same millisecond, counts as no
                // motion. Example: moving from -100 to -160 in 0.2 s gives speed 300.
                if (dt > 0 && dt < 1) {
                    speed = (this.offset - offset) / dt;
                }
                else {
                    speed = 0f;
                }
            }

            time = millis;
            this.offset = offset;
        }
    }

    public float calculateOffsetScale() {
        float scale = 0f;

        // Gives the fractional image position; for example, offset -150 with width 100 gives 1.5.
        if (images > 0 && width > 0) {
            scale = -offset / (float) width;
        }

        return scale;
    }

    public int calculateCurrentImageIndex() {
        for (int i = 0; i < images; i++) {
            float restOffset = -i * width;

            // Only offsets within 2 pixels of a rest position count, so this returns -1 while
            // scrolling between images.
            if (Math.abs(offset - restOffset) <= 2f) {
                return i;
            }
        }

        return -1;
    }

    public float calculateMinDistance() {
        return 0.04f * width;
    }

    public float calculateMaxSpeed() {
        float smin = 2.0f * width;
        float smax = 9.0f * width;

        float s = Math.abs(speed);

        // With width 100, a speed of 500 stays 500, while 50 or 1200 both fall back to 200.
        return (s >= smin && s <= smax) ? s : smin;
    }

    public float calculateTargetOffset(int index) {
        return -index * width;
    }

    public float calculateTargetOffset() {
        if (images > 1) {
            float targetOffset = 1f;
            float targetDistance = -1f;

            for (int i = 0; i < images; i++) {
                float restOffset = -i * width;
                float distance = Math.abs(restOffset - offset);

                if (targetDistance < 0f || distance < targetDistance) {
                    targetOffset = restOffset;
                    targetDistance = distance;
                }
            }

            if (targetOffset <= 0f) {
                // a fast swipe moves on to the neighbouring image
                if (targetOffset > offset && speed >= 2f * width) {
                    if (targetOffset - width >= minOffset) {
                        targetOffset -= width;
                    }
                }
                else if (targetOffset < offset && speed <= (-2d * width)) {
                    if (targetOffset + width <= maxOffset) {
                        targetOffset += width;
                    }
                }

                return targetOffset;
            }
        }

        return 0f;
    }

    private void setupOffset() {
        maxOffset = 0f;
        minOffset = 0f;

        if (images > 1) {
            minOffset = -(images - 1) * width;
        }
    }
}
