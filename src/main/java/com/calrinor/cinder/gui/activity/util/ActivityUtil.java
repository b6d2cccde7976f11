/*
 * Builds Android views on a CinderActivity's context and gives them layout params, backgrounds and
 * text styling from UIRectID and UITextID entries. Each create method constructs a view and routes
 * it through one of the setup overloads. Those overloads pass the current layout type to ViewUtil,
 * so whichever layout type is set before a call decides the kind of layout params the new view
 * gets. Scrolling views are also handed to ScrollbarUtil. String and color lookups are forwarded
 * to the activity's resources, and a few color and rect getters return null unless a subclass
 * overrides them.
 */
package com.calrinor.cinder.gui.activity.util;

import android.content.res.ColorStateList;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.res.ResourcesCompat;

import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.layout.type.UIResID;
import com.calrinor.cinder.gui.layout.type.UITextID;
import com.calrinor.cinder.gui.widget.paint.icon.IconID;
import com.calrinor.cinder.gui.widget.paint.icon.IconTextView;
import com.calrinor.cinder.gui.widget.paint.icon.IconView;
import com.calrinor.cinder.gui.widget.view.CEditText;
import com.calrinor.cinder.gui.widget.view.CFrameLayout;
import com.calrinor.cinder.gui.widget.view.CLinearLayout;
import com.calrinor.cinder.gui.widget.view.CProgressBar;
import com.calrinor.cinder.gui.widget.view.CTextView;
import com.calrinor.cinder.gui.widget.view.CView;

public class ActivityUtil {
    protected final CinderActivity activity;
    /**
     * Never null, because setLayoutType maps null to DEFAULT; every setup call reads this value.
     */
    private LayoutType layoutType = LayoutType.DEFAULT;
    /**
     * Single saved slot used by pushLayoutType and popLayoutType; it is null until the first push.
     */
    private LayoutType storedType;

    public ActivityUtil(CinderActivity activity) {
        this.activity = activity;
    }

    public CinderActivity getActivity() {
        return activity;
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType == null
            ? LayoutType.DEFAULT
            : layoutType;
    }

    /**
     * Saves only one previous type, so a second push overwrites the first. For example, starting
     * from DEFAULT, push A then push B stores A; two pops then leave A, not DEFAULT.
     */
    public void pushLayoutType(LayoutType layoutType) {
        storedType = getLayoutType();
        setLayoutType(layoutType);
    }

    /**
     * Restores the saved type but does not clear it, so repeated pops keep returning the same
     * type; with no earlier push the null falls back to DEFAULT.
     */
    public void popLayoutType() {
        setLayoutType(storedType);
    }

    public String getString(int id) {
        return activity.getString(id);
    }

    public String getString(int id, Object... formatArgs) {
        return activity.getString(id, formatArgs);
    }

    public int getColor(int id) {
        // A null theme means the color is resolved without theme attributes.
        return ResourcesCompat.getColor(activity.getResources(), id, null);
    }

    public ColorStateList getColors(int id) {
        return ResourcesCompat.getColorStateList(activity.getResources(), id, null);
    }

    public TextView createTextView(UIRectID rectID, UITextID textID) {
        return setup(new CTextView(activity), rectID, textID);
    }

    public TextView createTextView(UIRectID rectID, UITextID textID, int text) {
        TextView view = setup(new CTextView(activity), rectID, textID);
        // Only positive ids are treated as string resources; 0 or a negative value leaves the text
        // as the view was created.
        if (text > 0) view.setText(text);
        return view;
    }

    public TextView createTextView(UIRectID rectID, UITextID textID, String text) {
        TextView view = setup(new CTextView(activity), rectID, textID);
        view.setText(text);
        return view;
    }

    public EditText createEditText(UIRectID rectID, UITextID textID) {
        return setup(new CEditText(activity), rectID, textID);
    }

