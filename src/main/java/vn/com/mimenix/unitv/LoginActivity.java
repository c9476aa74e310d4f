/*
 * Login screen: applies the default theme, sets up the detail action bar with an up arrow and the
 * login title, then inflates login_activity.
 */
package vn.com.mimenix.unitv;

import android.content.Intent;
import android.os.Bundle;

public class LoginActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		int intentFlag = in.getIntExtra(ConstantKey.INTENT_FLAG, -1);
		setTheme(R.style.DefaultTheme);
		initActionBarDetail();

		setTitle(R.string.title_login);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.login_activity);

	}
}
