/*
 * Thin ProgressDialog subclass: the static dialog factory builds one with its message and cancel
 * listener but leaves it hidden, and show(String) swaps the message before showing.
 */
package IU.BillingClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * A wait dialog with a message.
 */
public class ProgerssDialog extends ProgressDialog {

	public ProgerssDialog(Activity activity) {
		super(activity);
	}

	public static ProgerssDialog dialog(Activity activity, String message, DialogInterface.OnCancelListener cancelListener) {
		ProgerssDialog dialog = new ProgerssDialog(activity);
		dialog.setMessage(message);
		dialog.setOnCancelListener(cancelListener);
		return dialog;
	}

	/**
	 * Passing false stops Back from cancelling the dialog.
	 */
	public void setIs_cancel(boolean cancel) {
		setCancelable(cancel);
	}

	public void show(String message) {
		setMessage(message);
		show();
	}
}
