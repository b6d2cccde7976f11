package com.calrinor.partyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.view.bar.search.SearchBarEditText;
import com.calrinor.partyapp.gui.view.bar.top.TopBarIcon;
import com.calrinor.partyapp.gui.view.flyer.FlyerSlideView;
import com.calrinor.partyapp.gui.view.flyer.FlyerView;
import com.calrinor.partyapp.sys.data.config.ConfigManager;
import com.calrinor.partyapp.sys.util.DeviceID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.PartyBackend;

/**
 * The day flyers of the device's postcode over the list, cycling, swiped, tapped and closed;
 * a new round only after the config's flyerDelay. The stub serves its default data with a delay of
 * 4 s instead of 60.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyerTest {

    private static final long DELAY = 4000;

    @Test
    public void flyersCycleFollowSwipesOpenTheirTargetAndWaitForTheDelay() throws IOException {
        Path dir = Files.createDirectories(Path.of("target", "flyer-stub"));
        Files.writeString(dir.resolve("data.txt"), Files.readString(PartyBackend.DEFAULT_DATA)
                .replaceAll("(?m)^(config\\|.*\\|)\\d+$", "$1" + DELAY / 1000));
        if (!Files.exists(dir.resolve("img"))) {
            Files.createSymbolicLink(dir.resolve("img"), PartyBackend.DEFAULT_DATA.resolveSibling("img").toAbsolutePath());
        }
        PartyBackend backend = AppHost.backend(dir.resolve("data.txt"));
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        FlyerView flyers = activity.getFlyerView();
        AppHost.waitFor("the config", () -> ConfigManager.getInstance().getConfig().getFlyerDelay() == DELAY / 1000);

        // First round with the first page: × closes it, and a page loaded before the delay brings
        // no new round.
        AppHost.waitFor("the flyers", () -> flyers.isVisible() && flyers.getLayout().isShown());
        AppHost.tap(flyers.getLayout(), activity.getString(R.string.flyer_button) + "  " + activity.getString(R.string.icon_remove));
        long closed = System.currentTimeMillis();
        assertFalse(flyers.getLayout().isShown());
        search(activity, "Keller");
        AppHost.waitFor("the search result", () -> !AppHost.ids(activity).contains(102L) && !AppHost.ids(activity).isEmpty());
        AppHost.idle();
        assertFalse(flyers.isVisible());

        // After the delay the next page brings them back; after 6 s they move on by themselves to
        // flyer 2, whose tap opens its URL.
        nextRound(activity, closed);
        frames(activity, 8000);
        tap(activity);
        Intent url = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.org/flyer/brandenburger-tor", url.getDataString());
        long opened = System.currentTimeMillis();
        assertFalse(flyers.getLayout().isShown());

        // Two swipes lead to flyer 3, whose tap opens event 133 with its title and counts the tap.
        search(activity, "Keller");
        nextRound(activity, opened);
        swipe(activity);
        swipe(activity);
        tap(activity);
        AppHost.waitFor("event 133", () -> MainContext.getInstance().item().data() != null);
        assertEquals(133, MainContext.getInstance().item().data().getID());
        assertFalse(flyers.getLayout().isShown());
        String title = MainContext.getInstance().item().topBarTitle();
        AppHost.waitFor("its title", () -> AppHost.findText(activity.getTopBar().getLayout(), title) != null);
        assertNull(AppHost.icon(activity, TopBarIcon.GIFT));
        String device = DeviceID.getInstance().getID();
        AppHost.waitFor("the flyer click", () -> backend.flyerClicks(device) == 1);

        controller.pause().stop().destroy();
    }

    /** Waits out the delay from the last round, clears the search to load a page, and waits. */
    private static void nextRound(MainActivity activity, long since) {
        AppHost.waitFor("the delay", () -> System.currentTimeMillis() - since > DELAY);
        AppHost.tap(activity.getTopBar().getLayout(), activity.getString(R.string.icon_remove));
        AppHost.waitFor("the flyers again", () -> activity.getFlyerView().isVisible());
        AppHost.idle();
    }

    private static void search(MainActivity activity, String text) {
        AppHost.tap(activity.getTopBar().getLayout(), activity.getString(R.string.top_bar_search_hint));
        SearchBarEditText input = AppHost.find(activity.getTopBar().getLayout(), SearchBarEditText.class);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idle();
    }

    private static void swipe(MainActivity activity) {
        FlyerSlideView slide = AppHost.find(activity.getFlyerView().getLayout(), FlyerSlideView.class);
        int w = slide.getWidth();
        touch(slide, MotionEvent.ACTION_DOWN, w * 0.8f);
        touch(slide, MotionEvent.ACTION_MOVE, w * 0.5f);
        touch(slide, MotionEvent.ACTION_MOVE, w * 0.2f);
        touch(slide, MotionEvent.ACTION_UP, w * 0.2f);
        frames(activity, 1000);
    }

    /**
     * Runs the app for a while and draws the flyer slides whenever they asked for it, as the
     * device's renderer would: Robolectric draws no frames itself, and the slides animate in
     * onDraw.
     */
    private static void frames(MainActivity activity, long millis) {
        long end = System.currentTimeMillis() + millis;
        AppHost.waitFor("the frames", () -> {
            FlyerSlideView slide = AppHost.find(activity.getFlyerView().getLayout(), FlyerSlideView.class);
            if (slide != null && slide.isDirty()) {
                slide.draw(new Canvas(Bitmap.createBitmap(slide.getWidth(), slide.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            return System.currentTimeMillis() > end;
        });
    }

    private static void tap(MainActivity activity) {
        FlyerSlideView slide = AppHost.find(activity.getFlyerView().getLayout(), FlyerSlideView.class);
        touch(slide, MotionEvent.ACTION_DOWN, slide.getWidth() / 2f);
        touch(slide, MotionEvent.ACTION_UP, slide.getWidth() / 2f);
        AppHost.idle();
    }

    private static void touch(FlyerSlideView slide, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, slide.getHeight() / 2f, 0);
        slide.dispatchTouchEvent(event);
        event.recycle();
    }
}
