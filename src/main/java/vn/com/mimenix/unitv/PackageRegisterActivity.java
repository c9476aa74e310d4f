/*
 * Lists the service packages held by the application instance and prepares a spinner dialog that
 * blocks the screen while a package is being registered. The adapter gets this activity, so it can
 * call showProgress and hideProgress around that work.
 */
package vn.com.mimenix.unitv;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import vn.com.mimenix.adapter.ListPackageAdapter;
import vn.com.mimenix.objects.ServicePackage;

public class PackageRegisterActivity extends BaseActivity {

	ListView listView;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.package_register_activity);
		initActionBarDetail();
		getSupportActionBar().setTitle(R.string.package_register_title);
		listView = (ListView) findViewById(R.id.lvListPackage);
		List<ServicePackage> list = MainApplication.getInstance()
				.getListPackage();
		listView.setAdapter(new ListPackageAdapter(this, list));

		// The dialog is built only here, so showProgress and hideProgress must not run before
		// onCreate.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.package_registing));
		// Not cancelable, so only hideProgress closes it.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMax(12);
	}

	public void showProgress() {
		progressDialog.show();
	}

	public void hideProgress() {
		progressDialog.dismiss();
	}
}
