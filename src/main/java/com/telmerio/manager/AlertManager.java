package com.telmerio.manager;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class AlertManager {

	/**
	 * Shows the message in a short toast.
	 */
	public static void shorttoastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
