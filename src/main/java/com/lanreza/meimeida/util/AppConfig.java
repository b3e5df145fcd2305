/*
 * Holds the app's global settings as public static fields: app name, debug flag, language
 * defaults, download location and file name, distribution channel labels, server base URLs and the
 * relative paths of server endpoints. None of the fields is final, so any code can reassign them
 * at run time, and later readers see the new value.
 */
package com.lanreza.meimeida.util;

import android.os.Environment;

public class AppConfig {

	public static String APP_NAME = "meimeida";
	
	public static boolean DEBUG_MODE = false; // 디버그모드는 반드시 false 로 하고 릴리즈!!!!!!
	
	/**
	 * Short language codes; DEFAULT_LANGUAGE below holds one of them.
	 */
	public static String DEFAULT_KR = "kr";
	public static String DEFAULT_ZH = "zh";
	// sim , 디폴트 국가 시스템 비 선택일때 default 언어 설정
	public static String DEFAULT_LANGUAGE = DEFAULT_ZH;
	
	/**
	 * Evaluated once, when the class is first loaded, so it keeps the external storage path of
	 * that moment.
	 */
	public static String saveBasePath = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Bare file name with no directory part.
	 */
	public static String downApkName = "meimeida.apk";
	
	public static String CHANNEL_WEB = "WEB";
	public static String CANNEL_BAIDU = "BAIDU";
	public static String CANNEL_360 = "360";
	public static String CANNEL_XIAOMI = "XIAOMI";
	public static String CHANNEL_QQ = "QQ";
	public static String HUAWEI = "HUAWEI";
	public static String WANDOUJIA = "WANDUJIA";

	/**
	 * Selects one of the channel labels above; here it is the web label.
	 */
	public static String DOWNLOAD_CHANNEL = CHANNEL_WEB;
	
	public static String DEFULT_IMG_URL ="http://app.example";
	public static String DEFULT_URL ="https://app.example/";
	public static String DEFULT_URL_A ="http://app.example/";
	


	
	/**
	 * Relative paths appended to a base URL; the parameters go in the POST body, so a trailing '?'
	 * only leaves the query empty.
	 */
	public static String GET_ENC_KEY = "api/getEncKey?";
	public static String INTRO = "api/intro?";
	public static String SET_GUEST_INFO = "api/setGuestInfo?";
	public static String SET_USER = "api/user/setUser?";
	public static String SMS_AUTH = "api/smsAuth?";
	public static String SMS_LOGIN = "api/smsLogin?";
	public static String MAIN_DEFAULT = "api/mainDefault20161101?";
	
	public static String GET_SHOP_LIST = "api/shop/getShopList20161101?";
	public static String GET_SHOP_INFO = "api/shop/getShopInfo?";
	public static String GET_SHOP_ORDER_INFO = "api/order/getShopOrderInfo?";
	public static String INSERT_TEMP_ORDER = "api/order/insertTempOrder?";
	/**
	 * Some paths have no trailing '?'. Since parameters go in the body, that changes only the text
	 * of the URL.
	 */
	public static String GET_ORDER_LIST = "api/order/getOrderList";
	public static String GET_SHOP_GRADE_LIST = "api/grade/getShopGradeList?";
	public static String GET_GOODS_GRADE_LIT = "api/grade/getGoodsGradeList?";
	public static String GET_ORDER_DETAIL = "api/order/getOrderDetail?";
	public static String INSERT_GOODS_GRADE = "api/grade/insertGoodsGrade?";
	public static String INSERT_SHOP_GRADE = "api/grade/insertShopGrade?";
	public static String GET_SHOP_IMAGE_LIST = "api/shop/getShopImageList?";
	public static String GET_GOODS_IMAGE_LIST = "api/shop/getGoodsImageList?";
	public static String SET_BOOKMARK_INSERT = "api/shop/setBookMarkInsert?";
	public static String SET_BOOKMARK_DELETE = "api/shop/setBookMarkDelete?";
	public static String GET_BOOKMARK_LIST = "api/shop/getBookMarkList?";
	public static String GET_MESSAGE = "api/customerCenter/getMessage?";
	public static String SET_MESSAGE = "api/customerCenter/setMessage?";
	public static String NOTICE_LIST = "api/board/noticeList";
	public static String FAQ_LIST = "api/board/faqList";	
	public static String MY_GRADE_LIST = "api/grade/myGradeList";
	public static String SET_PUSH_YN = "api/user/setPushYn?";
	public static String GET_SIMPLE_USER_INFO = "api/user/getSimpleUserInfo";
	public static String SET_IMG_USER = "api/user/setImgUser";
	public static String MY_NOTILIST = "api/user/myNotiList";
	public static String INSERT_ORDER_BY_CASH = "api/order/insertOrderByCash?";
	

	
}
