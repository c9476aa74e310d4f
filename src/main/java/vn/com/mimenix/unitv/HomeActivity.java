/*
 * Main screen: a sliding-menu activity that keeps MenuFragment behind the content and swaps
 * content fragments in R.id.content_frame through startPage. onCreate loads HomeFragment as the
 * primary page and starts ScheduleService. If launched with a video or channel extra, it forwards
 * straight to that detail activity. onPostCreate schedules MenuLockRunnable, which locks the menu
 * while the display is wider than tall. Small static helper classes carry a reference to the
 * activity for the menu button, the two delayed tasks and search submission.
 */
package vn.com.mimenix.unitv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.Stack;

import vn.com.mimenix.common.util.DatabaseHandler;
import vn.com.mimenix.common.util.Utils;
import vn.com.mimenix.common.util.VegaLog;
import vn.com.mimenix.customview.ProgressDialogFragment;
import vn.com.mimenix.customview.VegaDialog;
import vn.com.mimenix.fragments.BaseFragment;
import vn.com.mimenix.fragments.HomeFragment;
import vn.com.mimenix.fragments.MenuFragment;
import vn.com.mimenix.fragments.VideoSearchFragment;
import vn.com.mimenix.objects.ChaneSmall;
import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.SlideShow;
import vn.com.mimenix.objects.Video;
import vn.com.mimenix.services.ScheduleService;

public class HomeActivity extends SlidingFragmentActivity {
	Display display;
	public ArrayList<ChaneSmall> listChanels;
	public ArrayList<Chanel> sportChanels;
	public ArrayList<Chanel> filmChanels;
	/**
	 * Only homeChanels is created here; the other public lists start as null.
	 */
	public ArrayList<Chanel[]> homeChanels = new ArrayList<Chanel[]>();
	public ArrayList<SlideShow<?>> slideShowImages;
	/**
	 * True for two seconds after the first back press at the root; onBackPressed sets it and
	 * ExitPendingReset clears it.
	 */
	boolean exitPending = false;
	/**
	 * When true, unlockSlidingMenu leaves the menu locked whatever the orientation.
	 */
	protected boolean isDisableSlidingMenu = false;
	private Fragment menuFragment,currentFragment;
	private ProgressDialogFragment progressDialog;

	/**
	 * Receives the tag of every page that startPage commits.
	 */
	private Stack<String> pageStack = new Stack<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBehindContentView(R.layout.frame_menu);
		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		menuFragment = new MenuFragment();
		t.replace(R.id.menu_frame, menuFragment);
		t.commit();

		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// On large and extra-large screens the menu is disabled from the start.
		if (MainApplication.getInstance().isTablet(HomeActivity.this)) {
			sm.setEnabled(false);

		}

		setupActionBar();
		setContentView(R.layout.main);
		// isPrimaryPage true clears any back stack first, and animated false keeps HomeFragment
		// itself off the back stack.
		startPage(HomeFragment.class, false, null, true);
		startService(new Intent(this, ScheduleService.class));
		Intent in = getIntent();
		// The video extra takes priority: if both extras are present, only the video detail opens.
		if (in.getSerializableExtra(ConstantKey.INTENT_VIDEO) != null) {
			Video video = (Video) in.getSerializableExtra(ConstantKey.INTENT_VIDEO);
			startActivity(new Intent(this, VideoDetailActivity.class)
					.putExtra(ConstantKey.INTENT_VIDEO, video));
		} else if (in.getSerializableExtra(ConstantKey.INTENT_CHANEL) != null) {
			Chanel channel = (Chanel) in.getSerializableExtra(ConstantKey.INTENT_CHANEL);
			// -1 is passed on when the intent carries no category id.
			int parentId = in.getIntExtra(ConstantKey.INTENT_CHANEL_CATID, -1);
			startActivity(new Intent(this, ChanelDetailActivity.class)
					.putExtra(ConstantKey.INTENT_CHANEL, channel).putExtra(
							ConstantKey.INTENT_CHANEL_CATID, parentId));
		}

