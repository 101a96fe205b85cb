/*
 * Extracts the brace-wrapped values of a key={value} result string. parse must run before the
 * public fields are read, and missing keys leave them null.
 */
package com.lanmelin.upairs.utils.pay;

/**
 * 支付宝返回的结果串：resultStatus={9000};memo={...};result={...}
 * parse()之后各字段可用；result中带有success="true"时isSuccess为true
 */
public class PayResult {

	private final String raw;

	public String resultStatus;
	public String memo;
	public String result;
	public boolean isSuccess;

	public PayResult(String raw) {
		this.raw = raw;
	}

	public void parse() {
		resultStatus = valueOf("resultStatus", false);
		memo = valueOf("memo", false);
		// result在最后，内容里可能有花括号，取到最后一个"}"
		result = valueOf("result", true);
		isSuccess = result != null && result.contains("success=\"true\"");
	}

	/**
	 * key={value}：取出花括号中的内容，没有该项时为null
	 */
	private String valueOf(String key, boolean last) {
		String prefix = key + "={";
		int start = raw.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = last ? raw.lastIndexOf("}") : raw.indexOf("};", start);
		// Worked example: in "resultStatus={9000};memo={}" memo starts at its "}" and no "};"
		// follows, so end falls back to the last "}", giving "".
		if (end < start) {
			end = raw.lastIndexOf("}");
		}
		return raw.substring(start, end);
	}
}
