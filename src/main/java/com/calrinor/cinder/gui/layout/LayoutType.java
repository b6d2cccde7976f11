/*
 * Builds the LayoutParams subclass that each parent container expects from a UIRect, taking w and
 * h as the size and x, y, r and b as the left, top, right and bottom margins. LIST and DEFAULT
 * ignore the margins. LIST also takes a view type, which must be set beforehand through
 * setListItemType.
 */
package com.calrinor.cinder.gui.layout;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrinor.cinder.gui.layout.type.UIRect;

public enum LayoutType {
    LINEAR {
        @Override
        public ViewGroup.LayoutParams create(final UIRect rect) {
            final LinearLayout.LayoutParams viewLayout = new LinearLayout.LayoutParams(rect.w, rect.h);
            viewLayout.leftMargin = rect.x;
            viewLayout.topMargin = rect.y;
            viewLayout.rightMargin = rect.r;
            viewLayout.bottomMargin = rect.b;
            return viewLayout;
        }
    },
    FRAME {
        @Override
        public ViewGroup.LayoutParams create(final UIRect rect) {
            final FrameLayout.LayoutParams viewLayout = new FrameLayout.LayoutParams(rect.w, rect.h);
            viewLayout.leftMargin = rect.x;
            viewLayout.topMargin = rect.y;
            viewLayout.rightMargin = rect.r;
            viewLayout.bottomMargin = rect.b;
            return viewLayout;
        }
    },
    LIST {
        @Override
        public ViewGroup.LayoutParams create(final UIRect rect) {
            final AbsListView.LayoutParams itemLayout =
                new AbsListView.LayoutParams(rect.w, rect.h, LayoutType.listItemType);
            // the item type only applies to the next created item
            LayoutType.listItemType = 0;
            return itemLayout;
        }
    },
    SCROLL {
        @Override
        public ViewGroup.LayoutParams create(final UIRect rect) {
            final FrameLayout.LayoutParams viewLayout =
                new FrameLayout.LayoutParams(rect.w, rect.h);
            viewLayout.leftMargin = rect.x;
            viewLayout.topMargin = rect.y;
            viewLayout.rightMargin = rect.r;
            viewLayout.bottomMargin = rect.b;
            return viewLayout;
        }
    },
    DEFAULT {
        @Override
        public ViewGroup.LayoutParams create(final UIRect rect) {
            // Plain params carry size only, with no margins.
            return new ViewGroup.LayoutParams(rect.w, rect.h);
        }
    }
    ;
    public abstract ViewGroup.LayoutParams create(final UIRect rect);

    /**
     * Shared by all constants and reset to 0 by each LIST create.
     */
    private static int listItemType;

    /**
     * Call right before the LIST create it is meant for. Creates of other types leave the value
     * pending until the next LIST item.
     */
    public static void setListItemType(int listItemType) {
        LayoutType.listItemType = listItemType;
    }
}
