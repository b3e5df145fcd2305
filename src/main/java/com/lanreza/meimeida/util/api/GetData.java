/*
 * Builds request descriptors for the app's server API without sending anything. Each public method
 * packs its arguments into an ordered list of Apache HttpClient NameValuePair objects, joins an
 * AppConfig base address with an endpoint path, and returns both in a raw HashMap under the keys
 * "url" and "list". Each method picks one of two base addresses, DEFULT_URL or DEFULT_URL_A. The
 * class keeps no state, so calls may come in any order and any instance will do. Several paging
 * methods leave out "list" when their cursor argument is empty, and getMyNotiList and
 * getSimpleUserInfo never add it, so callers must allow for a missing key.
 */
package com.lanreza.meimeida.util.api;

import android.util.Log;

import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.DLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Has no fields, so one instance can be shared across calls or a new one made for each request;
 * every method only builds and returns a fresh map.
 */
public class GetData {
	
	
	//첫 기동 
    /**
     *  첫 기동
     * @param deviceId
     * @param versionCide
     * @return
     */
    public HashMap getEncKey(String deviceId, String versionCide) {
		// Pairs keep insertion order, so the parameters go out as deviceId then versionCide; the
		// key strings are sent exactly as written here.
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new BasicNameValuePair("deviceId", deviceId));
		list.add(new BasicNameValuePair("versionCide", versionCide));
		
