// Stand-in for the SlidingMenu library: a horizontal row holding the menu
// ("behind") view, hidden at first, beside the content view; the settings
// HomeActivity makes are ignored, nothing slides or draws shadows.
package com.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends LinearLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_NONE = 2;

	// The first child is the frame of the menu, the content comes after it.
	public SlidingMenu(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		FrameLayout behind = new FrameLayout(context);
		behind.setVisibility(View.GONE);
		addView(behind, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return getChildAt(0).getVisibility() == View.VISIBLE;
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setBehindOffsetRes(int resId) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setSlidingEnabled(boolean enabled) {
	}
}
