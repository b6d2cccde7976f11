/*
 * Checks that an IconView and an IconTextView paint their icon in the colour of their current
 * state, read from the centre pixel of a fresh drawing, then checks the play icon's ring and gap
 * and a CPolygon's computed bounds. Drawing uses the views' laid-out sizes, so both views are
 * added to the activity and the looper idled before any pixel is read.
 */
package com.calrinor.cinder;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.calrinor.cinder.gui.layout.type.UIRect;
import com.calrinor.cinder.gui.layout.type.UIScaleType;
import com.calrinor.cinder.gui.layout.type.UIText;
import com.calrinor.cinder.gui.layout.type.UIValue;
import com.calrinor.cinder.gui.widget.paint.CColorStateList;
import com.calrinor.cinder.gui.widget.paint.icon.IconTextView;
import com.calrinor.cinder.gui.widget.paint.icon.IconView;
import com.calrinor.cinder.gui.widget.paint.icon.prefab.NavigationIcon;
import com.calrinor.cinder.gui.widget.paint.icon.prefab.VideoIcon;
import com.calrinor.cinder.gui.widget.paint.path.CPolygon;
import com.calrinor.partyapp.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** IconView and IconTextView draw their vector icon in the colour of their state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconViewTest {

    /**
     * Four distinct colours, so a single pixel tells which state was painted.
     */
    private static final int SELECTED = Color.BLUE, PRESSED = Color.GREEN, ENABLED = Color.RED, DISABLED = Color.GRAY;

    @Test
    public void iconsDrawInTheColourOfTheirState() {
        AppHost.backend();
        CallerActivity activity = Robolectric.buildActivity(CallerActivity.class).setup().get();
        // Arguments are given in the order selected, pressed, enabled, disabled, matching the
        // constants.
        CColorStateList colors = new CColorStateList(SELECTED, PRESSED, ENABLED, DISABLED);
        UIValue textSize = new UIValue(UIScaleType.NONE, 0);
        textSize.setup(20);

        // A 120 by 120 rect puts the centre at 60, 60, which the ring checks below hard-code.
        IconView close = activity.getUtil().createIconView(new UIRect(120, 120), CallerActivity.color(0, colors), NavigationIcon.CLOSE);
        IconTextView play = activity.getUtil().createIconTextView(new UIRect(120, 120),
            new UIText(null, CallerActivity.color(0, colors), textSize, Gravity.CENTER), VideoIcon.PLAY);
        activity.add(close);
        activity.add(play);
        AppHost.idle();

        // Each state is cleared before the next is set, so one state is tested at a time. The loop
        // leaves both views disabled, which is why the play checks below expect DISABLED.
        for (View view : new View[] {close, play}) {
            assertEquals(ENABLED, centre(view));
            view.setPressed(true);
            assertEquals(PRESSED, centre(view));
            view.setPressed(false);
            view.setSelected(true);
            assertEquals(SELECTED, centre(view));
            view.setSelected(false);
            view.setEnabled(false);
            assertEquals(DISABLED, centre(view));
        }

        // the play icon is a ring around a triangle, with a clear gap between them
        Bitmap bitmap = draw(play);
        // With a width of 120: 120 * 35 / 100 = 42, halved gives r = 21. Integer steps then give x
        // = 60 + 18 = 78 on the ring, and x = 60 - 12 = 48 in the transparent gap.
        int r = play.getWidth() * 35 / 100 / 2;
        assertEquals(DISABLED, bitmap.getPixel(60 + r * 9 / 10, 60));
        assertEquals(0, bitmap.getPixel(60 - r * 6 / 10, 60));
    }

    /** A triangle pointing down reaches right with its corner arc at 330°, across 0°. */
    @Test
    public void polygonBoundsReachPastAFullTurn() {
        CPolygon.Config down = new CPolygon.Config(3, 90);
        // calculateBounds fills the public maxX and minX fields, which are read directly
        // afterwards.
        down.calculateBounds(100);
        assertEquals(88, down.maxX);
        assertEquals(-88, down.minX);
    }

    /**
     * A new bitmap is drawn on each call, so a state set just before shows up without idling.
     */
    private static int centre(View view) {
        return draw(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static Bitmap draw(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so the view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
