/*
 * One clickable row for a filter. The title comes from the FilterID's resource, the value line
 * shows the filter's current selection from FilterContext, and a click anywhere on the row reports
 * the id to the listener. The value is blank after construction and is filled only when update is
 * called, so the owner must call update whenever the selection may have changed.
 */
package com.calrinor.partyapp.gui.view.menu.side.filter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.context.FilterContext;
import com.calrinor.partyapp.gui.layout.type.PaddingID;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.view.menu.side.filter.type.FilterID;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;

public class FilterEntry extends Layer implements View.OnClickListener
{
    private final FilterID id;
    private final TextView valueView;
    private final FilterEntryListener listener;

    public FilterEntry (Parent parentView, FilterEntryListener listener, FilterID id) {
        super (parentView);
        this.listener = listener;
        this.id = id;

        setFrameLayout (RectID.FILTER_ENTRY_OUTER);
        getLayout().setBackgroundResource (R.drawable.filter_entry);
        // The whole outer layout is the click target, not only the inner text.
        getLayout().setOnClickListener (this);

        ActivityUtil util = getUtil();
        FrameLayout innerLayout = util.createFrameLayout (RectID.FILTER_ENTRY_INNER);
        LayoutUtil.setPadding (innerLayout, PaddingID.FILTER_ENTRY);

        TextView titleView = util.createTextView (RectID.MATCH_WRAP, TextID.FILTER_ENTRY_TITLE, id.titleResID);
        // This local shadows the field until it is assigned below, after its styling is done.
        TextView valueView = util.createTextView (RectID.MATCH_WRAP, TextID.FILTER_ENTRY_VALUE, "");
        LayoutUtil.setFrameGravity (titleView, Gravity.TOP | Gravity.START);
        LayoutUtil.setFrameGravity (valueView, Gravity.BOTTOM | Gravity.START);
        // Long values are cut to one line ending in an ellipsis instead of making the row taller.
        valueView.setEllipsize (TextUtils.TruncateAt.END);
        valueView.setMaxLines (1);
        this.valueView = valueView;

        TextView arrowView = util.createTextView (RectID.FILTER_ENTRY_ICON, TextID.FILTER_ENTRY_ICON);
        arrowView.setText (R.string.icon_angle_right);
        LayoutUtil.setFrameGravity (arrowView, Gravity.END);

        // The separator line sits at the bottom of the outer layout, outside the padded inner
        // layout.
        View lineView = util.createView (RectID.FILTER_ENTRY_LINE);
        lineView.setBackgroundResource (R.color.filter_entry_line);
        LayoutUtil.setFrameGravity (lineView, Gravity.BOTTOM);

        innerLayout.addView (titleView);
        innerLayout.addView (valueView);
        innerLayout.addView (arrowView);

        add (innerLayout);
        add (lineView);
    }

    public void update() {
        setValue (FilterContext.getInstance().getValue (id));
    }

    @Override
    public void onClick (View v) {
        if (listener != null)
            listener.onFilterEntryClick (id);
    }

    /**
     * A null value clears the text, so a filter with no value shows an empty value line.
     */
    private void setValue (KeyValueItem value) {
        if (value != null)
            valueView.setText (value.getValue());
        else
            valueView.setText (null);
    }
}
