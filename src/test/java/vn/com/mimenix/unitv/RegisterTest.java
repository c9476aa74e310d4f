/*
 * Walks the account sign-up flow from the menu's register button to the home screen. The flow
 * checks the phone number, then the code sent by SMS, then profile details with a birthday picker.
 * Two helpers let it wait out the progress dialog after each request. Each wrong input is tried
 * first and must leave the form on the same step. The end checks the finished profile both in the
 * menu and through the identify request.
 */
package vn.com.mimenix.unitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.Map;

import host.Start;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import portal.Portal;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;

public class RegisterTest extends AppTest {

	@Test
	public void registersANewAccount() {
		HomeActivity home = Start.launch(new Intent());
		home.toggle();
		home.findViewById(R.id.register_button).performClick();
		RegisterActivity register = Start.start(RegisterActivity.class, Start.nextActivity(RegisterActivity.class));
		EditText phone = (EditText) register.findViewById(R.id.phone_input);
		// "12" is refused, so the number field stays shown once the request has finished.
		phone.setText("12");
		submitAndWait(register, R.id.register_button);
		assertTrue("a refused number stays on the number", phone.isShown());
		phone.setText("0987654321");
		register.findViewById(R.id.register_button).performClick();
		EditText code = (EditText) register.findViewById(R.id.password_input);
		// A valid number moves the form on to the code field.
		Start.await(code::isShown);
		// An SMS that carries no code must leave the code field empty.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {smsPdu("Chúc mừng năm mới")});
		register.sendBroadcast(sms);
		ShadowLooper.idleMainLooper();
		assertEquals("", code.getText().toString());
		// Appending a digit to the portal's latest code makes it wrong, so the form stays on the
		// code step.
		code.setText(Portal.lastCode("0987654321") + "1");
		submitAndWait(register, R.id.save_button);
		assertTrue("a wrong code stays on the code", code.isShown());
		code.setText(Portal.lastCode("0987654321"));
		register.findViewById(R.id.save_button).performClick();
		Start.await(() -> register.findViewById(R.id.name_input).isShown());

		((EditText) register.findViewById(R.id.name_input)).setText("Trần Thị Bình");
		((EditText) register.findViewById(R.id.email_input)).setText("binh.tran@example");
		register.findViewById(R.id.female_checkbox).performClick();
		EditText birthday = (EditText) register.findViewById(R.id.birthday_input);
		birthday.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here: 7 is August, which is why the field reads "1992-08-05".
		picker.updateDate(1992, 7, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.await(() -> birthday.length() > 0);
		assertEquals("1992-08-05", birthday.getText().toString());
		// An email without a domain suffix is refused before any request, so there is a toast, no
		// new dialog and the activity stays open.
		register.findViewById(R.id.submit_button).performClick();
		assertEquals(register.getString(R.string.email_incorrect), ShadowToast.getTextOfLatestToast());
		assertSame("nothing sent: no progress dialog", picker, ShadowDialog.getLatestDialog());
		assertFalse(register.isFinishing());

		((EditText) register.findViewById(R.id.email_input)).setText("binh.tran@example.com");
		register.findViewById(R.id.submit_button).performClick();
		HomeActivity next = Start.start(HomeActivity.class, Start.nextActivity(HomeActivity.class));
		assertTrue(register.isFinishing());
		assertTrue(((CheckBox) register.findViewById(R.id.female_checkbox)).isChecked());
		assertFalse(((CheckBox) register.findViewById(R.id.male_checkbox)).isChecked());
		next.toggle();
		assertTrue(Start.texts(next.findViewById(R.id.menu_frame)).contains("Trần Thị Bình"));
		// The TreeMap sorts the keys, so the string compared below does not depend on map order;
		// gender 1 goes with the female box that is checked.
		Map<String, String> saved = new JsonVega(ClientServer.getUrlIdentify()).to(new String[] {"email", "birthday", "gender"});
		assertEquals("{birthday=1992-08-05, email=binh.tran@example.com, gender=1}", new java.util.TreeMap<>(saved).toString());
	}

	/** Taps the button, then runs the looper until the progress dialog that its request shows has closed. */
	private static void submitAndWait(RegisterActivity register, int button) {
		// The idle lets the progress dialog open before the wait checks that it has closed.
		register.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
		Start.await(() -> !covered());
	}
}
