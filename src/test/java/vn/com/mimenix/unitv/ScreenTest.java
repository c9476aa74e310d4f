package vn.com.mimenix.unitv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import host.Start;

/** Finds what a person sees on screen, to click it. */
public abstract class ScreenTest extends AppTest {

	/** The visible text view below the root showing that text, or null. */
	protected static View find(View root, String text) {
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Opens the side menu's entry with that label, as a tap on its row does. */
	protected static void menu(HomeActivity home, String label) {
		if (!home.getSlidingMenu().isMenuShowing()) {
			home.toggle();
		}
		ListView list = (ListView) home.findViewById(R.id.menu_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (label.equals(((vn.com.mimenix.objects.MenuItem) list.getAdapter().getItem(i)).label)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				Start.await(() -> true);
				return;
			}
		}
		throw new AssertionError("no menu entry " + label);
	}
}
