/*
 * Drives a FragmentGroup subclass over two pages, a lone VisibilityAnimator, and an anonymous
 * FragmentViewGroup in one activity. Pages records each onShow and onHide callback, so the events
 * list shows the order of transitions. The view group is driven only by Shown contexts. The kind
 * picks which view is shown, a null kind hides the group, and the title id of each shown kind
 * reaches onSetTitle. Most steps idle the looper before asserting so that animated changes can
 * settle.
 */
package com.calrinor.cinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.type.UIRectID;
import com.calrinor.cinder.gui.widget.animation.VisibilityAnimator;
import com.calrinor.cinder.gui.widget.animation.VisibilityState;
import com.calrinor.cinder.gui.widget.fragment.Fragment;
import com.calrinor.cinder.gui.widget.fragment.FragmentGroup;
import com.calrinor.cinder.gui.widget.fragment.FragmentID;
import com.calrinor.cinder.gui.widget.fragment.FragmentView;
import com.calrinor.cinder.gui.widget.fragment.FragmentViewContext;
import com.calrinor.cinder.gui.widget.fragment.FragmentViewGroup;
import com.calrinor.cinder.gui.widget.fragment.FragmentViewGroupContext;
import com.calrinor.cinder.gui.widget.fragment.FragmentViewID;
import com.calrinor.cinder.gui.widget.fragment.FragmentViewType;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** FragmentGroup show, hide and hideOthers; FragmentViewGroup update. */
@RunWith(RobolectricTestRunner.class)
public class FragmentGroupTest {

    /** The caller's pages: plain full-size fragments. */
    private enum Page implements FragmentID {
        /**
         * GROUP is the ID of the group itself and of the FragmentViewGroup. A and B are the only
         * pages Pages is built with.
         */
        GROUP, A, B;

        @Override
        public Fragment instantiate(Parent parent) {
            // Every page fills its parent with a frame layout. The same constructor serves all
            // three constants.
            return new Fragment(this, parent, LayoutType.FRAME, UIRectID.MATCH, 0);
        }

        @Override
        public Class<? extends Fragment> cls() {
            return Fragment.class;
        }
    }

    /** The caller's group, which notes what its fragments report and shows one page at a time. */
    private static final class Pages extends FragmentGroup {
        final List<String> events = new ArrayList<>();

        Pages(Parent parent) {
            // Only A and B are passed, so find() is used in this test only for these two IDs.
            super(Page.GROUP, parent, new FragmentID[] {Page.A, Page.B});
        }

        /**
         * Showing comes before hideOthers. That is why the events list has the new page's show
         * ahead of the old page's hide.
         */
        void showOnly(FragmentID id, boolean animate) {
            show(id);
            hideOthers(id, animate);
        }

        Fragment page(FragmentID id) {
            return find(id);
        }

        @Override
        public void onShow(Fragment fragment, boolean animated) {
            // getID() returns the enum constant, so the entries read as "show A" and "hide B".
            events.add("show " + fragment.getID());
        }

        @Override
        public void onHide(Fragment fragment, boolean animated) {
            events.add("hide " + fragment.getID());
        }
    }

    /** The caller's view kinds: both show the text of their context. */
    private enum Kind implements FragmentViewType, FragmentViewID {
        /**
         * Each constant is both the view's ID and its own type, since type() returns this. TEXT
         * and OTHER differ only in ordinal.
         */
        TEXT, OTHER;

        @Override
        public FragmentView instantiate(Fragment fragment) {
            return new TextPage(fragment);
        }

        @Override public Class<? extends FragmentView> cls() { return TextPage.class; }
        @Override public FragmentViewType type() { return this; }
        /**
         * These are plain numbers, not resources: TEXT gives 1 and OTHER gives 2. onSetTitle
         * records them, which yields the list 1, 2, 1 at the end.
         */
        @Override public int titleResID() { return ordinal() + 1; }
    }

    private static final class TextPage extends FragmentView {
        final TextView text;

        TextPage(Fragment fragment) {
            super(fragment, LayoutType.FRAME, UIRectID.MATCH);
            // The TextView is created once per page, and update() only replaces its text. A page
            // built again would have a different view, which the assertSame below relies on.
            text = new TextView(fragment.getUtil().getActivity());
            add(text);
        }

