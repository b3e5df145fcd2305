/*
 * Process-wide mutable static credential strings for the ali and weixin payment channels; each
 * credential field starts null.
 */
package com.obdevik.basepay.component.model;

public class KeyLibs {
	/**
	 * Holds one double-quote character.
	 */
	public static String mark="\"";
	
	public static String ali_partner=null;//合作身份者id
	public static String ali_sellerId=null;//收款支付宝账号PID
	public static String ali_privateKey=null;//商户私钥

	public static String weixin_appId=null;//应用ID
	public static String weixin_mchId=null;//商户号
	public static String weixin_privateKey=null;//商户私钥
}
