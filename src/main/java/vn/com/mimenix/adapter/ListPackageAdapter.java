package vn.com.mimenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import vn.com.mimenix.objects.Account;
import vn.com.mimenix.objects.ServicePackage;
import vn.com.mimenix.unitv.MainApplication;
import vn.com.mimenix.unitv.R;

/**
 * The service packages of PackageRegisterActivity: name, price and
 * description, with a button that registers the package, or unregisters it
 * when it is the signed-in account's package.
 */
public class ListPackageAdapter extends BaseAdapter {

	final Context context;
	private LayoutInflater inflater;
	private List<ServicePackage> packages;

	public ListPackageAdapter(Context context, List<ServicePackage> packages) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.packages = packages;
	}

	@Override
	public int getCount() {
		return packages != null ? packages.size() : 0;
	}

	@Override
	public ServicePackage getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_package, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.package_name);
			holder.price = (TextView) convertView.findViewById(R.id.package_price);
			holder.description = (TextView) convertView.findViewById(R.id.package_description);
			holder.button = (Button) convertView.findViewById(R.id.package_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ServicePackage servicePackage = getItem(position);
		final boolean registered = isRegistered(servicePackage);
		holder.name.setText(servicePackage.display_name);
		holder.price.setText(servicePackage.price);
		holder.description.setText(servicePackage.description);
		holder.button.setText(registered ? R.string.row_package_unregister : R.string.register);
		holder.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new PackageRegisterTask(ListPackageAdapter.this, servicePackage, !registered).execute();
			}
		});
		return convertView;
	}

	// the package is registered when it is the signed-in account's package
	private boolean isRegistered(ServicePackage servicePackage) {
		Account account = MainApplication.getInstance().getAccount();
		return account != null && servicePackage.id != null
				&& servicePackage.id.equalsIgnoreCase(account.registered_package);
	}

	static class ViewHolder {
		TextView name;
		TextView price;
		TextView description;
		Button button;
	}
}
