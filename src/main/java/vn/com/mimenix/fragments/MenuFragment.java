/*
 * Builds and drives the app's side navigation menu. Each onStart rebuilds the rows: fixed home and
 * favorite entries, then the channel and video categories held by MainApplication, then support,
 * an optional logout row and a footer title. onResume shows either the logged-in header or the
 * login/register buttons, depending on whether MainApplication holds an account. A row tap goes to
 * that item's OnMenuItemClick, which either asks the hosting HomeActivity to start a page fragment
 * or starts an activity. Logout clears the account, stored credentials, the network session and
 * the static isLoggedIn flag that RegisterFragment reads. The views are looked up in onCreateView,
 * so the lifecycle callbacks that use them depend on it having run first.
 */
package vn.com.mimenix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.adapter.MenuItemAdapter;
import vn.com.mimenix.adapter.OnMenuItemClick;
import vn.com.mimenix.common.network.NetworkRequest;
import vn.com.mimenix.common.util.DataStore;
import vn.com.mimenix.common.util.StringUtil;
import vn.com.mimenix.objects.Account;
import vn.com.mimenix.objects.ChanelCategory;
import vn.com.mimenix.objects.MenuItem;
import vn.com.mimenix.objects.VODCategory;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.HomeActivity;
import vn.com.mimenix.unitv.LoginActivity;
import vn.com.mimenix.unitv.MainApplication;
import vn.com.mimenix.unitv.PersonalActivity;
import vn.com.mimenix.unitv.R;
import vn.com.mimenix.unitv.RegisterActivity;

public class MenuFragment extends BaseFragment {

	public static final int GET_CHANEL = 1;
	public static final int GET_VIDEO = 0;

