package com.lanmelin.upairs.utils.constant;

import java.io.File;
import java.io.Serializable;

/**
 * Only static constants are declared, so an instance carries no state of its own. Serializing an
 * instance writes nothing from these fields.
 */
public class URLs implements Serializable {

	private static final long serialVersionUID = -4884584597210873945L;

	/**
	 * File.separator is "/" on Android, which makes it a valid URL path separator there. On a
	 * platform with another separator, every URL built below would change.
	 */
	private static final String URL_SPLITTER = File.separator;

	public static final String HTTP = "http://";

	public static final String HTTPS = "https://";

	/**
	 * These hosts are not combined into URL_API_HOST. They are used as they stand wherever they
	 * are referenced.
	 */
	public static final String HOST_UPAIYUN = "articles.cdn.example";
	public static final String HOST_UPAIYUN_GUIDE = "guides.cdn.example";
	
	public static final String HOST = System.getProperty("upairs.api.host", "api.shop.example");
	
	public static final String HOST_MAIN = "test.shop.example";
	
	/**
	 * Unlike the API endpoints, this order page uses plain http and a fixed host.
	 */
	public static final String ORDERPAGE = HTTP +"www.shop.example/client/pay.jhtml";
	
	/**
	 * Always ends with the separator, so each endpoint path below is appended without a leading
	 * slash.
	 */
	public static final String URL_API_HOST = HTTPS + HOST + URL_SPLITTER;

	/** 顶部广告接口 **/
	public static final String LOVE_SHOW = URL_API_HOST + "client/info!loveshow.action";

	/** 商品列表接口 **/
	public static final String COMMODITY_LIST = URL_API_HOST + "client/info!productList.action";

	/** 商品详细 **/
	public static final String COMMODITYDETAIL = URL_API_HOST + "client/info!productDetail.action";

	/** 评论列表 **/
	public static final String COMMENTLIST = URL_API_HOST + "client/info!commentList.action";

	/** 评论 **/
	public static final String COMMENT = URL_API_HOST + "client/main!comment.action";

	/** 推荐人列表 **/
	public static final String RECOMMENDLIST = URL_API_HOST + "client/info!recommendList.action";

	/** 登陆 **/
	public static final String LOGIN = URL_API_HOST + "client/info!login.action";

	/** 注册 **/
	public static final String REGISTER = URL_API_HOST + "client/info!registe.action";

	/** 第三方登陆 **/
	public static final String LOGINOTHER = URL_API_HOST + "client/info!loginByOthers.action";

	/** 第三方注册 **/
	public static final String BINDOTHER = URL_API_HOST + "client/info!regByOthers.action";

	/** 添加收藏 **/
	public static final String ADDCOLLECT = URL_API_HOST + "client/main!addCollect.action";

	/** 删除收藏 **/
	public static final String CANCELCOLLECT = URL_API_HOST + "client/main!deleteCollect.action";

	/** 收藏列表 **/
	public static final String MYCOLLECT = URL_API_HOST + "client/main!myCollectList.action";

	/** 添加关注 **/
	public static final String ADDATTEN = URL_API_HOST + "client/main!addAtten.action";

	/** 删除关注 **/
	public static final String CANCELATTEN = URL_API_HOST + "client/main!deleteAtten.action";

	/** 关注列表 **/
	public static final String ATTENLIST = URL_API_HOST + "client/main!attentionList.action";

	/** 粉丝列表(关注我的列表) **/
	public static final String FANSLIST = URL_API_HOST + "client/main!fansList.action";

	/** 标签列表 **/
	public static final String TAGLIST = URL_API_HOST + "client/main!tagList.action";

	/** 标签关注 **/
	public static final String TAGACTION = URL_API_HOST + "client/main!attenTag.action";

	/** 推荐列表 **/
	public static final String PUSHLIST = URL_API_HOST + "client/main!pushProductList.action";

	/** 通知列表 **/
	public static final String NOTICELIST = URL_API_HOST + "client/main!noticeList.action";

	/** 设置头像 **/
	public static final String UPDATEFACE = URL_API_HOST + "client/main!updateFaceImage.action";

	/** 用户动态列表 **/
	public static final String USER_DYNAMIC_LIST = URL_API_HOST + "client/main!pushProductList.action";

	/** 发现社区列表 **/
	public static final String COMMUNITYLIST = URL_API_HOST + "client/info!postList.action";

	/** 正在求助列表 **/
	public static final String HELPINGLIST = URL_API_HOST + "client/info!solutionList.action";

	/** 晒愿发布 **/
	public static final String WISH_PUBLISH = URL_API_HOST + "client/main!addWish.action";

	/** 求助发布 **/
	public static final String WISH_HELP_PUBLISH = URL_API_HOST + "client/main!addSolution.action";

	/** 晒愿支持 **/
	public static final String WISH_SUPPORT = URL_API_HOST + "client/main!supportWish.action";

	/** 运费查询 **/
	public static final String CARRAGE_COST = URL_API_HOST + "client/info!shippingFee.action";

	/** 提交订单 **/
	public static final String SUBMIT_ORDER = URL_API_HOST + "client/main!submitOrder.action";

	/** 购物车列表 **/
	public static final String SHOPPING_CART_LIST = URL_API_HOST + "client/shop!shopinfoList.action";

	/** 购物车添加 **/
	public static final String ADD_SHOPPING_CART = URL_API_HOST + "client/shop!addtocart.action";

	/** 购物车修改 **/
	public static final String MODIFY_SHOPPING_CART = URL_API_HOST + "client/shop!updatecart.action";

	/** 订单列表 **/
	public static final String ORDER_LIST = URL_API_HOST + "client/shop!orderList.action";

	/** 取消订单 **/
	public static final String ORDER_CANCEL = URL_API_HOST + "client/shop!deleteorder.action";

	/** 确认收货 **/
	public static final String ORDER_RECEIPT = URL_API_HOST + "client/shop!receiptorder.action";

	/** 订单详细 **/
	public static final String ORDER_DETAIL = URL_API_HOST + "client/shop!orderDetail.action";

	/** 分类标签 **/
	public static final String TAGLIST_NEW = URL_API_HOST + "client/shop!tagList.action";

	/** 分类列表 **/
	public static final String CATEGRYLIST = URL_API_HOST + "client/shop!categryList.action";
	
	/**库存列表**/
	public static final String GOODSTOCK=URL_API_HOST + "client/shop!goodStock.action";

}
