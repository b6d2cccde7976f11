/*
 * Side-menu panel showing the currently selected party item: on each activation it resets a
 * ListMenu, configures it for an event or a venue, adjusts the favorite action, and writes a
 * summary of the item into a bottom-aligned text view. One StringBuilder is reused for every
 * summary. onUpdate does nothing, so the content changes only when the panel is activated again.
 */
package com.calrinor.partyapp.gui.view.menu.side.menu;

import android.view.Gravity;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.control.MainController;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.view.menu.list.ListMenu;
import com.calrinor.partyapp.gui.view.menu.list.ListMenuItem;
import com.calrinor.partyapp.gui.view.menu.list.ListMenuSetup;
import com.calrinor.partyapp.gui.view.menu.side.SideFragment;
import com.calrinor.partyapp.gui.view.menu.side.SideMenu;
import com.calrinor.partyapp.sys.data.json.JSONEvent;
import com.calrinor.partyapp.sys.data.json.JSONLocation;
import com.calrinor.partyapp.sys.data.json.JSONParty;

public class DetailMenuFragment extends SideFragment {

    private final ListMenu listMenu;
    private final TextView textView;
    /**
     * Shared by both setupTextView overloads; each call empties it first, so text from a previous
     * item never leaks into the next.
     */
    private final StringBuilder builder = new StringBuilder();

    public DetailMenuFragment(final SideMenu menu) {
        super(menu);
        final ActivityUtil util = getUtil();
        listMenu = new ListMenu(this, MainController.getInstance());
        textView = util.createTextView(RectID.MATCH_WRAP, TextID.DETAIL_MENU_TEXT);

        LayoutUtil.setFrameGravity(textView, Gravity.BOTTOM);

        // This sample text is visible only until the first onActivate, which clears the view.
        textView.setText("first row\nsecond row\nthird row\n\nfrom\ntill\nend");

        add(textView);
    }

    @Override
    protected void onUpdate() {
        // DO NOTHING
    }

    @Override
    protected void onActivate() {
        // Top bar, menu and text are cleared first, so a null item leaves the panel empty rather
        // than showing the previous item.
        getMenu().getTopBar().setup(false, null);
        listMenu.reset();
        textView.setText(null);

        JSONParty item = MainContext.getInstance().item().data();

        if (item != null) {
            // List Menu
            switch (item.getType()) {
                case EVENT:
                    listMenu.setup(ListMenuSetup.EVENT_MENU);
                    break;
                case LOCATION:
                    listMenu.setup(ListMenuSetup.VENUE_MENU);
                    break;
            }

            // Runs after the setup above so the change applies to the menu just chosen for this
            // item type.
            if (item.isFavorite()) {
                listMenu.change(ListMenuItem.NO_FAVORITE, ListMenuItem.FAVORITE);
            }

            // Text list
            if (item instanceof JSONEvent) {
                setupTextView((JSONEvent) item);
            } else if (item instanceof JSONLocation) {
                setupTextView((JSONLocation) item);
            }
        }
    }

    private void setupTextView(final JSONEvent event) {
        final String title = event.getEventTitle();
        final String location = event.getClubName();
        final String address = event.getClubAddressSingleLine();
        final String from = event.getStartDateTime();
        final String until = event.getEndDateTime();

        builder.setLength(0);

        // Title
        if (Util.valid(title)) {
            builder.append(title);
        }

        // Location
        if (Util.valid(location)) {
            // Each field after the first is preceded by a newline, so missing fields leave no
            // empty lines.
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(location);
        }

        // Address
        if (Util.valid(address)) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(address);
        }

        // From
        if (Util.valid(from)) {
            // Two newlines put a blank line between the place details and the dates.
            if (builder.length() > 0) {
                builder.append('\n');
                builder.append('\n');
            }
            builder.append(from);

            // Until
            if (Util.valid(until)) {
                builder.append('\n');
                builder.append(getString(R.string.until));
                builder.append('\n');
                builder.append(until);
            }
        }

        textView.setText(builder);
    }

    private void setupTextView(final JSONLocation location) {
        builder.setLength(0);
        // Always produces two lines, club name then address, without the validity checks the event
        // overload applies.
        builder.append(location.getClubName());
        builder.append('\n');
        builder.append(location.getClubAddress());

        textView.setText(builder);
    }
}
