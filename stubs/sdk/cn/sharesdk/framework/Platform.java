/*
 * Stand-in for ShareSDK's Platform (not the real SDK). authorize() does no OAuth: it reports the
 * account a test registered with setTestAccount(...) for this platform name through
 * onComplete(this, ACTION_AUTHORIZING, map), or calls onCancel(this, ACTION_AUTHORIZING) when no
 * account is registered. No identity is ever invented. Callbacks run on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private static final Map<String, String[]> TEST_ACCOUNTS = new HashMap<String, String[]>();

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    Platform(String name) {
        this.name = name;
    }

    /**
     * Test hook: the account that authorize() reports for the platform called {@code name}
     * (for example "SinaWeibo"). Stays registered for the rest of the run.
     */
    public static void setTestAccount(String name, String userId, String token, String userName,
            String userIcon) {
        synchronized (TEST_ACCOUNTS) {
            TEST_ACCOUNTS.put(name, new String[] {userId, token, userName, userIcon});
        }
    }

    public String getName() {
        return name;
    }

    /** 1 for SinaWeibo, 2 for TencentWeibo, 0 for any other name. */
    public int getId() {
        if ("SinaWeibo".equals(name)) {
            return 1;
        }
        if ("TencentWeibo".equals(name)) {
            return 2;
        }
        return 0;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Stored only; the stand-in has no single sign-on client either way. */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        final String[] account;
        synchronized (TEST_ACCOUNTS) {
            account = TEST_ACCOUNTS.get(name);
        }
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    target.onCancel(Platform.this, ACTION_AUTHORIZING);
                    return;
                }
                db.set(account[0], account[1], account[2], account[3]);
                HashMap<String, Object> info = new HashMap<String, Object>();
                info.put("id", account[0]);
                info.put("nickname", account[2]);
                info.put("icon", account[3]);
                target.onComplete(Platform.this, ACTION_AUTHORIZING, info);
            }
        });
    }

    /** The content handed to one platform by a share. */
    public static class ShareParams {
        private String text;

        public ShareParams() {
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
