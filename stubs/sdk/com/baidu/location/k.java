/*
 * Stand-in for the Baidu location client class (not the real SDK). The app names it by its
 * decompiled name `k` and only as the type of an unused field, so it has no members.
 */
package com.baidu.location;

public class k {

    public k() {
    }
}
