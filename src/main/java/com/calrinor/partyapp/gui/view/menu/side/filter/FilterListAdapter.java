/*
 * Adapter for the filter list that builds its rows in code instead of inflating a layout, and
 * finds the children of recycled rows again through fixed view ids. Each row shows the item's
 * value and a circle icon that is visible only on the row whose item equals the selected one.
 * setSelected only stores the item, so the caller must notify the adapter for rows to redraw.
 */
package com.calrinor.partyapp.gui.view.menu.side.filter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.sys.data.util.KeyValueItem;

import java.util.List;

public class FilterListAdapter extends ArrayAdapter<KeyValueItem>
{
    /**
     * Child ids set in getView and used to find the same views again in a recycled row.
     */
    private static final int TEXT_VIEW_ID = 0;
    private static final int ICON_VIEW_ID = 1;
    private static final int LINE_VIEW_ID = 2;
    private final ActivityUtil util;
    private KeyValueItem selected;

    public FilterListAdapter (ActivityUtil util, List<KeyValueItem> list) {
        // The resource id is -1 because getView never asks ArrayAdapter to inflate a row.
        super (util.getActivity(), -1, list);
        this.util = util;
    }

    public void setSelected (KeyValueItem selected) {
        this.selected = selected;
    }

    @NonNull
    @Override
    public View getView (int position, View convertView, @NonNull ViewGroup parent) {
        View itemView;
        TextView titleView;
        TextView iconView;
        if (convertView != null) {
            itemView = convertView;
            titleView = convertView.findViewById (TEXT_VIEW_ID);
            iconView = convertView.findViewById (ICON_VIEW_ID);
        } else {
            // The layout type is switched to LIST before any row view is created through util.
            util.setLayoutType (LayoutType.LIST);
            FrameLayout layout = util.createFrameLayout (RectID.MATCH_WRAP);
            itemView = layout;
            titleView = util.createTextView (RectID.MATCH_WRAP, TextID.FILTER_LIST_ENTRY_TEXT);
            iconView = util.createTextView (RectID.WRAP_MATCH, TextID.FILTER_LIST_ENTRY_ICON);
            View lineView = util.createView (RectID.FILTER_LIST_ENTRY_LINE);
            lineView.setBackgroundResource (R.color.filter_list_entry_line);
            layout.setBackgroundResource (R.drawable.filter_entry);

            iconView.setText (R.string.icon_circle);

            titleView.setId (TEXT_VIEW_ID);
            iconView.setId (ICON_VIEW_ID);
            lineView.setId (LINE_VIEW_ID);
            layout.addView (titleView);
            layout.addView (iconView);
            layout.addView (lineView);

            LayoutUtil.setFrameGravity (iconView, Gravity.END | Gravity.CENTER_VERTICAL);
            LayoutUtil.setFrameGravity (lineView, Gravity.BOTTOM);
        }

        KeyValueItem current = getItem (position);
        titleView.setText (current.getValue());
        // The icon is set on every bind because a recycled row keeps the previous item's
        // visibility.
        if (current.equals (selected))
            iconView.setVisibility (View.VISIBLE);
        else
            iconView.setVisibility (View.INVISIBLE);
        return itemView;
    }
}
