/*
 * Base for panels shown inside a SideMenu: the constructor builds a full-size frame or vertical
 * linear layout and applies the side-menu padding, while activate and update are fixed entry
 * points the menu calls, each delegating to a subclass hook.
 */
package com.calrinor.partyapp.gui.view.menu.side;

import android.widget.LinearLayout;

import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.partyapp.gui.layout.type.PaddingID;
import com.calrinor.partyapp.gui.layout.type.RectID;

public abstract class SideFragment extends Layer
{
    private final SideMenu menu;

    public SideFragment (SideMenu menu) {
        this (menu, LayoutType.FRAME);
    }

    public SideFragment (SideMenu menu, LayoutType layoutType) {
        super (menu);
        this.menu = menu;
        // Any layout type other than FRAME or LINEAR gets no layout set here, only the padding.
        if (layoutType == LayoutType.FRAME)
            setFrameLayout (RectID.MATCH);
        else if (layoutType == LayoutType.LINEAR)
            setLinearLayout (RectID.MATCH, LinearLayout.VERTICAL);
        setPadding (PaddingID.SLIDE_MENU_FRAGMENT);
    }

    public final void activate() {
        onActivate();
    }

    public final void update() {
        onUpdate();
    }

    protected SideMenu getMenu() {
        return menu;
    }

    protected abstract void onActivate();

    protected abstract void onUpdate();
}
