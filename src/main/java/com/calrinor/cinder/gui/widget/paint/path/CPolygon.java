/*
 * Builds a regular polygon with rounded corners by adding one arc per vertex to a CPath. The
 * vertices sit evenly around a circle, starting at angleStartDeg. Config holds the inputs: vertex
 * count, start angle, corner scale and the centering flag. It also holds per-vertex angle, cos and
 * sin values that setupAngle overwrites, so setupAngle must run before those values are read for a
 * vertex. With adjustCenter on, draw first calls calculateBounds and then shifts the center so the
 * box around the arcs is centered on cx, cy.
 */
package com.calrinor.cinder.gui.widget.paint.path;

import com.calrinor.cinder.gui.widget.paint.type.PaintConstants;

public class CPolygon implements PaintConstants {

    public static class Config {

        // input parameters
        public double angleStartDeg;
        private double angleStepDeg;
        private int points;
        private boolean adjustCenter;
        private float detailScale;

        // dynamic parameters
        private double angleDeg;
        private double angleRad;
        private double cos;
        private double sin;

        // calculated boundaries
        public int minX;
        public int maxX;
        public int minY;
        public int maxY;

        /**
         * The default corner scale is 0.15, so each corner arc's radius is 15% of the polygon
         * radius.
         */
        public Config(int points, double angleStartDeg) {
            this(points, angleStartDeg, 0.15f);
        }

        public Config(int points, double angleStartDeg, float detailScale) {
            this.points = points;
            this.angleStartDeg = angleStartDeg;

            // The step is a whole turn over the points: 5 points give 72, and 7 points give 360 /
            // 7 ≈ 51.43.
            this.angleStepDeg = (double) 360 / points;

            this.detailScale = detailScale;
        }

        public void angleStartDeg(double angleStartDeg) {
            this.angleStartDeg = angleStartDeg;
        }

        public void adjustCenter(boolean adjust) {
            this.adjustCenter = adjust;
        }

        /**
         * Each bound comes from the arc whose angular sector covers that axis direction, placed at
         * that arc's far edge.
         */
        public void calculateBounds(int radius) {
            // Reset so bounds from an earlier radius or start angle don't carry over into this
            // call.
            minX = minY = 0;
            maxX = maxY = 0;

            // For example, radius 100 gives an arc radius of 15 and an arc center distance of 85,
            // so the outer edge of each arc reaches 100.
            int arcRadius = Math.round(radius * detailScale);
            double distance = radius - arcRadius;
            // This reduces to half a step, centering each arc on its vertex: 5 points give 90 -
            // (180 - 72) / 2 = 36, with a sweep of 72.
            double angleStart = D_90 - (D_180 - angleStepDeg) / 2;
            double angleSweep = 2 * angleStart;

            for (int point = 0; point < points; point++) {
                setupAngle(point);
                double sector1 = angleDeg - angleStart;
                double sector2 = sector1 + angleSweep;

                int distanceX = (int) (distance * cos);
                int distanceY = (int) (distance * sin);

                // right most
                if (spans(sector1, sector2, D_0)) {
                    maxX = distanceX + arcRadius;
                }

                // shift negative sector angles into the positive range
                if (sector1 < 0) {
                    sector1 += D_360;
                    sector2 += D_360;
                }

                // largest y
                if (spans(sector1, sector2, D_90)) {
                    maxY = distanceY + arcRadius;
                }

                // left most
                if (spans(sector1, sector2, D_180)) {
                    minX = distanceX - arcRadius;
                }

                // smallest y
                if (spans(sector1, sector2, D_270)) {
                    minY = distanceY - arcRadius;
                }
            }
        }

        /**
         * True when the sector from sector1 to sector2 reaches the direction, in any turn: 0 lies
         * in 270..390 as 360.
         */
        private static boolean spans(double sector1, double sector2, double direction) {
            return direction + D_360 * Math.floor((sector2 - direction) / D_360) >= sector1;
        }

        private void setupAngle(int point) {
            this.angleDeg = angleStartDeg + point * angleStepDeg;
            this.angleRad = Math.toRadians(angleDeg);
            this.cos = Math.cos(angleRad);
            this.sin = Math.sin(angleRad);
        }
    }

    public static void draw(CPath path, Config config, int cx, int cy, int radius) {
        // Same radius split and half-step start angle as in calculateBounds, so drawing and bounds
        // describe the same arcs.
        int arcRadius = Math.round(radius * config.detailScale);
        double distance = radius - arcRadius;

        double angleStart = D_90 - (D_180 - config.angleStepDeg) / 2;
        double angleSweep = 2 * angleStart;

        if (config.adjustCenter) {
            config.calculateBounds(radius);
            // Moves the center by the midpoint of the bounds: minX -80 and maxX 100 give (100 -
            // 80) / 2 = 10, so cx moves 10 left. Integer division truncates.
            cx = cx - (config.maxX + config.minX) / 2;
            cy = cy - (config.maxY + config.minY) / 2;
        }

        for (int point = 0; point < config.points; point++) {
            config.setupAngle(point);
            int x = (int) Math.round(cx + distance * config.cos);
            int y = (int) Math.round(cy + distance * config.sin);
            // Each arc starts half a step before its vertex angle and sweeps one step, so
            // consecutive vertices cover adjacent angle ranges.
            path.arc(x, y, arcRadius, config.angleDeg - angleStart, angleSweep);
        }
    }
}
