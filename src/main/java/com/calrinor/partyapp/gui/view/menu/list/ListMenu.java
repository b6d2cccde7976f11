/*
 * Builds a vertical menu from a ListMenuSetup, with one row per item followed by a divider line.
 * Each row is tagged with its ListMenuItem; a click reports that item to the listener, and change
 * reads the tag to relabel a row in place. The dots map holds each item's selection dot so that
 * setSelected can show exactly one of them. setup calls reset first, so the same menu can be
 * rebuilt with another setup.
 */
package com.calrinor.partyapp.gui.view.menu.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.sys.data.theme.ThemeColor;
import com.calrinor.partyapp.sys.data.theme.ThemeManager;

import java.util.HashMap;
import java.util.Map;

public class ListMenu extends Layer implements View.OnClickListener {
	
	private static final int ID_VIEW_ICON = 100;
	private static final int ID_VIEW_TEXT = 101;
	private static final int ID_VIEW_DOT = 102;
	
	private final ListMenuListener listener;
	
	/**
	 * Keyed by the items given to setup; change does not rekey it, and an item listed twice keeps
	 * only its last dot.
	 */
	private final HashMap<ListMenuItem, TextView> dots =
			new HashMap<ListMenuItem, TextView>();
	
	public ListMenu(Parent parent, ListMenuListener listener) {
		super(parent);
		
		this.listener = listener;
		
		setLinearLayout(RectID.MATCH_WRAP, LinearLayout.VERTICAL);
		
		attach();
	}
	
	/**
	 * Removes the rows and the dots together so the map never points at views that are no longer
	 * shown.
	 */
	public void reset() {
		getLayout().removeAllViews();
		dots.clear();
	}
	
	public void setup(ListMenuSetup setup) {
		reset();
		
		for (ListMenuItem item : setup.items) {
			final ActivityUtil util = getUtil();
			
			final LinearLayout container = util.createLinearLayout(
					RectID.LIST_MENU_ENTRY, LinearLayout.HORIZONTAL);
			util.setLayoutType(LayoutType.FRAME);
			
			final TextView icon = util.createTextView(
					RectID.LIST_MENU_ICON, TextID.LIST_MENU_ICON);
			final TextView text = util.createTextView(
					RectID.MATCH, TextID.LIST_MENU_TEXT);
			final TextView dot = util.createTextView(
					RectID.LIST_MENU_DOT, TextID.LIST_MENU_DOT);
			final View line = util.createView(RectID.LIST_MENU_LINE);
			
			ThemeManager.getInstance().addBackgroundView(line,
					ThemeColor.BASE_COLOR_LINE);
			
			icon.setText(item.iconResID);
			text.setText(item.textResID);
			dot.setText(R.string.icon_circle);
			
			container.setBackgroundResource(R.drawable.main_menu_entry);
			container.setOnClickListener(this);
			// The tag is how onClick and change find out which item a row stands for.
			container.setTag(item);
			
			container.addView(icon);
			container.addView(text);
			container.addView(dot);
			
			// These ids let change find the icon and text inside a row with findViewById.
			icon.setId(ID_VIEW_ICON);
			text.setId(ID_VIEW_TEXT);
			dot.setId(ID_VIEW_DOT);

			// Weight 1 makes the text take the width left between the icon and the dot.
			LayoutUtil.setLinearWeight(text, 1.0f);
			
			add(container);
			add(line);
			
			// Hidden until setSelected picks this item.
			dot.setVisibility(View.INVISIBLE);
			
			dots.put(item, dot);
		}
	}
	
	/**
	 * Does nothing if either item is null; only the first row tagged with oldItem is changed.
	 */
	public void change(ListMenuItem oldItem, ListMenuItem newItem) {
		if (oldItem != null && newItem != null) {
			final ViewGroup layout = getLayout();
			
			// Divider lines have no tag, so only rows can match.
			for (int i = 0; i < layout.getChildCount(); i++) {
				final View view = layout.getChildAt(i);
				final Object item = view.getTag();
				
				if (oldItem.equals(item)) {
					final TextView icon = view.findViewById(ID_VIEW_ICON);
					final TextView text = view.findViewById(ID_VIEW_TEXT);
					
					icon.setText(newItem.iconResID);
					text.setText(newItem.textResID);
					view.setTag(newItem);
					
					break;
				}
			}
		}
	}
	
	/**
	 * A null item leaves the dots as they are; an item absent from the menu hides every dot.
	 */
	public void setSelected(ListMenuItem item) {
		if (item != null) {
			for (Map.Entry<ListMenuItem, TextView> entry : dots.entrySet()) {
				if (entry.getKey().equals(item))
					entry.getValue().setVisibility(View.VISIBLE);
				else entry.getValue().setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		// Only the row containers have this listener, and the tag check skips any view not tagged
		// with an item.
		if (view != null && listener != null) {
			Object item = view.getTag();
			
			if (item instanceof ListMenuItem)
				listener.onListMenuItemClick(this, (ListMenuItem) item);
		}
	}
}
