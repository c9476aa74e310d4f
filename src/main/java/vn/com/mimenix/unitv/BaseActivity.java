/*
 * Common base for the app's Sherlock activities. On create it applies the light theme, clears the
 * title, hides the home icon and checks the network; if there is none, it shows an alert whose
 * button closes the activity. It reports each start and stop to EasyTracker. It builds the
 * analytics tracker on first use and keeps it for both events and page views, and it offers a
 * custom back-button action bar for detail screens.
 */
package vn.com.mimenix.unitv;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import vn.com.mimenix.common.notification.AlertDialogManager;
import vn.com.mimenix.common.notification.ConnectionDetector;

public class BaseActivity extends SherlockFragmentActivity {
	
	protected Tracker tracker;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTheme(R.style.Theme_Sherlock_Light);
		this.setTitle("");
		this.getSupportActionBar().setDisplayUseLogoEnabled(false);
		this.getSupportActionBar().setDisplayShowHomeEnabled(false);
		checkNetwork();
	}
	
	/**
	 * Home/up closes the activity. Any other item goes to the superclass, whose answer is
	 * returned.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) { 
		boolean returnValue = true;
		
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
            
        default:
        	returnValue = super.onOptionsItemSelected(item);
            break;
        }
        return returnValue; 
	} 
	
	
    public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	
	public void trackEvent(String category, String action, String label,
            long value) {
	    // The tracker is fetched only on first use, after EasyTracker is given this activity as
	    // context; later calls reuse it.
	    if (tracker == null) {
	        EasyTracker.getInstance().setContext(this);
	        tracker = EasyTracker.getTracker();
	        
	    }

	    tracker.sendEvent(category, action, label, value);
	}
	
	public void trackPageView(String pageName) {
	    if (tracker == null) {
	        EasyTracker.getInstance().setContext(this);
	        tracker = EasyTracker.getTracker();
	    }

	    tracker.sendView(pageName);
	}
	
	// Internet
	private void checkNetwork() {
		// The alert appears only when no network is found. Pressing its button finishes the
		// activity, so a screen opened offline closes.
		ConnectionDetector cd = new ConnectionDetector(this);
		// check Internet connection
		if (!cd.isNetworkAvailable()) {
			// Internet Connection is not present
			AlertDialogManager alert = new AlertDialogManager();
			// Can't connect to Internet
			alert.showAlertDialog(this, getString(R.string.internet_connection), getString(R.string.network_ask), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();					
				}
			});
		}
	}
	
	/**
	 * Subclasses call this to replace the action bar contents with the actionbar_detail layout,
	 * whose back button finishes the activity. Home, title and logo display are all turned off so
	 * only the custom view shows.
	 */
	protected void initActionBarDetail() {
		ActionBar actionbar = this.getSupportActionBar();
		
		RelativeLayout mCustomLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.actionbar_detail, null);
		ImageButton btnBack = (ImageButton) mCustomLayout.findViewById(R.id.abdetailBtnBack);	
		
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayUseLogoEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setCustomView(mCustomLayout);
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
