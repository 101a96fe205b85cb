/*
 * Receives ApiRequest outcomes: empty results, and failures with the server's message.
 */
package com.lanmelin.upairs.net;

public interface Callback {

    public void onEmpty();

    public void onFailure(String errmsg);
}
