/*
 * Applies layout params, backgrounds and text styling described by UIRect and UIText data to
 * Android views. The setup overloads nest: the EditText version sets the input type and then runs
 * the TextView version. The TextView version runs the View version with the rect before applying
 * text style, so each level layers its settings over the previous one. The color helpers act on a
 * UIResID by its resource type and fall back to a fixed color when the id is null, while
 * setBackground then does nothing.
 */
package com.calrinor.cinder.gui.activity.util;

import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.gui.layout.type.UIRect;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.layout.type.UIResType;
import com.calrinor.cinder.gui.layout.type.UIText;
import com.calrinor.cinder.gui.layout.type.UITextID;
import com.calrinor.cinder.gui.layout.type.UIValueID;
import com.calrinor.cinder.gui.widget.view.ThemedView;
import com.calrinor.util.Logger;

import java.lang.reflect.Field;

public class ViewUtil {
    /**
     * Handle to the hidden TextView field that holds the cursor drawable resource; it stays null
     * if the lookup in the static block fails, and setup then skips the cursor reset.
     */
    private static Field editTextCursorField;
    static {
        try {
            editTextCursorField = TextView.class.getDeclaredField("mCursorDrawableRes");
            editTextCursorField.setAccessible(true);
        } catch (Exception ignored) {
        }
    }
    public static void setTextSize(TextView view, UIValueID size) {
        // The value is taken as raw pixels, not scaled sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.value());
    }

    public static <T extends EditText> T setup(
        LayoutType layoutType,
        T view,
        UIRectID rectID,
        UITextID textID
    ) {
        UIText text = textID.data();
        // A password flag wins over any inputType in the text data; TYPE_NULL, which is 0, keeps
        // the view's own input type.
        if (text.password) {
            view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (text.inputType != InputType.TYPE_NULL) {
            view.setInputType(text.inputType);
        }
        setup(layoutType, (TextView) view, rectID, textID);
        // Hint color is applied only when it is set, so a null hint color keeps the view's default
        // rather than the light gray setHintColor would use.
        if (text.hintColor != null) {
            setHintColor(view, text.hintColor);
        }
        // Checked after setup, so any input type with the password variation gets masked,
        // whichever branch set it.
        if ((view.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            view.setTransformationMethod(new PasswordTransformationMethod());
        }
        return view;
    }

    public static <T extends TextView> T setup(
        LayoutType layoutType,
        T view,
        UIRectID rectID,
        UITextID textID
    ) {
        setup(layoutType, view, rectID);
        UIText text = textID.data();
        // Runs after the rect setup, so a text background replaces the rect background; a null one
        // leaves the rect background in place.
        setBackground(view, text.background);
        if (editTextCursorField != null) {
            try {
                // a cursor drawable resource of 0 lets the cursor take the text color
                editTextCursorField.set(view, 0);
            } catch (IllegalAccessException e) {
                Logger.err(e);
            }
        }
        // Comes after the rect setup, which zeroes padding, so these values are the ones that
        // stay.
        if (text.padding != null) {
            LayoutUtil.setPadding(view, text.padding);
        }
        if (text.font != null) {
            view.setTypeface(text.font.typeface());
        }
        if (text.scrollable) {
            view.setMovementMethod(new ScrollingMovementMethod());
        }
        // A null text color gives black, and a drawable-typed id leaves the color unchanged.
        setTextColor(view, text.textColor);
        if (text.singleLine) {
            view.setSingleLine();
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.size.value());
        view.setGravity(text.gravity);
        // Themed views also receive the resource ids, including null ones.
        if (view instanceof ThemedView.ITextView) {
            ThemedView.ITextView tv = (ThemedView.ITextView) view;
            tv.setTextColorResource(text.textColor);
            tv.setHintColorResource(text.hintColor);
        }
        return view;
    }

    @SuppressWarnings({"UnusedReturnValue", "deprecation"})
    public static <T extends View> T setup(
        LayoutType layoutType,
        T view,
        UIRectID rectID
    ) {
        return setup(layoutType, view, rectID.data());
    }

    public static <T extends View> T setup(
        LayoutType layoutType,
        T view,
        UIRect rect
    ) {
        // When the layout type creates no params, the view keeps whatever params it already has.
        ViewGroup.LayoutParams params = layoutType.create(rect);
        if (params != null) {
            view.setLayoutParams(params);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Removes any state-list animator, on API 21 and later where this method exists.
            view.setStateListAnimator(null);
        }

        setBackground(view, rect.res);
        // Padding is cleared after the background is set, because a drawable background can bring
        // its own padding into the view.
        view.setPadding(0, 0, 0, 0);
        if (view instanceof ThemedView.IView) {
            ((ThemedView.IView) view).setBackgroundResource(rect.res);
        }
        return view;
    }

    public static void setBackground(View view, UIResID id) {
        if (view != null && id != null) {
            // Only COLOR and DRAWABLE types are applied; a null id or any other type leaves the
            // background unchanged.
            if (id.type() == UIResType.COLOR) {
                view.setBackgroundColor(id.color());
            } else if (id.type() == UIResType.DRAWABLE) {
                view.setBackground(id.drawable());
            }
        }
    }

    public static void setTextColor(TextView view, UIResID id) {
        if (view != null) {
            // A null id falls back to a fixed default, and ids of any type other than COLOR or
            // COLOR_STATE_LIST are ignored; setHintColor and setLinkColor below follow the same
            // rule with light gray and blue.
            if (id == null) {
                view.setTextColor(Color.BLACK);
            } else if (id.type() == UIResType.COLOR) {
                view.setTextColor(id.color());
            } else if (id.type() == UIResType.COLOR_STATE_LIST) {
                view.setTextColor(id.colors());
            }
        }
    }

    public static void setHintColor(TextView view, UIResID id) {
        if (view != null) {
            if (id == null) {
                view.setHintTextColor(Color.LTGRAY);
            } else if (id.type() == UIResType.COLOR) {
                view.setHintTextColor(id.color());
            } else if (id.type() == UIResType.COLOR_STATE_LIST) {
                view.setHintTextColor(id.colors());
            }
        }
    }

    public static void setLinkColor(TextView view, UIResID id) {
        if (view != null) {
            if (id == null) {
                view.setLinkTextColor(Color.BLUE);
            } else if (id.type() == UIResType.COLOR) {
                view.setLinkTextColor(id.color());
            } else if (id.type() == UIResType.COLOR_STATE_LIST) {
                view.setLinkTextColor(id.colors());
            }
        }
    }
}
