/*
 * Sixteen navigation and form-control icons, each sized in setup and painted in draw from the
 * bounds held in the IconParams. setup picks the bounding box for each constant. draw switches on
 * the constant and builds the shape from integer offsets taken from that box. The cross, check and
 * chevrons are closed outline paths, the checkbox and radio states are nested rounded boxes and
 * circles drawn while alternating foreground and background, the carets are triangles drawn
 * through drawPolygon, and plus and minus are rectangles.
 */
package com.calrinor.cinder.gui.widget.paint.icon.prefab;

import com.calrinor.cinder.gui.widget.paint.CCanvas;
import com.calrinor.cinder.gui.widget.paint.CPathPaint;
import com.calrinor.cinder.gui.widget.paint.icon.IconID;
import com.calrinor.cinder.gui.widget.paint.icon.IconParams;
import com.calrinor.cinder.gui.widget.paint.path.CBorder;
import com.calrinor.cinder.gui.widget.paint.path.CPolygon;
import com.calrinor.util.CMath;

public enum NavigationIcon implements IconID {

    CLOSE,
    CHECK,
    CHEVRON_LEFT,
    CHEVRON_RIGHT,
    CHEVRON_UP,
    CHEVRON_DOWN,
    CARET_LEFT,
    CARET_RIGHT,
    CARET_UP,
    CARET_DOWN,
    CHECKBOX,
    CHECKBOX_SELECTED,
    RADIO,
    RADIO_SELECTED,
    PLUS,
    MINUS;

    /**
     * Stroke factor shared by the chevrons and the check mark; every other length in those shapes
     * is a whole multiple of the resulting stroke s.
     */
    private static final float CHEVRON_STROKE_SCALE = 0.125f;
    /**
     * Stroke factor for the two diagonal bars of CLOSE.
     */
    private static final float LINE_STROKE = 0.13f;

    /**
     * The four caret configs share their first argument and differ only in the second (0, 90, 180
     * or 270), so that value alone sets which way each caret points.
     */
    private static final CPolygon.Config POLYGON_R = new CPolygon.Config(3, 0);
    private static final CPolygon.Config POLYGON_D = new CPolygon.Config(3, 90);
    private static final CPolygon.Config POLYGON_L = new CPolygon.Config(3, 180);
    private static final CPolygon.Config POLYGON_U = new CPolygon.Config(3, 270);

    @Override
    public void setup(IconParams params) {

        if (this == CHECK) {
            params.setBounds(params.equal(), params.equal(0.8f));
        }
        else if (this == PLUS || this == MINUS) {
            // Rounding the stroke before multiplying by five keeps the box a whole multiple of
            // five, so the p.w / 5 in draw splits it evenly; a scaled stroke of 4 gives a 20 by 20
            // box.
            int s = params.scale(0.20f) * 5;
            params.setBounds(s, s);
        }
        else {
            params.applySize();
        }
    }

