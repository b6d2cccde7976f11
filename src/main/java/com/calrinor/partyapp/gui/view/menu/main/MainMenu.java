/*
 * Side menu that frames a ListMenu built with the main entries, with a footer holding privacy and
 * contact buttons. List clicks go to the listener given by the caller. Footer clicks go to
 * MainController.
 */
package com.calrinor.partyapp.gui.view.menu.main;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.control.MainController;
import com.calrinor.partyapp.gui.layout.type.PaddingID;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.view.menu.list.ListMenu;
import com.calrinor.partyapp.gui.view.menu.list.ListMenuListener;
import com.calrinor.partyapp.gui.view.menu.list.ListMenuSetup;

public class MainMenu extends Layer implements View.OnClickListener {
	
	private final ListMenu listMenu;

	private final TextView privacy;
	private final TextView contact;
	
	public MainMenu(Parent parent, ListMenuListener listener) {
		super(parent);

		setFrameLayout(RectID.MAIN_MENU_LAYOUT);
		
		setPadding(PaddingID.SLIDE_MENU_FRAGMENT);
		
		final ActivityUtil util = parent.getUtil();
		
		attach();
		
		// Created with this layer as its parent, after attach, so the rows go into this menu's
		// frame.
		listMenu = new ListMenu(this, listener);
		listMenu.setup(ListMenuSetup.MAIN_MENU);
		
		final LinearLayout footer = util.createLinearLayout(
				RectID.MAIN_MENU_FOOTER, LinearLayout.HORIZONTAL);
		
		privacy = util.createTextView(RectID.WRAP,
				TextID.MAIN_MENU_INFO_BUTTON);
		contact = util.createTextView(RectID.WRAP,
				TextID.MAIN_MENU_INFO_BUTTON);
		
		privacy.setText(R.string.main_menu_privacy);
		contact.setText(R.string.main_menu_contact);
		
		privacy.setOnClickListener(this);
		contact.setOnClickListener(this);
		
		footer.addView(privacy);
		footer.addView(contact);
		
		// The footer goes into the parent, not into this padded layer, and frame gravity puts it
		// at the bottom.
		parent.add(footer);
		
		LayoutUtil.setFrameGravity(footer, Gravity.BOTTOM);
	}
	
	/**
	 * Lets callers reach the list to mark or relabel entries.
	 */
	public ListMenu getListMenu() {
		return listMenu;
	}

	@Override
	public void onClick(View view) {
		// Only the two footer buttons have this listener, so any other view is ignored.
		if (privacy.equals(view))
			MainController.getInstance().onPrivacyButtonClick();
		else if (contact.equals(view))
			MainController.getInstance().onContactButtonClick();
	}
}
