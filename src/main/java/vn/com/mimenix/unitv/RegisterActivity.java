/*
 * Registration screen: applies the default theme, sets the register title with an up arrow, builds
 * the detail action bar and inflates register_activity. DANGKY push notifications open this
 * screen.
 */
package vn.com.mimenix.unitv;

import android.content.Intent;
import android.os.Bundle;

public class RegisterActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int intentFlag = intent.getIntExtra(ConstantKey.INTENT_FLAG, -1);
		setTheme(R.style.DefaultTheme);
		setTitle(R.string.title_register);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initActionBarDetail();
		setContentView(R.layout.register_activity);
	}
}