		new DatabaseHandler(HomeActivity.this);

	}

	private void setupActionBar() {
		ActionBar ab = getSupportActionBar();
		RelativeLayout root = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.custom_actionbar, null);
		ImageButton ibMenu = (ImageButton) root.findViewById(R.id.btnMoreMenu);
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		ab.setDisplayUseLogoEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setCustomView(root);
		ibMenu.setOnClickListener(new MenuButtonListener(this));

	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		display = getWindowManager().getDefaultDisplay();
		Handler handler = new Handler();
		// The lock check runs 10 ms later on the main thread, after display has been assigned just
		// above.
		handler.postDelayed(new MenuLockRunnable(this), 10);

	}

	@Override
	public void onBackPressed() {
		VegaLog.i(">> " + this.getSupportFragmentManager().getBackStackEntryCount());
		// The exit rule applies only when the fragment back stack is empty; otherwise back pops
		// the last page.
		if (this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
			if (exitPending) {

				super.onBackPressed();
			} else {
				// The first back press at the root only arms exit and shows a toast. A second
				// press within 2000 ms finishes the activity.
				exitPending = true;

				Toast.makeText(this, this.getString(R.string.exit_app),
						Toast.LENGTH_SHORT).show();
				Handler handler = new Handler();
				handler.postDelayed(new ExitPendingReset(this), 2000);

			}
		} else
			super.onBackPressed();
	}


	/**
	 * isShow true shows a new dialog and stores it in progressDialog; false dismisses the stored
	 * dialog, if any, and clears the field.
	 */
	public void showProgress(String message, Boolean isShow) {
		if (isShow) {
			progressDialog = VegaDialog
					.showProgressDialog(getSupportFragmentManager());
			Log.i("abc123", "" + 0);
		} else {
			Log.i("abc123", "" + 1);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			Log.i("abc123", "" + 2);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean ret = false;

		switch (item.getItemId()) {
		case android.R.id.home: {

			// toggle opens the sliding menu if closed and closes it if open.
			toggle();
			ret = true;

		}
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		createSearchbar(menu);

		return true;
	}

	protected void createSearchbar(Menu menu) {
		ActionBar ab = getSupportActionBar();

		// The themed context makes the search view match the action bar styling.
		SearchView mSearchbar = new SearchView(ab.getThemedContext());
		mSearchbar.setQueryHint(getString(R.string.search_hint));
		mSearchbar.setOnQueryTextListener(new SearchQueryListener(this, mSearchbar));

		MenuItem searchviewMenuItem = menu.add("Search");
		searchviewMenuItem.setIcon(R.drawable.ic_action_search);
		MenuItem searchItem = searchviewMenuItem;
		searchItem.setActionView(mSearchbar);
		// COLLAPSE_ACTION_VIEW shows an icon that expands into the search field when tapped.
		searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
				| MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	}

	/**
	 * Shows pageClass in the content frame, tagged with its canonical name. A new fragment is
	 * created only if no fragment with that tag is added, or if its arguments differ from data
	 * according to Utils.equalBundles. Otherwise the existing fragment stays and becomes
	 * currentFragment. Example: two calls in a row with VideoSearchFragment and equal bundles
	 * commit only once.
	 */
	public void startPage(Class<? extends BaseFragment> pageClass,
			Boolean animated, Bundle data, boolean isPrimaryPage) {
		if (isPrimaryPage)
			popAllBackStack();

		FragmentManager fm = getSupportFragmentManager();
		Fragment previousFragment = fm.findFragmentByTag(pageClass
				.getCanonicalName());
		// currentFragment holds the existing fragment, possibly null, until a new one replaces it
		// below.
		currentFragment = previousFragment;

		if (previousFragment == null
				|| (!previousFragment.isAdded())
				|| !Utils.equalBundles(data, previousFragment.getArguments())) {
			try {
				BaseFragment f = pageClass.newInstance();
				if (data != null)
					f.setArguments(data);
				// updateArguments is called even when data is null.
				f.updateArguments(data);
				FragmentTransaction transaction = fm.beginTransaction();
				transaction
						.replace(R.id.content_frame, f, pageClass
								.getCanonicalName());
				currentFragment = f;
				if (animated) {
					// For animated pages, an earlier back-stack entry with the same tag is popped
					// inclusively first. Reopening a page therefore removes its old entry and
					// everything above it before adding it again.
					fm.popBackStack(pageClass.getCanonicalName(),
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
					transaction.addToBackStack(pageClass.getCanonicalName());

				}
				pageStack.push(pageClass.getCanonicalName());
				transaction.commit();
			} catch (java.lang.InstantiationException e) {
				e.printStackTrace();
			} catch (java.lang.IllegalAccessException e) {
				e.printStackTrace();
			}
		}

	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

	/**
	 * Queues an inclusive pop for each entry id counted at the start. popBackStack is
	 * asynchronous, so the loop reads every entry before any removal takes effect.
	 */
	private void popAllBackStack() {
		FragmentManager fm = getSupportFragmentManager();

		int backStackEntryCount = getSupportFragmentManager()
				.getBackStackEntryCount();

		for (int i = 0; i < backStackEntryCount; i++) {
			int id = getSupportFragmentManager().getBackStackEntryAt(i)
					.getId();
			fm.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

	}

	/**
	 * Turns off touch and sliding, closing the menu first if it is open.
	 */
	final void lockSlidingMenu() {
		SlidingMenu sm = getSlidingMenu();

		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		if (sm.isMenuShowing())
			toggle();
		sm.setSlidingEnabled(false);
	}

	/**
	 * Restores margin touch and sliding unless isDisableSlidingMenu is set.
	 */
	final void unlockSlidingMenu() {
		if (!isDisableSlidingMenu) {
			SlidingMenu sm = getSlidingMenu();
			sm.setSlidingEnabled(true);
			sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing is dismissed so it does not outlive the activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}

	static class MenuButtonListener implements View.OnClickListener {

		final HomeActivity activity;

		MenuButtonListener(HomeActivity activity) {
			this.activity = activity;
		}

		public void onClick(View view) {
			this.activity.toggle();
		}
	}

	static class MenuLockRunnable implements Runnable {

		final HomeActivity activity;

		MenuLockRunnable(HomeActivity activity) {
			this.activity = activity;
		}

		// Locks the sliding menu in landscape, unlocks it otherwise.
		public void run() {
			// Example: a 1280x720 display locks the menu, while 720x1280 unlocks it.
			if (activity.display.getWidth() > activity.display.getHeight()) {
				activity.lockSlidingMenu();
				return;
			}
			activity.unlockSlidingMenu();
		}
	}

	static class ExitPendingReset implements Runnable {

		final HomeActivity activity;

		ExitPendingReset(HomeActivity activity) {
			this.activity = activity;
		}

		public void run() {
			activity.exitPending = false;
		}
	}

	static class SearchQueryListener implements SearchView.OnQueryTextListener {

		final HomeActivity activity;
		private final SearchView searchView;

		SearchQueryListener(HomeActivity activity, SearchView searchView) {
			this.activity = activity;
			this.searchView = searchView;
		}
		public boolean onQueryTextChange(String newText) {
			// Returning false leaves text-change handling to the SearchView.
			return false;
		}

		public boolean onQueryTextSubmit(String query) {
			Log.i("search", searchView.getQuery().toString());
			// Empty queries are ignored. A non-empty query opens VideoSearchFragment as a
			// non-primary, non-animated page, so it is not added to the back stack.
			if (!TextUtils.isEmpty(query)) {
				Bundle args = new Bundle();
				args.putString(ConstantKey.INTENT_SEARCH, query);
				this.activity.startPage(VideoSearchFragment.class, false, args, false);
			}
			return false;
		}
	}
}