		// Uses DEFULT_URL, while intro and setGuestInfo below use DEFULT_URL_A, so each endpoint's
		// base must be kept as chosen when adding or moving methods.
		String url = AppConfig.DEFULT_URL+AppConfig.GET_ENC_KEY;
        Log.i("getDataUrl",url);
		// Raw map: "url" holds a String and "list" an ArrayList of NameValuePair, so callers must
		// cast each value when reading it back.
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}
    
    /**
     * 첫 기동 인트로 페이지 
     * @return
     */
    public HashMap intro() {
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        
        // The only parameter is the fixed osType "A"; nothing from the caller goes into this
        // request.
        list.add(new BasicNameValuePair("osType", "A"));
        
        String url = AppConfig.DEFULT_URL_A+AppConfig.INTRO;
        Log.i("getDataUrl",url);
        HashMap returnValue = new HashMap();
        returnValue.put("url", url);
        returnValue.put("list", list);
        return returnValue;
    }
    
    /**
     *  게스트 정보 등록
     * @param deviceId
     * @param channelId
     * @return
     */
    public HashMap setGuestInfo(String deviceId, String channelId) {
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        
        list.add(new BasicNameValuePair("osType", "A"));
        list.add(new BasicNameValuePair("deviceId", deviceId));
        list.add(new BasicNameValuePair("channelId", channelId));
        // downloadChannel comes from AppConfig, not from the arguments, so it is the same on every
        // call.
        list.add(new BasicNameValuePair("downloadChannel", AppConfig.DOWNLOAD_CHANNEL));
        
        String url = AppConfig.DEFULT_URL_A+AppConfig.SET_GUEST_INFO;
        Log.i("getDataUrl",url);
        HashMap returnValue = new HashMap();
        returnValue.put("url", url);
        returnValue.put("list", list);
        return returnValue;
    }
    
    

	/**
	 * Builds the SET_USER request against DEFULT_URL from osType "A" followed by deviceId,
	 * channelId and versionCode, in that order; no argument is checked here.
	 */
	public HashMap setUser(String deviceId, String channelId, String versionCode) {
		
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new BasicNameValuePair("osType", "A"));
		list.add(new BasicNameValuePair("deviceId", deviceId));
		list.add(new BasicNameValuePair("channelId", channelId));
		list.add(new BasicNameValuePair("versionCode", versionCode));
		
		String url = AppConfig.DEFULT_URL+AppConfig.SET_USER;
		Log.i("getDataUrl",url);
		
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}
	
	
	
	//SMS 포탈 연동 Authentication API
    /**
     * (Post) SMS 인증문자 전송
     * @param deviceId
     * @param versionCode
     * @param userPhone
     * @return
     */
    public HashMap smsAuth(String deviceId, String versionCode, String userPhone) {
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        
        // osType "A" always leads the list, ahead of the caller's values.
        list.add(new BasicNameValuePair("osType", "A"));
        list.add(new BasicNameValuePair("deviceId", deviceId));
        list.add(new BasicNameValuePair("versionCode", versionCode));
        list.add(new BasicNameValuePair("userPhone", userPhone));
        
        String url = AppConfig.DEFULT_URL+AppConfig.SMS_AUTH;
        Log.i("getDataUrl",url);
        
        HashMap returnValue = new HashMap();
        returnValue.put("url", url);
        returnValue.put("list", list);
        return returnValue;
    }
    
    /**
     * (Post) SMS 로그인
     * @param deviceId
     * @param versionCode
     * @param userPhone
     * @param loginAuthNo
     * @return
     */
    public HashMap smsLogin(String deviceId, String versionCode, String userPhone, String loginAuthNo) {
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        
        list.add(new BasicNameValuePair("osType", "A"));
        list.add(new BasicNameValuePair("deviceId", deviceId));
        list.add(new BasicNameValuePair("versionCode", versionCode));
        list.add(new BasicNameValuePair("userPhone", userPhone));
        // loginAuthNo is added unchanged after userPhone; empty or malformed input is passed
        // through for the server to judge.
        list.add(new BasicNameValuePair("loginAuthNo", loginAuthNo));
        
        String url = AppConfig.DEFULT_URL+AppConfig.SMS_LOGIN;
        Log.i("getDataUrl",url);
        
        HashMap returnValue = new HashMap();
        returnValue.put("url", url);
        returnValue.put("list", list);
        return returnValue;
    }
    
    
	
	//메인
	
	/**
	 * 디폴트 값으로 메인검색 하는 경우  
	 * @param myLat
	 * @param mylongt
	 * @return
	 */
	public HashMap mainDefault(String myLat, String mylongt) {
		
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		// Logs both coordinates through DLog before they are added, in addition to the URL logged
		// below.
		DLog.eLog("====mainDefault====", myLat+"   /    "+mylongt);
		list.add(new BasicNameValuePair("myLat", myLat));
		// The mylongt argument is sent under the key "myLon", the same key the shop list methods
		// use.
		list.add(new BasicNameValuePair("myLon", mylongt));
		
		
		String url = AppConfig.DEFULT_URL_A+AppConfig.MAIN_DEFAULT;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	
	
	/**
	 * 기본 List를 갖고 오는 경우  
	 * @param rownum
	 * @param myLat
	 * @param mylongt
	 * @return
	 */
	public HashMap getShopList(String rownum, String myLat, String mylongt) {
		
		// getShopList, getShopListCategory and getShopListSearchValue all post to GET_SHOP_LIST;
		// they differ only in the pairs added after rownum, myLat and myLon.
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new BasicNameValuePair("rownum", rownum));
		list.add(new BasicNameValuePair("myLat", myLat));
		list.add(new BasicNameValuePair("myLon", mylongt));
		
		String url = AppConfig.DEFULT_URL_A+AppConfig.GET_SHOP_LIST;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	/**
	 * Category 데이터를 갖고 오는 경우 
	 * @param rownum
	 * @param myLat
	 * @param mylongt
	 * @param shopKindSeq
	 * @return
	 */
	public HashMap getShopListCategory(String rownum, String myLat, String mylongt, String shopKindSeq) {
		
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new BasicNameValuePair("rownum", rownum));
		list.add(new BasicNameValuePair("myLat", myLat));
		list.add(new BasicNameValuePair("myLon", mylongt));
		// shopKindSeq is the one extra pair over getShopList and is always sent, even when empty.
		list.add(new BasicNameValuePair("shopKindSeq", shopKindSeq));
		
		String url = AppConfig.DEFULT_URL_A+AppConfig.GET_SHOP_LIST;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	/**
	 * 검색시 호출하는 경우 
	 * @param rownum
	 * @param myLat
	 * @param mylongt
	 * @param searchValue
	 * @param eventParam "key=value" 형식의 추가 파라미터
	 * @return
	 */
	public HashMap getShopListSearchValue(String rownum, String myLat, String mylongt, String searchValue, String[] eventParam) {
		
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new BasicNameValuePair("rownum", rownum));
		list.add(new BasicNameValuePair("myLat", myLat));
		list.add(new BasicNameValuePair("myLon", mylongt));
		// An empty searchValue leaves the key out; a null one passes this check, because
		// "".equals(null) is false, and is added as a pair.
		if(!"".equals(searchValue))
		    list.add(new BasicNameValuePair("searchValue", searchValue));
		
		// A null eventParam skips the loop; event pairs come after searchValue, so a repeated key
		// such as myLat is sent twice rather than replaced.
		if(eventParam != null) {
		    for(int i=0 ; i<eventParam.length ; i++) {
		        // String.split drops trailing empty parts: "shopSeq=12" gives ["shopSeq","12"],
		        // but "shopSeq=" or "shopSeq" gives a single element, so params[1] throws
		        // ArrayIndexOutOfBoundsException; "a=b=c" sends only "a" and "b".
		        String params[] = eventParam[i].split("=");
                list.add(new BasicNameValuePair(params[0], params[1]));
		    }
		}
		
		String url = AppConfig.DEFULT_URL_A+AppConfig.GET_SHOP_LIST;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	
	//가게 

	/**
	 * 가게 상세정보 Shop Detail Info 
	 * @param shopSeq
	 * @param myLat
	 * @param mylongt
	 * @param searchValue
	 * @param eventParam 이벤트로 연결되었을때 DeepLinking Paramer
	 * @return
	 */
	public HashMap getShopInfo(String shopSeq, String myLat, String mylongt, String searchValue, String[] eventParam) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		// When eventParam is non-null the shopSeq argument is not sent at all and the event pairs
		// stand in for it; an empty array is also non-null, so it drops shopSeq and adds nothing.
		if(eventParam != null) {
		    for(int i=0 ; i<eventParam.length ; i++) {
                String params[] = eventParam[i].split("=");
                list.add(new BasicNameValuePair(params[0], params[1]));
            }
		}else {
		    list.add(new BasicNameValuePair("shopSeq", shopSeq));
		}
		
		// Same rule as the search method: empty skips the key, null is still added.
		if(!"".equals(searchValue))
            list.add(new BasicNameValuePair("searchValue", searchValue));
		
		// Coordinates come last in both branches, after any event pairs and searchValue.
		list.add(new BasicNameValuePair("myLat", myLat));
		list.add(new BasicNameValuePair("myLon", mylongt));
		
		
		String url = AppConfig.DEFULT_URL_A+AppConfig.GET_SHOP_INFO;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	
	//주문
	
	/**
	 * 주문상세 페이지 정보 
	 * @param shopSeq
	 * @param myLat
	 * @param mylongt
	 * @param cityName
	 * @param goodsDataArr
	 * @return
	 */
	public HashMap getShopOrderInfo(String shopSeq, String myLat, String mylongt
	        , String cityName, ArrayList<String> goodsDataArr) {
		
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new BasicNameValuePair("shopSeq", shopSeq));
		list.add(new BasicNameValuePair("myLat", myLat));
		list.add(new BasicNameValuePair("myLon", mylongt));
		list.add(new BasicNameValuePair("cityName", cityName));
		// Each item becomes its own pair under the same key "goodsDataArr": three items give three
		// pairs. An empty list adds none, and a null list throws NullPointerException at size().
		for(int i=0 ; i<goodsDataArr.size() ; i++) {
		    list.add(new BasicNameValuePair("goodsDataArr", goodsDataArr.get(i)));
		}

		// Order endpoints use DEFULT_URL, while the shop list and shop info requests above use
		// DEFULT_URL_A.
		String url = AppConfig.DEFULT_URL+AppConfig.GET_SHOP_ORDER_INFO;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	
	/**
	 *  가주문 Insert API 
	 * @param recipientName
	 * @param recipientPhone
	 * @param recipientAddr
	 * @param recipientAddrDetail
	 * @param cityName
	 * @param recipientSex
	 * @param recipientLat
	 * @param recipientLon
	 * @param shopSeq
	 * @param deliveryReq
	 * @param billYn
	 * @param billBusiName
	 * @param deliveryType
	 * @param payType
	 * @param goodsDataArr
	 * @return
	 */
	
	public HashMap getInsertTempOrder(String recipientName, String recipientPhone, String recipientAddr, String recipientAddrDetail
	        , String cityName, String recipientSex, String recipientLat, String recipientLon, String shopSeq, String deliveryReq
	        , String billYn, String billBusiName, String deliveryType, String payType
	        , ArrayList<String> goodsDataArr) {
		
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        
        list.add(new BasicNameValuePair("recipientName", recipientName));
        list.add(new BasicNameValuePair("recipientPhone", recipientPhone));
        list.add(new BasicNameValuePair("recipientAddr", recipientAddr));
        list.add(new BasicNameValuePair("recipientAddrDetail", recipientAddrDetail));
        
        list.add(new BasicNameValuePair("cityName", cityName));
        list.add(new BasicNameValuePair("recipientSex", recipientSex));
        // The recipientLat and recipientLon arguments go out under the keys recipientAddrLat and
        // recipientAddrLon, so the key names differ from the parameter names.
        list.add(new BasicNameValuePair("recipientAddrLat", recipientLat));
        list.add(new BasicNameValuePair("recipientAddrLon", recipientLon));
        
        list.add(new BasicNameValuePair("shopSeq", shopSeq));
        list.add(new BasicNameValuePair("deliveryReq", deliveryReq));
        list.add(new BasicNameValuePair("billYn", billYn));
        list.add(new BasicNameValuePair("billBusiName", billBusiName));
        list.add(new BasicNameValuePair("deliveryType", deliveryType));
        list.add(new BasicNameValuePair("payType", payType));
        
        // The goods pairs follow the fourteen fixed pairs, one repeated "goodsDataArr" key per
        // item, with the same empty and null behavior as getShopOrderInfo.
        for(int i=0 ; i<goodsDataArr.size() ; i++) {
            list.add(new BasicNameValuePair("goodsDataArr", goodsDataArr.get(i)));
        }
        
        String url = AppConfig.DEFULT_URL+AppConfig.INSERT_TEMP_ORDER;
        Log.i("getDataUrl",url);
        HashMap returnValue = new HashMap();
        returnValue.put("url", url);
        returnValue.put("list", list);
        return returnValue;
    }

	/**
	 *  주문 리스트 가져오는 경우 
	 * @param orderSeq 두번째 호출부터 전달, 첫 호출은 빈 문자열
	 * @return
	 */
	public HashMap getOrderList(String orderSeq) {
		// The URL goes in first because it is needed on every call; only the cursor is optional.
		String url = AppConfig.DEFULT_URL+AppConfig.GET_ORDER_LIST;
        Log.i("getDataUrl",url);
        HashMap returnValue = new HashMap();
        returnValue.put("url", url);
        
        // With an empty orderSeq the map holds only "url". A null orderSeq fails the empty check
        // and produces a list holding a null value.
        if(!"".equals(orderSeq)) {
            ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("orderSeq", orderSeq));
            returnValue.put("list", list);
        }
        
        return returnValue;
    }
	
	
	/**
	 * 주문 상세 API
	 * @param orderSeq
	 * @return
	 */
	public HashMap getOrderDetail(String orderSeq) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		// orderSeq is the only parameter and is always added, whatever its value.
		list.add(new BasicNameValuePair("orderSeq", orderSeq));

		String url = AppConfig.DEFULT_URL+AppConfig.GET_ORDER_DETAIL;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	
	/**
	 * 현금 결제 주문하기 
	 * @param tempOrderSeq
	 * @return
	 */
	public HashMap insertOrderByCash(String tempOrderSeq) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		// The one pair is tempOrderSeq, so this request is built from that value alone.
		list.add(new BasicNameValuePair("tempOrderSeq", tempOrderSeq));

		String url = AppConfig.DEFULT_URL+AppConfig.INSERT_ORDER_BY_CASH;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	
	//마이페이지
	

	/**
	 * 가게 평가 리스트 
	 * @param shopSeq
	 * @param gradeSeq
	 * @param grade
	 * @return
	 */
	public HashMap getShopGradeList(String shopSeq, String gradeSeq, String grade) {
		
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new BasicNameValuePair("shopSeq", shopSeq));
		
		// gradeSeq and grade are checked separately: gradeSeq "" with grade "5" sends shopSeq and
		// grade only, while shopSeq is always sent.
		if(!"".equals(gradeSeq))
		    list.add(new BasicNameValuePair("gradeSeq", gradeSeq));
		if(!"".equals(grade))
		    list.add(new BasicNameValuePair("grade", grade));

		String url = AppConfig.DEFULT_URL+AppConfig.GET_SHOP_GRADE_LIST;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	/***
	 * 메뉴 평가 리스트 
	 * @param shopSeq
	 * @param subSeq
	 * @param gradeSeq
	 * @param grade
	 * @return
	 */
	public HashMap getGoodsGradeList(String shopSeq, String subSeq, String gradeSeq, String grade) {
		
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new BasicNameValuePair("shopSeq", shopSeq));
		// subSeq is always sent alongside shopSeq; only the two following filters are optional.
		list.add(new BasicNameValuePair("subSeq", subSeq));
		
		if(!"".equals(gradeSeq))
            list.add(new BasicNameValuePair("gradeSeq", gradeSeq));
        if(!"".equals(grade))
            list.add(new BasicNameValuePair("grade", grade));
		
		// The constant GET_GOODS_GRADE_LIT is used as named; the goods and shop grade lists post
		// to different endpoints.
		String url = AppConfig.DEFULT_URL+AppConfig.GET_GOODS_GRADE_LIT;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	/**
	 * 가게 이미지를 갖고 오는 경우 
	 * @param shopSeq
	 * @return
	 */
	public HashMap getShopImageList(String shopSeq) {
	    ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
	    list.add(new BasicNameValuePair("shopSeq", shopSeq));

        // Both image list requests use DEFULT_URL_A, while the grade lists above use DEFULT_URL.
        String url = AppConfig.DEFULT_URL_A+AppConfig.GET_SHOP_IMAGE_LIST;
        Log.i("getDataUrl",url);
        HashMap returnValue = new HashMap();
        returnValue.put("url", url);
        returnValue.put("list", list);
        return returnValue;
	}
	
	
	/**
	 * 메뉴 이미지를 갖고 오는 경우 
	 * @param subSeq
	 * @return
	 */
	public HashMap getGoodsImageList(String subSeq) {
	    ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
	    // Mirrors getShopImageList but keys the request by subSeq instead of shopSeq.
	    list.add(new BasicNameValuePair("subSeq", subSeq));

        String url = AppConfig.DEFULT_URL_A+AppConfig.GET_GOODS_IMAGE_LIST;
        Log.i("getDataUrl",url);
        HashMap returnValue = new HashMap();
        returnValue.put("url", url);
        returnValue.put("list", list);
        return returnValue;
	}

	/**
	 * 메뉴 리뷰 Insert 
	 * @param shopSeq
	 * @param orderSeq
	 * @param star
	 * @param commant
	 * @param subSeq
	 * @return
	 */
	public HashMap insertGoodsGrade(String shopSeq, String orderSeq, String star, String commant, String subSeq) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new BasicNameValuePair("shopSeq", shopSeq));
		list.add(new BasicNameValuePair("orderSeq", orderSeq));
		list.add(new BasicNameValuePair("star", star));
		// The comment text is sent under the key "commant", as spelled here and in
		// insertShopGrade.
		list.add(new BasicNameValuePair("commant", commant));
		// subSeq is the only pair beyond insertShopGrade's four, and it is appended last.
		list.add(new BasicNameValuePair("subSeq", subSeq));

		String url = AppConfig.DEFULT_URL+AppConfig.INSERT_GOODS_GRADE;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	/**
	 * 가게 리뷰 insert 
	 * @param shopSeq
	 * @param orderSeq
	 * @param star
	 * @param commant
	 * @return
	 */
	public HashMap insertShopGrade(String shopSeq, String orderSeq, String star, String commant) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new BasicNameValuePair("shopSeq", shopSeq));
		list.add(new BasicNameValuePair("orderSeq", orderSeq));
		list.add(new BasicNameValuePair("star", star));
		list.add(new BasicNameValuePair("commant", commant));

		String url = AppConfig.DEFULT_URL+AppConfig.INSERT_SHOP_GRADE;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	
	
	
	/**
	 * 북마크에 등록 
	 * @param shopSeq
	 * @return
	 */
	public HashMap setBookMarkInsert(String shopSeq) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		// The bookmark insert and delete requests build identical lists; only the endpoint
		// constant tells them apart.
		list.add(new BasicNameValuePair("shopSeq", shopSeq));

		String url = AppConfig.DEFULT_URL+AppConfig.SET_BOOKMARK_INSERT;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	
	/**
	 * 북마크 삭제
	 * @param shopSeq
	 * @return
	 */
	public HashMap setBookMarkDelete(String shopSeq) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("shopSeq", shopSeq));

		// Same single shopSeq pair as the insert request, posted to SET_BOOKMARK_DELETE.
		String url = AppConfig.DEFULT_URL+AppConfig.SET_BOOKMARK_DELETE;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	
	/**
	 * 나의 북마크 리스트 갖고 오기 
	 * @param myLat
	 * @param myLon
	 * @return
	 */
	public HashMap getBookMarkList(String myLat, String myLon) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

		// Unlike the shop list methods, this takes the longitude argument already named myLon and
		// sends it under that same key.
		list.add(new BasicNameValuePair("myLat", myLat));
		list.add(new BasicNameValuePair("myLon", myLon));

		String url = AppConfig.DEFULT_URL+AppConfig.GET_BOOKMARK_LIST;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	
	/**
	 * 고객센터 메세지 갖고 오는 경우
	 * @param centerType
	 * @param preSeq
	 * @param nextSeq
	 * @return
	 */
	public HashMap getMessage(String centerType, String preSeq, String nextSeq) {
		
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new BasicNameValuePair("centerType", centerType));
		// preSeq and nextSeq are each optional on their own: both empty sends only centerType, and
		// both set sends all three pairs.
		if(!"".equals(preSeq))
		    list.add(new BasicNameValuePair("preSeq", preSeq));
		if(!"".equals(nextSeq))
            list.add(new BasicNameValuePair("nextSeq", nextSeq));

		
		String url = AppConfig.DEFULT_URL+AppConfig.GET_MESSAGE;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	/**
	 * 고객센터 메세지 발송 
	 * @param centerType
	 * @param message
	 * @param nextSeq
	 * @return
	 */
	public HashMap setMessage(String centerType, String message, String nextSeq) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new BasicNameValuePair("centerType", centerType));
		// message is added even when empty; only nextSeq depends on being non-empty.
		list.add(new BasicNameValuePair("message", message));
		if(!"".equals(nextSeq))
            list.add(new BasicNameValuePair("nextSeq", nextSeq));

		String url = AppConfig.DEFULT_URL+AppConfig.SET_MESSAGE;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}

	
	/**
	 * 공지사항 리스트 
	 * @param notiSeq
	 * @return
	 */
	public HashMap getNoticeList(String notiSeq) {
		
		HashMap returnValue = new HashMap();
		String url;
		
		// An empty notiSeq gives the first page, with no "list" key; any other value also sends
		// notiSeq.
		if("".equals(notiSeq)) {
		    url = AppConfig.DEFULT_URL+AppConfig.NOTICE_LIST;
		    returnValue.put("url", url);
		}else {
		    ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		    list.add(new BasicNameValuePair("notiSeq", notiSeq));
		    
		    url = AppConfig.DEFULT_URL+AppConfig.NOTICE_LIST;
		    returnValue.put("url", url);
		    returnValue.put("list", list);
		}

		// url is set in both branches, which Java's definite-assignment rule requires before this
		// read.
		Log.i("getDataUrl",url);
		
		return returnValue;
	}

	/**
	 * 자주묻는 질문 리스트 
	 * @param faqSeq
	 * @return
	 */
	public HashMap getFaQList(String faqSeq) {
		
		HashMap returnValue = new HashMap();
        String url;
        
        // An empty faqSeq gives the first page, with no "list" key; any other value also sends
        // faqSeq.
        if("".equals(faqSeq)) {
            url = AppConfig.DEFULT_URL+AppConfig.FAQ_LIST;
            returnValue.put("url", url);
        }else {
            ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("faqSeq", faqSeq));
            
            // This is the same URL as the empty branch; the two branches differ only in whether
            // "list" is present.
            url = AppConfig.DEFULT_URL+AppConfig.FAQ_LIST;
            returnValue.put("url", url);
            returnValue.put("list", list);
        }
        
        Log.i("getDataUrl",url);

		return returnValue;
	}

	
	/**
	 * 나의 push 내역 
	 * @return
	 */
	public HashMap getMyNotiList() {
		HashMap returnValue = new HashMap();
        String url;
        
        // Takes no input and adds no "list"; unlike most methods here it also does not log the
        // URL.
        url = AppConfig.DEFULT_URL+AppConfig.MY_NOTILIST;
        returnValue.put("url", url);

		return returnValue;
	}
	
	/**
	 * 나의 평가 리스트 내역 
	 * @param regDate
	 * @return
	 */
	public HashMap getMyGardeList(String regDate) {
		
		HashMap returnValue = new HashMap();
        String url;
        
        // An empty regDate gives the first page, with no "list" key; any other value also sends
        // regDate.
        if("".equals(regDate)) {
            url = AppConfig.DEFULT_URL+AppConfig.MY_GRADE_LIST;
            returnValue.put("url", url);
        }else {
            ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
            // regDate is passed through as a plain string cursor; no date parsing or format check
            // happens here.
            list.add(new BasicNameValuePair("regDate", regDate));
            
            url = AppConfig.DEFULT_URL+AppConfig.MY_GRADE_LIST;
            returnValue.put("url", url);
            returnValue.put("list", list);
        }
        
        Log.i("getDataUrl",url);

		return returnValue;
	}

	/**
	 * 설정에서 Push 설정값 변경하는 경우 
	 * @param pushYn
	 * @return
	 */
	public HashMap setPushYn(String pushYn) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		// pushYn is sent as given, with no check of its value.
		list.add(new BasicNameValuePair("pushYn", pushYn));
		

		String url = AppConfig.DEFULT_URL+AppConfig.SET_PUSH_YN;
		Log.i("getDataUrl",url);
		HashMap returnValue = new HashMap();
		returnValue.put("url", url);
		returnValue.put("list", list);
		return returnValue;
	}
	
	
	 /**
     * 간단한 회원정보 조회
     * @return
     */
    public HashMap getSimpleUserInfo() {
        
        // The request carries no parameters, so the map holds only "url" and callers must not
        // expect a "list" key.
        String url = AppConfig.DEFULT_URL+AppConfig.GET_SIMPLE_USER_INFO;
        Log.i("getDataUrl",url);
        HashMap returnValue = new HashMap();
        returnValue.put("url", url);
        return returnValue;
    }
	
	//APP 네트워크 관련 API END

}
