/*
 * Lists the three payment options: Cash, AliPay and WeixinPay.
 */
package com.obdevik.basepay.component.model;

public enum PayType {
	Cash
	,AliPay
	,WeixinPay
}
