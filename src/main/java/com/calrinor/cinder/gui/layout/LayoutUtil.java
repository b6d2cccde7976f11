package com.calrinor.cinder.gui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrinor.cinder.gui.layout.type.UIPadding;
import com.calrinor.cinder.gui.layout.type.UIPaddingID;
import com.calrinor.cinder.gui.layout.type.UIRect;
import com.calrinor.cinder.gui.layout.type.UIRectID;

/**
 * Adjusts the layout params a view already carries. Each setter changes only the params class it
 * names and ignores any other, so a call made for the wrong parent type does nothing.
 */
public class LayoutUtil {

    /**
     * Only LinearLayout params take a weight; the params are set again so the change is laid out.
     */
    public static void setLinearWeight(View view, float weight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = weight;
            view.setLayoutParams(params);
        }
    }

    public static void setLinearGravity(View view, int gravity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = gravity;
            view.setLayoutParams(params);
        }
    }

    /**
     * Works on the view's own params, so it may be called before the view is added. A gravity of 0
     * resets it.
     */
    public static void setFrameGravity(View view, int gravity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
            view.setLayoutParams(params);
        }
    }

    public static void setPadding(View view, UIPaddingID paddingID) {
        setPadding(view, paddingID.data());
    }

    public static void setPadding(View view, UIPadding padding) {
        if (padding != null) {
            view.setPadding(padding.l, padding.t, padding.r, padding.b);
        }
    }

    /**
     * Mirrors the values, e.g. (8, 4) gives left 8, top 4, right 8, bottom 4.
     */
    public static void setPadding(View view, int horizontal, int vertical) {
        view.setPadding(horizontal, vertical, horizontal, vertical);
    }

    /**
     * Changes the existing params in place: width and height, and for margin params the margins
     * x, y, r, b. Their class and any gravity or weight stay as they are, so a recycled view keeps
     * its placement. A view without params gets plain ones.
     */
    public static void setRect(View view, UIRectID rectID) {
        UIRect rect = rectID.data();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(rect.w, rect.h);
        } else {
            params.width = rect.w;
            params.height = rect.h;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.leftMargin = rect.x;
                margins.topMargin = rect.y;
                margins.rightMargin = rect.r;
                margins.bottomMargin = rect.b;
            }
        }
        view.setLayoutParams(params);
    }
}
