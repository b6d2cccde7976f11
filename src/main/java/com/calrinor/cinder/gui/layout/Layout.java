/*
 * Base for screen layouts that recompute themselves through onSetup when the screen size changes
 * while the device is in the orientation they declare.
 */
package com.calrinor.cinder.gui.layout;

import com.calrinor.util.Logger;

public abstract class Layout extends LayoutMath {
    private Logger logger;
    private int lastWidth;
    private int lastHeight;

    /**
     * Runs onSetup only when the orientation matches and the width or height differ from the last
     * run. Sizes seen in a skipped orientation are not recorded, so returning to the earlier size
     * runs nothing.
     */
    public final void setup() {
        if (isSetupRequired(getOrientation())) {
            final int width = screenWidth();
            final int height = screenHeight();
            if (lastWidth != width || lastHeight != height) {
                lastWidth = width;
                lastHeight = height;
                onSetup();
            }
        }
    }

    protected Logger logger() {
        return logger == null ? logger = new Logger(getClass()) : logger;
    }

    private boolean isSetupRequired(final LayoutOrientation orientation) {
        if (orientation != null) {
            switch (orientation) {
                case BOTH:
                    return true;
                case PORTRAIT:
                    return portrait();
                case LANDSCAPE:
                    return landscape();
            }
        }
        // A null orientation is treated like BOTH.
        return true;
    }

    protected abstract LayoutOrientation getOrientation();

    protected abstract void onSetup();

}
