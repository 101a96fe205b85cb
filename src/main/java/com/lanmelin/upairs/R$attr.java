package com.lanmelin.upairs;

/**
 * Attribute resource IDs: type byte 0x01, entries 0x0000 to 0x003e, 63 attributes. Fields are
 * listed alphabetically, not in ID order. sidebuffer holds entry 0 and circle_border_width entry
 * 0x3d, so neighbouring fields need not have neighbouring IDs.
 */
public final class R$attr {
    /**
     * This sorts first because uppercase letters come before lowercase ones in character order.
     * Its ID is entry 0x20, not entry 0.
     */
    public static final int SwipeBackLayoutStyle=0x7f010020;
    public static final int activeColor=0x7f010001;
    public static final int activeRadius=0x7f010009;
    public static final int activeType=0x7f010007;
    public static final int border_color=0x7f010036;
    public static final int border_width=0x7f010035;
    public static final int centered=0x7f010004;
    public static final int centered_page=0x7f01000b;
    public static final int circleColor=0x7f010019;
    public static final int circleSeparation=0x7f010008;
    public static final int circle_border_color=0x7f01003e;
    public static final int circle_border_width=0x7f01003d;
    public static final int corner_radius=0x7f010034;
    public static final int drawSelectorOnTop_gv=0x7f010039;
    public static final int edge_flag=0x7f01001c;
    public static final int edge_size=0x7f01001b;
    public static final int fadeOut=0x7f010005;
    public static final int fillColor=0x7f01000f;
    public static final int headimage=0x7f010014;
    public static final int inactiveColor=0x7f010002;
    public static final int inactiveType=0x7f010006;
    public static final int is_oval=0x7f010038;
    public static final int max=0x7f010018;
    public static final int numColumns=0x7f01003a;
    public static final int pageColor=0x7f010010;
    public static final int pinned=0x7f010016;
    public static final int progress=0x7f010017;
    public static final int progressColor=0x7f01001a;
    public static final int ptrAdapterViewBackground=0x7f010031;
    public static final int ptrAnimationStyle=0x7f01002d;
    public static final int ptrDrawable=0x7f010027;
    public static final int ptrDrawableBottom=0x7f010033;
    public static final int ptrDrawableEnd=0x7f010029;
    public static final int ptrDrawableStart=0x7f010028;
    public static final int ptrDrawableTop=0x7f010032;
    public static final int ptrHeaderBackground=0x7f010022;
    public static final int ptrHeaderSubTextColor=0x7f010024;
    public static final int ptrHeaderTextAppearance=0x7f01002b;
    public static final int ptrHeaderTextColor=0x7f010023;
    public static final int ptrListViewExtrasEnabled=0x7f01002f;
    /**
     * Being compile-time constants, these IDs can serve as switch case labels. A change to one is
     * seen only by classes recompiled against it.
     */
    public static final int ptrMode=0x7f010025;
    public static final int ptrOverScroll=0x7f01002a;
    public static final int ptrRefreshableViewBackground=0x7f010021;
    public static final int ptrRotateDrawableWhilePulling=0x7f010030;
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f01002e;
    public static final int ptrShowIndicator=0x7f010026;
    public static final int ptrSubHeaderTextAppearance=0x7f01002c;
    public static final int radius=0x7f010003;
    public static final int radius_page=0x7f010011;
    public static final int roundHeight=0x7f01003c;
    public static final int roundWidth=0x7f01003b;
    public static final int round_background=0x7f010037;
    public static final int selectedColor=0x7f01000c;
    public static final int shadow_bottom=0x7f01001f;
    public static final int shadow_left=0x7f01001d;
    public static final int shadow_right=0x7f01001e;
    public static final int sidebuffer=0x7f010000;
    public static final int snap=0x7f010012;
    public static final int strokeColor=0x7f010013;
    public static final int strokeWidth=0x7f01000d;
    public static final int tv_value_text=0x7f010015;
    public static final int unselectedColor=0x7f01000e;
    public static final int vpiCirclePageIndicatorStyle=0x7f01000a;
  }
