/*
 * Builds and refills the views for one party-list row and acts as a single binder shared by all
 * rows. prepare either reuses a recycled row or builds a new one, then points the fields at that
 * row's children, and the setters write into that row. Entry rows switch between a normal and a
 * highlighted layout. Sizes, colors, typefaces and rects are set on every call because a recycled
 * row may have held the other kind. A thumbnail that is not yet loaded is queued with its URL as
 * its tag, and update fades it in once the image provider reports success.
 */
package com.calrinor.partyapp.gui.view.fragment.party.list;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.app.PartyConstants;
import com.calrinor.partyapp.gui.activity.type.FontID;
import com.calrinor.partyapp.gui.layout.fragment.PartyListLayout;
import com.calrinor.partyapp.gui.layout.type.PaddingID;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.view.paint.SecureImageView;
import com.calrinor.partyapp.sys.data.config.ConfigManager;
import com.calrinor.partyapp.sys.data.image.ImageHandle;
import com.calrinor.partyapp.sys.data.image.ImageProvider;
import com.calrinor.partyapp.sys.data.image.ImageType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PartyListItemView {
    /**
     * Child ids used to find the parts of a recycled row again with findViewById; they only need
     * to be distinct within one row.
     */
    private static final int ID_DATE = 0;
    private static final int ID_ENTRY = 1;
    private static final int ID_THUMBNAIL = 2;
    private static final int ID_TITLE = 3;
    private static final int ID_SUBTITLE = 4;
    private static final int ID_DISTANCE = 5;
    private static final int ID_ICON_1 = 6;
    private static final int ID_ICON_2 = 7;
    private static final int ID_LINE = 8;

    private final ActivityUtil util;
    private final int width;
    private final int height;
    private final Typeface medium;
    private final Typeface regular;
    /**
     * Index 0 is for normal entries and index 1 for highlighted ones. iconColor[0] is filled from
     * the configured base color in each prepare.
     */
    private final int[] textColor = new int[2];
    private final int[] iconColor = new int[2];
    /**
     * Thumbnail views still waiting for their image; update removes each one once it is shown.
     */
    private final List<ImageView> thumbnails = new ArrayList<>();
    /**
     * These point at the children of the row most recently passed to prepare, so setters must
     * follow prepare for the same row.
     */
    private TextView date;
    private ImageView thumbnail;
    private TextView title;
    private TextView subtitle;
    private TextView distance;
    private TextView voucherIcon;
    private TextView favoriteIcon;
    private final ImageProvider provider = ImageProvider.getInstance();

    public PartyListItemView(ActivityUtil util) {
        this.util = util;
        width = PartyListLayout.getThumbnailWidth();
        height = PartyListLayout.getThumbnailHeight();
        textColor[0] = util.getColor(R.color.party_list_entry_text_1);
        textColor[1] = util.getColor(R.color.party_list_entry_text_2);
        iconColor[1] = util.getColor(R.color.party_list_entry_icon_2);
        regular = FontID.REGULAR.typeface();
        medium = FontID.MEDIUM.typeface();
    }

    /**
     * Asks the provider again for each pending view, using the URL in its tag. On success the view
     * goes from transparent to opaque over 500 ms and leaves the queue. The iterator allows that
     * removal during the scan. A view whose tag is not a String stays queued.
     */
    public void update() {
        if (!thumbnails.isEmpty()) {
            Iterator<ImageView> it = thumbnails.iterator();
            while (it.hasNext()) {
                ImageView view = it.next();
                Object tag = view.getTag();
                if (tag instanceof String) {
                    String url = (String) tag;
                    ImageHandle handle = provider.getHandle(ImageType.THUMB, url, width, height);
                    if (handle != null && handle.isSuccess()) {
                        view.setAlpha(0.0f);
                        view.setVisibility(View.VISIBLE);
                        view.setImageBitmap(handle.getBitmap());
                        view.animate().setStartDelay(0).setDuration(500).alpha(1.0f).start();
                        it.remove();
                    }
                }
            }
        }
    }

    public View prepare(View oldView, boolean dateItem, boolean largeItem, boolean lineItem) {
        FrameLayout dst;
        FrameLayout entry;
        View line;
        // A recycled row is expected to be one built below, so every id lookup finds its child;
        // the line view is looked up inside entry, where it was added.
        if (oldView != null) {
            dst = (FrameLayout) oldView;
            date = dst.findViewById(ID_DATE);
            entry = dst.findViewById(ID_ENTRY);
            thumbnail = entry.findViewById(ID_THUMBNAIL);
            title = entry.findViewById(ID_TITLE);
            subtitle = entry.findViewById(ID_SUBTITLE);
            distance = entry.findViewById(ID_DISTANCE);
            voucherIcon = entry.findViewById(ID_ICON_1);
            favoriteIcon = entry.findViewById(ID_ICON_2);
            line = entry.findViewById(ID_LINE);
        } else {
            // The layout type is set before each group of views is created: LIST for the row frame
            // and header, FRAME for the entry and its children.
            util.setLayoutType(LayoutType.LIST);
            dst = util.createFrameLayout(RectID.MATCH_WRAP);
            date = util.createTextView(RectID.PARTY_LIST_ITEM_DATE, TextID.PARTY_LIST_ITEM_DATE);
            date.setBackgroundResource(R.color.party_list_date);
            LayoutUtil.setPadding(date, PaddingID.PARTY_LIST_ITEM_DATE);
            util.setLayoutType(LayoutType.FRAME);
            entry = util.createFrameLayout(RectID.PARTY_LIST_ITEM_ENTRY_1);
            thumbnail = SecureImageView.create(util, RectID.PARTY_LIST_ITEM_ENTRY_1_THUMBNAIL);
            thumbnail.setScaleType(PartyConstants.LIST_ITEM_THUMBNAIL_SCALE_TYPE);
            title = util.createTextView(RectID.PARTY_LIST_ITEM_ENTRY_1_TITLE, TextID.PARTY_LIST_ITEM_ENTRY_TITLE);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setMaxLines(2);
            subtitle = util.createTextView(RectID.PARTY_LIST_ITEM_ENTRY_1_SUBTITLE, TextID.PARTY_LIST_ITEM_ENTRY_SUBTITLE);
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setMaxLines(2);
            distance = util.createTextView(RectID.WRAP, TextID.PARTY_LIST_ITEM_ENTRY_DISTANCE);
            voucherIcon = util.createTextView(RectID.PARTY_LIST_ITEM_ENTRY_1_ICON_1, TextID.PARTY_LIST_ITEM_ENTRY_ICON);
            favoriteIcon = util.createTextView(RectID.PARTY_LIST_ITEM_ENTRY_1_ICON_2, TextID.PARTY_LIST_ITEM_ENTRY_ICON);
            voucherIcon.setText(R.string.icon_gift);
            favoriteIcon.setText(R.string.icon_star);
            line = util.createView(RectID.PARTY_LIST_ITEM_ENTRY_LINE);
            line.setBackgroundResource(R.color.party_list_entry_line);
            // Gravities set only at creation stay fixed, except the title's, which each prepare
            // sets again per layout.
            LayoutUtil.setFrameGravity(line, Gravity.BOTTOM);
            LayoutUtil.setFrameGravity(subtitle, Gravity.BOTTOM);
            LayoutUtil.setFrameGravity(distance, Gravity.BOTTOM | Gravity.END);
            date.setId(ID_DATE);
            entry.setId(ID_ENTRY);
            thumbnail.setId(ID_THUMBNAIL);
            title.setId(ID_TITLE);
            subtitle.setId(ID_SUBTITLE);
            distance.setId(ID_DISTANCE);
            voucherIcon.setId(ID_ICON_1);
            favoriteIcon.setId(ID_ICON_2);
            line.setId(ID_LINE);
            dst.addView(date);
            dst.addView(entry);
            entry.addView(thumbnail);
            entry.addView(title);
            entry.addView(subtitle);
            entry.addView(distance);
            entry.addView(voucherIcon);
            entry.addView(favoriteIcon);
            entry.addView(line);
        }
        // Header rows hide the whole entry. Entry rows hide the thumbnail and icons so a recycled
        // row shows no old content until setThumbnail, enableVoucher or enableFavorite show them
        // again. INVISIBLE keeps their space in the layout.
        if (dateItem) {
            date.setVisibility(View.VISIBLE);
            entry.setVisibility(View.GONE);
        } else {
            date.setVisibility(View.GONE);
            entry.setVisibility(View.VISIBLE);
            thumbnail.setVisibility(View.INVISIBLE);
            voucherIcon.setVisibility(View.INVISIBLE);
            favoriteIcon.setVisibility(View.INVISIBLE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PartyListLayout.getTextSizeTitle(largeItem));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, PartyListLayout.getTextSizeSubtitle(largeItem));
            distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, PartyListLayout.getTextSizeSubtitle(largeItem));
            voucherIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, PartyListLayout.getTextSizeIcon(largeItem));
            favoriteIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, PartyListLayout.getTextSizeIcon(largeItem));
            // Read again on every prepare, so normal rows bound later pick up a changed base
            // color.
            iconColor[0] = ConfigManager.getInstance().getConfig().getBaseColor();
            title.setTextColor(textColor[largeItem ? 1 : 0]);
            subtitle.setTextColor(textColor[largeItem ? 1 : 0]);
            distance.setTextColor(textColor[largeItem ? 1 : 0]);
            voucherIcon.setTextColor(iconColor[largeItem ? 1 : 0]);
            favoriteIcon.setTextColor(iconColor[largeItem ? 1 : 0]);
            Typeface typeface = largeItem ? medium : regular;
            title.setTypeface(typeface);
            subtitle.setTypeface(typeface);
            distance.setTypeface(typeface);
            // Each attribute set in one branch is also set in the other, because a recycled view
            // may switch between highlighted and normal. Highlighted rows get the base color as
            // background and the ENTRY_2 rects; normal rows clear the background and use ENTRY_1.
            if (largeItem) {
                entry.setBackgroundColor(ConfigManager.getInstance().getConfig().getBaseColor());
                LayoutUtil.setRect(entry, RectID.PARTY_LIST_ITEM_ENTRY_2);
                LayoutUtil.setRect(thumbnail, RectID.PARTY_LIST_ITEM_ENTRY_2_THUMBNAIL);
                LayoutUtil.setRect(title, RectID.PARTY_LIST_ITEM_ENTRY_2_TITLE);
                LayoutUtil.setRect(subtitle, RectID.PARTY_LIST_ITEM_ENTRY_2_SUBTITLE);
                LayoutUtil.setRect(distance, RectID.WRAP);
                LayoutUtil.setRect(voucherIcon, RectID.PARTY_LIST_ITEM_ENTRY_2_ICON_1);
                LayoutUtil.setRect(favoriteIcon, RectID.PARTY_LIST_ITEM_ENTRY_2_ICON_2);
                LayoutUtil.setFrameGravity(title, Gravity.CENTER_VERTICAL);
                voucherIcon.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                favoriteIcon.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else {
                entry.setBackgroundResource(0);
                LayoutUtil.setRect(entry, RectID.PARTY_LIST_ITEM_ENTRY_1);
                LayoutUtil.setRect(thumbnail, RectID.PARTY_LIST_ITEM_ENTRY_1_THUMBNAIL);
                LayoutUtil.setRect(title, RectID.PARTY_LIST_ITEM_ENTRY_1_TITLE);
                LayoutUtil.setRect(subtitle, RectID.PARTY_LIST_ITEM_ENTRY_1_SUBTITLE);
                LayoutUtil.setRect(distance, RectID.WRAP);
                LayoutUtil.setRect(voucherIcon, RectID.PARTY_LIST_ITEM_ENTRY_1_ICON_1);
                LayoutUtil.setRect(favoriteIcon, RectID.PARTY_LIST_ITEM_ENTRY_1_ICON_2);
                LayoutUtil.setFrameGravity(title, Gravity.NO_GRAVITY);
                voucherIcon.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                favoriteIcon.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
            // INVISIBLE hides the line without changing the row's layout.
            if (lineItem)
                line.setVisibility(View.VISIBLE);
            else
                line.setVisibility(View.INVISIBLE);
        }
        return dst;
    }

    public void setupDate(String date) {
        this.date.setText(date);
    }

    /**
     * A loaded bitmap is shown fully opaque, and the view leaves the queue so an older pending URL
     * cannot replace it. An image not yet loaded stores its URL as the tag, overwriting any
     * earlier URL of a recycled view, and queues the view once. A null handle drops the view from
     * the queue, leaving it invisible as prepare set it.
     */
    public void setThumbnail(String url) {
        ImageHandle handle = provider.getHandle(ImageType.THUMB, url, width, height);
        if (handle != null) {
            if (handle.isSuccess()) {
                thumbnail.setAlpha(1.0f);
                thumbnail.setVisibility(View.VISIBLE);
                thumbnail.setImageBitmap(handle.getBitmap());
                thumbnails.remove(thumbnail);
            } else {
                thumbnail.setTag(url);
                if (!thumbnails.contains(thumbnail))
                    thumbnails.add(thumbnail);
            }
        } else {
            thumbnails.remove(thumbnail);
        }
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle.setText(subtitle);
    }

    public void setDistance(String distance) {
        this.distance.setText(distance);
    }

    public void enableVoucher() {
        voucherIcon.setVisibility(View.VISIBLE);
    }

    public void enableFavorite() {
        favoriteIcon.setVisibility(View.VISIBLE);
    }
}
