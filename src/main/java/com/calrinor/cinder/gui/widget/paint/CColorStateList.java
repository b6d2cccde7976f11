/*
 * Builds a ColorStateList from colors for the selected, pressed, enabled and disabled states. It
 * also keeps those colors in fields so the boolean getters can pick one without a state lookup.
 * fromAndroidColorStateList converts any ColorStateList, given directly or by resource ID through
 * the application's resources, by probing it with single-state sets.
 */
package com.calrinor.cinder.gui.widget.paint;

import android.content.res.ColorStateList;

import androidx.core.content.res.ResourcesCompat;

import com.calrinor.cinder.app.CinderApplication;

public class CColorStateList extends ColorStateList {
		
		private static final int ENABLED = android.R.attr.state_enabled;
		private static final int FOCUSED = android.R.attr.state_focused;
		private static final int PRESSED = android.R.attr.state_pressed;
		private static final int SELECTED = android.R.attr.state_selected;
		
		private static final int[] STATES_ENABLED = {ENABLED};
		private static final int[] STATES_PRESSED = {PRESSED};
		private static final int[] STATES_FOCUSED = {FOCUSED};
		private static final int[] STATES_SELECTED = {SELECTED};
		private static final int[] STATES_DISABLED = {};
		
		/**
		 * Order matters because Android picks the first spec whose states are all present:
		 * selected beats pressed, which beats focused, then enabled. The empty last spec matches
		 * any state set. For example, {enabled, pressed} gets the pressed color.
		 */
		private static final int[][] DEFAULT_STATES = new int[][]{
			STATES_SELECTED, STATES_PRESSED, STATES_FOCUSED, STATES_ENABLED, STATES_DISABLED
		};
		
		
		private final int
			selected,
			pressed,
			enabled,
			disabled;
		
		public CColorStateList(int pressedAndSelected, int enabledAndDisabled) {
				this(pressedAndSelected, pressedAndSelected, enabledAndDisabled, enabledAndDisabled);
		}
		
		public CColorStateList(int pressedAndSelected, int enabled, int disabled) { this(pressedAndSelected, pressedAndSelected, enabled, disabled); }
		
		public CColorStateList(int selected, int pressed, int enabled, int disabled) {
				// The focused slot reuses the pressed color.
				super(DEFAULT_STATES, new int[]{selected, pressed, pressed, enabled, disabled});
				this.selected = selected;
				this.pressed = pressed;
				this.enabled = enabled;
				this.disabled = disabled;
		}
		
		public static CColorStateList fromAndroidColorStateList(int resID) {
				return fromAndroidColorStateList(ResourcesCompat.getColorStateList(CinderApplication.getInstance().getResources(), resID, null));
		}
		
		/**
		 * Each probe holds a single state, so source rules that need several states at once, such
		 * as pressed and enabled, won't match and yield the default color; null input returns
		 * null.
		 */
		public static CColorStateList fromAndroidColorStateList(ColorStateList e) {
				if (e != null) {
						int defaultC  = e.getDefaultColor(),
							selectedC = e.getColorForState(STATES_SELECTED, defaultC),
							pressedC  = e.getColorForState(STATES_PRESSED, defaultC),
							enabledC  = e.getColorForState(STATES_ENABLED, defaultC),
							disabledC = e.getColorForState(STATES_DISABLED, defaultC);
						return new CColorStateList(selectedC, pressedC, enabledC, disabledC);
				}
				return null;
		}
		
		/**
		 * Never returns the selected or disabled color.
		 */
		public int getColor(boolean pressed) {
				return pressed
					? this.pressed
					: this.enabled;
		}
		
		public int getColor(boolean pressed, boolean enabled) {
				return pressed
					? this.pressed
					: enabled
						? this.enabled
						: this.disabled;
		}
		
		/**
		 * Same precedence as the state specs: selected, then pressed, then enabled, otherwise
		 * disabled.
		 */
		public int getColor(boolean selected, boolean pressed, boolean enabled) {
				return selected
					? this.selected
					: pressed
						? this.pressed
						: enabled
							? this.enabled
							: this.disabled;
		}
		
		public int getColor(int[] states) { return getColorForState(states, enabled); }
		
		/**
		 * Linear scan that is true if the pressed attribute appears anywhere in the set.
		 */
		public static boolean isPressed(int[] states) {
				for (int state : states)
						if (state == PRESSED)
								return true;
				return false;
		}
}
