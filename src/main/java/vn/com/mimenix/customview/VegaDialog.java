/*
 * Provides one shared helper for toasts, alert dialogs, a text prompt and progress indicators.
 * getInstance keeps a single static instance, and the Context stored through getInstance(Context)
 * or setMcontext is what showToast(String), showQuestDialog and showProgress use, so a context
 * must be set before those calls. One static ProgressDialog is reused across calls and cancelled
 * by dismisProgress, while the fragment-based progress helpers are static and keep no state.
 */
package vn.com.mimenix.customview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

public class VegaDialog
{
	/**
	 * Static, so one dialog is shared by every caller of showProgress and dismisProgress.
	 */
	private static ProgressDialog progressDialog;
	private static VegaDialog instance = null;
	private Context context;
	private HashMap<String, Dialog> dialogs = new HashMap<String, Dialog>();
	VCPPromptListener promptListener = null;
	
	public interface VCPPromptListener {
		void onClick(String valPropmt);
	}
	
	public void setMcontext(Context context) {
		this.context = context;
	}
	
	public Context getMcontext() {
		return context;
	}
	
	public static VegaDialog getInstance(){
		if (instance == null) {			
			instance = new VegaDialog();
		}
		return instance;
	}
	
	/**
	 * Replaces the stored context on every call, even when the instance already exists, so the
	 * most recent caller's context is used.
	 */
	public static VegaDialog getInstance(Context c){
		if (instance == null) {
			instance = new VegaDialog();			
		}
		instance.setMcontext(c);
		return instance;
	}
	
	public  void showToast(Context context, final String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Either button is left out when its name is null, and the dialog is returned without being
	 * shown.
	 */
	public AlertDialog makeDialog(Context context,
							String title,
							String message, 
							String leftName, 
							DialogInterface.OnClickListener leftOnClickListener, 
							String rightName, 
							DialogInterface.OnClickListener rightOnClickListener)
	{
		AlertDialog.Builder adBuilder = new AlertDialog.Builder(context);
		
		adBuilder.setTitle(title);
		adBuilder.setMessage(message);
		
		if (leftName != null) {
			adBuilder.setPositiveButton(leftName, leftOnClickListener);
		}
		
		if (rightName != null) {
			adBuilder.setNegativeButton(rightName, rightOnClickListener);
		}
		
		return adBuilder.create();
	}
	
	/**
	 * Returns the EditText so the caller can read or prefill it, and the listener gets the typed
	 * text only when Ok is pressed.
	 */
	public EditText showPrompt(Context context, String msg, final VCPPromptListener listener){
		this.promptListener = listener;
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		final EditText input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		input.setWidth(LayoutParams.MATCH_PARENT);
		input.setHeight(LayoutParams.MATCH_PARENT);
		alert.setView(input);
		
		alert.setTitle(msg);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (listener!=null) {
					listener.onClick(input.getText().toString());
				}
			}
		});        

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
		return input;
	}
	
	public void hideDialogFillter(String tag){
	}
	
	/**
	 * Does nothing when no context has been stored.
	 */
	public void showToast(final String text) {
		if (context!=null) {			
			Toast.makeText(getMcontext(), text, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void showQuestDialog(String title,String msg,String valPositive,String valNegative,DialogInterface.OnClickListener clickListener){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getMcontext());
          
		alertDialog.setTitle(title);
 
       // Setting Dialog Message
		alertDialog.setMessage(msg);
       
		alertDialog.setCancelable(true);
		alertDialog.setPositiveButton(valPositive, clickListener);       
		// A null listener means the negative button only dismisses the dialog.
		alertDialog.setNegativeButton(valNegative,null);
		       
		alertDialog.create().show();
	}
	
	public void showProgress(String msg){
		showProgress(msg, false);
	}
	
	public void showProgress(String msg,Boolean isCancelable){
		try {
			if (this.context!=null) {
				// A new dialog is built when none exists or when the old one's owner activity is
				// not the stored context, so it is not shown on a stale screen.
				if (progressDialog==null || progressDialog.getOwnerActivity()!=this.context) {
					progressDialog = new ProgressDialog(this.context);
				}
				// If the dialog is already showing, the new message and cancelable flag are
				// ignored.
				if (!progressDialog.isShowing()) {
					progressDialog.setMessage(msg);
					progressDialog.setCancelable(isCancelable);
					progressDialog.show();
				}
				
			}
		} catch (Exception e) {
		}
	}
	
	public void dismisProgress(){
		try {
			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.cancel();
				}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Shown with an empty tag, so the caller must keep the returned fragment to pass to
	 * dismisDialog.
	 */
	public static ProgressDialogFragment showProgressDialog(FragmentManager manager){
		ProgressDialogFragment progressDialog = new ProgressDialogFragment();
		progressDialog.show(manager, "");
		return progressDialog;
	}
	
	public static void dismisDialog(ProgressDialogFragment dialog){
		if (dialog!=null) {
			dialog.dismiss();
		}
	}
}
