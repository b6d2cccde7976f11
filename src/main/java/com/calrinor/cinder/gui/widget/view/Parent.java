/*
 * Container that child views are added to, with the ActivityUtil that builds its layouts.
 */
package com.calrinor.cinder.gui.widget.view;

import android.view.View;
import android.view.ViewGroup;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;

public interface Parent {

    ActivityUtil getUtil();

    ViewGroup getLayout();

    boolean has(View view);

    void add(View view);

    void remove(View view);
}
