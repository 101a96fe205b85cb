/*
 * Stand-in for the old Alipay payment SDK entry point (not the real SDK; the app calls
 * new AliPay(Activity, Handler).pay(payInfo)). No payment is made and no UI is shown.
 *
 * By default every call answers UNPAID, with a result in the SDK's
 * resultStatus={..};memo={..};result={..} shape:
 *     resultStatus={6001};memo={payment stand-in: not paid};result={}
 * Only a test's own call can change that: setPaid(true) makes later calls answer
 *     resultStatus={9000};memo={};result={<payInfo>&success="true"}
 * No setting, resource or system property is read. The Handler is not used: the app's pay
 * handlers cast every message's obj to String, so posting anything else to them would crash.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

    static final String UNPAID_RESULT =
            "resultStatus={6001};memo={payment stand-in: not paid};result={}";

    private static boolean paid;
    private static String lastPayInfo;

    private final Activity activity;
    private final Handler handler;

    public AliPay(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Test hook: true makes later pay calls succeed, false (the default) makes them unpaid. */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Test hook: the order info string of the most recent pay call, or null. */
    public static synchronized String lastPayInfo() {
        return lastPayInfo;
    }

    /** Pays for {@code payInfo}; returns the SDK-style result string (see the class comment). */
    public String pay(String payInfo) {
        synchronized (AliPay.class) {
            lastPayInfo = payInfo;
            if (paid) {
                return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
            }
            return UNPAID_RESULT;
        }
    }
}
