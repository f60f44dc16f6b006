package com.telmerio.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Builds state drawables for buttons and toggles from two drawable resources.
 */
public class SelectorManager {

	/**
	 * Shows pressed while the button is pressed, normal otherwise.
	 */
	public static StateListDrawable getButtonDrawableByScreenCathegory(Context context, int normal, int pressed) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(pressed));
		states.addState(new int[] {}, context.getResources().getDrawable(normal));
		return states;
	}

	/**
	 * Shows on while the toggle is checked, off otherwise.
	 */
	public static StateListDrawable getToggleButtonDrawableByScreenCathegory(Context context, int on, int off) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_checked }, context.getResources().getDrawable(on));
		states.addState(new int[] {}, context.getResources().getDrawable(off));
		return states;
	}

	public static void setBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}
}
