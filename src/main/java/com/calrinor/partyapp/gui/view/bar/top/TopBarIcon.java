/*
 * Lists the icons a top bar button can show. Each constant holds the string resource the button
 * displays as its text, and the constant itself is stored as the button's tag.
 */
package com.calrinor.partyapp.gui.view.bar.top;

import com.calrinor.partyapp.R;

public enum TopBarIcon {
    STAR(R.string.icon_star),
    STAR_O(R.string.icon_star_o),
    GIFT(R.string.icon_gift),
    BARS(R.string.icon_bars),
    REFRESH(R.string.icon_refresh),
    SLIDERS(R.string.icon_sliders),
    CHEVRON_LEFT(R.string.icon_chevron_left),
    COMPASS(R.string.icon_compass),
    GLOBE(R.string.icon_globe),
    MAP_MARKER(R.string.icon_map_marker),
    REMOVE(R.string.icon_remove),
    ELLIPSIS_V(R.string.icon_ellipsis_v);


    public final int resID;

    TopBarIcon(int resID) {
        this.resID = resID;
    }
}
