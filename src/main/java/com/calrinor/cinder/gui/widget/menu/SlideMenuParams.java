/*
 * Holds the menu's sizes and hands out the rects used to build it. The frame spans the content,
 * the shadow and the opener strip. The animation width leaves out the opener, so that strip stays
 * on screen when the menu is hidden. Each getter fills in and returns the same rect object on
 * every call.
 */
package com.calrinor.cinder.gui.widget.menu;

import com.calrinor.cinder.gui.layout.LayoutConstants;
import com.calrinor.cinder.gui.layout.LayoutMath;
import com.calrinor.cinder.gui.layout.type.UIRect;
import com.calrinor.cinder.gui.layout.type.UIResID;

public class SlideMenuParams
{
    private final UIRect layout = new UIRect();
    private final UIRect content = new UIRect();
    private final UIRect shadow = new UIRect();
    private int shadowWidth, openerWidth, contentWidth;

    public static SlideMenuParams basic(UIResID root)
    {
        SlideMenuParams params = new SlideMenuParams();

        // Content takes a smaller share of the scaled size in landscape than in portrait.
        if (LayoutMath.landscape())
        {
            params.contentWidth = LayoutMath.scale(0.43f);
        }
        else
        {
            params.contentWidth = LayoutMath.scale(0.73f);
        }

        params.shadowWidth = LayoutMath.densityRound(0.01f);
        params.openerWidth = LayoutMath.densityRound(0.0325f);

        params.content.set(root);

        return params;
    }

    //DATA /////////////////////////////////////////////////////////////////////////////////////::::

    protected int getAnimationWidth()
    {
        return contentWidth + shadowWidth;
    }

    protected UIRect getLayout()
    {
        layout.w = contentWidth + shadowWidth + openerWidth;
        layout.h = LayoutConstants.MATCH;
        return layout;
    }

    protected UIRect getContent()
    {
        content.w = contentWidth;
        content.h = LayoutConstants.MATCH;
        return content;
    }

    protected boolean hasShadow()
    {
        return shadowWidth > 0;
    }

    protected UIRect getShadow()
    {
        // The shadow sits just right of the content, inside the frame.
        shadow.x = contentWidth;
        shadow.w = shadowWidth;
        shadow.h = LayoutConstants.MATCH;
        return shadow;
    }
}
