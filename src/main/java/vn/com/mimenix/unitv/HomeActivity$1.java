package vn.com.mimenix.unitv;

import android.view.View;

class HomeActivity$1 implements View.OnClickListener {

	final HomeActivity activity;

	HomeActivity$1(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.toggle();
	}
}
