package com.calrinor.partyapp.app;

import android.widget.ImageView;

import com.calrinor.cinder.app.CinderConstants;

public interface PartyConstants extends CinderConstants {

    ImageView.ScaleType LIST_ITEM_THUMBNAIL_SCALE_TYPE = ImageView.ScaleType.FIT_CENTER;

    /**
     * Set as the Logger tag in the PartyApplication constructor.
     */
    String LOG_TAG = "Party_App";

    /**
     * Passed to WorkHandler.setAllowLog when the application is constructed.
     */
    boolean LOG_WORK_HANDLES = false;

    boolean LOG_GPS_HANDLING = false;

    boolean LOG_PARTY_REST_REQUESTS = false;

    int MAX_WAITING = 24;

    int ESTIMATED_MAX_FILTER_LIST_ITEMS = 8192;

    // max size of filter-list without search input
    int MAX_FILTER_LIST_SIZE_WITHOUT_SEARCH_INPUT = 45;

    // the base width of the application in cm
    float BASE_WIDTH_CM = 8.25f;

    long SLIDE_VIEW_ANIMATION_TIME = 350;

    long SLIDE_VIEW_ANIMATION_DELAY = 0;

    float SLIDE_VIEW_OVERLAY_ALPHA = 0.75f;

    long MINIMUM_PROGRESS_DIALOG_RUNTIME = 200;

    long POPUP_VIEW_LAYOUT_ANIMATION_SPEED = 300;

    long GPS_TASK_INTERVAL = 1000; // maximum poll time (1s)

    long GPS_PERMISSION_REQUEST_INTERVAL = 10000; // request permissions every 10s

    /**
     * Computed in int: 5 * 60 * 1000 = 300000 ms fits before widening to long; larger products
     * need an L suffix to avoid overflow.
     */
    long GPS_FETCH_INTERVAL = 5 * 60 * 1000; // do a new gps fetch every 5min

    long FLYER_TASK_INTERVAL = 100;

    boolean DUPLICATE_FLYERS = false;

    boolean DEBUG_FLYER_HANDLING = false;

    boolean INFO_VIEW_CLICKABLE = true;

    long PARTY_DETAIL_DURATION_TRANSLATION = 650;

    long PARTY_DETAIL_DURATION_ALPHA = 650;

    long MAIN_CONTROLLER_UPDATE_INTERVAL = 100;

    /**
     * 6 * 1000 = 6000, computed in int and then widened to long.
     */
    long CYCLE_SCROLL_INTERVAL = 6 * 1000;

    String CONTACT_EMAIL = "contact@eventhost.example";

    String TUTORIAL_URL = "http://eventhost.example/tutorial/";

    boolean SHOW_TUTORIAL = false;

    boolean CHECK_FOR_FLYER_ON_PAGING = true;

    boolean IGNORE_FLYER_ON_FIRST_CHECK = false;

    int DEFAULT_DATE_RANGE_IN_DAYS = 14;

    boolean USE_BERLIN_GEO_LOCATION = false;

    // image settings
    int MAX_THUMBS = 64;
    int MAX_IMAGES = 4;

    // paging buffer and batch size
    int PAGING_BUFFER = 8;
    int PAGING_BATCH_SIZE = 25;
}
