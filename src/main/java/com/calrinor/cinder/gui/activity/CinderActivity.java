/*
 * Base activity that builds its root view group, reports each lifecycle step and forwards
 * permission and activity results to ControllerHandler. onCreate runs a fixed sequence: the theme
 * hook, platform creation, window features, helper creation, the ON_PREPARE event, layout creation
 * and classification, the three creation hooks, the content view, and finally ON_CREATE.
 * Subclasses customise this through the overridable hooks rather than by replacing onCreate. The
 * layout it builds is also the Parent container that add, remove and has operate on.
 */
package com.calrinor.cinder.gui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calrinor.cinder.gui.activity.type.ActivityEvent;
import com.calrinor.cinder.gui.activity.type.ActivityType;
import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.activity.util.ViewUtil;
import com.calrinor.cinder.gui.control.ControllerHandler;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.widget.view.CFrameLayout;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.cinder.gui.widget.view.ThemeUtil;
import com.calrinor.cinder.sys.util.Util;
import com.calrinor.util.Logger;

public abstract class CinderActivity
    extends Activity
    implements Parent {

    private static final int
        PERMISSION_GRANTED
            = PackageManager.PERMISSION_GRANTED;


    /**
     * Fixed by the subclass constructor and read by ActivityHandler when it creates a root handle.
     */
    private final ActivityType
        type;

    private Logger
        logger;

    /**
     * Created in onCreate before ON_PREPARE is sent, so getUtil depends on onCreate having run.
     */
    private ActivityUtil
        util;

    private ViewGroup
        layout;

    /**
     * Derived in onCreate from the runtime class of layout and passed to util on every getUtil
     * call.
     */
    private LayoutType
        layoutType;


    public ActivityType getType() {
        return(type);
    }


    /**
     * Constructor.
     *
     * @param type the ActivityType, representing the instance Activity type.
     */
    protected CinderActivity(ActivityType type) {
        super();

        this.type = type;
    }


    /**
     * Returns true when no permissions are given. Null entries and entries that Util.valid rejects
     * are skipped. The method returns false as soon as one valid permission is not granted to the
     * caller or this process.
     */
    public boolean hasPermissions(String... permissions) {
        if(permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (Util.valid(permission) && checkCallingOrSelfPermission(permission) != PERMISSION_GRANTED) {
                    return(false);
                }
            }
        }

        return(true);
    }


    /**
     * Runtime permissions only exist from Android M on, so on older versions no request is made
     * and no result callback follows. The argument order differs from the platform method it
     * calls.
     */
    public void requestPermissions(int permissionsRequest, String... permissions) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, permissionsRequest);
        }
    }


    @Override
    public void onRequestPermissionsResult(int permissionsRequest, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Nothing is handled here; ControllerHandler receives the result together with this
        // activity.
        ControllerHandler.getInstance().onPermissionsResult(this, permissionsRequest, permissions, grantResults);
    }


    @Override
    public ActivityUtil getUtil() {
        // The layout type is pushed into the helper on each call, so the helper reflects the
        // layout built in onCreate.
        util.setLayoutType(layoutType);

        return(util);
    }


    @Override
    public ViewGroup getLayout() {
        return(layout);
    }


    @Override
    public boolean has(View view) {
        // Only direct children of the root layout count; a view nested deeper returns false.
        return(layout != null && view != null && view.getParent() == layout);
    }


    @Override
    public void add(View view) {
        if(layout != null && view != null) {
            layout.addView(view);
        }
    }


    @Override
    public void remove(View view) {
        if(layout != null && view != null) {
            layout.removeView(view);
        }
    }


    @Override
    public void onBackPressed() {
        // The platform handling runs first, so ON_BACK_PRESSED is sent when the activity may
        // already be finishing.
        super.onBackPressed();

        onActivityEvent(ActivityEvent.ON_BACK_PRESSED);
    }


    protected void setupAppTheme() {
        // optional
    }


    protected void setupWindowFeatures() {
        // Window features must be requested before content is set, which is why onCreate calls
        // this ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    protected ActivityUtil createUtil() {
        return(new ActivityUtil(this));
    }


    protected ViewGroup createLayout() {
        // Without a background resource, the root layout is plain white.
        CFrameLayout layout = new CFrameLayout(this);

        UIResID bgRes = getBackgroundResource();

        if(bgRes != null) {
            ViewUtil.setBackground(layout, bgRes);
            layout.setBackgroundResource(bgRes);
        }
        else {
            layout.setBackgroundColor(Color.WHITE);
        }

        return(layout);
    }


    protected UIResID getBackgroundResource() {
        return(null);
    }


    protected void onPreCreate() {
        // optional
    }


    protected void onCreate() {
        // optional
    }


    protected void onPostCreate() {
        // optional
    }


    /**
     * Created lazily on first use and tagged with the concrete subclass, not with CinderActivity.
     */
    protected Logger logger() {
        if(logger == null) {
            logger = new Logger(getClass());
        }

        return(logger);
    }


    private void onActivityEvent(ActivityEvent event) {
        ControllerHandler.getInstance().onActivityEvent(this, event);
    }


    /**
     * Activity Life cycle Methods
     */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme hook runs before super.onCreate, so the theme is in place for the views
        // created afterwards.
        setupAppTheme();

        super.onCreate(savedInstanceState);

        setupWindowFeatures();

        util = createUtil();

        // ON_PREPARE goes out before the layout exists, so at that point getLayout still returns
        // null while getUtil already works.
        onActivityEvent(ActivityEvent.ON_PREPARE);

        layout = createLayout();

        // Only the class of the layout decides the type: FrameLayout subclasses give FRAME,
        // LinearLayout subclasses give LINEAR, and anything else gives DEFAULT.
        if(layout instanceof FrameLayout) {
            layoutType = LayoutType.FRAME;
        }
        else if(layout instanceof LinearLayout) {
            layoutType = LayoutType.LINEAR;
        }
        else {
            layoutType = LayoutType.DEFAULT;
        }

        // The creation hooks run after the layout exists and before it becomes the content view,
        // so subclasses can fill it here.
        onPreCreate();
        onCreate();
        onPostCreate();

        setContentView(getLayout());

        // ON_CREATE is sent only after the content view is set.
        onActivityEvent(ActivityEvent.ON_CREATE);
    }


    @Override
    protected void onStart() {
        super.onStart();

        onActivityEvent(ActivityEvent.ON_START);
    }


    @Override
    protected void onResume() {
        super.onResume();

        onActivityEvent(ActivityEvent.ON_RESUME);

        // The theme is reapplied to the layout on every resume, after the resume event has been
        // sent.
        ThemeUtil.applyTheme(layout);
    }


    @Override
    protected void onPause() {
        super.onPause();

        onActivityEvent(ActivityEvent.ON_PAUSE);
    }


    @Override
    protected void onStop() {
        super.onStop();

        onActivityEvent(ActivityEvent.ON_STOP);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        onActivityEvent(ActivityEvent.ON_DESTROY);
    }


    @Override
    protected void onActivityResult(int activityRequestCode, int result, Intent data) {
        ControllerHandler.getInstance().onActivityResult(this, activityRequestCode, result, data);
    }
}
