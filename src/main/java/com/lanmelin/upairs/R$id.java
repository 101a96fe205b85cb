package com.lanmelin.upairs;

/**
 * Generated table that maps each view id name to the integer assigned in the compiled resource
 * table. Every value has the form 0xPPTTEEEE: package byte 0x7f, type byte 0x08 for ids, then a
 * 16-bit entry index. For example, action_settings is 0x7f0801c1, which splits into 0x7f, 0x08 and
 * entry 0x01c1, or 449. The 450 fields here span entries 0x0000 (stroke) up to that 449, and each
 * value must stay distinct so View.findViewById and getId() comparisons can tell every view apart.
 * The numbers can move whenever resources are added or removed, so never persist them in
 * preferences, databases or saved state. Resolve them through these fields at run time instead.
 * Hand edits are overwritten by the next build and would no longer match the compiled layouts, so
 * ids are added, renamed or dropped in the layout XML.
 */
public final class R$id {
    /**
     * AlipayTitle sorts ahead of action_settings because the fields follow plain character order,
     * where uppercase letters come before lowercase ones. Value order is unrelated to name order:
     * this entry is 0x0030, while the next field holds 0x01c1.
     */
    public static final int AlipayTitle=0x7f080030;
    /**
     * Each field is static final and set from a constant, so Java inlines the number into every
     * class that reads it. A class compiled against an older copy keeps the old number until it is
     * recompiled, so referencing classes must be rebuilt together with this one. Because the
     * fields are constants, they can also serve as case labels in a switch on View.getId().
     */
    public static final int action_settings=0x7f0801c1;
    public static final int actv_login_email=0x7f08009a;
    public static final int actv_register_email=0x7f0800a3;
    /**
     * Short names such as all, both, left, right and fill are one id for the whole package.
     * Several layouts may use the same id, and findViewById returns the first match inside
     * whichever view hierarchy it is called on. Searching from the wrong root can therefore yield
     * a view from another part of the screen.
     */
    public static final int all=0x7f080005;
    public static final int alphaView=0x7f080161;
    public static final int both=0x7f08000c;
    public static final int bottom=0x7f080004;
    public static final int bottom_layout=0x7f080055;
    public static final int btn_bound_login=0x7f0800ac;
    public static final int btn_commodity_add_to_cart=0x7f08003e;
    public static final int btn_commodity_order=0x7f08003c;
    public static final int btn_empty_tag=0x7f08008f;
    public static final int btn_login_login=0x7f08009d;
    public static final int btn_login_register=0x7f08009e;
    public static final int btn_pay_account=0x7f080123;
    public static final int btn_picker_cancel=0x7f0801b6;
    /**
     * btn_picker_sure (entry 0x01b5) sits one below btn_picker_cancel (0x01b6) even though it
     * sorts after it. Never derive one id from another by adding or subtracting, because spacing
     * between entries carries no meaning tied to the names.
     */
    public static final int btn_picker_sure=0x7f0801b5;
    public static final int btn_refresh=0x7f080031;
    public static final int btn_register_cancel=0x7f0800aa;
    public static final int btn_register_sure=0x7f0800ab;
    public static final int btn_shopping_cart_empty=0x7f080129;
    public static final int btn_shopping_order_empty=0x7f08014d;
    public static final int cb_shopping_cart_all_select=0x7f080122;
    public static final int civ_commodity_item_left_cover=0x7f0800d1;
    public static final int civ_commodity_item_middle_cover=0x7f0800d3;
    public static final int civ_commodity_item_right_cover=0x7f0800d5;
    public static final int civ_menu_fragment_show_item=0x7f0800b8;
    public static final int civ_order_shop_icon=0x7f080155;
    public static final int civ_shopping_cart_order_pic=0x7f08012b;
    public static final int civ_user_head_pic=0x7f080184;
    /**
     * Field names must match resource names character for character. Names such as
     * civ_wish_detail_item_iamge are referenced exactly as spelled here, and changing the spelling
     * in this file alone breaks the link to the layout.
     */
    public static final int civ_wish_detail_item_iamge=0x7f080193;
    public static final int civ_wish_iamge=0x7f08018c;
    public static final int civ_wish_list_item_icon=0x7f0801ab;
    public static final int cniv_message_cover=0x7f0800f4;
    public static final int comment_view_content=0x7f080051;
    public static final int comment_view_date=0x7f080050;
    public static final int comment_view_faceimage=0x7f08004d;
    public static final int comment_view_nickname=0x7f08004f;
    public static final int comment_view_reply=0x7f080052;
    public static final int commodity_comment_title=0x7f080043;
    public static final int commodity_content=0x7f080067;
    public static final int commodity_list_item=0x7f080006;
    public static final int commodity_pic=0x7f080066;
    public static final int commodity_price=0x7f080062;
    public static final int confirm_pay_title=0x7f080032;
    public static final int cp_tag_shade=0x7f0800ff;
    public static final int cs_cover=0x7f08007a;
    public static final int cs_order_cover=0x7f08006e;
    public static final int custom_webview=0x7f080083;
    public static final int dialog_button_group=0x7f080088;
    public static final int dialog_content_view=0x7f080087;
    public static final int dialog_divider=0x7f080085;
    public static final int dialog_message=0x7f080086;
    public static final int dialog_split_v=0x7f08008a;
    public static final int dialog_title=0x7f080084;
    public static final int disabled=0x7f080009;
    public static final int divider_view=0x7f080028;
    public static final int dynamic_item_content=0x7f08018b;
    public static final int dynamic_item_pic=0x7f080189;
    public static final int dynamic_item_title=0x7f08018a;
    public static final int dynamic_list_empty_view=0x7f08008e;
    public static final int et_add_address_address=0x7f080024;
    public static final int et_add_address_name=0x7f080022;
    public static final int et_add_address_tel=0x7f080023;
    public static final int et_commodity_comment=0x7f080048;
    public static final int et_login_password=0x7f08009c;
    public static final int et_order_dialog_content=0x7f0800cf;
    /**
     * et_post_budget (0x0115) and et_wish_budget (0x01ba) are separate ids, as are the other
     * et_post_* and et_wish_* pairs. Code shared between the two must take the id it needs rather
     * than reuse one constant for both.
     */
    public static final int et_post_budget=0x7f080115;
    public static final int et_post_publish_content=0x7f08010a;
    public static final int et_post_tag_edit=0x7f08010f;
    public static final int et_post_title=0x7f080109;
    public static final int et_register_name=0x7f0800a9;
    public static final int et_register_password=0x7f0800a5;
    public static final int et_register_sure=0x7f0800a7;
    public static final int et_search_text=0x7f080073;
    public static final int et_wish_budget=0x7f0801ba;
    public static final int et_wish_helping=0x7f08019c;
    public static final int et_wish_publish_content=0x7f0801b8;
    public static final int et_wish_tag_edit=0x7f0801bd;
    public static final int et_wish_title=0x7f0801b7;
    public static final int expandableListView=0x7f080076;
    public static final int fill=0x7f080001;
    public static final int fl_commodity_item_left_container=0x7f0800d0;
    public static final int fl_commodity_item_middle_container=0x7f0800d2;
    public static final int fl_commodity_item_right_container=0x7f0800d4;
    public static final int fl_guide_3_logo_container=0x7f0800c9;
    public static final int fl_inner=0x7f080119;
    public static final int fl_personal_head_pic=0x7f0800e6;
    public static final int fl_search_cancel=0x7f080071;
    public static final int fl_text=0x7f080079;
    public static final int flip=0x7f080011;
    public static final int gallery=0x7f0800ba;
    public static final int gridview=0x7f080012;
    public static final int gv_local_image_list=0x7f080097;
    public static final int gv_post_publish_category=0x7f08010d;
    public static final int gv_post_publish_tag_recommend=0x7f080112;
    public static final int gv_wish_publish_category=0x7f0801bc;
    public static final int gv_wish_publish_tag_recommend=0x7f0801c0;
    public static final int ib_commodity_comment=0x7f080047;
    public static final int ib_commodity_comment_clear=0x7f080049;
    public static final int ibtn_search_delete=0x7f080074;
    public static final int image_list_image=0x7f080158;
    public static final int iv_address_delete_icon=0x7f08002a;
    public static final int iv_address_select_icon=0x7f080029;
    public static final int iv_back_operate=0x7f08018f;
    public static final int iv_bg=0x7f08007b;
    public static final int iv_commodity_collect=0x7f08005d;
    public static final int iv_commodity_head_pic=0x7f080056;
    public static final int iv_common_list_view_empty=0x7f08007f;
    public static final int iv_community_list_category_icon=0x7f0801a6;
    public static final int iv_coupons=0x7f08013e;
    public static final int iv_download_btn=0x7f080094;
    public static final int iv_dynamic_pic=0x7f080090;
    public static final int iv_dynamic_pic_type=0x7f080091;
    public static final int iv_group_array=0x7f080042;
    public static final int iv_guide_3_logo=0x7f0800cb;
    public static final int iv_guide_button=0x7f0800cc;
    public static final int iv_guide_logo_bg=0x7f0800ca;
    public static final int iv_head_pic_left=0x7f0800d8;
    public static final int iv_head_pic_right=0x7f0800dd;
    public static final int iv_help_operate=0x7f080192;
    public static final int iv_icon=0x7f08007c;
    public static final int iv_leave_word=0x7f080141;
    public static final int iv_left_operate=0x7f08004a;
    public static final int iv_message_avatar=0x7f0800ef;
    public static final int iv_minus=0x7f080069;
    public static final int iv_more_text=0x7f0800bf;
    public static final int iv_navigation_bg_01=0x7f0800c6;
    public static final int iv_navigation_bg_02=0x7f0800c7;
    public static final int iv_pay_way_select_client=0x7f080035;
    public static final int iv_personal_attention=0x7f0800fa;
    public static final int iv_personal_bg=0x7f0800e4;
    public static final int iv_personal_dynamic=0x7f0800f8;
    public static final int iv_personal_fans=0x7f0800fb;
    public static final int iv_personal_head_pic=0x7f0800e7;
    public static final int iv_personal_notice=0x7f0800fd;
    public static final int iv_personal_setting=0x7f0800fc;
    public static final int iv_personal_tag=0x7f0800f9;
    public static final int iv_plus=0x7f08006a;
    public static final int iv_praise_operate=0x7f080190;
    public static final int iv_right_operate=0x7f08004c;
    public static final int iv_search=0x7f080072;
    public static final int iv_select=0x7f08007e;
    public static final int iv_share_operate=0x7f080191;
    public static final int iv_shopping_cart_order_selecle=0x7f08012a;
    public static final int iv_show_title_back=0x7f080157;
    public static final int iv_tab_indicator=0x7f08001b;
    public static final int iv_tag_pic=0x7f0800fe;
    public static final int iv_wish_helping_delete=0x7f0801a3;
    public static final int iv_wish_helping_iamge=0x7f0801a2;
    public static final int iv_wish_helping_pic_gridview_item=0x7f0801a0;
    public static final int iv_wish_helping_pic_gridview_item_tag=0x7f0801a1;
    public static final int layout_menu=0x7f08001c;
    public static final int layout_menu_commodity=0x7f08001e;
    public static final int layout_menu_personal=0x7f08001f;
    public static final int layout_menu_setting=0x7f080021;
    public static final int layout_menu_show=0x7f080020;
    public static final int layout_menu_wishing=0x7f08001d;
    public static final int left=0x7f080002;
    public static final int left_button=0x7f080089;
    public static final int ll_add_to_cart=0x7f08003d;
    public static final int ll_commodity_collect=0x7f08005c;
    public static final int ll_commodity_comment=0x7f08005b;
    public static final int ll_commodity_container=0x7f08013b;
    public static final int ll_commodity_search_result_main=0x7f080078;
    public static final int ll_coupons_layout=0x7f08013c;
    public static final int ll_customer_address_layout=0x7f080138;
    public static final int ll_dynamic_all_love=0x7f08008c;
    public static final int ll_dynamic_friend=0x7f08008d;
    public static final int ll_edit_budget=0x7f080113;
    public static final int ll_edit_category=0x7f08010c;
    public static final int ll_edit_deadline=0x7f080117;
    public static final int ll_leave_word_layout=0x7f08013f;
    public static final int ll_login_email=0x7f080099;
    public static final int ll_login_out=0x7f080120;
    public static final int ll_login_password=0x7f08009b;
    public static final int ll_more_about_upairs=0x7f0800b4;
    public static final int ll_more_activity_show=0x7f0800b0;
    public static final int ll_more_attention_sina=0x7f0800b2;
    public static final int ll_more_attention_tecent=0x7f0800b3;
    public static final int ll_more_clear_cache=0x7f0800b5;
    public static final int ll_more_recommend=0x7f0800b1;
    public static final int ll_more_version_update=0x7f0800b6;
    public static final int ll_ordr_pay_deadline=0x7f080148;
    public static final int ll_personal_order=0x7f0800ec;
    public static final int ll_personal_shopping_cart=0x7f0800eb;
    public static final int ll_post_tag_edit_container=0x7f080111;
    /**
     * ll_recommend_QQ sorts before ll_recommend_QQ_zone because a name that is a prefix of another
     * comes first. Their values 0x00c2 and 0x00c3 happen to be adjacent, but nothing depends on
     * that.
     */
    public static final int ll_recommend_QQ=0x7f0800c2;
    public static final int ll_recommend_QQ_zone=0x7f0800c3;
    public static final int ll_recommend_sina_weibo=0x7f0800c0;
    public static final int ll_recommend_tecent_weibo=0x7f0800c1;
    public static final int ll_recommend_weixin_friend=0x7f0800c4;
    public static final int ll_recommend_weixin_friendzone=0x7f0800c5;
    public static final int ll_register_email=0x7f0800a2;
    public static final int ll_register_name=0x7f0800a8;
    public static final int ll_register_password=0x7f0800a4;
    public static final int ll_register_sure=0x7f0800a6;
    public static final int ll_shop_layout=0x7f08013a;
    public static final int ll_shopping_cart_empty=0x7f080128;
    public static final int ll_shopping_order_empty=0x7f08014c;
    public static final int ll_view_group=0x7f08006d;
    public static final int ll_wish_detail_container=0x7f080198;
    public static final int ll_wish_publish_pic_container=0x7f08019d;
    public static final int ll_wish_tag_edit_container=0x7f0801bf;
    public static final int login_title_bar=0x7f080098;
    public static final int lv_address_list=0x7f080026;
    public static final int lv_commodity_detail=0x7f080054;
    public static final int lv_commodity_detail_comment=0x7f080045;
    public static final int lv_dynamic=0x7f0800af;
    public static final int lv_fans=0x7f0800d6;
    public static final int lv_order_list=0x7f08014b;
    public static final int lv_shopping_cart=0x7f080126;
    public static final int lv_shopping_multi_order_list=0x7f080033;
    public static final int lv_wish_list_view=0x7f0800bb;
    public static final int mainView=0x7f08002e;
    public static final int manualOnly=0x7f08000d;
    public static final int pb_load_more=0x7f08011e;
    public static final int pb_title=0x7f080182;
    public static final int personal_follow_item_left=0x7f0800d7;
    public static final int personal_follow_item_right=0x7f0800dc;
    public static final int pic_view_group=0x7f08006b;
    public static final int post_public_title=0x7f080104;
    public static final int post_publish_bottom=0x7f080106;
    public static final int progressBar=0x7f080095;
    /**
     * ptr_progress (0x00e5) and pull_to_refresh_progress (0x011b) are different ids despite the
     * similar meaning of their names. A lookup with one never finds a view declared with the
     * other.
     */
    public static final int ptr_progress=0x7f0800e5;
    public static final int ptrstgv=0x7f0800ad;
    public static final int ptrstlv=0x7f0800ee;
    public static final int pullDownFromTop=0x7f08000e;
    public static final int pullFromEnd=0x7f08000b;
    public static final int pullFromStart=0x7f08000a;
    public static final int pullUpFromBottom=0x7f08000f;
    public static final int pull_to_refresh_gv=0x7f0800b7;
    public static final int pull_to_refresh_image=0x7f08011a;
    public static final int pull_to_refresh_progress=0x7f08011b;
    public static final int pull_to_refresh_sub_text=0x7f08011d;
    public static final int pull_to_refresh_text=0x7f08011c;
    public static final int realtabcontent=0x7f08001a;
    public static final int register_title_bar=0x7f0800a1;
    public static final int right=0x7f080003;
    public static final int right_button=0x7f08008b;
    public static final int rl_activity_root=0x7f0800f6;
    public static final int rl_commodity_comment_edit=0x7f080044;
    public static final int rl_commodity_rate=0x7f08005e;
    public static final int rl_commodity_search_title_bar=0x7f080070;
    public static final int rl_line1=0x7f08004e;
    public static final int rl_rate_view=0x7f080061;
    public static final int rl_shopping_order_price=0x7f080134;
    public static final int rl_show_view_right_pic=0x7f08015f;
    public static final int rl_wish_list_item=0x7f0801a4;
    public static final int rotate=0x7f080010;
    public static final int row_item=0x7f080102;
    public static final int scrollview=0x7f080014;
    public static final int shopping_cart_bottom_view=0x7f080127;
    public static final int shopping_cart_order_num_view=0x7f080130;
    public static final int shopping_cart_title=0x7f080125;
    public static final int shopping_multi_order_bottom_view=0x7f080132;
    public static final int shopping_multi_order_title=0x7f080131;
    public static final int shopping_order_bottom_view=0x7f080034;
    public static final int shopping_order_title=0x7f080144;
    public static final int show_header_content=0x7f08015a;
    public static final int show_header_title=0x7f080159;
    public static final int show_item_order=0x7f08015c;
    public static final int show_item_pic=0x7f08015b;
    public static final int show_item_price=0x7f08015e;
    public static final int show_item_title=0x7f08015d;
    public static final int show_layout_list=0x7f080156;
    public static final int splash_screen=0x7f080160;
    public static final int stgv=0x7f080015;
    public static final int stroke=0x7f080000;
    public static final int swipe=0x7f080162;
    public static final int tag_listview=0x7f080101;
    public static final int text_view_group=0x7f08006c;
    public static final int tv_about_company_description=0x7f080016;
    public static final int tv_about_company_name=0x7f080019;
    public static final int tv_about_company_website=0x7f080018;
    public static final int tv_about_version=0x7f080017;
    public static final int tv_address_add=0x7f080027;
    public static final int tv_address_default=0x7f080025;
    public static final int tv_all_cost=0x7f080143;
    public static final int tv_cancel=0x7f080081;
    public static final int tv_carriage_cost=0x7f080142;
    public static final int tv_comfirm_pay_order_position=0x7f080037;
    public static final int tv_commodity_categry_child_name=0x7f08003f;
    public static final int tv_commodity_categry_group_name=0x7f080041;
    public static final int tv_commodity_count=0x7f08003b;
    public static final int tv_commodity_follow_count=0x7f080058;
    public static final int tv_commodity_follow_operate=0x7f080059;
    public static final int tv_commodity_grade=0x7f080060;
    public static final int tv_commodity_id=0x7f08005f;
    public static final int tv_commodity_introduction=0x7f080063;
    public static final int tv_commodity_name=0x7f080057;
    public static final int tv_commodity_search_empty=0x7f0800ae;
    public static final int tv_community_list_item_create_date=0x7f0801a9;
    public static final int tv_coupons=0x7f08013d;
    public static final int tv_customer_address=0x7f08002d;
    public static final int tv_customer_name=0x7f08002b;
    public static final int tv_customer_tel=0x7f08002c;
    public static final int tv_dialog_content=0x7f080080;
    public static final int tv_dynamic_count=0x7f080092;
    public static final int tv_fans_count_left=0x7f0800da;
    public static final int tv_fans_count_right=0x7f0800df;
    public static final int tv_follow_operate_left=0x7f0800db;
    public static final int tv_follow_operate_right=0x7f0800e0;
    public static final int tv_leave_word=0x7f080140;
    public static final int tv_load_more=0x7f08011f;
    public static final int tv_loadingmsg=0x7f080096;
    public static final int tv_message_comment=0x7f0800f2;
    public static final int tv_message_datetime=0x7f0800f3;
    public static final int tv_message_nickname=0x7f0800f0;
    public static final int tv_message_type=0x7f0800f1;
    public static final int tv_more_clear_cache_cancel=0x7f0800be;
    public static final int tv_more_clear_cache_ok=0x7f0800bd;
    public static final int tv_more_clear_cache_tip=0x7f0800bc;
    public static final int tv_nick_name=0x7f0800f5;
    public static final int tv_nick_name_left=0x7f0800d9;
    public static final int tv_nick_name_right=0x7f0800de;
    public static final int tv_num=0x7f080068;
    public static final int tv_ok=0x7f080082;
    public static final int tv_order_commodity_count=0x7f080039;
    public static final int tv_order_count=0x7f080036;
    public static final int tv_order_date=0x7f080154;
    public static final int tv_order_deadline=0x7f080149;
    public static final int tv_order_detail_pay=0x7f080146;
    public static final int tv_order_dialog_content=0x7f0800cd;
    public static final int tv_order_dialog_title=0x7f0800ce;
    public static final int tv_order_num=0x7f080150;
    public static final int tv_order_num_tip=0x7f08014f;
    public static final int tv_order_number=0x7f08014a;
    public static final int tv_order_price=0x7f08003a;
    public static final int tv_order_shop_name=0x7f08014e;
    public static final int tv_order_status=0x7f080147;
    public static final int tv_order_title=0x7f08006f;
    public static final int tv_order_total=0x7f080153;
    public static final int tv_order_total_tip=0x7f080152;
    public static final int tv_personal_collect=0x7f0800ed;
    public static final int tv_personal_fans_count=0x7f0800ea;
    public static final int tv_personal_head_cancel=0x7f0800e3;
    public static final int tv_personal_head_photograph=0x7f0800e1;
    public static final int tv_personal_head_select=0x7f0800e2;
    public static final int tv_personal_introduction=0x7f0800e9;
    public static final int tv_personal_nick=0x7f0800e8;
    public static final int tv_personal_tag_list_section=0x7f080103;
    public static final int tv_post_deadline_date=0x7f080118;
    public static final int tv_post_publish=0x7f080108;
    public static final int tv_post_publish_add_tag=0x7f08010e;
    public static final int tv_post_tag_edit_tip=0x7f080110;
    public static final int tv_qq_login=0x7f0800a0;
    public static final int tv_search_cancel=0x7f080075;
    public static final int tv_shop_name=0x7f080038;
    public static final int tv_shopping_cart_order_count=0x7f08012f;
    public static final int tv_shopping_cart_order_price=0x7f08012e;
    public static final int tv_shopping_cart_order_title=0x7f08012c;
    public static final int tv_shopping_cart_order_type=0x7f08012d;
    public static final int tv_shopping_cart_total=0x7f080124;
    public static final int tv_shopping_order_count=0x7f080137;
    public static final int tv_shopping_order_position=0x7f080139;
    public static final int tv_shopping_order_price=0x7f080136;
    public static final int tv_shopping_order_style=0x7f080135;
    public static final int tv_shopping_order_title=0x7f080133;
    public static final int tv_shopping_order_total_price=0x7f080145;
    public static final int tv_show_title=0x7f0800b9;
    public static final int tv_sina_login=0x7f08009f;
    public static final int tv_tag_name=0x7f080100;
    public static final int tv_text=0x7f08007d;
    public static final int tv_text_title=0x7f08005a;
    public static final int tv_title=0x7f08004b;
    public static final int tv_user_collect=0x7f080188;
    public static final int tv_user_fans_count=0x7f080187;
    public static final int tv_user_introduction=0x7f080186;
    public static final int tv_user_nick=0x7f080185;
    /**
     * tv_wish_budge_2 (0x0116) and tv_wish_budget (0x0114) are distinct ids. The near-identical
     * names do not make either one interchangeable with the other.
     */
    public static final int tv_wish_budge_2=0x7f080116;
    public static final int tv_wish_budget=0x7f080114;
    public static final int tv_wish_deadline=0x7f080197;
    public static final int tv_wish_deadline_date=0x7f0801bb;
    public static final int tv_wish_detail_help_user_name=0x7f080199;
    public static final int tv_wish_detail_title=0x7f080195;
    public static final int tv_wish_detail_user_name=0x7f080196;
    public static final int tv_wish_help_date=0x7f08019a;
    public static final int tv_wish_list_item_budget=0x7f0801a8;
    public static final int tv_wish_list_item_summary=0x7f0801aa;
    public static final int tv_wish_list_item_title=0x7f0801a7;
    public static final int tv_wish_publish_back=0x7f0801b0;
    public static final int tv_wish_publish_category_name=0x7f0801b2;
    public static final int tv_wish_publish_next=0x7f0801b1;
    public static final int tv_wish_tag_edit_tip=0x7f0801be;
    public static final int tv_wish_tag_name=0x7f080163;
    public static final int tv_wish_text=0x7f08018d;
    /**
     * The umeng_ ids occupy one unbroken block of 30 entries, from 0x0164 to 0x0181: 8
     * umeng_common_, 15 umeng_fb_ and 7 umeng_update_. They share the 0x7f package byte and 0x08
     * type byte with every other id here and are looked up the same way.
     */
    public static final int umeng_common_icon_view=0x7f080164;
    public static final int umeng_common_notification=0x7f080168;
    public static final int umeng_common_notification_controller=0x7f080165;
    public static final int umeng_common_progress_bar=0x7f08016b;
    public static final int umeng_common_progress_text=0x7f08016a;
    public static final int umeng_common_rich_notification_cancel=0x7f080167;
    public static final int umeng_common_rich_notification_continue=0x7f080166;
    public static final int umeng_common_title=0x7f080169;
    public static final int umeng_fb_back=0x7f08016d;
    public static final int umeng_fb_contact_header=0x7f08016c;
    public static final int umeng_fb_contact_info=0x7f08016f;
    public static final int umeng_fb_contact_update_at=0x7f080170;
    public static final int umeng_fb_conversation_contact_entry=0x7f080172;
    public static final int umeng_fb_conversation_header=0x7f080171;
    public static final int umeng_fb_conversation_list_wrapper=0x7f080173;
    public static final int umeng_fb_conversation_umeng_logo=0x7f080178;
    public static final int umeng_fb_list_reply_header=0x7f080179;
    public static final int umeng_fb_reply_content=0x7f080177;
    public static final int umeng_fb_reply_content_wrapper=0x7f080175;
    public static final int umeng_fb_reply_date=0x7f08017a;
    public static final int umeng_fb_reply_list=0x7f080174;
    public static final int umeng_fb_save=0x7f08016e;
    public static final int umeng_fb_send=0x7f080176;
    public static final int umeng_update_content=0x7f08017d;
    public static final int umeng_update_id_cancel=0x7f080180;
    public static final int umeng_update_id_check=0x7f08017e;
    public static final int umeng_update_id_close=0x7f08017c;
    public static final int umeng_update_id_ignore=0x7f080181;
    public static final int umeng_update_id_ok=0x7f08017f;
    public static final int umeng_update_wifi_indicator=0x7f08017b;
    public static final int user_detail_collect_listview=0x7f080183;
    public static final int user_dynamic_list=0x7f080008;
    public static final int user_list_item=0x7f080007;
    public static final int vg_commodity_categry_child_item=0x7f080040;
    public static final int vg_post_publish_pic_group=0x7f08010b;
    public static final int vg_shopping_order_list_item=0x7f080151;
    public static final int vg_wish_helping_pic_group=0x7f08019e;
    public static final int vg_wish_publish_pic_group=0x7f0801b9;
    public static final int view_flipper=0x7f080105;
    public static final int view_shade_categry=0x7f080077;
    public static final int view_shade_comment=0x7f080046;
    public static final int view_shade_post_publish=0x7f080107;
    public static final int view_shade_setting=0x7f080121;
    public static final int view_shade_wish_helping=0x7f08019f;
    public static final int view_shade_wish_publish=0x7f0801af;
    public static final int view_shadow=0x7f0800f7;
    public static final int viewflow=0x7f080064;
    public static final int viewflowindic=0x7f080065;
    public static final int viewpager=0x7f0800c8;
    public static final int viewpager_commodity_pics=0x7f080053;
    public static final int vp_pics_show_pager=0x7f080093;
    /**
     * webView (0x7f08002f) and webview (0x7f080013) differ only in case and are separate ids.
     * Passing the wrong one compiles fine, but findViewById then returns null or a different view
     * at run time.
     */
    public static final int webView=0x7f08002f;
    public static final int webview=0x7f080013;
    public static final int wish_date_picker=0x7f0801b3;
    public static final int wish_detail_bottom_layout=0x7f08018e;
    public static final int wish_detail_list_item_group=0x7f08019b;
    public static final int wish_help_list_rotate_view=0x7f080194;
    public static final int wish_list_rotate_view=0x7f0801a5;
    public static final int wish_public_title=0x7f0801ad;
    public static final int wish_publish_bottom=0x7f0801ae;
    public static final int wish_time_picker=0x7f0801b4;
    public static final int wll_wish_list_item=0x7f0801ac;

    /**
     * Every member is static, so an instance carries no state and is never needed to read an id.
     */
    public R$id() {}
}
