/*
 * Sizes the shared dialog rectangles and text paddings by reading DialogValueID results and
 * writing them into the enum-held UIRect and UIText objects. The values must already be set up,
 * because an unset UIValue reads as zero.
 */
package com.calrinor.cinder.gui.layout.dialog;

import com.calrinor.cinder.gui.layout.Layout;
import com.calrinor.cinder.gui.layout.LayoutOrientation;

public class DialogLayout extends Layout {

	@Override
	protected LayoutOrientation getOrientation() {
		return LayoutOrientation.BOTH;
	}

	@Override
	protected void onSetup() {
		// Fraction of the screen given to densityEqual for the outer dialog width: 0.875 normally
		// and 0.945 on large tablets.
		float outerWidth = 0.875f;

		if (isLargeTablet()) {
			// Increase outer width on large tablets.
			outerWidth = 0.945f;
		}

		int outerSize = densityEqual(outerWidth);

		int progressSize = DialogValueID.PROGRESS_SIZE.value();
		int progressPadLR = DialogValueID.PROGRESS_PADDING_LR.value();
		int progressPadT = DialogValueID.PROGRESS_PADDING_T.value();
		int progressPadB = DialogValueID.PROGRESS_PADDING_B.value();
		int titlePadVertical = DialogValueID.TITLE_PADDING_TB.value();
		int titlePadHorizontal = DialogValueID.TITLE_PADDING_LR.value();

		DialogRectID.OUTER_LAYOUT.data().set(outerSize, WRAP);
		DialogRectID.LINE.data().set(MATCH, DialogValueID.LINE_HEIGHT.value());

		// The two-argument padding uses the horizontal value for left and right and the vertical
		// value for top and bottom.
		DialogTextID.TITLE.data().padding(titlePadHorizontal, titlePadVertical);

		// Buttons.
		DialogRectID.BUTTON.data().set(MATCH, DialogValueID.BUTTON_HEIGHT.value());

		// Progress bar.
		DialogRectID.PROGRESS_BAR.data().set(MATCH, progressSize);
		DialogRectID.PROGRESS_TEXT.data().set(MATCH, WRAP);
		// Left and right use the same value, while top and bottom use different ones.
		DialogTextID.PROGRESS.data().padding(progressPadLR, progressPadT, progressPadLR, progressPadB);
	}

}
