/*
 * Serializable image entry pairing an int id with a string value, plus a selection flag that
 * starts false.
 */
package com.lanmelin.upairs.bean.thumbnails;

import java.io.Serializable;

public class ImageBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean isSelected = false;
    public int id;
    public String data;

    public ImageBean(int id, String data) {
        this.id = id;
        this.data = data;
    }

}
