package vn.com.mimenix.common.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {
	
	/**
	 * Shows an alert with its title and message, the listener on its OK button.
	 * 
	 * @param context
	 *            an activity
	 */
	public void showAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.create();
		alertDialog.show();
	}
}
