package com.lanmelin.upairs;

/**
 * Color resource IDs: type byte 0x05, entries 0x0000 to 0x0078, 121 in all. The type byte keeps
 * them apart from other types that share an entry index, so 0x7f050000 and 0x7f040000 name
 * different resources.
 */
public final class R$color {
    /**
     * Uppercase names sort ahead of lowercase ones, so these four come first. Their IDs run
     * 0x0000, 0x0002, 0x0001, 0x0003, which shows that field order says nothing about ID order.
     */
    public static final int TextColorBlack=0x7f050000;
    public static final int TextColorGray=0x7f050002;
    public static final int TextColorWhite=0x7f050001;
    public static final int ToastBgColor=0x7f050003;
    public static final int app_msg_alert=0x7f050021;
    public static final int app_msg_confirm=0x7f050022;
    public static final int app_msg_info=0x7f050023;
    public static final int bgColor=0x7f050008;
    public static final int black=0x7f05000f;
    public static final int btnColor=0x7f050004;
    public static final int comment_item_pressed_color=0x7f050033;
    public static final int commodity_categry_child_bg_color=0x7f050065;
    public static final int commodity_comment_date_text_color=0x7f050032;
    public static final int commodity_comment_edit_stroke_bg_color=0x7f050035;
    public static final int commodity_comment_edit_text_color=0x7f050034;
    public static final int commodity_detail_text_color1=0x7f05002d;
    public static final int commodity_detail_text_color2=0x7f05002e;
    public static final int commodity_detail_text_color3=0x7f05002f;
    public static final int commodity_detail_text_color4=0x7f050030;
    public static final int commodity_detail_text_color5=0x7f050031;
    public static final int commodity_list_item_title_color=0x7f050036;
    public static final int commodity_order_textcolor_selector=0x7f05006b;
    public static final int commodity_rating_color=0x7f05002c;
    public static final int commodity_translucence=0x7f05002b;
    public static final int commodity_widget_textcolor_selector=0x7f05006c;
    /**
     * Entries 0x68 to 0x6a hold the circle indicator defaults, matching the boolean and dimension
     * defaults with the same name prefix.
     */
    public static final int default_circle_indicator_fill_color=0x7f050068;
    public static final int default_circle_indicator_page_color=0x7f050069;
    public static final int default_circle_indicator_stroke_color=0x7f05006a;
    public static final int default_color_bg=0x7f050024;
    public static final int dialog_tiltle_blue=0x7f05000e;
    public static final int dividing_line_color=0x7f050017;
    public static final int downLoadBackFocus=0x7f05000c;
    public static final int downLoadBackNomal=0x7f05000b;
    public static final int downLoadBackPressed=0x7f05000d;
    public static final int downLoadTextNomal=0x7f050009;
    public static final int downLoadTextPressed=0x7f05000a;
    public static final int dynamic_title_text_color=0x7f050037;
    public static final int general_background_color=0x7f05001b;
    public static final int general_clear=0x7f050020;
    public static final int general_main_color=0x7f050019;
    public static final int general_second_color=0x7f05001a;
    public static final int general_title_background=0x7f05001c;
    public static final int general_title_cut_line=0x7f05001e;
    public static final int general_type_background=0x7f05001f;
    public static final int light_white=0x7f050016;
    public static final int login_button_bg_color=0x7f050047;
    public static final int login_button_normal_bg_color=0x7f050046;
    public static final int login_divider_line_color=0x7f050043;
    public static final int login_normal_text_color=0x7f050042;
    public static final int login_text_normal_color=0x7f050044;
    public static final int login_text_pressed_color=0x7f050045;
    public static final int login_text_pressed_color2=0x7f050048;
    public static final int menu_indicator_background=0x7f050026;
    public static final int menu_indicator_item_background=0x7f050027;
    public static final int menu_main_background=0x7f050025;
    public static final int mobile_pay_bottom_bg_color=0x7f05005a;
    public static final int mobile_pay_common_line_color=0x7f05005e;
    public static final int mobile_pay_common_right_text_color=0x7f05005d;
    public static final int mobile_pay_common_text_color=0x7f05005b;
    public static final int mobile_pay_common_text_color2=0x7f05005c;
    /**
     * The six order status IDs are consecutive, 0x7f05005f to 0x7f050064, so status n sits at
     * 0x7f05005f + n here. That spacing belongs to this table only. Reading the fields by name
     * keeps working if entries are added or reordered.
     */
    public static final int mobile_pay_order_status_color_0=0x7f05005f;
    public static final int mobile_pay_order_status_color_1=0x7f050060;
    public static final int mobile_pay_order_status_color_2=0x7f050061;
    public static final int mobile_pay_order_status_color_3=0x7f050062;
    public static final int mobile_pay_order_status_color_4=0x7f050063;
    public static final int mobile_pay_order_status_color_5=0x7f050064;
    public static final int more_about_text_color=0x7f050041;
    public static final int more_cut_line=0x7f050040;
    public static final int more_item_bg_selector=0x7f05003f;
    public static final int personal_collect_color=0x7f05003b;
    public static final int personal_fans_count_color=0x7f05003a;
    public static final int personal_follow_divider_line_color=0x7f05003e;
    public static final int personal_follow_nick_name=0x7f05003c;
    public static final int personal_follow_operate_text=0x7f05003d;
    public static final int personal_introduction_color=0x7f050039;
    public static final int personal_nick_color=0x7f050038;
    public static final int pin_progress_default_circle_color=0x7f050049;
    public static final int pin_progress_default_progress_color=0x7f05004a;
    public static final int secondbtntextColor=0x7f050006;
    public static final int show_detail_list_item_bg_pressed=0x7f050028;
    public static final int show_detail_list_item_order_color=0x7f050029;
    public static final int show_detail_list_item_title_color=0x7f05002a;
    public static final int splash_screen_background_color=0x7f050018;
    public static final int textColorforCheckBox=0x7f050007;
    public static final int textColorforItemTitle=0x7f050005;
    /**
     * The percentage in these names is not carried by the ID. Each field is only a lookup key, and
     * its color is resolved at runtime through the resource system.
     */
    public static final int transparent_eighty_percent=0x7f050015;
    public static final int transparent_fifty_percent=0x7f050012;
    public static final int transparent_seventy_percent=0x7f050014;
    public static final int transparent_sixty_percent=0x7f050013;
    public static final int transparent_thirty_percent=0x7f050011;
    public static final int umeng_fb_color_btn_normal=0x7f050067;
    public static final int umeng_fb_color_btn_pressed=0x7f050066;
    public static final int upairs_title_text_color=0x7f05001d;
    public static final int white=0x7f050010;
    public static final int wish_detail_user_name_color=0x7f05004b;
    public static final int wish_helping_bg_color=0x7f05004c;
    /**
     * These are twelve consecutive IDs, 0x7f05004d to 0x7f050058: entry 01 is 0x4d and entry 12 is
     * 0x4d + 11 = 0x58. Index arithmetic on them holds only while the table keeps this layout.
     */
    public static final int wish_list_item_bg_shape_color_01=0x7f05004d;
    public static final int wish_list_item_bg_shape_color_02=0x7f05004e;
    public static final int wish_list_item_bg_shape_color_03=0x7f05004f;
    public static final int wish_list_item_bg_shape_color_04=0x7f050050;
    public static final int wish_list_item_bg_shape_color_05=0x7f050051;
    public static final int wish_list_item_bg_shape_color_06=0x7f050052;
    public static final int wish_list_item_bg_shape_color_07=0x7f050053;
    public static final int wish_list_item_bg_shape_color_08=0x7f050054;
    public static final int wish_list_item_bg_shape_color_09=0x7f050055;
    public static final int wish_list_item_bg_shape_color_10=0x7f050056;
    public static final int wish_list_item_bg_shape_color_11=0x7f050057;
    public static final int wish_list_item_bg_shape_color_12=0x7f050058;
    /**
     * These are also twelve consecutive IDs, 0x7f05006d to 0x7f050078, the last entries of the
     * color table. They pair with the background colors above by suffix number, not by ID.
     */
    public static final int wish_publish_category_text_selector_01=0x7f05006d;
    public static final int wish_publish_category_text_selector_02=0x7f05006e;
    public static final int wish_publish_category_text_selector_03=0x7f05006f;
    public static final int wish_publish_category_text_selector_04=0x7f050070;
    public static final int wish_publish_category_text_selector_05=0x7f050071;
    public static final int wish_publish_category_text_selector_06=0x7f050072;
    public static final int wish_publish_category_text_selector_07=0x7f050073;
    public static final int wish_publish_category_text_selector_08=0x7f050074;
    public static final int wish_publish_category_text_selector_09=0x7f050075;
    public static final int wish_publish_category_text_selector_10=0x7f050076;
    public static final int wish_publish_category_text_selector_11=0x7f050077;
    public static final int wish_publish_category_text_selector_12=0x7f050078;
    public static final int wish_publish_tag_common_text_color=0x7f050059;
  }
