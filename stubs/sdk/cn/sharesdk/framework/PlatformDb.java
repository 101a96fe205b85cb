/*
 * Stand-in for ShareSDK's per-platform account store (not the real SDK). Holds the identity the
 * Platform stand-in received in authorize(); all values are null until then.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;
    private String token;
    private String userName;
    private String userIcon;

    PlatformDb() {
    }

    synchronized void set(String userId, String token, String userName, String userIcon) {
        this.userId = userId;
        this.token = token;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getUserName() {
        return userName;
    }

    public synchronized String getUserIcon() {
        return userIcon;
    }
}
