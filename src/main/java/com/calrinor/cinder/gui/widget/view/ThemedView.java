package com.calrinor.cinder.gui.widget.view;

import com.calrinor.cinder.gui.layout.type.UIResID;

/**
 * A view that stores its resource ids and re-applies them in {@link #applyTheme()}. The theme id is
 * the one current when the view last applied its theme.
 */
public interface ThemedView {

    int getThemeID();

    void applyTheme();

    interface IView {
        void setBackgroundResource(UIResID resID);
    }

    interface ITextView extends IView {
        void setTextColorResource(UIResID resID);

        void setHintColorResource(UIResID resID);

        void setLinkColorResource(UIResID resID);
    }
}
