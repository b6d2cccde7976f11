/*
 * Three media icons, each sized in setup and painted in draw: a play triangle inside a ring, a
 * bare play triangle, and two pause bars. NAV_PAUSE gets its own bounds, with a second factor of
 * 0.78, and the other two use the default size.
 */
package com.calrinor.cinder.gui.widget.paint.icon.prefab;

import com.calrinor.cinder.gui.widget.paint.CCanvas;
import com.calrinor.cinder.gui.widget.paint.icon.IconID;
import com.calrinor.cinder.gui.widget.paint.icon.IconParams;
import com.calrinor.cinder.gui.widget.paint.path.CPolygon;
import com.calrinor.util.CMath;

public enum VideoIcon implements IconID {

    PLAY,
    NAV_PLAY,
    NAV_PAUSE;

    private static final CPolygon.Config POLYGON_R = new CPolygon.Config(3, 0);

    @Override
    public void setup(IconParams params) {

        if (this == NAV_PAUSE) {
            params.setBounds(params.size, params.equal(0.78f));
        }
        else {
            params.applySize();
        }
    }

    @Override
    public void draw(CCanvas c, IconParams p) {

        switch(this) {

            case PLAY : {

                int cx = p.cx();
                int cy = p.cy();
                // r1 is one pixel under half the scale and r2 is smaller, so the background disc
                // leaves a ring; the foreground triangle of radius r3 is shifted left by 0.02 of
                // the scale.
                int r1 = p.scale(0.5f) - 1;
                int r2 = p.scale(0.41f);
                int r3 = p.scale(0.31f);

                c.circle(cx, cy, r1);
                c.background();
                c.circle(cx, cy, r2);
                c.foreground();
                c.path().polygon(POLYGON_R, cx - p.scale(0.02f), cy, r3);
                break;
            }

            case NAV_PLAY : {

                int cx = p.cx();
                int cy = p.cy();
                int r = p.scale(0.5f) - 1;

                c.path().polygon(POLYGON_R, cx, cy, r);
                break;
            }

            case NAV_PAUSE: {

                // The two full-height bars are 0.26 of the width and inset by 0.08 of it from each
                // side; with w = 100 they cover 8 to 34 and 66 to 92.
                int w = CMath.scale(p.w, 0.26f);
                int h = p.h;
                int x1 = CMath.scale(p.w, 0.08f);
                int x2 = p.w - w - x1;

                c.rect(x1, 0, w, h);
                c.rect(x2, 0, w, h);

                break;
            }
        }
    }
}
