/*
 * Account screen: shows the current account's phone number and package name on two buttons.
 * Tapping the package button opens PackageRegisterActivity. onResume refreshes the texts, so a
 * package change made there shows on return.
 */
package vn.com.mimenix.unitv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {

	private Button msisdnText;
	private Button packageButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_layout);
		initActionBarDetail();

		msisdnText = (Button) findViewById(R.id.tvMsisdnNumber);
		packageButton = (Button) findViewById(R.id.tvPackageRegister);
		showAccount();

		packageButton.setOnClickListener(this);
	}

	/**
	 * Reads the account from MainApplication on each call, so an account must be set before this
	 * screen opens.
	 */
	private void showAccount() {
		msisdnText.setText(" "
				+ MainApplication.getInstance().getAccount().msisdn);
		packageButton.setText(" "
				+ MainApplication.getInstance().getAccount().getPackageName());

	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent(PersonalActivity.this,
				PackageRegisterActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		if (msisdnText != null)
			showAccount();
		super.onResume();
	}
}
