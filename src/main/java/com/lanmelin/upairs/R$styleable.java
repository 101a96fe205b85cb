package com.lanmelin.upairs;

/**
 * Generated resource holder: each array lists attribute ids in ascending order, and each index
 * constant is a position in its array, used to read values from the styled attributes obtained
 * with that array.
 */
public final class R$styleable
{

    /**
     * Nine slots, indices 0 to 8. For example, activeColor reads slot 0 and activeRadius reads
     * slot 8. Changing the array order breaks every index below.
     */
    public static final int CircleFlowIndicator[] = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
    };
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeRadius = 8;
    public static final int CircleFlowIndicator_activeType = 6;
    public static final int CircleFlowIndicator_centered = 3;
    public static final int CircleFlowIndicator_circleSeparation = 7;
    public static final int CircleFlowIndicator_fadeOut = 4;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 5;
    public static final int CircleFlowIndicator_radius = 2;
    public static final int CircleImageView[] = {
            0x7f01003d, 0x7f01003e
    };
    public static final int CircleImageView_circle_border_color = 1;
    public static final int CircleImageView_circle_border_width = 0;
    /**
     * Framework attribute ids (0x0101...) sort before app ids (0x7f...), so the two android_
     * constants take indices 0 and 1 and the app attributes follow from 2.
     */
    public static final int CirclePageIndicator[] = {
            0x10100c4, 0x10100d4, 0x7f01000b, 0x7f01000d, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
            0x7f010013
    };
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    public static final int CirclePageIndicator_centered_page = 2;
    public static final int CirclePageIndicator_fillColor = 4;
    public static final int CirclePageIndicator_pageColor = 5;
    public static final int CirclePageIndicator_radius_page = 6;
    public static final int CirclePageIndicator_snap = 7;
    public static final int CirclePageIndicator_strokeColor = 8;
    public static final int CirclePageIndicator_strokeWidth = 3;
    public static final int ImgStraggeredGridView[] = {
            0x7f010014
    };
    public static final int ImgStraggeredGridView_headimage = 0;
    public static final int MoreItemView[] = {
            0x7f010015
    };
    public static final int MoreItemView_tv_value_text = 0;
    public static final int PinProgressButton[] = {
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a
    };
    public static final int PinProgressButton_circleColor = 3;
    public static final int PinProgressButton_max = 2;
    public static final int PinProgressButton_pinned = 0;
    public static final int PinProgressButton_progress = 1;
    public static final int PinProgressButton_progressColor = 4;
    /**
     * Nineteen slots, indices 0 to 18. Adding an attribute with a lower id shifts every later
     * index by one, so the constants must be regenerated together with the array.
     */
    public static final int PullToRefresh[] = {
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
            0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
            0x7f010031, 0x7f010032, 0x7f010033
    };
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    public static final int RoundAngleImageView[] = {
            0x7f01003b, 0x7f01003c
    };
    public static final int RoundAngleImageView_roundHeight = 1;
    public static final int RoundAngleImageView_roundWidth = 0;
    /**
     * The single framework attribute sorts first, so android_scaleType is index 0 and the five app
     * attributes occupy 1 to 5.
     */
    public static final int RoundedImageView[] = {
            0x101011d, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038
    };
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_is_oval = 5;
    public static final int RoundedImageView_round_background = 4;
    public static final int StaggeredGridView[] = {
            0x7f010039, 0x7f01003a
    };
    public static final int StaggeredGridView_drawSelectorOnTop_gv = 0;
    public static final int StaggeredGridView_numColumns = 1;
    /**
     * Five slots. The constants skip no index, so every id here has a named position from 0 to 4.
     */
    public static final int SwipeBackLayout[] = {
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
    };
    public static final int SwipeBackLayout_edge_flag = 1;
    public static final int SwipeBackLayout_edge_size = 0;
    public static final int SwipeBackLayout_shadow_bottom = 4;
    public static final int SwipeBackLayout_shadow_left = 2;
    public static final int SwipeBackLayout_shadow_right = 3;
    public static final int ViewFlow[] = {
            0x7f010000
    };
    public static final int ViewFlow_sidebuffer = 0;
    public static final int ViewPagerIndicator[] = {
            0x7f01000a
    };
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

    /**
     * Holds only static constants; instances carry no state.
     */
    public R$styleable()
    {
    }
}
