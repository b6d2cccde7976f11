/*
 * An EditText with no background, built only through create so ActivityUtil.setup can apply the
 * rect and text settings. It ignores touches while disabled. It also drops focus when the back key
 * is released, before the keyboard handles that key, which lets SearchBar.onFocusChange collapse
 * or disable the bar.
 */
package com.calrinor.partyapp.gui.view.bar.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;

public class SearchBarEditText extends AppCompatEditText {

    private SearchBarEditText(Context context) {
        super(context);
        setBackground(null);
    }

    public static SearchBarEditText create(ActivityUtil util, RectID rect, TextID text){
        return util.setup(new SearchBarEditText(util.getActivity()), rect, text);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled this returns false without handling the touch, so the event is left for
        // the parent layout.
        return isEnabled() && super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Clears focus only on key release, not on key press, so each back press clears
                // focus once.
                this.clearFocus();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

}
