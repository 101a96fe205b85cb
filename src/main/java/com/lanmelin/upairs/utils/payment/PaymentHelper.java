/*
 * Builds the order string for a mobile payment request: fixed partner, seller and service fields
 * plus the caller's values, each written as key="value" and joined with &.
 */
package com.lanmelin.upairs.utils.payment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 拼装支付宝（移动快捷支付）的订单信息串：key="value"，以&连接
 */
public class PaymentHelper {

	// 商户在支付宝的合作者身份ID（占位，发布前替换为真实值）
	public static final String PARTNER_ID = "ALIPAY_PARTNER_ID";
	// 收款的支付宝账号（占位，发布前替换为真实值）
	public static final String SELLER_ACCOUNT = "ALIPAY_SELLER_ACCOUNT";

	private static PaymentHelper instance;

	private PaymentHelper() {
	}

	public static PaymentHelper getInstance() {
		if (instance == null) {
			instance = new PaymentHelper();
		}
		return instance;
	}

	/**
	 * 订单信息串。subject、body为null时不写；outTradeNo为null时按当前时间生成一个商户订单号
	 */
	public String buildPayInfo(String subject, String body, float totalFee, String notifyUrl, String outTradeNo) {
		if (outTradeNo == null) {
			// Trade numbers made within the same second differ only by the four random digits.
			outTradeNo = newTradeNo();
		}
		StringBuilder info = new StringBuilder();
		append(info, "partner", PARTNER_ID);
		append(info, "seller_id", SELLER_ACCOUNT);
		append(info, "out_trade_no", outTradeNo);
		append(info, "subject", subject);
		append(info, "body", body);
		// Locale.US keeps a dot as decimal mark and two places: 12.5 becomes "12.50".
		append(info, "total_fee", String.format(Locale.US, "%.2f", totalFee));
		append(info, "notify_url", notifyUrl);
		append(info, "service", "mobile.securitypay.pay");
		append(info, "payment_type", "1");
		append(info, "_input_charset", "utf-8");
		append(info, "it_b_pay", "30m");
		return info.toString();
	}

	private void append(StringBuilder info, String key, String value) {
		// Null values are left out entirely, so a null notifyUrl drops notify_url from the string.
		if (value == null) {
			return;
		}
		if (info.length() > 0) {
			info.append('&');
		}
		info.append(key).append("=\"").append(value).append('"');
	}

	/**
	 * 时间（精确到秒）加4位随机数
	 */
	private String newTradeNo() {
		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
		// Fourteen date digits plus a zero-padded number below 10000, 18 characters in all, e.g. 7
		// gives "0007".
		return time + String.format(Locale.US, "%04d", new Random().nextInt(10000));
	}
}
