/*
 * Checks the feedback screen opened from the side menu. Sending empty text shows the empty-input
 * toast, and sending real text shows the portal's reply as a second toast.
 */
package vn.com.mimenix.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.Start;
import vn.com.mimenix.unitv.AppTest;
import vn.com.mimenix.unitv.HomeActivity;
import vn.com.mimenix.unitv.R;

public class FeedbackTest extends AppTest {

	@Test
	public void emptyTextIsRefusedAndTextSentShowsThePortalsMessage() {
		HomeActivity home = Start.launch(new Intent());
		openMenu(home, "Góp ý");
		home.findViewById(R.id.feedback_send_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(home.getString(R.string.feedback_input_empty), ShadowToast.getTextOfLatestToast());

		((EditText) home.findViewById(R.id.feedback_feedback_input)).setText("Xin thêm kênh thể thao");
		home.findViewById(R.id.feedback_send_button).performClick();
		// Waits for the second toast, because the reply arrives later and the first toast came
		// from the empty check.
		Start.await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Cảm ơn bạn đã gửi góp ý", ShadowToast.getTextOfLatestToast());
	}
}
