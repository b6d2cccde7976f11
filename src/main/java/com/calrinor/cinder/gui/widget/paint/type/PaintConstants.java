/*
 * Angle constants in degrees, plus pi multiples as double and float, brought into scope by
 * implementing this interface, as CPolygon does.
 */
package com.calrinor.cinder.gui.widget.paint.type;

public interface PaintConstants {

    double D_0 = 0;
    double D_30 = 30;
    double D_45 = 45;
    double D_60 = 60;
    double D_90 = 90;
    double D_120 = 120;
    double D_135 = 135;
    double D_150 = 150;
    double D_180 = 180;
    double D_210 = 210;
    double D_225 = 225;
    double D_240 = 240;
    double D_270 = 270;
    double D_315 = 315;
    double D_330 = 330;
    double D_360 = 360;

    double PI = Math.PI;

    double HALF_PI = Math.PI / 2d;

    double TWO_PI = Math.PI * 2d;

    /**
     * The float versions are casts of the doubles, so they carry only float precision.
     */
    float F_PI = (float) PI;

    float F_HALF_PI = (float) HALF_PI;

    float F_TWO_PI = (float) TWO_PI;
}
