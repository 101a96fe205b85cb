package com.lanmelin.upairs;

/**
 * Animation resource IDs. Each value packs package 0x7f, type 0x04 and a 16-bit entry index, so
 * 0x7f04001a is entry 26, the last of 27. As static final fields they are inlined into callers, so
 * a changed value needs every user recompiled.
 */
public final class R$anim {
    public static final int address_delete_in=0x7f040000;
    public static final int address_delete_out=0x7f040001;
    public static final int alpha_large_in=0x7f040002;
    public static final int alpha_small_out=0x7f040003;
    public static final int guide_enter_button_bg_anim=0x7f040004;
    public static final int pull_to_refresh_progressbar_indeterminate=0x7f040005;
    public static final int scale_large_in=0x7f040006;
    public static final int scale_large_out=0x7f040007;
    public static final int scale_small_in=0x7f040008;
    public static final int scale_small_out=0x7f040009;
    public static final int shake_anim=0x7f04000a;
    public static final int slide_in_from_bottom=0x7f04000b;
    public static final int slide_in_from_left=0x7f04000c;
    public static final int slide_in_from_right=0x7f04000d;
    public static final int slide_in_from_top=0x7f04000e;
    public static final int slide_out_to_bottom=0x7f04000f;
    public static final int slide_out_to_left=0x7f040010;
    public static final int slide_out_to_right=0x7f040011;
    public static final int slide_out_to_top=0x7f040012;
    public static final int view_flipper_slide_in_from_bottom=0x7f040013;
    public static final int view_flipper_slide_in_from_left=0x7f040014;
    public static final int view_flipper_slide_in_from_right=0x7f040015;
    public static final int view_flipper_slide_in_from_top=0x7f040016;
    public static final int view_flipper_slide_out_to_bottom=0x7f040017;
    public static final int view_flipper_slide_out_to_left=0x7f040018;
    public static final int view_flipper_slide_out_to_right=0x7f040019;
    public static final int view_flipper_slide_out_to_top=0x7f04001a;
  }
