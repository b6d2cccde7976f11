/*
 * Singleton that builds the dialog layout plus each layout named by the given ids. When setup sees
 * a changed screen size, it loads fonts once and copies fresh display metrics into the shared
 * static sizes. It then sets up the value ids and runs each layout's setup between the listener's
 * pre and post callbacks. Call initialize once, then call setup with the current activity.
 */
package com.calrinor.cinder.gui.layout;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.calrinor.cinder.app.CinderConstants;
import com.calrinor.cinder.gui.layout.dialog.DialogFontID;
import com.calrinor.cinder.gui.layout.dialog.DialogLayout;
import com.calrinor.cinder.gui.layout.dialog.DialogValueID;
import com.calrinor.cinder.gui.layout.type.UIFontID;
import com.calrinor.cinder.gui.layout.type.UIValueID;
import com.calrinor.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public final class LayoutHandler extends LayoutMath {
    private static LayoutHandler instance;

    private final LayoutMetrics metrics;
    private final List<Layout> layouts;
    private final UIValueID[] values;
    private final UIFontID[] fonts;
    private float baseCM;
    private Listener listener;
    private boolean fontsLoaded;

    private LayoutHandler(
        final LayoutID[] layouts,
        final UIValueID[] values,
        final UIFontID[] fonts) {
        metrics = new LayoutMetrics();
        this.layouts = new ArrayList<Layout>();
        // Assigned before the layouts are built, so a layout constructor calling getInstance
        // already gets this handler, with values and fonts still unassigned.
        instance = this;
        baseCM = CinderConstants.DEFAULT_BASE_WIDTH_CM;
        // The dialog layout always comes first, so it is set up before any app layout.
        this.layouts.add(new DialogLayout());
        if (layouts != null) {
            for (LayoutID id : layouts) {
                // A null id, or an id without a class, throws out of the constructor. A reflection
                // failure is logged and that layout is skipped.
                final Layout layout = create(id);
                if (layout != null ) {
                    this.layouts.add(layout);
                }
            }
        }
        this.values = values;
        this.fonts = fonts;
        if (fonts!= null && fonts.length > 0) {
            // The first font serves the dialog title, text and buttons.
            DialogFontID.TITLE.font(fonts[0]);
            DialogFontID.TEXT.font(fonts[0]);
            DialogFontID.BUTTON.font(fonts[0]);
        }
    }

    public static void initialize(
        final LayoutID[] layouts,
        final UIValueID[] values,
        final UIFontID[] fonts
    ) {
        // Later calls are ignored, along with their arguments.
        if (instance == null) {
            instance = new LayoutHandler(layouts, values, fonts);
        }
    }

    public static LayoutHandler getInstance() {
        return instance;
    }

    public void setup(final Activity activity) {
        // Nothing runs unless the usable screen size changed since the last call. The first call
        // counts as a change for any nonzero size.
        if (this.metrics.setup(activity, baseCM)) {
            setupFonts(activity.getAssets());
            setup(this.metrics);
            // App values are set up before dialog values, and both run after the static metrics
            // are refreshed and before any layout.
            setup(values);
            setup(DialogValueID.values());
            if (listener != null) {
                listener.onLayoutPreSetup();
            }
            for (Layout layout : this.layouts) {
                layout.setup();
            }
            if (listener != null) {
                listener.onLayoutPostSetup();
            }
        }
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    /**
     * Only takes effect while the metrics scale is still unset, that is, before the first setup
     * run with a positive base.
     */
    public void setBaseCM(final float baseCM) {
        this.baseCM = baseCM;
    }

    private void setupFonts(final AssetManager assets) {
        if (!fontsLoaded) {
            if (fonts != null) {
                for (UIFontID font : fonts) {
                    font.typeface(Typeface.createFromAsset(assets, font.uri()));
                }
            }
            // Set even when there are no fonts, so fonts are loaded at most once per handler.
            fontsLoaded = true;
        }
    }

    private static Layout create(LayoutID layoutID) {
        if (layoutID == null) {
            throw new IllegalArgumentException("layout id is null");
        }
        final Class<? extends Layout> layoutClass = layoutID.cls();
        if (layoutClass == null) {
            throw new IllegalArgumentException("layout class is null");
        }
        try {
            // Needs a public no-argument constructor, since getConstructor finds only public ones.
            return layoutClass.getConstructor().newInstance();
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            error(layoutID, e);
            return null;
        }
    }

    private static final Logger LOGGER = new Logger(LayoutHandler.class);

    private static void error(LayoutID id, Exception e) {
        LOGGER.error("can't create layout: " + id.name() + " [" + e.getClass().getSimpleName() + "]");
    }

    public interface Listener {
        void onLayoutPreSetup();
        void onLayoutPostSetup();
    }
}
