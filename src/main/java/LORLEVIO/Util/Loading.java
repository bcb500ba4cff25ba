/*
 * Shows a non-cancelable dialog holding only a spinner and counts the seconds it stays open with a
 * one-minute CountDownTimer. DismissDialog closes it and stops the count, and any message sent to
 * checkHender dismisses it if it is still showing.
 */
package LORLEVIO.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import taltemex.READING_TOWN.R;

import java.util.Timer;

public class Loading extends Dialog
{
	public Activity	activity = null;
	private	CountDownTimer	loadingCheck = null; 
	private	int	Time  = 0;
	private Timer	dialogCancle = null;
	
	/**
	 * c must be an Activity, or the cast throws ClassCastException.
	 */
	public Loading(Context c)
	{
		super(c, R.style.newDialog);
	    dialogCancle = new Timer();
	    activity = (Activity) c;
	    setContentView(new ProgressBar(c));
	    setCancelable(false);
	    setTitle("Delete....");
	    setLoadingCheck();
	}
	
	private	void	setLoadingCheck() {
		// Ticks once a second for at most 60 seconds, so Time stops growing after a minute even if
		// the dialog stays open.
		loadingCheck = new CountDownTimer(1000 * 60, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				Time++;
			}
			
			@Override
			public void onFinish() {}
		};
	}
	
	public	void	showDialog() {
		Time = 0;
		show();
		loadingCheck.start();
	}
	
	public	void	DismissDialog() {
		dismiss();
		hide();
		loadingCheck.cancel();
	}
	Handler checkHender = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (isShowing())
			{
				DismissDialog();
			}
		}
	};
}
