package com.calrinor.partyapp.gui.view.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A typeface span for a given Typeface object; the platform's own constructor for one needs API
 * 28. A null typeface, e.g. while the fonts are not loaded, leaves the paint unchanged.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint, typeface);
    }

    /**
     * Style bits of the paint's current typeface that the new one lacks are faked: bold by fake
     * bold text, italic by skew.
     */
    private static void apply(Paint paint, Typeface typeface) {
        if (typeface == null) {
            return;
        }

        Typeface old = paint.getTypeface();
        int oldStyle = (old != null) ? old.getStyle() : Typeface.NORMAL;
        int fake = oldStyle & ~typeface.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}
