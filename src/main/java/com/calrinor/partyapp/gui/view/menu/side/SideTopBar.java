/*
 * Title strip for the side menu, holding a back-arrow icon and a title text. Callers configure it
 * through either setup variant, and a click on the enabled icon is forwarded to the listener.
 */
package com.calrinor.partyapp.gui.view.menu.side;

import android.view.View;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;

public class SideTopBar extends Layer implements View.OnClickListener
{
    private final TextView iconView;
    private final TextView textView;
    private final SideTopBarListener listener;

    public SideTopBar (Parent parent, SideTopBarListener listener) {
        super (parent);
        setFrameLayout (RectID.SIDE_TOP_BAR_LAYOUT);
        this.listener = listener;
        ActivityUtil util = getUtil();
        iconView = util.createTextView (RectID.SIDE_TOP_BAR_ICON, TextID.SIDE_TOP_BAR_ICON);
        textView = util.createTextView (RectID.MATCH, TextID.SIDE_TOP_BAR_TEXT);
        iconView.setText (R.string.icon_angle_left);
        // The icon starts hidden and disabled, so no click reaches the listener until setup
        // enables the arrow.
        iconView.setVisibility (View.INVISIBLE);
        iconView.setOnClickListener (this);
        iconView.setEnabled (false);
        add (iconView);
        add (textView);
        attach();
    }

    /**
     * Visibility and enabled state always change together, so a hidden arrow cannot be clicked.
     */
    public void setup (boolean arrow, String title) {
        iconView.setVisibility (arrow ? View.VISIBLE : View.INVISIBLE);
        iconView.setEnabled (arrow);
        textView.setText (title);
    }

    /**
     * Variant without the arrow that resolves the title from a string resource id.
     */
    public void setup (int resID) {
        iconView.setVisibility (View.INVISIBLE);
        iconView.setEnabled (false);
        textView.setText (getString (resID));
    }

    @Override
    public void onClick (View v) {
        if (listener != null)
            listener.onTopBarIconClick();
    }
}
