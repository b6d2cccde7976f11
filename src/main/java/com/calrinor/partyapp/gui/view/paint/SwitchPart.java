/*
 * A text view that paints one half of a two-part switch: a shape rounded only on its outer side
 * (left for ALIGN_LEFT, right otherwise), so two parts side by side form one pill. The outer color
 * fills the whole view. While the view is neither pressed nor selected, an inset inner-color shape
 * is drawn on top, leaving an outer-color border, and the text is drawn last over both. create
 * builds it through ActivityUtil.setup with rect and text ids and sets the text resource.
 */
package com.calrinor.partyapp.gui.view.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.util.CMath;

public class SwitchPart extends AppCompatTextView
{
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_RIGHT = 1;

    /**
     * Paint and rect are reused for every shape in onDraw so drawing allocates nothing; the color
     * is set before each fill.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * ALIGN_LEFT or ALIGN_RIGHT; any value other than ALIGN_LEFT is drawn as right-aligned.
     */
    private final int align;
    private int outerColor;
    private int innerColor;

    //+---------------------------------------------------------------------------------------------
    //| Constructor
    //+---------------------------------------------------------------------------------------------

    private SwitchPart(final Context context, final int align)
    {
        super(context);
        this.align = align;
    }

    public static SwitchPart create(final ActivityUtil util,
                                    final RectID rectID,
                                    final TextID textID,
                                    final int textRes,
                                    final int align)
    {
        SwitchPart switchPart = util.setup(new SwitchPart(util.getActivity(), align), rectID,
                                           textID);
        switchPart.setText(textRes);
        return switchPart;
    }

    //+---------------------------------------------------------------------------------------------
    //| Setters
    //+---------------------------------------------------------------------------------------------

    public void setOuterColor(final int argb)
    {
        // The new color is only seen on the next draw, since this setter does not invalidate.
        outerColor = argb;
    }

    public void setInnerColor(final int argb)
    {
        innerColor = argb;
    }

    @Override
    public void setPressed(final boolean pressed)
    {
        // Redraw on every press change, because onDraw adds or drops the inner fill according to
        // isPressed.
        super.setPressed(pressed);
        invalidate();
    }

    //+---------------------------------------------------------------------------------------------
    //| OnDraw
    //+---------------------------------------------------------------------------------------------

    @Override
    protected void onDraw(final Canvas canvas)
    {
        final int width = getWidth();
        final int height = getHeight();
        final int minDimen = CMath.min(width, height);
        // Inset between outer and inner shape, taken from the smaller side so it stays
        // proportional in wide or tall views.
        final int innerSpace = CMath.scale(minDimen, 0.05f);

        // Draw outer rounded rect:
        final int radius = CMath.scale(minDimen, 0.22f);
        paint.setColor(outerColor);
        draw(canvas, 0, 0, width, height, radius);

        // Draw inner rounded rect:
        if (!isPressed() && !isSelected())
        {
            paint.setColor(innerColor);
            if (align == ALIGN_LEFT)
            {
                // Inner box is inset on the left, top and bottom but reaches the right edge,
                // because draw treats width as the extent from left; for a 200x80 view with inset
                // 4 this gives left 4, right 4+196=200, top 4, bottom 4+72=76. The radius shrinks
                // by the inset so the inner curve follows the outer one.
                draw(canvas, innerSpace, innerSpace, width - innerSpace, height - innerSpace * 2,
                     radius - innerSpace);
            }
            else
            {
                // Mirror case: flush with the left edge, inset on the right, top and bottom.
                draw(canvas, 0, innerSpace, width - innerSpace, height - innerSpace * 2,
                     radius - innerSpace);
            }
        }

        // Draw TextView:
        super.onDraw(canvas);
    }

    /**
     * Fills a shape from left/top with the given width and height, rounded on the align side only:
     * two quarter-circle wedges for the corners, a strip one radius wide between them, and a
     * rectangle for the rest. For left 0, top 0, width 200, height 80, radius 18 the corner boxes
     * are (0,0,36,36) and (0,44,36,80), the strip (0,18,18,62) and the body (18,0,200,80).
     */
    private void draw(final Canvas canvas,
                      final int left,
                      final int top,
                      final int width,
                      final int height,
                      final int radius)
    {
        final int diameter = radius * 2;

        if (align == ALIGN_LEFT)
        {
            // Draw top left arc:
            rect.set(left, top, left + diameter, top + diameter);
            // Android angles run clockwise from three o'clock, so start 180 with sweep 90 is the
            // top-left quarter; useCenter true fills it as a wedge.
            canvas.drawArc(rect, 180, 90, true, paint);

            // Draw bottom left arc:
            rect.set(left, top + height - diameter, left + diameter, top + height);
            canvas.drawArc(rect, 90, 90, true, paint);

            // Draw left rect:
            rect.set(left, top + radius, left + radius, top + height - radius);
            canvas.drawRect(rect, paint);

            // Draw inner rect:
            rect.set(left + radius, top, left + width, top + height);
            canvas.drawRect(rect, paint);
        }
        else
        {
            // Draw top right arc:
            rect.set(left + width - diameter, top, left + width, top + diameter);
            canvas.drawArc(rect, 270, 90, true, paint);

            // Draw bottom right arc:
            rect.set(left + width - diameter, top + height - diameter, left + width, top + height);
            canvas.drawArc(rect, 0, 90, true, paint);

            // Draw right rect:
            rect.set(left + width - radius, top + radius, left + width, top + height - radius);
            canvas.drawRect(rect, paint);

            // Draw inner rect:
            rect.set(left, top, left + width - radius, top + height);
            canvas.drawRect(rect, paint);
        }
    }
}
