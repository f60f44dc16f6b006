package com.zendeza.citytrivia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: plays the device under Robolectric. It starts the manifest's launcher activity,
 * hands on each activity that the app starts as the system would, and prints what each screen
 * shows. Run it with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	static final String BILLING_BIND = "com.android.vending.billing.InAppBillingService.BIND";

	/** Puts the stand-in for Play's billing service on the device, where the app's bind reaches it. */
	public static void connectPlayBilling() {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName service = new ComponentName("com.android.vending", BillingService.class.getName());
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
		shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(BILLING_BIND));
		Intent bind = new Intent(BILLING_BIND).setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service,
				Robolectric.setupService(BillingService.class).onBind(bind));
	}

	@Test
	public void start() throws Exception {
		connectPlayBilling();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(app, launcher.activityInfo.name);
		while (intent != null) {
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView());
			intent = nextStarted(activity, 5000);
		}
	}

	/** Waits for the next activity that the app starts, as the splash's thread does after 3 s. */
	public static Intent nextStarted(Activity activity, long waitMs) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(waitMs, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				|| (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits up to waitMs for the app's background threads, idling the main looper; answers whether the condition held. */
	public static boolean waitFor(long waitMs, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + waitMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() >= end) return false;
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return true;
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
