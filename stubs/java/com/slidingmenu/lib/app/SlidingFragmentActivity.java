// Stand-in for the SlidingMenu library's activity: the SlidingMenu is the
// activity's content; setBehindContentView puts the menu layout in its menu
// frame, setContentView puts the content beside it, toggle() shows or hides
// the menu.
package com.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingMenu slidingMenu;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null)
			slidingMenu = new SlidingMenu(this);
		return slidingMenu;
	}

	public void setBehindContentView(int layoutResId) {
		ViewGroup behind = (ViewGroup) getSlidingMenu().getChildAt(0);
		behind.removeAllViews();
		getLayoutInflater().inflate(layoutResId, behind, true);
		showSlidingMenu();
	}

	@Override
	public void setContentView(int layoutResId) {
		SlidingMenu sm = getSlidingMenu();
		while (sm.getChildCount() > 1)
			sm.removeViewAt(1);
		View content = getLayoutInflater().inflate(layoutResId, sm, false);
		sm.addView(content, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		showSlidingMenu();
	}

	public void toggle() {
		SlidingMenu sm = getSlidingMenu();
		sm.getChildAt(0).setVisibility(
				sm.isMenuShowing() ? View.GONE : View.VISIBLE);
	}

	private void showSlidingMenu() {
		if (slidingMenu.getParent() == null)
			super.setContentView(slidingMenu);
	}
}
