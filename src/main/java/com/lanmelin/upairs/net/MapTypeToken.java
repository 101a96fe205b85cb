/*
 * Captures Map<String,String> so Gson can read JSON error bodies generically.
 */
package com.lanmelin.upairs.net;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, String>> {
}
