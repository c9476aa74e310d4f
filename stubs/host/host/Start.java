/*
 * The host's part: Robolectric stands in for the Android device. This launcher starts the
 * portal stand-in, launches SplashActivity as the device would, runs the main looper until
 * HomeActivity shows, and prints what is on screen (action bar title, visible texts, the side
 * menu's entries and the action bar's menu entries). Tests start the app through it too.
 *
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import portal.Portal;
import vn.com.mimenix.unitv.HomeActivity;
import vn.com.mimenix.unitv.MainApplication;
import vn.com.mimenix.unitv.R;
import vn.com.mimenix.unitv.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Portal.start();
		HomeActivity home = launch(new Intent());
		System.out.println("== Action bar title: " + home.getSupportActionBar().getTitle());
		System.out.println("== On screen: " + texts(home.getWindow().getDecorView()));
		home.toggle();
		ShadowLooper.idleMainLooper();
		System.out.println("== Side menu: " + texts(home.findViewById(R.id.menu_frame)));
		System.out.println("== Action bar menu: " + menuItems(home.getWindow().getDecorView()));
	}

	/** Starts SplashActivity with the intent, as the device does, and HomeActivity when it asks for it. */
	public static HomeActivity launch(Intent intent) {
		Robolectric.buildActivity(SplashActivity.class, intent).setup();
		Intent next = nextActivity(HomeActivity.class);
		HomeActivity home = start(HomeActivity.class, next);
		await(() -> MainApplication.getInstance().slideShowImages != null
				&& !MainApplication.getInstance().homeChanels.isEmpty());
		return home;
	}

	/** Starts the activity that an intent asks for, as Android does. */
	public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Runs the main looper, while background work goes on, until an activity of that class is asked for. */
	public static Intent nextActivity(Class<? extends Activity> activityClass) {
		Application app = RuntimeEnvironment.getApplication();
		Intent[] found = new Intent[1];
		await(() -> {
			Intent next;
			while ((next = shadowOf(app).getNextStartedActivity()) != null) {
				if (next.getComponent() != null && next.getComponent().getClassName().equals(activityClass.getName())) {
					found[0] = next;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Runs the main looper (its clock too) while background tasks go on, until the condition holds; 20 s at most. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** The titles of the action bar's menu items below the view (ActionBarSherlock builds them in the native bar). */
	public static List<String> menuItems(View view) {
		List<String> out = new ArrayList<String>();
		if (view instanceof MenuView.ItemView) {
			out.add(String.valueOf(((MenuView.ItemView) view).getItemData().getTitle()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(menuItems(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	/** The texts a person sees below the view, the rows of lists and grids included. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				collect(adapter.getView(i, null, (ViewGroup) view), out);
			}
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
