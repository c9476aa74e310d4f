package vn.com.mimenix.unitv;

class HomeActivity$2 implements Runnable {

	final HomeActivity activity;

	HomeActivity$2(HomeActivity activity) {
		this.activity = activity;
	}

	// Locks the sliding menu in landscape, unlocks it otherwise.
	public void run() {
		if (activity.display.getWidth() > activity.display.getHeight()) {
			activity.lockSlidingMenu();
			return;
		}
		activity.unlockSlidingMenu();
	}
}
