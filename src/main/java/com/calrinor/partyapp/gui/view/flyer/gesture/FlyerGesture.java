/*
 * Shared contract for flyer touch handlers: active state, touch input, per-frame update.
 */
package com.calrinor.partyapp.gui.view.flyer.gesture;

import android.view.MotionEvent;

public interface FlyerGesture {

    boolean isActive();

    void onTouchEvent(MotionEvent event);

    boolean update();
}
