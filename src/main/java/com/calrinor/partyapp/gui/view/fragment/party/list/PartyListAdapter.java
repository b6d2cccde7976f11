/*
 * Feeds PartyListItem rows to an Android list, drawing every row through one shared
 * PartyListItemView as either a header or an entry. It also records the highest position drawn, so
 * callers can decide when to load more.
 */
package com.calrinor.partyapp.gui.view.fragment.party.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.partyapp.sys.data.json.JSONParty;

import java.util.List;

public class PartyListAdapter extends ArrayAdapter<PartyListItem> {
    private final PartyListItemView view;
    /**
     * Starts at 0 and becomes -1 after each reset, so any drawn row, including row 0, then counts
     * as visited.
     */
    private int maxVisitedPosition;

    public PartyListAdapter(ActivityUtil util, List<PartyListItem> items) {
        // The -1 resource id is never used for inflation, because getView builds every row itself.
        super(util.getActivity(), -1, items);
        view = new PartyListItemView(util);
    }

    public int maxVisitedPosition() {
        return maxVisitedPosition;
    }

    public void resetMaxVisitedPosition() {
        maxVisitedPosition = -1;
    }

    public void update() {
        view.update();
    }

    //
    // adapter
    //

    @NonNull
    @Override
    public View getView(int position, View oldView, @NonNull ViewGroup parent) {
        PartyListItem item = getItem(position);
        // prepare must come first, because it points the shared view's fields at this row and
        // hides the voucher and favorite icons. The enable calls below then show an icon only when
        // the data asks for it.
        View newView = view.prepare(oldView, item.isDate(), item.isHighlighted(), item.hasLine());
        if (item.isDate()) {
            view.setupDate(item.getDate());
        } else {
            JSONParty data = item.getData();
            view.setThumbnail(data.getThumbnail());
            view.setTitle(data.getTitle());
            view.setSubtitle(data.getSubtitle());
            view.setDistance(data.getDistance());
            if (data.hasVoucherID())
                view.enableVoucher();
            if (data.isFavorite())
                view.enableFavorite();
        }
        if (position > maxVisitedPosition)
            maxVisitedPosition = position;
        return newView;
    }
}
