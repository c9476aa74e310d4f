/*
 * Lists the service packages, each row with its name, price, description and a button. The button
 * reads unregister for the signed-in account's current package and register for the others. A tap
 * starts a PackageRegisterTask for the opposite of the row's current state.
 */
package vn.com.mimenix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import vn.com.mimenix.objects.Account;
import vn.com.mimenix.objects.ServicePackage;
import vn.com.mimenix.unitv.MainApplication;
import vn.com.mimenix.unitv.R;

public class ListPackageAdapter extends ItemListAdapter<ServicePackage> {

	public ListPackageAdapter(Context context, List<ServicePackage> packages) {
		super(context, packages, R.layout.row_package);
	}

	@Override
	void show(View row, final ServicePackage servicePackage) {
		// Computed once per bind so the button text and its click action agree. The task's
		// notifyDataSetChanged rebinds rows with the new state.
		final boolean registered = isRegistered(servicePackage);
		((TextView) row.findViewById(R.id.package_name)).setText(servicePackage.display_name);
		((TextView) row.findViewById(R.id.package_price)).setText(servicePackage.price);
		((TextView) row.findViewById(R.id.package_description)).setText(servicePackage.description);
		Button button = (Button) row.findViewById(R.id.package_button);
		button.setText(registered ? R.string.row_package_unregister : R.string.register);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The task toggles the state: a registered package is unregistered and any other
				// package is registered.
				new PackageRegisterTask(ListPackageAdapter.this, servicePackage, !registered).execute();
			}
		});
	}

	// the package is registered when it is the signed-in account's package
	private boolean isRegistered(ServicePackage servicePackage) {
		Account account = MainApplication.getInstance().getAccount();
		// With no signed-in account, no package counts as registered. The comparison ignores case,
		// so "A1" matches "a1".
		return account != null && servicePackage.id.equalsIgnoreCase(account.registered_package);
	}
}
