/*
 * Stand-in for the Baidu location client class (not the real SDK). The app names it only
 * as the type of an unused field, so it has no members.
 */
package com.baidu.location;

public class LocationClient {

    public LocationClient() {
    }
}
