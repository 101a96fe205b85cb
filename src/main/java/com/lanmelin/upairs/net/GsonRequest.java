package com.lanmelin.upairs.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

public class GsonRequest<T> extends com.android.volley.Request<T> {

    /**
     * Dates are read and written as epoch milliseconds through the two adapters registered here.
     */
    public Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,
            new DateDeserializer()).registerTypeAdapter(Date.class,
            new DateSerializer()).enableComplexMapKeySerialization()
                    .setDateFormat(DateFormat.LONG)
                    .create();

    /** Map post's from data */
    private Map<String, String> params = null;
    /** Response stuff */
    private final Class<T> clazz;
    /**
     * When not null, the body is parsed as clazz<innerClazz> instead of plain clazz.
     */
    private final Class<?> innerClazz;
    private final Response.Listener<T> successListener;
    private final Response.ErrorListener errorListener;

    /**
     * @param method
     *            e.g. Post Method as part Request and constructor from Volley
     * @param url
     *            Upairs api url
     * @param params
     *            post form data
     * @param clazz
     *            bean type
     * @param successListener
     *            Response listener
     * @param errorListener
     *            Errors listener
     */
    public GsonRequest(int method, String url, Map<String, String> params,
            Class<T> clazz, Class<?> innerClazz, Response.Listener<T> successListener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.clazz = clazz;
        this.innerClazz = innerClazz;
        this.successListener = successListener;
        this.errorListener = errorListener;
        // Applied in the constructor so every request gets the same retry policy.
        applyRetryPolicy();
    }

    // a really hacked up sort of typeToken format
    static ParameterizedType parameterize(final Class<?> wrapper,
            final Type... parameters) {
        // Builds wrapper<parameters...> for Gson; the owner type is always null.
        return new ParameterizedTypeImpl(wrapper, parameters);
    }

    /* 30 s timeout, one retry */
    private void applyRetryPolicy() {
        // With Volley's DefaultRetryPolicy the one retry waits 30000 + 30000 * 1 = 60000 ms.
        this.setRetryPolicy(new DefaultRetryPolicy(
                30000 /*
                       * socket timeout
                       */,
                1 /* num retries */,
                1f /*
                    * backoff multiplier
                    */));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString;
        try {
            // The charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
            // none is given.
            jsonString = new String(response.data, HttpHeaderParser
                    .parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

        Type useType;
        if (innerClazz != null)
            useType = parameterize(clazz, innerClazz);
        else
            useType = clazz;

        // Cache headers are passed along so Volley's disk cache can store the response.
        return Response
                .success(gson.<T>fromJson(jsonString, useType), HttpHeaderParser
                        .parseCacheHeaders(response));

    }

    @Override
    protected void deliverResponse(T response) {
        // When sent through ApiRequest.send, this is the SuccessListener, which forwards to the
        // caller.
        successListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    /**
     * Returns the map passed as params; ApiRequest.send passes its request params here.
     */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }

}