    @Override
    public void draw(CCanvas c, IconParams p) {

        switch(this) {

            case CLOSE : {

                // s sets the bar thickness and h how far each arm reaches diagonally from the
                // centre.
                int s = p.scale(LINE_STROKE);
                int h = p.equal(0.25f);
                int cx = p.w / 2;
                int cy = p.h / 2;

                // The twelve points trace the X clockwise from the notch above the centre, and
                // each arm ends in a two-point tip; with cx = cy = 12, s = 2 and h = 6 the first
                // arm runs (12,10), (18,4), (20,6), (14,12).
                CPathPaint path = c.path();
                path.begin();
                path.to(cx, cy - s);
                path.to(cx + h, cy - h - s);
                path.to(cx + h + s, cy - h);
                path.to(cx + s, cy);
                path.to(cx + h + s, cy + h);
                path.to(cx + h, cy + h + s);
                path.to(cx, cy + s);
                path.to(cx - h, cy + h + s);
                path.to(cx - h - s, cy + h);
                path.to(cx - s, cy);
                path.to(cx - h - s, cy - h);
                path.to(cx - h, cy - h - s);
                path.draw();
                break;
            }

            case CHECK: {

                int s = p.scale(CHEVRON_STROKE_SCALE);
                int x = p.cx() - s;
                int y = p.cy() + s * 3;

                CPathPaint path = c.path();

                // The outline starts at the bottom vertex, climbs the short arm up-left by 3s,
                // steps s across for thickness, returns to the inner corner and climbs the long
                // arm up-right; with s = 3 and centre (12,12) the points are (9,21), (0,12),
                // (3,9), (9,15), (21,3), (24,6), which is 4s either side of centre across and 3s
                // up and down.
                path.begin();
                path.to(x, y);
                path.to(x - s * 3, y - s * 3);
                path.to(x - s * 2, y - s * 4);
                path.to(x, y - s * 2);
                path.to(x + s * 4, y - s * 6);
                path.to(x + s * 5, y - s * 5);
                path.draw();
                break;
            }

            case CHEVRON_LEFT : {

                int s = p.scale(CHEVRON_STROKE_SCALE);
                // h = 4s is the arm length along each axis, so the chevron spans h + s across and
                // 2h top to bottom.
                int h = s * 4;

                // Moving the tip left by about half of s + h centres the shape; with s = 2 the
                // span is 10 and the tip sits about 5 left of centre.
                int x = p.cx() - CMath.scale(s + h, 0.5f);
                int y = p.cy();

                CPathPaint path = c.path();
                path.begin();
                path.to(x, y);
                path.to(x + h, y - h);
                path.to(x + h + s, y - h + s);
                // The inner tip at x + 2s gives the stroke its thickness at the point, and the
                // pairs of points at each arm end square off the arms.
                path.to(x + s + s, y);
                path.to(x + h + s, y + h - s);
                path.to(x + h, y + h);
                path.draw();
                break;
            }

            case CHEVRON_RIGHT : {

                int s = p.scale(CHEVRON_STROKE_SCALE);
                int h = s * 4;

                // Mirror of CHEVRON_LEFT: the tip lies right of centre by about half of s + h, and
                // every x offset changes sign.
                int x = p.cx() + CMath.scale(s + h, 0.5f);
                int y = p.cy();

                CPathPaint path = c.path();
                path.begin();
                path.to(x, y);
                path.to(x - h, y - h);
                path.to(x - h - s, y - h + s);
                path.to(x - s - s, y);
                path.to(x - h - s, y + h - s);
                path.to(x - h, y + h);
                path.draw();
                break;
            }

            case CHEVRON_UP : {

                int s = p.scale(CHEVRON_STROKE_SCALE);
                int h = s * 4;

                int cx = p.cx();
                int x = cx;
                // The same shape turned so the tip points up: the tip is raised by about half of s
                // + h, and the x and y offsets swap roles.
                int y = p.cy() - CMath.scale(s + h, 0.5f);

                CPathPaint path = c.path();
                path.begin();
                path.to(x, y);
                path.to(cx + h, y + h);
                path.to(cx + h - s, y + h + s);
                path.to(x, y + s + s);
                path.to(cx - h + s, y + h + s);
                path.to(cx - h, y + h);
                path.draw();
                break;
            }

            case CHEVRON_DOWN : {

                int s = p.scale(CHEVRON_STROKE_SCALE);
                int h = s * 4;

                int cx = p.cx();
                int x = cx;
                // Mirror of CHEVRON_UP, with the tip below centre and the y offsets negated.
                int y = p.cy() + CMath.scale(s + h, 0.5f);

                CPathPaint path = c.path();
                path.begin();
                path.to(x, y);
                path.to(cx + h, y - h);
                path.to(cx + h - s, y - h - s);
                path.to(x, y - s - s);
                path.to(cx - h + s, y - h - s);
                path.to(cx - h, y - h);
                path.draw();
                break;
            }

            case CHECKBOX :
            case CHECKBOX_SELECTED: {

                int r = p.scale(0.25f);
                int s = p.scale(0.1f);

                // CBorder.round switches to foreground, fills a rounded square of radius r, then
                // fills its inside in background, leaving a ring of width s and the canvas in
                // background mode.
                CBorder.round(c, p, r, s);

                if (this == CHECKBOX_SELECTED) {
                    // foreground() is needed again because CBorder.round ended in background;
                    // roundPadded then fills a square inset by 2s, leaving a gap of width s inside
                    // the ring, and its radius r - 2s follows the inner curve.
                    c.foreground();
                    CBorder.roundPadded(c, p, r - s * 2, s * 2);
                }
                break;
            }

            case RADIO :
            case RADIO_SELECTED: {

                int cx = p.cx();
                int cy = p.cy();
                // t is the ring thickness and r is the outer radius, half the icon size.
                int t = CMath.round(p.size, 0.1365f);
                int r = CMath.scale(p.size, 0.5f);

                // Three discs are layered: the full disc, then a background disc of radius r - t
                // that hollows it into a ring of width t, then for the selected state a foreground
                // dot of radius r - 2t that leaves a gap of t.
                c.circle(cx, cy, r);
                c.background();
                c.circle(cx, cy, r - t);

                if (this == RADIO_SELECTED) {
                    c.foreground();
                    c.circle(cx, cy, r - t * 2);
                }
                break;
            }

            case CARET_LEFT : {
                drawPolygon(c, p, POLYGON_L);
                break;
            }
            case CARET_RIGHT : {
                drawPolygon(c, p, POLYGON_R);
                break;
            }

            case CARET_UP : {
                drawPolygon(c, p, POLYGON_U);
                break;
            }
            case CARET_DOWN : {
                drawPolygon(c, p, POLYGON_D);
                break;
            }

            case PLUS :
            case MINUS : {

                // setup makes the width a multiple of five, so the icon splits into five bands of
                // width s and each bar fills the middle one starting at 2s; for a 20-pixel icon
                // the bars are 4 thick, from 8 to 12.
                int s = p.w / 5;
                int x = s * 2;
                c.rect(0, x, p.w, s);

                if (this == PLUS) {
                    c.rect(x, 0, s, p.h);
                }

                break;
            }
        }
    }

    private static void drawPolygon(CCanvas c, IconParams p, CPolygon.Config config) {

        int cx = p.cx();
        int cy = p.cy();
        // The triangle is centred on the icon with radius p.scale(0.5f), and the config decides
        // its orientation.
        int r = p.scale(0.5f);

        c.path().polygon(config, cx, cy, r);
    }
}