        @Override
        public void update(FragmentViewContext context) {
            // Assumes every context it receives is a Shown; any other FragmentViewContext would
            // throw a ClassCastException here.
            text.setText(((Shown) context).text);
        }
    }

    /**
     * One object serves as both the group context and the view context it hands out.
     */
    private static final class Shown implements FragmentViewGroupContext, FragmentViewContext {
        final Kind kind;
        final String text;

        Shown(Kind kind, String text) {
            this.kind = kind;
            this.text = text;
        }

        @Override public boolean showsBackButton() { return false; }
        /**
         * A null kind yields no view context, and the test uses this to hide the whole group.
         */
        @Override public FragmentViewContext getCurrentViewContext() { return kind == null ? null : this; }
        @Override public FragmentViewID getViewID() { return kind; }
    }

    @Test
    public void groupsShowHideAndUpdateTheirParts() {
        AppHost.backend();
        CallerActivity activity = Robolectric.buildActivity(CallerActivity.class).setup().get();

        Pages pages = new Pages(activity);
        // After attach the group's layout sits in the activity and both pages can be found.
        pages.attach();
        assertTrue(activity.has(pages.getLayout()));
        Fragment a = pages.page(Page.A), b = pages.page(Page.B);

        pages.show(Page.A);
        AppHost.idle();
        assertTrue(a.visible() && pages.has(a.getLayout()));
        pages.showOnly(Page.B, true);
        AppHost.idle();
        assertTrue(b.visible() && pages.has(b.getLayout()));
        // A hidden page is also removed from the group's layout, not just made invisible.
        assertTrue(a.hidden() && !pages.has(a.getLayout()));
        pages.hide(Page.B);
        AppHost.idle();
        assertTrue(b.hidden() && !pages.has(b.getLayout()));
        // The show of A at the start of the block comes first, then showOnly adds show B before
        // hide A, and the explicit hide adds hide B.
        assertEquals(List.of("show A", "show B", "hide A", "hide B"), pages.events);

        pages.show(Page.A);
        pages.show(Page.B);
        pages.showOnly(Page.A, false); // without animation the others leave at once
        // No idle is run here. This only holds because the unanimated hide removes B immediately.
        assertTrue(a.activated() && b.hidden() && !pages.has(b.getLayout()));

        // a show during a fade-out turns it round without settling it first
        List<VisibilityState> states = new ArrayList<>();
        // The listener records every state the animator reports. The null argument and the
        // detached View are enough for it to run.
        VisibilityAnimator fade = new VisibilityAnimator((state, animated) -> states.add(state), null, new View(activity));
        fade.hide();
        fade.show();
        AppHost.idle();
        // No hidden or visible state comes between the fades, which shows the fade-out was
        // reversed rather than finished first.
        assertEquals(List.of(VisibilityState.FADING_OUT, VisibilityState.FADING_IN, VisibilityState.VISIBLE), states);

        List<Integer> titles = new ArrayList<>();
        FragmentViewGroup views = new FragmentViewGroup(Page.GROUP, activity, Kind.values(), UIRectID.MATCH) {
            @Override
            protected void onSetTitle(int titleResID) {
                titles.add(titleResID);
            }
        };
        views.update(new Shown(Kind.TEXT, "one"));
        AppHost.idle();
        assertTrue(views.visible() && activity.has(views.getLayout()));
        TextView one = AppHost.findText(views.getLayout(), "one");
        assertNotNull(one);

        views.update(new Shown(Kind.OTHER, "two"));
        AppHost.idle();
        assertNotNull(AppHost.findText(views.getLayout(), "two"));
        // The TEXT page's view has left the group once OTHER is shown.
        assertFalse(views.has((View) one.getParent()));

        views.update(new Shown(null, null));
        AppHost.idle();
        // Hiding the group also detaches its layout from the activity.
        assertTrue(views.hidden() && !activity.has(views.getLayout()));

        views.update(new Shown(Kind.TEXT, "three"));
        AppHost.idle();
        // TEXT shows the same TextView as before with its new text, so the page was kept while
        // OTHER was up and was not rebuilt.
        assertSame(one, AppHost.findText(views.getLayout(), "three"));
        // findText returns only shown views, so the OTHER page's text is no longer found once it
        // is hidden.
        assertNull(AppHost.findText(views.getLayout(), "two"));
        // The update with a null kind added no title.
        assertEquals(List.of(1, 2, 1), titles);
    }
}
