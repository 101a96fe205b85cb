package com.lanmelin.upairs;

/**
 * Dimension resource IDs: type byte 0x09, entries 0x0000 to 0x000d, 14 in all. space_48 is entry
 * 2, so the number in a name is not its index.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin=0x7f090000;
    public static final int activity_vertical_margin=0x7f090001;
    public static final int default_circle_indicator_radius=0x7f09000c;
    public static final int default_circle_indicator_stroke_width=0x7f09000d;
    public static final int header_footer_left_right_padding=0x7f09000a;
    public static final int header_footer_top_bottom_padding=0x7f09000b;
    public static final int indicator_corner_radius=0x7f090008;
    public static final int indicator_internal_padding=0x7f090009;
    public static final int indicator_right_padding=0x7f090007;
    public static final int size_default_height=0x7f090003;
    public static final int space_48=0x7f090002;
    public static final int stgv_margin=0x7f090006;
    public static final int tag_item_margin=0x7f090005;
    public static final int tag_item_size=0x7f090004;
  }
