/*
 * Builds a feedback screen with a text box and send and cancel buttons. Pressing send reads the
 * text and starts a FeedbackTask with this fragment when StringUtil.isEmplty does not flag it, and
 * otherwise shows a short toast; cancel only logs. Creating the view also fetches a VegaDialog for
 * the activity and sets the action bar title.
 */
package vn.com.mimenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import vn.com.mimenix.common.util.StringUtil;
import vn.com.mimenix.common.util.VegaLog;
import vn.com.mimenix.customview.ProgressDialogFragment;
import vn.com.mimenix.customview.VegaDialog;
import vn.com.mimenix.unitv.HomeActivity;
import vn.com.mimenix.unitv.R;

public class FeedbackFragment extends BaseFragment {

	EditText feedbackInput;
	String feedbackText;
	private Button sendButton;
	private Button cancelButton;
	private VegaDialog dialog;
	ProgressDialogFragment progressDialog;
	
	public FeedbackFragment() {}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.feedback, null);
		
		feedbackInput = (EditText)view.findViewById(R.id.feedback_feedback_input);
		sendButton = (Button)view.findViewById(R.id.feedback_send_button);
		cancelButton = (Button) view.findViewById(R.id.feedback_cancel_button);
		
		sendButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VegaLog.i("Onclick sendButton");
				// The text is copied into the field before the task is created, so it holds the
				// input as it was at this press.
				feedbackText = feedbackInput.getText().toString();
				if(!StringUtil.isEmplty(feedbackText)){
					new FeedbackTask(FeedbackFragment.this).execute();
				}else{
					Toast.makeText(activity, getString(R.string.feedback_input_empty), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VegaLog.i("Onclick cancelButton");
			}
		});
		dialog = VegaDialog.getInstance(activity);
		((HomeActivity)activity).getSupportActionBar().setTitle(getString(R.string.actionbar_feedback));
		return view;
	}

}
