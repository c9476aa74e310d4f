/*
 * Runs the phone-number sign-in screen. One button asks the portal for a one-time code, another
 * signs in with the typed code, and an SMS receiver can fill in the code and sign in by itself.
 * Each path stores the trimmed number, and the code where one is used, in fields, then starts a
 * LoginTask with 0 for the request or 1 for sign-in. requestOtp and validateOtp call the portal
 * with those fields. A successful validation sets the application's account, stores the number and
 * code, and marks the menu as logged in.
 */
package vn.com.mimenix.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import vn.com.mimenix.common.util.DataStore;
import vn.com.mimenix.common.util.StringUtil;
import vn.com.mimenix.objects.Account;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.MainApplication;
import vn.com.mimenix.unitv.R;

public class LoginFragment extends BaseFragment {

	private EditText phoneInput;
	private EditText passwordInput;
	private Button requestOtpButton;
	private Button loginButton;
	String phoneNumber;
	String password;
	/**
	 * Guards unregisterReceiver so the receiver is unregistered at most once, whether by a
	 * received code or by onDestroy.
	 */
	boolean receiverRegistered = false;

	public LoginFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_login, container, false);
		phoneInput = (EditText) layout.findViewById(R.id.login_phone);
		passwordInput = (EditText) layout.findViewById(R.id.login_password);
		requestOtpButton = (Button) layout.findViewById(R.id.login_request_otp);
		loginButton = (Button) layout.findViewById(R.id.login_submit);
		requestOtpButton.setOnClickListener(requestOtpClick);
		loginButton.setOnClickListener(loginClick);
		return layout;
	}

	private View.OnClickListener requestOtpClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!StringUtil.isEmplty(phoneInput.getText().toString())) {
				phoneNumber = phoneInput.getText().toString().trim();
				// phoneNumber has to be set before the task starts, because requestOtp reads it
				// from the field.
				new LoginTask(LoginFragment.this).execute(0);
			} else
				Toast.makeText(getContext(), getString(R.string.empty_msisdn), Toast.LENGTH_SHORT).show();
		}
	};

	private View.OnClickListener loginClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (StringUtil.isEmplty(phoneInput.getText().toString())) {
				Toast.makeText(getContext(), getString(R.string.empty_msisdn), Toast.LENGTH_SHORT).show();
			} else if (StringUtil.isEmplty(passwordInput.getText().toString())) {
				Toast.makeText(getContext(), getString(R.string.input_password), Toast.LENGTH_SHORT).show();
			} else {
				phoneNumber = phoneInput.getText().toString().trim();
				password = passwordInput.getText().toString().trim();
				new LoginTask(LoginFragment.this).execute(1);
			}
		}
	};

	// reads the one-time password from the last word of the incoming SMS
	BroadcastReceiver smsReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the first PDU is read, so a message split into several PDUs is judged by its
			// first part alone.
			Object[] pdus = (Object[]) intent.getExtras().get("pdus");
			SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[0]);
			String code = smsMessage.getMessageBody().trim();
			String[] words = code.split(" ");
			// The last space-separated word is taken as the code: "Your code is 4821" gives
			// "4821". If that word holds any non-digit, the message is ignored and the receiver
			// stays registered.
			code = words[words.length - 1];
			if (!code.matches("[0-9]+"))
				return;
			password = code;
			passwordInput.setText(code);
			// The receiver is unregistered before sign-in starts, so a later SMS cannot start a
			// second sign-in.
			if (receiverRegistered) {
				getContext().unregisterReceiver(smsReceiver);
				receiverRegistered = false;
			}
			new LoginTask(LoginFragment.this).execute(1);
		}
	};

	final JsonVega requestOtp() {
		return new JsonVega(ClientServer.request_OTP(phoneNumber));
	}

	final JsonVega validateOtp() {
		// The key sent is the md5 of the stored salt followed by the hex md5 of the code, so for
		// salt s and code c it is md5(s + md5(c)), both in lower-case hex.
		String salt = DataStore.getInstance(getContext()).get(ConstantKey.STORE_SALT);
		String key = StringUtil.md5(password);
		key = StringUtil.md5(salt + key);
		JsonVega jsonVega = new JsonVega(ClientServer.validate_OTP(phoneNumber, key));
		if (jsonVega.isSuccess()) {
			Account account = jsonVega.to(Account.class);
			MainApplication.getInstance().setAccount(account);
			DataStore.getInstance(getContext()).put(ConstantKey.STORE_MSISDN, phoneNumber);
			// The plain code is stored as the token, not the derived key; the number goes through
			// put, which stores its string form.
			DataStore.getInstance(getContext()).putString(ConstantKey.STORE_TOKEN, password);
			MenuFragment.isLoggedIn = true;
		}
		return jsonVega;
	}

	@Override
	public void onDestroy() {
		// Unregisters only if the receiver is still registered, before the fragment is destroyed.
		if (receiverRegistered) {
			getContext().unregisterReceiver(smsReceiver);
			receiverRegistered = false;
		}
		super.onDestroy();
	}
}
