/*
 * Test activity that exercises the framework's widgets. Its type declares no controller types. Its
 * ActivityUtil overrides only the slide menu's close button colour and rect, and both come from
 * public constants that callers can compare against.
 */
package com.calrinor.cinder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.cinder.gui.activity.type.ActivityType;
import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.control.ControllerType;
import com.calrinor.cinder.gui.layout.type.UIRect;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.layout.type.UIRes;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.layout.type.UIResType;
import com.calrinor.cinder.gui.widget.paint.CColorStateList;

/**
 * A caller of the framework's widgets: an activity without controllers whose ActivityUtil supplies
 * the slide menu's close button (a 100 px square in red).
 */
public class CallerActivity extends CinderActivity {

    public static final int CLOSE_COLOR = Color.RED;
    /**
     * One shared instance, 100 by 100, is returned on every call of
     * getMenuOverlayCloseButtonRectID().
     */
    public static final UIRect CLOSE_RECT = new UIRect(100, 100);

    public enum Type implements ActivityType {
        CALLER;

        @Override
        public Class<? extends CinderActivity> cls() {
            return CallerActivity.class;
        }

        @Override
        public ControllerType[] controllerTypes() {
            // A new empty array on each call, so a loop over the controller types finds nothing to
            // bind, resume or pause.
            return new ControllerType[0];
        }
    }

    /** A colour resource of the caller: a plain colour, or a state list when colors is given. */
    public static UIResID color(int color, CColorStateList colors) {
        // A new anonymous id is built on each call. data() and drawable() are null, so the colour
        // travels only through type(), color() and colors().
        return new UIResID() {
            @Override public UIRes data() { return null; }
            // The type follows colors: color(Color.RED, null) reports COLOR, while a non-null list
            // reports COLOR_STATE_LIST and color() still returns the plain value.
            @Override public UIResType type() { return colors == null ? UIResType.COLOR : UIResType.COLOR_STATE_LIST; }
            @Override public int color() { return color; }
            @Override public CColorStateList colors() { return colors; }
            @Override public Drawable drawable() { return null; }
        };
    }

    public CallerActivity() {
        super(Type.CALLER);
    }

    @Override
    protected ActivityUtil createUtil() {
        return new ActivityUtil(this) {
            @Override
            public UIResID getMenuOverlayCloseButtonColorID() {
                // No state list is given, so the button reports the plain COLOR type with
                // CLOSE_COLOR.
                return color(CLOSE_COLOR, null);
            }

            @Override
            public UIRectID getMenuOverlayCloseButtonRectID() {
                return CLOSE_RECT;
            }
        };
    }
}
