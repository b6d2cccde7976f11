/*
 * Builds the app's top bar: a horizontal row with one left button, a search bar or title in the
 * middle, and three right buttons, all created once in the constructor and reused. Each button is
 * a text view whose text is an icon string and whose tag is the TopBarIcon it shows, and a click
 * forwards that tag to the listener. setup rearranges the row for a TopBarSetup. After that, show,
 * hide, enable and change find buttons in the right group by their tag and adjust them.
 */
package com.calrinor.partyapp.gui.view.bar.top;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.layout.type.PaddingID;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.view.bar.search.SearchBar;
import com.calrinor.partyapp.gui.view.bar.search.SearchBarListener;
import com.calrinor.partyapp.sys.data.theme.ThemeColor;
import com.calrinor.partyapp.sys.data.theme.ThemeManager;

public class TopBar extends Layer implements View.OnClickListener {

    private final SearchBar searchBar;
    private final TopBarListener listener;

    private final LinearLayout buttonsL;
    private final LinearLayout buttonsR;

    private final TextView titleView;

    private TopBarSetup setup;

    public TopBar(Parent parent, TopBarListener listener, SearchBarListener searchBarListener) {
        super(parent);

        this.listener = listener;
        setLinearLayout(RectID.TOP_BAR_LAYOUT, LinearLayout.HORIZONTAL);
        ThemeManager.getInstance().addBackgroundView(getLayout(), ThemeColor.BASE_COLOR);
        attach();

        ActivityUtil util = getUtil();

        buttonsL = util.createLinearLayout(RectID.WRAP_MATCH, LinearLayout.HORIZONTAL);
        buttonsR = util.createLinearLayout(RectID.WRAP_MATCH, LinearLayout.HORIZONTAL);

        LayoutUtil.setPadding(buttonsL, PaddingID.TOP_BAR_BUTTONS);
        LayoutUtil.setPadding(buttonsR, PaddingID.TOP_BAR_BUTTONS);

        util.setLayoutType(LayoutType.LINEAR);
        // The left group gets one button and the right group three. These are the only slots setup
        // can fill, so right-hand icons past the third are dropped.
        createButton(util, buttonsL);

        createButton(util, buttonsR);
        createButton(util, buttonsR);
        createButton(util, buttonsR);

        searchBar = new SearchBar(this, searchBarListener);

        // A weight of 1 lets the search bar or the title take whatever width the button groups
        // leave. Long titles are cut off with an ellipsis.
        LayoutUtil.setLinearWeight(searchBar.getLayout(), 1f);
        LayoutUtil.setLinearGravity(searchBar.getLayout(), Gravity.CENTER_VERTICAL);

        titleView = util.createTextView(RectID.TOP_BAR_TITLE, TextID.TOP_BAR_TITLE);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        LayoutUtil.setLinearWeight(titleView, 1f);
    }

    /**
     * Swaps the icon of a right-hand button in place and keeps its visibility and enabled state.
     * Null icons, equal icons, or an old icon not shown on the right leave everything as it is.
     */
    public void change(TopBarIcon oldIcon, TopBarIcon newIcon) {
        if (oldIcon == null || newIcon == null || (oldIcon == newIcon)) return;

        TextView v = getButtonByIcon(buttonsR, oldIcon);

        if (v != null) {
            v.setTag(newIcon);
            v.setText(newIcon.resID);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setup(TopBarSetup setup, String title) {
        // The title is written only when the setup changes, so a second call with the same setup
        // and a new title keeps the old title; setTitle covers that case.
        if (this.setup != setup) {
            this.setup = setup;

            // Everything is removed and re-added so the row order is always left buttons, then
            // search bar or title, then right buttons.
            getLayout().removeAllViews();

            resetButtons(buttonsL);
            resetButtons(buttonsR);

            add(buttonsL);

            if (setup != null && setup.hasSearchBar) {
                searchBar.attach();
            }
            else {
                searchBar.detach();
                add(titleView);
            }

            titleView.setText(title);
            add(buttonsR);

            if (setup != null) {
                // the first icon goes to the left, all others to the right
                for (int i = 0; i < setup.icons.length; i++) {
                    // For PARTY_DETAIL, CHEVRON_LEFT lands on the left, and GIFT, STAR_O and
                    // ELLIPSIS_V fill the three right slots in that order.
                    setupButton((i == 0) ? buttonsL : buttonsR, setup.icons[i]);
                }
            }
        }
    }

    public void show(TopBarIcon icon) {
        TextView v = getButtonByIcon(buttonsR, icon);

        if (v != null) {
            v.setVisibility(View.VISIBLE);
            v.setClickable(true);
            v.setEnabled(true);
        }
    }

    public void hide(TopBarIcon icon) {
        TextView v = getButtonByIcon(buttonsR, icon);

        if (v != null) {
            // INVISIBLE rather than GONE keeps the button's width, so the weighted title or search
            // bar does not shift.
            v.setVisibility(View.INVISIBLE);
            v.setClickable(false);
            v.setEnabled(false);
        }
    }

    /**
     * This only recolours the button; it stays clickable and enabled either way.
     */
    public void enable(TopBarIcon icon, boolean enable) {
        TextView v = getButtonByIcon(buttonsR, icon);

        if (v != null) {
            if (enable) v.setTextColor(getUtil().getColors(R.color.top_bar_button));
            else v.setTextColor(getUtil().getColors(R.color.top_bar_button_disabled));
        }
    }

    @Override
    public void onClick(View v) {
        // Reset buttons and blank placeholders carry a null tag, so their clicks are not
        // forwarded.
        if (listener != null && v != null && v.getTag() instanceof TopBarIcon) {
            listener.onTopBarIconClick((TopBarIcon) v.getTag());
        }
    }

    private void createButton(ActivityUtil util, LinearLayout layout) {
        TextView v = util.createTextView(RectID.TOP_BAR_BUTTON, TextID.TOP_BAR_BUTTON);

        v.setOnClickListener(this);
        // New buttons start GONE so that getGoneButton treats them as free slots.
        v.setVisibility(View.GONE);
        v.setEnabled(false);

        layout.addView(v);
    }

    /**
     * Marks every button in the group as a free, untagged slot before setup hands out icons again.
     */
    private void resetButtons(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);

            v.setVisibility(View.GONE);
            v.setClickable(false);
            v.setEnabled(false);
            v.setTag(null);
        }
    }

    private void setupButton(LinearLayout layout, TopBarIcon icon) {
        TextView v = getGoneButton(layout);

        if (v != null) {
            v.setVisibility(View.VISIBLE);

            // A null icon still uses a slot and shows it blank and unclickable, so it holds space
            // the way a real button would.
            if (icon != null) {
                v.setText(icon.resID);
                v.setClickable(true);
                v.setEnabled(true);
                v.setTag(icon);
            }
            else {
                v.setText(null);
            }
        }
    }

    private TextView getGoneButton(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Returns the first free slot, so icons fill the group in array order. Returns null
            // once all slots are taken.
            if (layout.getChildAt(i).getVisibility() == View.GONE) {
                return (TextView) layout.getChildAt(i);
            }
        }

        return null;
    }

    private TextView getButtonByIcon(LinearLayout layout, TopBarIcon icon) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Matches the tag by reference. Passing null finds the first untagged button, such as
            // a blank placeholder or a reset slot.
            if (layout.getChildAt(i).getTag() == icon) {
                return (TextView) layout.getChildAt(i);
            }
        }

        return null;
    }
}
