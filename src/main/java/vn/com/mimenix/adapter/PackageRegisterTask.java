/*
 * Registers or unregisters a service package off the UI thread, showing the progress indicator of
 * the adapter's PackageRegisterActivity before the request and hiding it afterwards. On success it
 * updates the signed-in account's registered package and redraws the list, so the buttons change
 * text. The portal's result message is toasted in either case.
 */
package vn.com.mimenix.adapter;

import android.os.AsyncTask;
import android.widget.Toast;

import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.objects.ServicePackage;
import vn.com.mimenix.unitv.MainApplication;
import vn.com.mimenix.unitv.PackageRegisterActivity;

final class PackageRegisterTask extends AsyncTask<Void, Void, JsonVega> {
	final ListPackageAdapter adapter;
	private final ServicePackage servicePackage;
	// true registers the package, false unregisters it
	private final boolean register;

	PackageRegisterTask(ListPackageAdapter adapter, ServicePackage servicePackage, boolean register) {
		super();
		this.adapter = adapter;
		this.servicePackage = servicePackage;
		this.register = register;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		((PackageRegisterActivity) adapter.context).showProgress();
	}

	@Override
	protected JsonVega doInBackground(Void... params) {
		// The id must be a decimal integer string, or parseInt throws NumberFormatException on the
		// background thread.
		int packageId = Integer.parseInt(servicePackage.id);
		if (register)
			return new JsonVega(ClientServer.getUrlRegisterPakage(packageId));
		return new JsonVega(ClientServer.getUrlUnregisterPakage(packageId));
	}

	@Override
	protected void onPostExecute(JsonVega result) {
		((PackageRegisterActivity) adapter.context).hideProgress();
		if (result.isSuccess()) {
			// Unregistering sets the field to null, after which isRegistered is false for every
			// package.
			MainApplication.getInstance().getAccount().registered_package = register ? servicePackage.id : null;
			adapter.notifyDataSetChanged();
		}
		// Shown on failure too, so the user always gets the portal's message.
		Toast.makeText(adapter.context, result.getResultMessage(), Toast.LENGTH_LONG).show();
	}
}
