/*
 * Robolectric tests for the Facebook session and for sharing from the level screen. Each network
 * test runs a local HTTP server that records every request's method and path and answers with a
 * fixed body. It also points Facebook's graph base URL at that server and puts the URL back
 * afterwards. The tests drive the level screen's Facebook button and check the toast it shows, the
 * requests the server received and the saved credentials.
 */
package com.telmerio.accounts.facebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.android.Facebook;
import com.sun.net.httpserver.HttpServer;
import com.telmerio.manager.Utils;
import com.telmerio.ui.level.Level;
import com.zendeza.citytrivia.AppLauncher;
import com.zendeza.citytrivia.R;

import java.io.Serializable;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class FacebookAccountTest {

	/**
	 * An expiry far in the future, so any session saved with it counts as valid.
	 */
	static final long FUTURE = 4102444800000L; // 2100

	/**
	 * A thread-safe list, because the server's handler threads append to it while the test thread
	 * reads it.
	 */
	final List<String> hits = new CopyOnWriteArrayList<String>();

	HttpServer serve(byte[] body) throws Exception {
		// Binding to port 0 lets the system pick a free port, which the tests read back with
		// getAddress().getPort().
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", e -> {
			// The request body is drained before answering, and each call is recorded as "METHOD
			// /path", for example "POST /me/photos".
			e.getRequestBody().readAllBytes();
			hits.add(e.getRequestMethod() + " " + e.getRequestURI().getPath());
			e.sendResponseHeaders(200, body.length);
			e.getResponseBody().write(body);
			e.close();
		});
		s.start();
		return s;
	}

	static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	Level level() throws Exception {
		// Stores the puzzle list in preferences before the level screen is built.
		Utils.getList(activity());
		return Robolectric.buildActivity(Level.class, new Intent().putExtra("show", "show")).setup().get();
	}

	@Test
	public void savesRestoresAndClearsSessionAndDownloadsFile() throws Exception {
		Activity a = activity();
		Facebook fb = new Facebook("app");
		fb.setAccessToken("tok");
		fb.setAccessExpires(FUTURE);
		assertTrue(new FacebookAccount(a).saveCredentials(fb));
		FacebookAccount restored = new FacebookAccount(a);
		assertTrue(restored.isLogin());
		assertEquals("tok", restored.getAccessToken());
		restored.logout();
		assertFalse(new FacebookAccount(a).isLogin());
		// Writes a token whose expiry of 1 lies in the past, so a fresh FacebookAccount must
		// report it is not logged in.
		a.getSharedPreferences("facebook-credentials", 0).edit().putString("access_token", "tok").putLong("expires_in", 1).commit();
		assertFalse("expired session", new FacebookAccount(a).isLogin());

		HttpServer s = serve(new byte[] { 1, 2, 3 });
		try {
			assertArrayEquals(new byte[] { 1, 2, 3 }, restored.fileRequest("http://127.0.0.1:" + s.getAddress().getPort() + "/f"));
		} finally {
			s.stop(0);
		}
	}

	@Test
	public void fbButtonWithoutSessionLogsInThenPostsPictureAndTellsResult() throws Exception {
		Level l = level();
		l.findViewById(R.id.btnFb).performClick();
		// Runs the tasks posted to the main looper, so the started login activity can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(l).getNextStartedActivityForResult().intent;
		assertEquals("com.facebook.LoginActivity", login.getComponent().getClassName());
		// the login activity's answer reaches the pending login
		shadowOf(l).receiveResult(login, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Authentication with Facebook cancelled!", ShadowToast.getTextOfLatestToast());

		// a login that answers with a token saves the session, posts the picture and tells it
		HttpServer s = serve("{\"id\":\"1\"}".getBytes());
		// The original base URL is saved here and restored in the finally block, so later tests
		// talk to the real endpoint again.
		Object base = ReflectionHelpers.getStaticField(Facebook.class, "GRAPH_BASE_URL");
		ReflectionHelpers.setStaticField(Facebook.class, "GRAPH_BASE_URL", "http://127.0.0.1:" + s.getAddress().getPort() + "/");
		try {
			ShadowToast.reset();
			l.findViewById(R.id.btnFb).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			login = shadowOf(l).getNextStartedActivityForResult().intent;
			Object request = login.getSerializableExtra("request");
			// Builds the login activity's token result through reflection from the request the
			// login intent carried, as if the login had succeeded.
			AccessToken token = AccessToken.createFromExistingAccessToken("tok", new Date(FUTURE), null, AccessTokenSource.WEB_VIEW, null);
			Object result = ReflectionHelpers.callStaticMethod(Class.forName("com.facebook.AuthorizationClient$Result"), "createTokenResult",
					ClassParameter.from(request.getClass(), request), ClassParameter.from(AccessToken.class, token));
			shadowOf(l).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginActivity:Result", (Serializable) result));
			// The upload runs off the main thread, so the test polls for up to 5000 ms until a
			// toast appears.
			AppLauncher.waitFor(5000, () -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(l.getString(R.string.sharing_success), ShadowToast.getTextOfLatestToast());
			assertTrue(hits.contains("POST /me/photos"));
			assertEquals("tok", l.getSharedPreferences("facebook-credentials", 0).getString("access_token", null));
		} finally {
			s.stop(0);
			ReflectionHelpers.setStaticField(Facebook.class, "GRAPH_BASE_URL", base);
		}
	}

	@Test
	public void fbButtonWithSessionPostsPictureAndTellsResult() throws Exception {
		Level l = level();
		l.getSharedPreferences("facebook-credentials", 0).edit().putString("access_token", "tok").putLong("expires_in", FUTURE).commit();
		HttpServer s = serve("{\"id\":\"1\"}".getBytes());
		Object base = ReflectionHelpers.getStaticField(Facebook.class, "GRAPH_BASE_URL");
		ReflectionHelpers.setStaticField(Facebook.class, "GRAPH_BASE_URL", "http://127.0.0.1:" + s.getAddress().getPort() + "/");
		try {
			share(l, R.string.sharing_success);
			// With a stored session, sharing makes exactly two calls: a GET of /me, then a POST to
			// /me/photos.
			assertEquals(List.of("GET /me", "POST /me/photos"), hits);
			// Stopping the server makes the next share's request fail, which must end in the
			// failure toast.
			s.stop(0);
			share(l, R.string.sharing_failed);
		} finally {
			s.stop(0);
			ReflectionHelpers.setStaticField(Facebook.class, "GRAPH_BASE_URL", base);
		}
	}

	static void share(Level l, int expected) throws Exception {
		// The toast is reset first, so the wait only ends on the toast raised by this click.
		ShadowToast.reset();
		l.findViewById(R.id.btnFb).performClick();
		AppLauncher.waitFor(5000, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(l.getString(expected), ShadowToast.getTextOfLatestToast());
	}
}
