package vn.com.mimenix.unitv;

class HomeActivity$3 implements Runnable {

	final HomeActivity activity;

	HomeActivity$3(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.exitPending = false;
	}
}
