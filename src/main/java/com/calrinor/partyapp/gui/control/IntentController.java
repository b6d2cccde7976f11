package com.calrinor.partyapp.gui.control;

import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.annotation.Keep;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.context.geo.GPSLocation;
import com.calrinor.partyapp.gui.control.abs.PartyController;
import com.calrinor.partyapp.sys.data.json.JSONEvent;
import com.calrinor.partyapp.sys.data.json.JSONLocation;
import com.calrinor.partyapp.sys.data.json.JSONParty;

@Keep
public class IntentController extends PartyController {
    private static IntentController instance;

    /**
     * Used only to probe whether the Facebook app is installed; getPackageInfo throws when it is
     * not.
     */
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String FACEBOOK_EVENT = "event";
    private static final String FACEBOOK_PAGE = "page";

    public IntentController() {
        instance = this;
    }

    public static IntentController getInstance() {
        return instance;
    }

    public void routeToLocation() {
        final JSONParty item = MainContext.getInstance().item().data();
        if (item != null) {
            // A party without a GPS location is ignored by the helper's null check.
            getInstance().routeToLocation(item.getGPSLocation());
        }
    }

    public void addToCalendar() {
        final JSONParty item = MainContext.getInstance().item().data();
        if (item instanceof JSONEvent) {
            final JSONEvent event = (JSONEvent)item;
            final String title = event.getEventTitle();
            // The club address becomes the calendar location and the club name the description;
            // any invalid value means no intent is started.
            final String address = event.getClubAddressSingleLine();
            final String description = event.getClubName();
            final long start = event.getStartMillis();
            final long end = event.getEndMillis();
            getInstance().addToCalendar(title, description, address, start, end);
        }
    }

    public void shareEvent() {
        final JSONParty item = MainContext.getInstance().item().data();
        if (item instanceof JSONEvent) {
            // Events are shared as their Facebook URL in plain text, while shareImage shares the
            // detail image URL instead.
            final String url = ((JSONEvent)item).getFacebookURL();
            shareOnSocialMedia(url);
        }
    }

    public void shareImage() {
        final JSONParty item = MainContext.getInstance().item().data();
        if (item != null) {
            final String url = item.getDetailImage();
            shareOnSocialMedia(url);
        }
    }

    public void showOnFacebook() {
        final JSONParty item = MainContext.getInstance().item().data();
        if (item instanceof JSONEvent) {
            final JSONEvent event = (JSONEvent)item;
            final String facebookURL = event.getFacebookURL();
            getInstance().openFacebookURL(facebookURL);
        } else if (item instanceof JSONLocation) {
            final JSONLocation location = (JSONLocation)item;
            final String facebookURL = location.getFacebookURL();
            final String facebookID = location.getFacebookID();
            // A valid Facebook URL is preferred; the stored Facebook ID is used only when the URL
            // is not valid.
            if (Util.valid(facebookURL)) {
                getInstance().openFacebookURL(facebookURL);
            } else {
                getInstance().openFacebookID(facebookID);
            }
        }
    }

    public void startContactIntent() {
        final Uri uri = Uri.parse("mailto:info@contact.example");
        final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // Wraps the mail intent in a chooser titled with the contact menu string.
        startChooserActivity(intent, R.string.main_menu_contact);
    }

    private void routeToLocation(final GPSLocation gpsLocation) {
        if (hasActivity() && gpsLocation != null) {
            // The target is given as a destination of latitude,longitude; for example, 52.5 and
            // 13.4 give daddr=52.5,13.4.
            final String uri = "http://maps.google.com/maps?" +
                    "daddr=" + gpsLocation.getLatitude() +
                    "," + gpsLocation.getLongitude();
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        }
    }

    private void addToCalendar(final String title, final String description, final String location,
                               final long start, final long end) {
        // All three strings must be valid, both times positive, and end not before start; start
        // equal to end is accepted. Otherwise nothing happens.
        if (Util.valid(title, description, location) && start > 0 && end > 0 && end >= start) {
            final Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
            intent.putExtra(CalendarContract.Events.TITLE, title);
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
            intent.putExtra(CalendarContract.Events.DESCRIPTION, description);
            startActivity(intent);
        }
    }

    public void shareOnSocialMedia(final String msg) {
        // Empty or invalid text, or a missing activity, means no share intent is started.
        if (valid(msg) && hasActivity()) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, msg);
            intent.setType("text/plain");
            startChooserActivity(intent, R.string.share);
        }
    }

    private void openFacebookURL(final String url) {
        if (Util.valid(url)) {
            final String facebookID = getFacebookID(url);
            if (Util.valid(facebookID)) {
                if (hasActivity()) {
                    try {
                        final Uri uri = Uri.parse("fb://" + facebookID);
                        getActivity().getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (final Exception e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
            } else {
                // URLs without an event or page segment are opened directly with ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }

    private void openFacebookID(final String facebookID) {
        if (Util.valid(facebookID)) {
            try {
                final Uri uri = Uri.parse("fb://" + FACEBOOK_PAGE + "/" + facebookID);
                getActivity().getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (final Exception e) {}
        }
    }

    /** Builds an "event/<id>" or "page/<id>" path from the last two segments of a Facebook URL. */
    private String getFacebookID(final String facebookURL) {
        if (Util.valid(facebookURL)) {
            // For example, a URL ending in events/123 gives category "events" and id "123", which
            // contains "event" and becomes "event/123". A trailing slash changes nothing, because
            // split drops trailing empty strings.
            final String[] sub = facebookURL.split("/");
            if (sub.length > 1) {
                final String category = sub[sub.length - 2];
                final String id = sub[sub.length - 1];
                if (Util.valid(category, id)) {
                    // Event is tested before page, so a segment containing both words maps to
                    // event.
                    if (category.contains(FACEBOOK_EVENT)) {
                        return FACEBOOK_EVENT + "/" + id;
                    } else if (category.contains(FACEBOOK_PAGE)) {
                        return FACEBOOK_PAGE + "/" + id;
                    }
                }
            }
        }
        return null;
    }

    private void startChooserActivity(final Intent intent, final int resID) {
        if (hasActivity()) {
            // A resource ID of 0 or less gives a chooser with no title.
            final String title = resID > 0 ? getActivity().getString(resID) : null;
            final Intent chooser = Intent.createChooser(intent, title);
            startActivity(chooser);
        }
    }
}
