/*
 * Dialog fragment that shows a ProgressDialog whose message defaults to "loading".
 */
package vn.com.mimenix.customview;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {
	
	String message = "loading";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(message);
		return progressDialog;
	}
	
	/**
	 * Returns this for chaining; the message is read only when onCreateDialog builds the dialog,
	 * so set it first.
	 */
	public ProgressDialogFragment setMessage(String msg) {
		message = msg;
		return this;
	}

}
