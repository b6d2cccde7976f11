/*
 * Draws the gallery onto an Android Canvas from the shared context, while holding the context
 * lock. Unzoomed, it draws the previous, current and next slides one stride apart, shifted by the
 * swipe offset, advancing each slide's fade and drawing a play icon over videos. Zoomed, it draws
 * only the current slide, scaled and scrolled. Each slide's qualities are drawn from quality 0
 * upward, so a higher quality fades in over a lower one. The size and rect fields are overwritten
 * for each bitmap.
 */
package com.calrinor.cinder.gui.widget.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.calrinor.cinder.gui.layout.type.UIBox;
import com.calrinor.cinder.gui.layout.type.UISize;
import com.calrinor.cinder.gui.widget.paint.CPaint;
import com.calrinor.cinder.gui.widget.paint.icon.IconPaint;
import com.calrinor.cinder.gui.widget.paint.icon.prefab.VideoIcon;
import com.calrinor.util.CMath;

public class GallerySlideRenderer extends GallerySlideMath {
    private static final int ICON_COLOR_DEFAULT = Color.WHITE;
    private static final int ICON_COLOR_PRESSED = Color.rgb(235,235,235);
    private final CPaint paint = new CPaint();
    private final IconPaint iconPaint = new IconPaint();
    private final UISize bitmap = new UISize();
    private final UISize canvas = new UISize();
    private final UISize size = new UISize();
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private final GallerySlideContext context;

    protected GallerySlideRenderer(GallerySlideContext context) {
        this.context = context;
    }

    protected void render(Canvas canvas) {
        paint.setCanvas(canvas);

        synchronized (context) {
            if (context.hasScale()) {
                GallerySlide slide = context.getCurrSlide();
                if (slide != null) {
                    renderScaled(slide);
                }
            } else {
                int offset = (int) context.getOffset();
                int w = context.getSlide().w;

                // With offset 0 and a stride of 1100, the slides start at -1100, 0 and 1100; after
                // a 300 px swipe right, the previous slide starts at -800.
                render(context.getPrevSlide(), offset - w);
                render(context.getCurrSlide(), offset);
                render(context.getNextSlide(), offset + w);
            }
        }
    }

    private void renderScaled(GallerySlide holder) {
        float fadingTime = context.options().getImageFadingTime();
        holder.alpha().update(fadingTime);
        // Quality 0 is drawn unzoomed and centred even in zoom mode, behind the scaled higher
        // qualities.
        render(holder, 0, GallerySlide.QUALITY_0);
        renderScaled(holder, GallerySlide.QUALITY_1);
        renderScaled(holder, GallerySlide.QUALITY_2);
    }

    private void renderScaled(GallerySlide holder, int quality) {
        float alpha = holder.alpha().get(quality);
        // Hidden lower qualities have alpha 0 and are skipped here.
        if (alpha > 0) {
            GallerySlideBitmap bitmap = holder.getBitmapWhenAvailable(quality);
            if (bitmap != null) {
                renderScaled(bitmap.getBitmap(), alpha);
            }
        }
    }

    private void renderScaled(Bitmap bitmap, float alpha) {
        if (bitmap != null) {
            float scale = context.getScale();

            canvas.set(context.getCanvas());
            this.bitmap.set(bitmap.getWidth(), bitmap.getHeight());
            setupSourceRect(this.bitmap, src);
            setupTargetRect(canvas, this.bitmap, size, this.context.getScroll(), scale, dst);

            paint.setColor(Color.WHITE);
            // The cast truncates, so an alpha of 0.999 becomes 254.
            paint.setAlpha((int) (alpha * 255));
            paint.bitmap(bitmap, src, dst);
        }
    }

    private void render(GallerySlide holder, int offset) {
        if (holder == null) return;
        float fadingTime = context.options().getImageFadingTime();
        holder.alpha().update(fadingTime);
        render(holder, offset, GallerySlide.QUALITY_0);
        render(holder, offset, GallerySlide.QUALITY_1);
        render(holder, offset, GallerySlide.QUALITY_2);
        if (holder.isVideo()) {
            // The box is the context's single holder, so after a frame it holds the box of the
            // last video slide drawn.
            UIBox box = this.context.setupVideoIconBox(offset);
            this.iconPaint.setScale(1f);
            this.iconPaint.setID(VideoIcon.PLAY);
            int color = context.isVideoIconPressed() ? ICON_COLOR_PRESSED : ICON_COLOR_DEFAULT;
            this.iconPaint.draw(paint.getCanvas(), box, color);
        }
    }

    private void render(GallerySlide holder, int offset, int quality) {
        float alpha = holder.alpha().get(quality);
        if (alpha > 0) {
            GallerySlideBitmap bitmap = holder.getBitmapWhenAvailable(quality);
            if (bitmap != null) {
                render(bitmap.getBitmap(), offset, alpha);
            }
        }
    }

    private void render(Bitmap bitmap, int offset, float alpha) {
        canvas.set(context.getCanvas());
        this.bitmap.set(bitmap.getWidth(), bitmap.getHeight());
        setupSourceRect(this.bitmap, src);
        setupTargetRect(canvas, this.bitmap, size, offset, dst);
        // skip bitmaps lying completely outside the canvas
        if (dst.left > -dst.width() && dst.left < canvas.w) {
            paint.setColor(Color.WHITE);
            // Alpha 1 gives fully opaque 255; lower alphas scale down from it.
            paint.setAlpha(CMath.scale(255, alpha));
            paint.bitmap(bitmap, src, dst);
        }
    }
}
