/*
 * Runs phone-number registration across the pages of a ViewFlipper. The user enters a phone number
 * to request a one-time code; when the server accepts the request, an SMS receiver is registered
 * that takes the numeric code from the incoming message, stores it with the number and starts
 * validation. The code can also be typed in and saved by hand. Validation sends the phone number
 * with md5(salt + md5(password)) and, on success, stores the returned Account in MainApplication.
 * A later page collects profile details and submits only when the email is valid. requestOtp,
 * validateOtp and autoLogin block on ClientServer calls.
 */
package vn.com.mimenix.fragments;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.Timer;

import vn.com.mimenix.common.util.DataStore;
import vn.com.mimenix.common.util.StringUtil;
import vn.com.mimenix.customview.ProgressDialogFragment;
import vn.com.mimenix.customview.VegaDialog;
import vn.com.mimenix.objects.Account;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.MainApplication;
import vn.com.mimenix.unitv.R;

public class RegisterFragment extends BaseFragment {
	
	/**
	 * Static, so every instance shares it; each onCreateView reassigns it to the newly inflated
	 * flipper.
	 */
	public static ViewFlipper flipper;
	private Button submitButton;
	private Button saveButton;
	private Button requestOtpButton;
	EditText nameInput ; 
	EditText emailInput;
	EditText birthdayInput ;
	CheckBox maleCheckBox;
	CheckBox femaleCheckBox;
	private RelativeLayout accountLayout;
	private TextView phoneText;
	ProgressDialogFragment progressDialog;
	Account account;
	EditText phoneInput ;
	EditText passwordInput ;
	String phoneNumber;
	String password;
	/**
	 * Set only after registerReceiver succeeds, so unregisterReceiver, which throws for a receiver
	 * that was never registered, is called only for a registered one.
	 */
	Boolean otpRequested = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.activity_register, null);
		flipper = (ViewFlipper)layout.findViewById(R.id.register_flipper);
		phoneInput = (EditText)layout.findViewById(R.id.phone_input);
		requestOtpButton = (Button)layout.findViewById(R.id.register_button);
		passwordInput = (EditText)layout.findViewById(R.id.password_input);
		saveButton = (Button)layout.findViewById(R.id.save_button);
		nameInput = (EditText)layout.findViewById(R.id.name_input); 
		emailInput = (EditText)layout.findViewById(R.id.email_input);
		birthdayInput = (EditText)layout.findViewById(R.id.birthday_input);
		maleCheckBox = (CheckBox)layout.findViewById(R.id.male_checkbox);
		femaleCheckBox = (CheckBox)layout.findViewById(R.id.female_checkbox);
		submitButton = (Button)layout.findViewById(R.id.submit_button);
		phoneText = (TextView)layout.findViewById(R.id.phone_text);
		accountLayout = (RelativeLayout)layout.findViewById(R.id.account_layout);
		submitButton.setOnClickListener(submitClick);
		requestOtpButton.setOnClickListener(requestOtpClick);
		saveButton.setOnClickListener(saveClick);	
		birthdayInput.setOnClickListener(birthdayClick);
		femaleCheckBox.setOnCheckedChangeListener(checkChangeListener);
		maleCheckBox.setOnCheckedChangeListener(checkChangeListener);
		// With an account already present, two showNext calls skip the first two pages of the
		// flipper.
		if (MainApplication.getInstance().getAccount() != null){
			flipper.showNext();
			flipper.showNext();
		}
		
		// This local account shadows the field of the same name; the field is not set here.
		if (MenuFragment.isLoggedIn){
			accountLayout.setVisibility(View.VISIBLE);
			Account account = MainApplication.getInstance().getAccount();
			String userName = StringUtil.isEmplty(account.display_name) ? account.msisdn : account.display_name ;
			phoneText.setText(userName);
			new RegisterTask(this).execute(3);
		}
		return layout;
	}
	
	// the two gender check boxes exclude each other
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
		      @Override
		      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		         // Checking one box unchecks the other, but unchecking a box leaves the other
		         // alone, so both can end up unchecked.
		         if (buttonView.getId() == R.id.female_checkbox && buttonView.isChecked())
		        	 maleCheckBox.setChecked(false);
		         if (buttonView.getId() == R.id.male_checkbox && buttonView.isChecked())
		        	 femaleCheckBox.setChecked(false);
		      }
		   };

	private String formatDate(int year,int month,int date){
		// DatePicker months are zero-based, hence the +1; formatDate(1980, 2, 1) gives
		// "1980-03-01".
		String Month = (month + 1) >= 10 ? ((month + 1) +"") : "0" + (month + 1);
		String Date = date >= 10 ? (date+"") : "0" + date;
		return year +"-" + Month + "-" + Date;
	}

	private View.OnClickListener birthdayClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
			    public void onDateSet(DatePicker view, int year, int month, int day) {
			    	birthdayInput.setText(formatDate(year, month, day));
			    }
			};

			// The picker always opens at 1 March 1980 (month index 2), whatever the field already
			// holds.
			DatePickerDialog dialog = new DatePickerDialog(getContext(),
			        mDateSetListener,
			        1980, 2, 1);
			
			dialog.show();
		}
	}; 
	
	private View.OnClickListener submitClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// An invalid email shows a toast and starts no task.
			if (!StringUtil.isEmailValid(emailInput.getText().toString()))
				Toast.makeText(activity, getString(R.string.email_incorrect), Toast.LENGTH_SHORT).show();
			else
				new RegisterTask(RegisterFragment.this).execute(2);
			
		}
	}; 
	
	private View.OnClickListener saveClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// Stores the typed password and the current phoneNumber, the same pair the SMS path
			// stores, before the task runs.
			password = passwordInput.getText().toString();  
			DataStore.getInstance(getContext()).putString(ConstantKey.STORE_TOKEN, password);
			DataStore.getInstance(getContext()).put(ConstantKey.STORE_MSISDN, phoneNumber);
			
			new RegisterTask(RegisterFragment.this).execute(1);
		}
	};
	
	Timer timer = new Timer();
	
	// reads the one-time password from the last word of the incoming SMS
	BroadcastReceiver smsReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The progress dialog is dismissed on any received SMS, before its contents are
			// checked.
			VegaDialog.getInstance(getContext()).dismisProgress();
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Only the first PDU is read; the code is the last space-separated word, so "Your
				// code is 123456" yields "123456".
				Object[] pdus = (Object[]) bundle.get("pdus");
				SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[0]);
				String code = smsMessage.getMessageBody().trim() ;
				String[] strings_temp = code.split(" ");
				code = strings_temp[strings_temp.length -1];
				// A non-numeric last word is ignored and the receiver stays registered for the
				// next message.
				if (!code.matches("[0-9]+"))
					return;
				password =  code;
				DataStore.getInstance(getContext()).putString(ConstantKey.STORE_TOKEN, password);
				DataStore.getInstance(getContext()).put(ConstantKey.STORE_MSISDN, phoneNumber);
				passwordInput.setText(code);
				// Unregistering before the task starts stops later messages from starting it
				// again; the null also tells onDestroy that nothing is left to unregister.
				if( smsReceiver != null && otpRequested){
					getContext().unregisterReceiver(smsReceiver);
					smsReceiver = null;
				}
				new RegisterTask(RegisterFragment.this).execute(1);
			}
		}
	};
	
	@Override
	public void onDestroy() {
		if( smsReceiver != null && otpRequested){
			getContext().unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
		super.onDestroy();
	}

	private View.OnClickListener requestOtpClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// An empty phone number shows a toast instead of requesting a code.
			if (!StringUtil.isEmplty(phoneInput.getText().toString())){
				phoneNumber = phoneInput.getText().toString();
				new RegisterTask(RegisterFragment.this).execute(0);
			}else
				Toast.makeText(getContext(), getString(R.string.empty_msisdn), Toast.LENGTH_SHORT).show();
		}
	};
	
	final Boolean requestOtp() {
		Boolean result = false;
		String jSon = ClientServer.request_OTP(phoneNumber);
		final JsonVega jsonVega = new JsonVega(jSon) ;
		if (jsonVega.isSuccess()){
			// The receiver is registered only after the server reports success, and otpRequested
			// records that.
			getContext().registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
			otpRequested = true;
			result =  true ;
		}
		return result;
	}
	
	final Boolean validateOtp(){
		// The key is md5(salt + md5(password)), with the salt read from DataStore.
		String salt = DataStore.getInstance(getContext()).get(ConstantKey.STORE_SALT);
		String key = StringUtil.md5(password);
		key = StringUtil.md5(salt+key);
		String jSon = ClientServer.validate_OTP(phoneNumber,key);
		final JsonVega jsonVega = new JsonVega(jSon) ;
		if (jsonVega.isSuccess()){
			Account acc = jsonVega.to(Account.class);
			MainApplication.getInstance().setAccount(acc);
			// The password is stored again only when validation succeeds; the account is set
			// first.
			DataStore.getInstance(getContext()).putString(ConstantKey.STORE_TOKEN, password);
		}
		return jsonVega.isSuccess();
	}
	
	final void autoLogin(){
		String password = DataStore.getInstance(getContext()).getString(ConstantKey.STORE_TOKEN);
		String salt = DataStore.getInstance(getContext()).get(ConstantKey.STORE_SALT);
		String number = DataStore.getInstance(getContext()).get(ConstantKey.STORE_MSISDN);
		// A missing stored number or password becomes an empty string before hashing; unlike
		// validateOtp, this method stores no token, and a failed response leaves the current
		// account unchanged.
		number = (number == null) ? "" : number;
		password = (password == null) ? "" : password;
		String key = StringUtil.md5(password);
		key = StringUtil.md5(salt+key);
		String jSon = ClientServer.validate_OTP(number,key);
		final JsonVega jsonVega = new JsonVega(jSon) ;
		if (jsonVega.isSuccess()){
			Account acc = jsonVega.to(Account.class);
			MainApplication.getInstance().setAccount(acc);
		}
	}


}