	ListView listView;
	/**
	 * Replaced on every buildMenu; the item click listener reads rows through it, so positions
	 * always refer to the most recently built list.
	 */
	MenuItemAdapter menuAdapter;
	private Button loginButton;
	private Button registerButton;
	private ViewStub loadingStub;
	private LinearLayout loggedInLayout;
	private LinearLayout loggedOutLayout;
	private TextView userNameText;

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		// The header name uses display_name and falls back to msisdn when the display name is
		// empty; for example, an account with an empty display name and msisdn "0912345678" shows
		// "0912345678".
		if (MainApplication.getInstance().getAccount() != null) {
			updateLoginState(true);
			Account acc = MainApplication.getInstance().getAccount();
			String userName = StringUtil.isEmplty(acc.display_name) ? acc.msisdn : acc.display_name;
			userNameText.setText(userName);
		} else
			updateLoginState(false);

		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root element's layout parameters are not resolved against the
		// container.
		View layout = inflater.inflate(R.layout.menu_layout, null);
		listView = (ListView) layout.findViewById(R.id.menu_list);
		// Single choice mode lets the list keep one row marked as selected.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		registerButton = (Button) layout.findViewById(R.id.register_button);
		loginButton = (Button) layout.findViewById(R.id.login_button);
		loadingStub = (ViewStub) layout.findViewById(R.id.menu_loading_stub);
		loggedInLayout = (LinearLayout) layout.findViewById(R.id.logged_in_layout);
		loggedOutLayout = (LinearLayout) layout.findViewById(R.id.logged_out_layout);
		userNameText = (TextView) layout.findViewById(R.id.user_name_text);

		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, RegisterActivity.class));
			}
		});

		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, LoginActivity.class));
			}
		});
		
		// No header views are added to this list, so position indexes straight into the adapter's
		// items.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listView.setSelection(position);
				MenuItem item = menuAdapter.getItem(position);
				// a separator marks a section title, which is not clickable
				if (item.type != MenuItem.SEPARATOR)
					item.getOnClick().onClick(item);
			}
		});
		
		// Tapping the logged-in header area, which shows the user name, opens the personal page.
		loggedInLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, PersonalActivity.class));
			}
		});
		
		// logoutClick writes through this field, so logout depends on onCreateView having run.
		dataStore = DataStore.getInstance(activity);
		return layout;
	}
	
	/**
	 * Exactly one of the two layouts is visible; GONE also removes the hidden one from layout so
	 * it takes no space.
	 */
	private void updateLoginState(Boolean isLogin){
		if (isLogin){
			loggedInLayout.setVisibility(View.VISIBLE);
			loggedOutLayout.setVisibility(View.GONE);
		}else{
			loggedInLayout.setVisibility(View.GONE);
			loggedOutLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Rebuilding on every start picks up categories loaded into MainApplication after the
		// first display and the current login state for the logout row.
		buildMenu();
	}
	/**
	 * Static, so it is shared by all instances; RegisterFragment reads it, and this class only
	 * ever sets it to false.
	 */
	static boolean isLoggedIn = false;

	private void buildMenu() {
		MainApplication mainApplication= MainApplication.getInstance();
		// A fresh list per build keeps repeated onStart calls from appending duplicate rows.
		listItem = new ArrayList<MenuItem>();
		// Trang chu
		MenuItem homeItem = new MenuItem();
		homeItem.type = MenuItem.HOME;
		homeItem.label = getContext().getString(
				R.string.menu_home);
		// icon is a string in both cases: a prefixed drawable resource id for fixed rows, a
		// thumbnail URL for category rows.
		homeItem.icon = "drawable://" + R.drawable.ic_menu_home;
		homeItem.setOnClick(homeClick);
		listItem.add(homeItem);

		// yeu thich
		MenuItem likeItem = new MenuItem();
		likeItem.type = MenuItem.NORMAL;
		likeItem.label = getString(R.string.chanel_favorite);
		likeItem.icon = "drawable://" + R.drawable.ic_menu_favorite;
		likeItem.setOnClick(favoriteClick);
		listItem.add(likeItem);

		// header chuyen da
		MenuItem chanelListTitle = new MenuItem();
		// Separators get no click handler; the item click listener checks the type first, so
		// getOnClick is never called on them.
		chanelListTitle.type = MenuItem.SEPARATOR;
		chanelListTitle.label = getString(R.string.menu_chanel_categories);
		listItem.add(chanelListTitle);

		// build chuyen da
		if (mainApplication.listObjectChanelCategories.size() > 0) {
			for (ChanelCategory cat : mainApplication.listObjectChanelCategories) {
				MenuItem menuItem = new MenuItem();
				menuItem.type = MenuItem.NORMAL;
				menuItem.icon = cat.thumb_url;
				menuItem.label = cat.title;
				// Keeping the category object lets categoryClick choose the page by its runtime
				// type.
				menuItem.object = cat;
				menuItem.setOnClick(categoryClick);
				listItem.add(menuItem);
			}
		}

		// header video
		MenuItem videoListTitle = new MenuItem();
		videoListTitle.type = MenuItem.SEPARATOR;
		videoListTitle.label = getString(R.string.menu_video_categories);
		listItem.add(videoListTitle);

		// build video
		if (mainApplication.listObjectVideoCategories.size() > 0) {
			for (VODCategory cat : mainApplication.listObjectVideoCategories) {
				MenuItem menuItem = new MenuItem();
				menuItem.type = MenuItem.NORMAL;
				menuItem.icon = cat.thumb_url;
				menuItem.label = cat.title;
				menuItem.object = cat;
				menuItem.setOnClick(categoryClick);
				listItem.add(menuItem);
			}

		}

		// danh gia

		MenuItem another = new MenuItem();
		another.type = MenuItem.SEPARATOR;
		another.label = getString(R.string.menu_support);
		listItem.add(another);

		MenuItem ratingItem = new MenuItem();
		ratingItem.type = MenuItem.NORMAL;
		ratingItem.label = getString(R.string.menu_feedback);
		ratingItem.icon = "drawable://" + R.drawable.ic_menu_feedback;
		ratingItem.setOnClick(feedbackClick);
		listItem.add(ratingItem);
		
		//  neu da dang nhap thi them
		if (MainApplication.getInstance().getAccount() != null ) {

			MenuItem logoutItem = new MenuItem();
			logoutItem.type = MenuItem.NORMAL;
			logoutItem.label = getString(R.string.logout);
			logoutItem.icon = "drawable://" + R.drawable.ic_menu_logout;
			logoutItem.setOnClick(logoutClick);
			listItem.add(logoutItem);
				
		}

		// phien ban
		MenuItem verise = new MenuItem();
		verise.type = MenuItem.SEPARATOR;
		verise.label = getString(R.string.menu_vega_co);
		listItem.add(verise);

		// build menu
		menuAdapter = new MenuItemAdapter(getContext(), listItem);
		listView.setAdapter(menuAdapter);
		// Scroll back to the first row and hide the loading placeholder once the adapter is set.
		listView.setSelection(0);
		loadingStub.setVisibility(View.GONE);
	}

	/**
	 * Casts the context to HomeActivity, so this fragment must be hosted by that activity.
	 */
	private OnMenuItemClick homeClick = new OnMenuItemClick() {

		@Override
		public void onClick(MenuItem item) {
			((HomeActivity) getContext()).startPage(HomeFragment.class, false,
					null, true);
		}
	};

	/**
	 * Channel categories pass only their id, while video categories pass the whole category as a
	 * Serializable; both set the action bar title and FRAGMENT_TITLE. An object of any other type
	 * makes the tap do nothing.
	 */
	private OnMenuItemClick categoryClick = new OnMenuItemClick() {

		@Override
		public void onClick(MenuItem item) {
			Object object = item.object;
			if (object instanceof ChanelCategory) {
				ChanelCategory category = (ChanelCategory) object;
				Bundle args = new Bundle();
				args.putInt(ConstantKey.INTENT_CHANEL_CATID, category.id);
				activity.getActionBar().setTitle(category.title);
				args.putString(FRAGMENT_TITLE,
						category.title);
				((HomeActivity) getContext()).startPage(
						ChanelCategoryFragment.class, true, args, false);
			} else if (object instanceof VODCategory) {
				VODCategory category = (VODCategory) object;
				Bundle args = new Bundle();
				args.putSerializable(
						ConstantKey.INTENT_VIDEO_CATEGORY,
						category);
				activity.getActionBar().setTitle(category.title);
				args.putString(FRAGMENT_TITLE,
						category.title);
				((HomeActivity) getContext()).startPage(
						VideoCategoryPageFragment.class, true, args, false);
			}
		}
	};

	/**
	 * Clears the in-memory account and the header first, then blanks the stored msisdn and token,
	 * opens the login screen, clears the network session and resets the shared static flag.
	 */
	private OnMenuItemClick logoutClick = new OnMenuItemClick() {

		@Override
		public void onClick(MenuItem item) {
			MainApplication.getInstance().setAccount(null);
			updateLoginState(false);
			dataStore.put(ConstantKey.STORE_MSISDN, null);
			dataStore.putString(ConstantKey.STORE_TOKEN, null);
			startActivity(new Intent(activity, LoginActivity.class));
			NetworkRequest.clearSession();
			isLoggedIn = false;
		}
	};

	private OnMenuItemClick feedbackClick = new OnMenuItemClick() {

		@Override
		public void onClick(MenuItem item) {
			Bundle args = new Bundle();
			((HomeActivity) getContext()).startPage(FeedbackFragment.class,
					true, args, false);
		}
	};
	
	private OnMenuItemClick favoriteClick = new OnMenuItemClick() {

		@Override
		public void onClick(MenuItem item) {
			// Favorites need an account; without one the user is sent to the login screen instead.
			if (MainApplication.getInstance().getAccount() != null ) {
				((HomeActivity) getContext()).startPage(ChanelFavoriteFragment.class,
						true, null, false);
			}else{
				activity.startActivity(new Intent(activity, LoginActivity.class));
			}
		}
	};

	/**
	 * Rows in display order, rebuilt by buildMenu and handed to the adapter.
	 */
	protected ArrayList<MenuItem> listItem = new ArrayList<MenuItem>();
	protected ArrayList<ChanelCategory> listObjectChanelCategories = new ArrayList<ChanelCategory>();
	protected ArrayList<VODCategory> listObjectVideoCategories = new ArrayList<VODCategory>();
	DataStore dataStore;
	
}
