package com.lanmelin.upairs;

/**
 * Field holds a resource id (type 0x0b), not the integer; read it via Resources.getInteger.
 */
public final class R$integer {
    public static final int default_circle_indicator_orientation=0x7f0b0000;

    public R$integer() {}
}
