package com.telmerio.manager;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.zendeza.citytrivia.R;

/**
 * A "please wait" dialog with a spinner.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress_layout);
	}

	/**
	 * Creates the dialog without showing it; the caller calls show() and dismiss() when needed.
	 */
	public static CustomProgressDialog show(Context context, boolean cancelable) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setCancelable(cancelable);
		return dialog;
	}
}