    public EditText createEditText(UIRectID rectID, UITextID textID, int text, int hint) {
        EditText view = setup(new CEditText(activity), rectID, textID);
        // Hint and text are each applied only when their resource id is positive, so passing 0
        // skips either one.
        if (hint > 0) view.setHint(hint);
        if (text > 0) view.setText(text);
        return view;
    }

    public FrameLayout createFrameLayout(UIRectID rectID) {
        return setup(new CFrameLayout(activity), rectID);
    }

    public LinearLayout createLinearLayout(UIRectID rectID, int orientation) {
        LinearLayout view = setup(new CLinearLayout(activity), rectID);
        view.setOrientation(orientation);
        return view;
    }

    public ScrollView createScrollView(UIRectID rectID) {
        // The thumb is swapped only after the layout setup, and only when ScrollbarUtil is
        // enabled; otherwise the view comes back unchanged.
        return ScrollbarUtil.setup(setup(new ScrollView(activity), rectID));
    }

    public HorizontalScrollView createHorizontalScrollView(UIRectID rectID) {
        return ScrollbarUtil.setup(setup(new HorizontalScrollView(activity), rectID));
    }

    public ListView createListView(UIRectID rectID) {
        return ScrollbarUtil.setup(setup(new ListView(activity), rectID));
    }

    public GridView createGridView(UIRectID rectID) {
        return ScrollbarUtil.setup(setup(new GridView(activity), rectID));
    }

    public ImageView createImageView(UIRectID rectID) {
        return setup(new ImageView(activity), rectID);
    }

    public Spinner createSpinner(UIRectID rectID) {
        return setup(new Spinner(activity), rectID);
    }

    public ProgressBar createProgressBar(UIRectID rectID) {
        // The color comes from getProgressBarColorResource, which is null unless a subclass
        // overrides it.
        return setup(new CProgressBar(activity, getProgressBarColorResource()), rectID);
    }

    public View createView(UIRectID rectID) {
        return setup(new CView(activity), rectID);
    }

    public WebView createWebView(UIRectID rectID) {
        return setup(new WebView(activity), rectID);
    }

    public VideoView createVideoView(UIRectID rectID) {
        return setup(new VideoView(activity), rectID);
    }

    public IconView createIconView(UIRectID rectID) {
        return setup(new IconView(activity), rectID);
    }

    public IconView createIconView(UIRectID rectID, UIResID colorID, IconID iconID) {
        return setup(new IconView(activity), rectID, colorID, iconID);
    }
    
    /**
     * Sets the icon color and icon id before the layout setup; createIconView with only a rect
     * skips both.
     */
    public IconView setup(IconView iconView, UIRectID rectID, UIResID colorID, IconID iconID) {
        iconView.setIconColor(colorID);
        iconView.setIconID(iconID);
        return setup(iconView, rectID);
    }

    public IconTextView createIconTextView(UIRectID rectID, UITextID textID, IconID iconID) {
        IconTextView view = setup(new IconTextView(activity), rectID, textID);
        view.setIconID(iconID);
        return view;
    }

    /**
     * Returns null here, as do the two menu overlay getters below; a subclass can override them to
     * supply values.
     */
    public UIResID getProgressBarColorResource() {
        return null;
    }

    public UIResID getMenuOverlayCloseButtonColorID() {
        return null;
    }

    public UIRectID getMenuOverlayCloseButtonRectID() {
        return null;
    }

    /**
     * Uses the layout type current at call time, so pushLayoutType must come before the create
     * calls it should affect.
     */
    public <T extends View> T setup(T view, UIRectID rectID) {
        return ViewUtil.setup(layoutType, view, rectID);
    }

    /**
     * Java picks this over the TextView overload whenever the view's static type is an EditText,
     * since it is the more specific signature; it adds input type, hint color and password
     * masking.
     */
    public <T extends EditText> T setup(T view, UIRectID rectID, UITextID textID) {
        return ViewUtil.setup(layoutType, view, rectID, textID);
    }

    public <T extends TextView> T setup(T view, UIRectID rectID, UITextID textID) {
        return ViewUtil.setup(layoutType, view, rectID, textID);
    }
}
