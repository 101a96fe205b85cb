/*
 * Sends requests through ApiRequest to the test backend and checks which of four receivers fires.
 * The receivers are the success listener, the error listener, Callback.onFailure with the server's
 * code, and Callback.onEmpty. send() clears the shared outcome fields before each request and
 * blocks until one of them is set. That lets the single test chain calls and read only the latest
 * outcome.
 */
package com.lanmelin.upairs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The app's request code against the backend stand-in: each reply status reaches its own receiver. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

	private BaseActivity activity;
	/**
	 * Each send() is expected to set exactly one of these four. They are reset at its start so
	 * that a value left from the previous call cannot end the wait early.
	 */
	private BaseData success;
	private VolleyError error;
	private String failure;
	private boolean empty;

	@Before
	public void setUp() {
		// Starts the backend stand-in and points the API host at it before URLs is read.
		AppRunner.backend();
		activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
	}

	private void send(String url, HashMap<String, String> params, Class<?> inner) {
		success = null;
		error = null;
		failure = null;
		empty = false;
		ApiRequest<BaseData> request = new ApiRequest<BaseData>(activity);
		request.setCallback(new Callback() {
			public void onEmpty() {
				empty = true;
			}

			public void onFailure(String errmsg) {
				failure = errmsg;
			}
		});
		// inner is the class that the entries of data.list are parsed into. The login and register
		// calls pass null because their replies carry a user, not a list.
		request.send(url, params, BaseData.class, inner, response -> success = response, err -> error = err);
		assertTrue(AppRunner.waitFor(() -> success != null || error != null || failure != null || empty));
	}

	private static HashMap<String, String> params(String... pairs) {
		HashMap<String, String> params = new HashMap<String, String>();
		// pairs is read as key, value, key, value. An odd count throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return params;
	}

	@Test
	public void eachStatusReachesItsReceiver() {
		send(URLs.COMMODITY_LIST, params("pageNo", "1"), Commodity.class);
		assertEquals("success", success.status);
		assertFalse(success.data.list.isEmpty());
		assertTrue(success.data.list.get(0) instanceof Commodity);
		assertEquals(1, (int) success.data.page.pageNo);

		// A refused login arrives at onFailure with the server's raw code, not at the error
		// listener.
		send(URLs.LOGIN, params("email", "alice@example.com", "password", "not-her-password"), null);
		assertEquals("client_error_1", failure);

		// nanoTime keeps the email unique across runs so registration cannot clash with an
		// existing account. The new account has collected nothing, so the collect list ends in
		// onEmpty.
		String email = "api" + System.nanoTime() + "@example.com";
		send(URLs.REGISTER, params("email", email, "password", "secret-1", "nickName", "api用户"), null);
		String token = success.data.user.accessToken;
		send(URLs.MYCOLLECT, params("pageNo", "1", "accessToken", token), Commodity.class);
		assertTrue(empty);

		// Nothing answers at this address, so there is no reply to parse and only the error
		// listener can fire.
		send("http://127.0.0.1:1/client/info!login.action", params(), null);
		assertTrue(error != null);
	}
}
