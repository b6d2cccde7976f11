/*
 * Provides static geometry for drawing a bitmap onto the gallery canvas. It fits the bitmap inside
 * the canvas keeping its aspect ratio, centres it with a horizontal swipe offset, or scales it and
 * clamps a scroll position for zoom. It also converts between canvas points and fitted-image
 * points. Results are written into caller-supplied UISize, Rect and PointF objects.
 */
package com.calrinor.cinder.gui.widget.gallery;

import android.graphics.PointF;
import android.graphics.Rect;

import com.calrinor.cinder.gui.layout.type.UISize;
import com.calrinor.util.CMath;

public abstract class GallerySlideMath extends CMath {
    public static void setupSourceRect(UISize src, Rect sourceRect) {
        sourceRect.set(0, 0, src.w, src.h);
    }

    /**
     * The zoom scale is applied after fitting to the canvas.
     */
    public static void setupTargetSize(UISize canvas, UISize src, UISize dst, float scale) {
        setupTargetSize(canvas, src, dst);
        dst.w = CMath.round(dst.w, scale);
        dst.h = CMath.round(dst.h, scale);
    }

    /**
     * Fits the width first, then the height if the image is too tall. For example, on a 1000x800
     * canvas, a 2000x1000 source gives 1000x500, and a 1000x2000 source gives 400x800. A zero or
     * negative source side gives 0x0.
     */
    public static void setupTargetSize(UISize canvas, UISize src, UISize dst) {
        if (src.w > 0 && src.h > 0) {
            float aspect = (float) src.h / (float) src.w;
            dst.w = canvas.w;
            dst.h = CMath.scale(dst.w, aspect);
            if (dst.h > canvas.h) {
                dst.h = canvas.h;
                dst.w = CMath.scale(dst.h, 1.f / aspect);
            }
        } else {
            dst.w = 0;
            dst.h = 0;
        }
    }

    /**
     * Centred on the canvas; offset shifts only horizontally.
     */
    public static void setupTargetRect(UISize canvas, UISize src, UISize dst, int offset, Rect targetRect) {
        setupTargetSize(canvas, src, dst);
        int left = (canvas.w - dst.w) / 2 + offset;
        int top = (canvas.h - dst.h) / 2;
        int right = left + dst.w;
        int bottom = top + dst.h;
        targetRect.set(left, top, right, bottom);
    }

    public static void setupTargetRect(UISize canvas, UISize src, UISize dst, PointF scroll, float scale, Rect targetRect) {
        setupTargetSize(canvas, src, dst, scale);
        int left = calculatePosition((int) scroll.x, dst.w, canvas.w);
        int top = calculatePosition((int) scroll.y, dst.h, canvas.h);
        int right = left + dst.w;
        int bottom = top + dst.h;
        targetRect.set(left, top, right, bottom);
    }

    /**
     * When the zoomed image is larger, the scroll aligns its far edge with the canvas edge; a
     * 1500-wide image on a 1000-wide canvas gives x = -500. Sides that fit give 0.
     */
    public static void setupScrollOffset(UISize canvas, UISize src, UISize dst, float scale, PointF result) {
        setupTargetSize(canvas, src, dst, scale);
        if (dst.w > canvas.w) {
            result.x = canvas.w - dst.w;
        } else {
            result.x = 0;
        }
        if (dst.h > canvas.h) {
            result.y = canvas.h - dst.h;
        } else {
            result.y = 0;
        }
    }

    /**
     * Undoes placement and zoom to map a canvas point to fitted-image coordinates. A scale of 0
     * leaves the result at 0,0.
     */
    public static void setupBitmapPosition(UISize canvas, UISize src, UISize dst,  PointF scroll, PointF position, float scale, PointF result) {
        result.set(0, 0);
        if (scale != 0) {
            setupTargetSize(canvas, src, dst, scale);
            int left = calculatePosition((int) scroll.x, dst.w, canvas.w);
            int top = calculatePosition((int) scroll.y, dst.h, canvas.h);
            result.x = (position.x - left) / scale;
            result.y = (position.y - top) / scale;
        }
    }

    /**
     * Gives the scroll that keeps a fitted-image point under pivot; pivot 500, pixel 200 and scale
     * 3 give -100.
     */
    public static void setupScrollOffset(PointF pivot, PointF pixel, PointF result, float scale) {
        result.x = pivot.x - (pixel.x * scale);
        result.y = pivot.y - (pixel.y * scale);
    }

    /**
     * Smaller than the canvas: centred, and scroll is ignored. Larger: scroll is clamped to the
     * range from canvas minus dst up to 0, so no border shows. With dst 1500 and canvas 1000,
     * scroll -700 gives -500 and scroll 20 gives 0.
     */
    private static int calculatePosition(int scroll, int dst, int canvas) {
        if (dst < canvas) {
            return (canvas - dst) / 2;
        } else if (dst > canvas) {
            if (scroll > 0) {
                return 0;
            } else {
                int minScroll = -dst + canvas;
                if (scroll < minScroll) {
                    return minScroll;
                } else {
                    return scroll;
                }
            }
        } else {
            return 0;
        }
    }
}
