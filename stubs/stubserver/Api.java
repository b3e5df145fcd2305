/*
 * The work of each endpoint of the app's API server, for the stand-in ApiServer (see there). State lives in memory,
 * starting from the seed; records are kept as JSONObjects under the keys the app reads. Lists are paged PAGE rows at
 * a time after the cursor the app sends (rownum, orderSeq, gradeSeq, regDate, notiSeq, faqSeq, preSeq/nextSeq).
 * Dates are "yyyy-MM-dd HH:mm:ss", distances kilometres, prices plain decimals with two places.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class Api {

    static final String OK = "0000", BAD = "0001", LOGIN = "0002", PAY = "PAY0001";
    static final int PAGE = 5;
    /** Shops listed around a position, and the reach of a rider ("dada") delivery. */
    static final double LIST_KM = 20, DADA_KM = 5;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] SHOP_KEYS = {"shopSeq", "shopName", "shopMainImg", "deliveryTime", "minDeliveryAmount",
            "deliveryFee", "shopSTime", "shopETime", "shopPayfeesCashYn", "shopPayfeesAliYn", "shopPayfeesWecYn",
            "shopDeliveryYn", "shopDeliveryAbs", "shopDeliveryBikeYn", "shopDeliveryAutoYn", "compensationYn", "useYn",
            "shopBillYn", "shopTaxbillYn", "shopLat", "shopLon", "shopPhone", "shopAddr1", "shopAddr2"};
    static final String[] TEMP_KEYS = {"tempOrderSeq", "recipientName", "recipientPhone", "recipientSex",
            "recipientAddr", "recipientAddrLat", "recipientAddrLon", "deliveryReq", "billYn", "billBusiName", "billType",
            "taxbillYn", "taxbillBusiName", "taxbillAddr", "taxbillPhone", "taxbillCode", "taxbillBankName",
            "taxbillBankNo", "taxbillImg1", "taxbillImg2", "taxbillImg3", "retailPrice", "salePrice", "dcPrice",
            "deliveryPrice", "payPrice", "deliveryType", "payType"};
    static final Map<String, String> DELIVERY = names("01", "达达配送", "02", "快递配送");
    static final Map<String, String> PAY_TYPE = names("01", "现金支付", "02", "支付宝", "03", "微信支付");
    static final Map<String, String> STATUS = names("01", "待接单", "02", "配送中", "09", "已完成");

    final JSONObject seed;
    String base = "";
    final Map<String, JSONObject> shops = new LinkedHashMap<>();
    final Map<String, JSONObject> goods = new HashMap<>();
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> encKeys = new HashMap<>();
    final Map<String, JSONObject> devices = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Set<String>> bookmarks = new HashMap<>();
    final List<JSONObject> orders = new ArrayList<>();
    final Map<String, JSONObject> tempOrders = new HashMap<>();
    final List<JSONObject> grades = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> notis = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastSeq = 100;

    Api(JSONObject seed) throws Exception {
        this.seed = seed;
        JSONArray list = seed.getJSONArray("shops");
        for (int i = 0; i < list.length(); i++) {
            JSONObject shop = list.getJSONObject(i);
            shops.put(shop.getString("shopSeq"), shop);
            JSONArray cats = shop.getJSONArray("categories");
            for (int c = 0; c < cats.length(); c++) {
                JSONArray items = cats.getJSONObject(c).getJSONArray("goods");
                for (int g = 0; g < items.length(); g++) {
                    JSONObject item = items.getJSONObject(g);
                    item.put("shopSeq", shop.getString("shopSeq"));
                    item.put("gdCategorySeq", cats.getJSONObject(c).getString("gdCategorySeq"));
                    item.put("gdCategoryName", cats.getJSONObject(c).getString("gdCategoryName"));
                    item.put("totalSellingPrice", money(unitPrice(item)));
                    goods.put(item.getString("subSeq"), item);
                }
            }
        }
        for (JSONObject user : each(seed.getJSONArray("users"))) users.put(user.getString("phone"), user);
        for (JSONObject o : each(seed.getJSONArray("orders"))) {
            JSONObject order = priced(shops.get(o.getString("shopSeq")), o.getJSONArray("goodsDataArr"), o.getString("deliveryType"));
            for (String k : new String[]{"orderSeq", "phone", "shopSeq", "regDate", "deliveryType", "payType", "orderStatus",
                    "recipientName", "recipientPhone", "recipientAddr", "recipientAddrLat", "recipientAddrLon", "expressNo",
                    "expressCodeName", "orderHisList", "parcelHisList"}) order.put(k, o.get(k));
            order.put("orderNo", "MD" + o.getString("regDate").substring(0, 10).replace("-", "") + String.format("%06d", o.getInt("orderSeq")));
            order.put("shopGradeYn", "N").put("star", JSONObject.NULL).put("commant", JSONObject.NULL);
            orders.add(order);
        }
        for (JSONObject g : each(seed.getJSONArray("grades"))) {
            g.put("grade", String.valueOf(Math.round(Double.parseDouble(g.getString("star")))));
            grades.add(g);
        }
    }

    JSONObject call(String path, ApiServer.Req r) throws Exception {
        String phone = r.token == null ? null : tokens.get(r.token);
        switch (path) {
            case "getEncKey": return getEncKey(r);
            case "intro": return intro();
            case "setGuestInfo": return device(r, "guest");
            case "user/setUser": return device(r, "user");
            case "smsAuth": return smsAuth(r);
            case "smsLogin": return smsLogin(r);
            case "mainDefault20161101": return mainDefault(r, phone);
            case "shop/getShopList20161101": return shopList(r, phone);
            case "shop/getShopInfo": return shopInfo(r, phone);
            case "shop/getShopImageList": return shopImages(r);
            case "shop/getGoodsImageList": return goodsImages(r);
            case "grade/getShopGradeList": return shopGrades(r);
            case "grade/getGoodsGradeList": return goodsGrades(r);
            case "board/noticeList": return board(r, "noticeList", "notiSeq");
            case "board/faqList": return board(r, "faqList", "faqSeq");
        }
        if (!Arrays.asList("shop/setBookMarkInsert", "shop/setBookMarkDelete", "shop/getBookMarkList",
                "order/getShopOrderInfo", "order/insertTempOrder", "order/insertOrderByCash", "order/getOrderList",
                "order/getOrderDetail", "grade/insertShopGrade", "grade/insertGoodsGrade", "grade/myGradeList",
                "customerCenter/getMessage", "customerCenter/setMessage", "user/getSimpleUserInfo", "user/setPushYn",
                "user/setImgUser", "user/myNotiList").contains(path)) return null;
        if (phone == null) return answer(LOGIN, "请先登录", null);
        switch (path) {
            case "shop/setBookMarkInsert": return bookmark(r, phone, true);
            case "shop/setBookMarkDelete": return bookmark(r, phone, false);
            case "shop/getBookMarkList": return bookmarkList(r, phone);
            case "order/getShopOrderInfo": return shopOrderInfo(r);
            case "order/insertTempOrder": return insertTempOrder(r, phone);
            case "order/insertOrderByCash": return insertOrderByCash(r, phone);
            case "order/getOrderList": return orderList(r, phone);
            case "order/getOrderDetail": return orderDetail(r, phone);
            case "grade/insertShopGrade": return insertGrade(r, phone, "SHOP");
            case "grade/insertGoodsGrade": return insertGrade(r, phone, "GOODS");
            case "grade/myGradeList": return myGrades(r, phone);
            case "customerCenter/getMessage": return getMessage(r, phone);
            case "customerCenter/setMessage": return setMessage(r, phone);
            case "user/getSimpleUserInfo": return answer(OK, "", pick(users.get(phone), "pushYn", "userImage"));
            case "user/setPushYn": return setPushYn(r, phone);
            case "user/setImgUser": return setImgUser(r, phone);
            default: return notiList(phone);
        }
    }

    // ---- start and login

    private JSONObject getEncKey(ApiServer.Req r) throws JSONException {
        if (r.get("deviceId") == null) return answer(BAD, "缺少设备号", null);
        String key = randomText(32);
        encKeys.put(r.get("deviceId"), key);
        return answer(OK, "", new JSONObject().put("encKey", key));
    }

    private JSONObject intro() throws JSONException {
        JSONObject app = seed.getJSONObject("appInfo");
        return answer(OK, "", new JSONObject()
                .put("searchAreaList", seed.getJSONArray("searchAreaList"))
                .put("appInfo", new JSONObject().put("versionCode", app.getString("versionCode"))
                        .put("downloadUrl", base + app.getString("downloadUrl")))
                .put("commonInfo", seed.getJSONObject("commonInfo")));
    }

    private JSONObject device(ApiServer.Req r, String kind) throws JSONException {
        String id = r.get("deviceId");
        if (id == null) return answer(BAD, "缺少设备号", null);
        JSONObject d = devices.computeIfAbsent(id, k -> new JSONObject());
        d.put("kind", kind).put("channelId", r.get("channelId")).put("versionCode", r.get("versionCode"))
                .put("downloadChannel", r.get("downloadChannel"));
        return answer(OK, "", null);
    }

    private JSONObject smsAuth(ApiServer.Req r) throws JSONException {
        String phone = decrypt(r.get("deviceId"), r.get("userPhone"));
        if (phone == null || phone.isEmpty()) return answer(OK, "", new JSONObject().put("result", false).put("waitSeq", "0"));
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // The code is only printed to standard output and nothing is sent to the phone, whereas
        // the app's server texts it to the user.
        System.out.println("[api stand-in] SMS to " + phone + ": " + code);
        return answer(OK, "", new JSONObject().put("result", true).put("waitSeq", "60"));
    }

    private JSONObject smsLogin(ApiServer.Req r) throws JSONException {
        String phone = decrypt(r.get("deviceId"), r.get("userPhone"));
        String code = decrypt(r.get("deviceId"), r.get("loginAuthNo"));
        if (phone == null || code == null || !code.equals(smsCodes.get(phone)))
            return answer(OK, "", new JSONObject().put("result", false));
        smsCodes.remove(phone);
        if (!users.containsKey(phone))
            users.put(phone, new JSONObject().put("phone", phone).put("pushYn", "Y").put("userImage", JSONObject.NULL));
        String token = randomText(40);
        tokens.put(token, phone);
        devices.computeIfAbsent(r.get("deviceId"), k -> new JSONObject()).put("phone", phone);
        return answer(OK, "", new JSONObject().put("result", true).put("loginToken", token));
    }

    /** AES/CBC/PKCS5Padding with the key last issued to the device: key = its 32 UTF-8 bytes, IV = the first 16. */
    private String decrypt(String deviceId, String base64) {
        String key = deviceId == null ? null : encKeys.get(deviceId);
        if (key == null || base64 == null) return null;
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(Arrays.copyOf(k, 16)));
            return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- shops

    private JSONObject mainDefault(ApiServer.Req r, String phone) throws JSONException {
        JSONObject body = shopPage(r, phone, 0);
        if (body == null) return answer(BAD, "位置无效", null);
        body.remove("shopListCnt");
        return answer(OK, "", body.put("eventTopList", seed.getJSONArray("eventTopList"))
                .put("eventMiddleList", seed.getJSONArray("eventMiddleList"))
                .put("eventLineList", seed.getJSONArray("eventLineList"))
                .put("shopKindList", seed.getJSONArray("shopKindList")));
    }

    private JSONObject shopList(ApiServer.Req r, String phone) throws JSONException {
        JSONObject body = shopPage(r, phone, (int) number(r.get("rownum") == null ? "0" : r.get("rownum")));
        return body == null ? answer(BAD, "位置无效", null) : answer(OK, "", body);
    }

    /** Shops within LIST_KM of myLat/myLon, nearest first, filtered by shopKindSeq, shopSeq and searchValue. */
    private JSONObject shopPage(ApiServer.Req r, String phone, int after) throws JSONException {
        double lat = number(r.get("myLat")), lon = number(r.get("myLon"));
        if (Double.isNaN(lat) || Double.isNaN(lon)) return null;
        String kind = r.get("shopKindSeq"), only = r.get("shopSeq"), search = r.get("searchValue");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : shops.values()) {
            if (km(lat, lon, s) > LIST_KM) continue;
            if (kind != null && !kind.equals(s.optString("shopKindSeq"))) continue;
            if (only != null && !only.equals(s.optString("shopSeq"))) continue;
            if (search != null && !matches(s, search)) continue;
            found.add(s);
        }
        found.sort(Comparator.comparingDouble(s -> km(lat, lon, s)));
        JSONArray rows = new JSONArray();
        for (int i = Math.max(after, 0); i < found.size() && rows.length() < PAGE; i++)
            rows.put(shopRow(found.get(i), lat, lon, phone, i + 1));
        return new JSONObject().put("shopListCnt", String.valueOf(found.size())).put("shopList", rows);
    }

    private boolean matches(JSONObject shop, String search) {
        String s = search.toLowerCase(Locale.ROOT);
        if (shop.optString("shopName").toLowerCase(Locale.ROOT).contains(s) || kindName(shop).contains(s)) return true;
        for (JSONObject g : goods.values())
            if (g.optString("shopSeq").equals(shop.optString("shopSeq")) && g.optString("goodsName").toLowerCase(Locale.ROOT).contains(s))
                return true;
        return false;
    }

    private JSONObject shopRow(JSONObject s, double lat, double lon, String phone, int rownum) throws JSONException {
        String seq = s.getString("shopSeq");
        JSONObject o = pick(s, SHOP_KEYS);
        List<JSONObject> g = gradesOf("SHOP", seq, null, null);
        String month = LocalDateTime.now().format(DATE).substring(0, 7);
        int monthOrders = 0;
        for (JSONObject order : orders)
            if (seq.equals(order.optString("shopSeq")) && order.optString("regDate").startsWith(month)) monthOrders++;
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmm"));
        boolean open = now.compareTo(s.getString("shopSTime")) >= 0 && now.compareTo(s.getString("shopETime")) < 0;
        JSONArray policies = s.getJSONArray("policies");
        for (int j = 1; j < 9; j++) o.put("policyInfo" + j, j <= policies.length() ? policies.get(j - 1) : JSONObject.NULL);
        return o.put("rownum", String.valueOf(rownum)).put("shopKindName", kindName(s))
                .put("distance", String.format(Locale.US, "%.2f", km(lat, lon, s)))
                .put("starAvg", g.isEmpty() ? JSONObject.NULL : average(g))
                .put("shopGradeCnt", String.valueOf(g.size())).put("nowMonthOrderCnt", String.valueOf(monthOrders))
                .put("shopStatus", open ? "01" : "02").put("shopStatusName", open ? "营业中" : "休息中")
                .put("bookMarkYn", phone != null && bookmarks.getOrDefault(phone, new HashSet<>()).contains(seq) ? "Y" : "N");
    }

    private JSONObject shopInfo(ApiServer.Req r, String phone) throws JSONException {
        JSONObject s = shops.get(r.get("shopSeq"));
        double lat = number(r.get("myLat")), lon = number(r.get("myLon"));
        if (Double.isNaN(lat) || Double.isNaN(lon)) return answer(BAD, "位置无效", null);
        String search = r.get("searchValue");
        JSONArray cats = new JSONArray(), list = new JSONArray();
        if (s != null) {
            for (JSONObject cat : each(s.getJSONArray("categories"))) {
                JSONArray items = new JSONArray();
                for (JSONObject g : each(cat.getJSONArray("goods")))
                    if (search == null || g.getString("goodsName").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))
                        items.put(pick(g, "subSeq", "gdCategorySeq", "gdCategoryName", "goodsName", "sellingPrice",
                                "salesPercent", "totalSellingPrice", "mainGoodsImage", "goodsEffect", "goodsCount"));
                if (items.length() == 0) continue;
                cats.put(pick(cat, "gdCategorySeq", "gdCategoryName"));
                for (int i = 0; i < items.length(); i++) list.put(items.get(i));
            }
        }
        return answer(OK, "", new JSONObject().put("shopInfo", s == null ? JSONObject.NULL : shopRow(s, lat, lon, phone, 1))
                .put("firstCategoryList", cats).put("goodsList", list));
    }

    private JSONObject shopImages(ApiServer.Req r) throws JSONException {
        JSONObject s = shops.get(r.get("shopSeq"));
        if (s == null) return answer(BAD, "商家不存在", null);
        return answer(OK, "", new JSONObject().put("shopImageList", s.optJSONArray("shopImageList") == null
                ? new JSONArray() : s.getJSONArray("shopImageList")));
    }

    private JSONObject goodsImages(ApiServer.Req r) throws JSONException {
        JSONObject g = goods.get(r.get("subSeq"));
        if (g == null) return answer(BAD, "商品不存在", null);
        return answer(OK, "", new JSONObject().put("goodsImageList", g.optJSONArray("goodsImageList") == null
                ? new JSONArray() : g.getJSONArray("goodsImageList")));
    }

    private JSONObject bookmark(ApiServer.Req r, String phone, boolean add) throws JSONException {
        String seq = r.get("shopSeq");
        if (!shops.containsKey(seq)) return answer(BAD, "商家不存在", null);
        Set<String> marks = bookmarks.computeIfAbsent(phone, k -> new HashSet<>());
        if (add) marks.add(seq); else marks.remove(seq);
        return answer(OK, "", null);
    }

    private JSONObject bookmarkList(ApiServer.Req r, String phone) throws JSONException {
        double lat = number(r.get("myLat")), lon = number(r.get("myLon"));
        if (Double.isNaN(lat) || Double.isNaN(lon)) return answer(BAD, "位置无效", null);
        JSONArray rows = new JSONArray();
        for (JSONObject s : shops.values())
            if (bookmarks.getOrDefault(phone, new HashSet<>()).contains(s.getString("shopSeq")))
                rows.put(shopRow(s, lat, lon, phone, rows.length() + 1));
        return answer(OK, "", new JSONObject().put("shopList", rows));
    }

    // ---- orders

    private JSONObject shopOrderInfo(ApiServer.Req r) throws JSONException {
        JSONObject s = shops.get(r.get("shopSeq"));
        if (s == null) return answer(BAD, "商家不存在", null);
        try {
            priced(s, new JSONArray(r.all("goodsDataArr")), "01");
        } catch (IllegalArgumentException e) {
            return answer(BAD, e.getMessage(), null);
        }
        double lat = number(r.get("myLat")), lon = number(r.get("myLon"));
        boolean dada = "Y".equals(s.getString("dadaServiceYn")) && km(lat, lon, s) <= DADA_KM;
        JSONObject info = pick(s, "deliveryTime", "shopPayfeesAliYn", "shopPayfeesWecYn", "shopPayfeesCashYn",
                "parcelServiceYn", "parcelServiceFee");
        info.put("deliveryFee", dada ? s.getString("deliveryFee") : "-1").put("dadaServiceYn", dada ? "Y" : "N");
        return answer(OK, "", new JSONObject().put("deliveryInfo", info));
    }

    /**
     * Prices the lines "subSeq!;!count" of a shop's goods for a delivery type: each line's unit prices and total, and the
     * order's retail (before sales), sale and discount sums and its delivery fee (free when the shop delivers itself
     * and the fee reaches its shopDeliveryAbs, as the app computes it).
     */
    private JSONObject priced(JSONObject shop, JSONArray lines, String deliveryType) throws JSONException {
        JSONArray out = new JSONArray();
        BigDecimal retail = BigDecimal.ZERO, sale = BigDecimal.ZERO;
        for (int i = 0; i < lines.length(); i++) {
            String[] part = lines.getString(i).split("!;!");
            JSONObject g = goods.get(part[0]);
            if (part.length != 2 || g == null || !g.getString("shopSeq").equals(shop.getString("shopSeq")))
                throw new IllegalArgumentException("商品不存在");
            BigDecimal count = new BigDecimal(part[1]), unit = unitPrice(g);
            if (count.signum() <= 0) throw new IllegalArgumentException("数量无效");
            retail = retail.add(new BigDecimal(g.getString("sellingPrice")).multiply(count));
            sale = sale.add(unit.multiply(count));
            out.put(new JSONObject().put("orderGoodsSeq", String.valueOf(i + 1)).put("subSeq", part[0])
                    .put("goodsName", g.getString("goodsName")).put("goodsImg", g.getString("mainGoodsImage"))
                    .put("goodsCnt", count.toPlainString()).put("customerPrice", money(new BigDecimal(g.getString("sellingPrice"))))
                    .put("sellingPrice", money(unit)).put("totalSellingPrice", money(unit.multiply(count)))
                    .put("goodsGradeYn", "N").put("star", JSONObject.NULL).put("commant", JSONObject.NULL)
                    .put("regDate", JSONObject.NULL));
        }
        BigDecimal fee = new BigDecimal("01".equals(deliveryType) ? shop.getString("deliveryFee") : shop.getString("parcelServiceFee"));
        if ("Y".equals(shop.getString("shopDeliveryYn")) && fee.compareTo(new BigDecimal(shop.getString("shopDeliveryAbs"))) >= 0)
            fee = BigDecimal.ZERO;
        return new JSONObject().put("goods", out).put("retailPrice", money(retail)).put("salePrice", money(sale))
                .put("dcPrice", money(retail.subtract(sale))).put("deliveryPrice", money(fee)).put("payPrice", money(sale.add(fee)));
    }

    private JSONObject insertTempOrder(ApiServer.Req r, String phone) throws Exception {
        JSONObject shop = shops.get(r.get("shopSeq"));
        if (shop == null) return answer(BAD, "商家不存在", null);
        String delivery = r.get("deliveryType"), pay = r.get("payType");
        JSONObject t;
        try {
            t = priced(shop, new JSONArray(r.all("goodsDataArr")), delivery);
        } catch (IllegalArgumentException e) {
            return answer(BAD, e.getMessage(), null);
        }
        String refused = refusal(shop, t, delivery, pay, km(number(r.get("recipientAddrLat")), number(r.get("recipientAddrLon")), shop));
        if (refused != null) return answer(PAY, refused, null);
        String seq = String.valueOf(++lastSeq);
        for (String k : TEMP_KEYS) if (!t.has(k)) t.put(k, r.get(k) == null ? JSONObject.NULL : r.get(k));
        t.put("tempOrderSeq", seq).put("billYn", "Y".equals(r.get("billYn")) ? "Y" : "N")
                .put("taxbillYn", "Y".equals(r.get("taxbillYn")) ? "Y" : "N");
        for (int n = 1; n <= 3; n++) {
            byte[] file = r.files.get("taxbillImgFile" + n);
            if (file == null) continue;
            String path = "/upload/taxbill/" + seq + "_" + n + ".jpg";
            uploads.put(path, file);
            t.put("taxbillImg" + n, path);
        }
        t.put("phone", phone).put("shopSeq", shop.getString("shopSeq"));
        tempOrders.put(seq, t);
        JSONObject info = pick(t, TEMP_KEYS);
        JSONArray lines = new JSONArray();
        for (JSONObject line : each(t.getJSONArray("goods")))
            lines.put(pick(line, "goodsName", "goodsCnt", "customerPrice", "sellingPrice", "totalSellingPrice"));
        return answer(OK, "", new JSONObject().put("tempOrderInfo", info.put("orderGoodsList", lines)));
    }

    /** Why an order can't be taken as asked, or null: stock, minimum amount, pay type and delivery type of the shop. */
    private String refusal(JSONObject shop, JSONObject order, String delivery, String pay, double distance) throws JSONException {
        for (JSONObject line : each(order.getJSONArray("goods")))
            if (Integer.parseInt(line.getString("goodsCnt")) > Integer.parseInt(goods.get(line.getString("subSeq")).getString("goodsCount")))
                return "库存不足：" + line.getString("goodsName");
        if (order.getJSONArray("goods").length() == 0) return "请选择商品";
        if (new BigDecimal(order.getString("salePrice")).compareTo(new BigDecimal(shop.getString("minDeliveryAmount"))) < 0)
            return "未达到起送金额";
        String payKey = "01".equals(pay) ? "shopPayfeesCashYn" : "02".equals(pay) ? "shopPayfeesAliYn" : "03".equals(pay) ? "shopPayfeesWecYn" : null;
        if (payKey == null || !"Y".equals(shop.getString(payKey))) return "商家不支持该支付方式";
        if ("01".equals(delivery) && !("Y".equals(shop.getString("dadaServiceYn")) && distance <= DADA_KM)) return "超出配送范围";
        if ("02".equals(delivery) && !"Y".equals(shop.getString("parcelServiceYn"))) return "商家不支持快递配送";
        if (!"01".equals(delivery) && !"02".equals(delivery)) return "请选择配送方式";
        return null;
    }

    private JSONObject insertOrderByCash(ApiServer.Req r, String phone) throws Exception {
        JSONObject t = tempOrders.get(r.get("tempOrderSeq"));
        if (t == null || !phone.equals(t.getString("phone"))) return answer(BAD, "订单不存在", null);
        if (!"01".equals(t.getString("payType"))) return answer(PAY, "该订单不是现金支付", null);
        JSONObject shop = shops.get(t.getString("shopSeq"));
        String refused = refusal(shop, t, t.getString("deliveryType"), "01",
                km(number(t.optString("recipientAddrLat")), number(t.optString("recipientAddrLon")), shop));
        if (refused != null) return answer(PAY, refused, null);
        tempOrders.remove(t.getString("tempOrderSeq"));
        for (JSONObject line : each(t.getJSONArray("goods"))) {
            JSONObject g = goods.get(line.getString("subSeq"));
            g.put("goodsCount", String.valueOf(Integer.parseInt(g.getString("goodsCount")) - Integer.parseInt(line.getString("goodsCnt"))));
        }
        String now = LocalDateTime.now().format(DATE), seq = String.valueOf(++lastSeq);
        JSONObject order = pick(t, "phone", "shopSeq", "deliveryType", "payType", "retailPrice", "salePrice", "dcPrice",
                "deliveryPrice", "payPrice", "goods", "recipientName", "recipientPhone", "recipientAddr", "recipientAddrLat", "recipientAddrLon");
        order.put("orderSeq", seq).put("orderNo", "MD" + now.substring(0, 10).replace("-", "") + String.format("%06d", Integer.parseInt(seq)))
                .put("regDate", now).put("orderStatus", "01").put("expressNo", JSONObject.NULL).put("expressCodeName", JSONObject.NULL)
                .put("shopGradeYn", "N").put("star", JSONObject.NULL).put("commant", JSONObject.NULL)
                .put("orderHisList", new JSONArray().put(new JSONObject().put("status", "D_01").put("title", "订单已提交")
                        .put("subTitle", "等待商家接单").put("regDate", now)))
                .put("parcelHisList", new JSONArray());
        orders.add(order);
        notis.add(new JSONObject().put("seq", String.valueOf(++lastSeq)).put("phone", phone).put("regDate", now)
                .put("title", "订单已提交").put("messageDetail", shop.getString("shopName") + "已收到您的订单")
                .put("customerMessage", "push://orderDetail?orderSeq=" + seq));
        return answer(OK, "", new JSONObject().put("orderSeq", seq).put("orderNo", order.getString("orderNo")));
    }

    private JSONObject orderList(ApiServer.Req r, String phone) throws JSONException {
        long before = r.get("orderSeq") == null ? Long.MAX_VALUE : (long) number(r.get("orderSeq"));
        JSONArray rows = new JSONArray();
        for (int i = orders.size() - 1; i >= 0 && rows.length() < PAGE; i--) {
            JSONObject o = orders.get(i);
            if (!phone.equals(o.getString("phone")) || Long.parseLong(o.getString("orderSeq")) >= before) continue;
            JSONObject first = o.getJSONArray("goods").getJSONObject(0);
            rows.put(orderHead(o).put("orderStatusName", STATUS.get(o.getString("orderStatus")))
                    .put("expressNo", o.get("expressNo")).put("expressCodeName", o.get("expressCodeName"))
                    .put("goodsName", first.getString("goodsName")).put("goodsCnt", String.valueOf(o.getJSONArray("goods").length())));
        }
        return answer(OK, "", new JSONObject().put("orderList", rows));
    }

    private JSONObject orderHead(JSONObject o) throws JSONException {
        JSONObject shop = shops.get(o.getString("shopSeq"));
        return pick(o, "orderSeq", "orderNo", "regDate", "payPrice", "deliveryPrice", "orderStatus", "deliveryType", "shopSeq",
                "shopGradeYn", "star", "commant")
                .put("shopName", shop.getString("shopName")).put("shopMainImg", shop.getString("shopMainImg"))
                .put("deliveryTypeName", DELIVERY.get(o.getString("deliveryType"))).put("payTypeName", PAY_TYPE.get(o.getString("payType")));
    }

    private JSONObject findOrder(String seq, String phone) throws JSONException {
        for (JSONObject o : orders) if (o.getString("orderSeq").equals(seq) && o.getString("phone").equals(phone)) return o;
        return null;
    }

    private JSONObject orderDetail(ApiServer.Req r, String phone) throws JSONException {
        JSONObject o = findOrder(r.get("orderSeq"), phone);
        if (o == null) return answer(BAD, "订单不存在", null);
        JSONObject shop = shops.get(o.getString("shopSeq"));
        return answer(OK, "", new JSONObject().put("orderInfo", orderHead(o).put("orderStatusName", STATUS.get(o.getString("orderStatus"))))
                .put("orderGoodsList", o.getJSONArray("goods")).put("orderHisList", o.getJSONArray("orderHisList"))
                .put("dadaInfo", new JSONObject().put("dmLat", shop.getString("shopLat")).put("dmLng", shop.getString("shopLon")))
                .put("parcelHisList", o.getJSONArray("parcelHisList")));
    }

    // ---- grades

    private JSONObject insertGrade(ApiServer.Req r, String phone, String type) throws JSONException {
        JSONObject o = findOrder(r.get("orderSeq"), phone);
        if (o == null || !o.getString("shopSeq").equals(r.get("shopSeq"))) return answer(BAD, "订单不存在", null);
        if (!"09".equals(o.getString("orderStatus"))) return answer(BAD, "订单完成后才能评价", null);
        double star = number(r.get("star"));
        if (!(star >= 1 && star <= 5)) return answer(BAD, "请选择评分", null);
        JSONObject target = o;
        if ("GOODS".equals(type)) {
            target = null;
            for (JSONObject line : each(o.getJSONArray("goods"))) if (line.getString("subSeq").equals(r.get("subSeq"))) target = line;
            if (target == null) return answer(BAD, "商品不存在", null);
        }
        if ("Y".equals(target.getString("SHOP".equals(type) ? "shopGradeYn" : "goodsGradeYn"))) return answer(BAD, "已经评价过了", null);
        String now = LocalDateTime.now().format(DATE), stars = String.valueOf(star);
        Object commant = r.get("commant") == null ? JSONObject.NULL : r.get("commant");
        grades.add(new JSONObject().put("gradeSeq", String.valueOf(++lastSeq)).put("gradeType", type).put("phone", phone)
                .put("shopSeq", o.getString("shopSeq")).put("subSeq", "GOODS".equals(type) ? r.get("subSeq") : JSONObject.NULL)
                .put("orderSeq", o.getString("orderSeq")).put("star", stars).put("grade", String.valueOf(Math.round(star)))
                .put("commant", commant).put("regDate", now));
        target.put("SHOP".equals(type) ? "shopGradeYn" : "goodsGradeYn", "Y").put("star", stars).put("commant", commant);
        if ("GOODS".equals(type)) target.put("regDate", now);
        return answer(OK, "", null);
    }

    /** Grades of a type for a shop (and goods), narrowed to one grade level when asked, oldest first. */
    private List<JSONObject> gradesOf(String type, String shopSeq, String subSeq, String grade) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : grades)
            if (type.equals(g.optString("gradeType")) && shopSeq.equals(g.optString("shopSeq"))
                    && (subSeq == null || subSeq.equals(g.optString("subSeq"))) && (grade == null || grade.equals(g.optString("grade"))))
                out.add(g);
        return out;
    }

    /** Newest first, gradeSeq below the cursor when one is sent. */
    private JSONArray gradePage(List<JSONObject> list, String cursor) throws JSONException {
        long before = cursor == null ? Long.MAX_VALUE : (long) number(cursor);
        JSONArray rows = new JSONArray();
        for (int i = list.size() - 1; i >= 0 && rows.length() < PAGE; i--) {
            JSONObject g = list.get(i);
            if (Long.parseLong(g.getString("gradeSeq")) >= before) continue;
            rows.put(pick(g, "gradeSeq", "star", "regDate", "commant").put("userId", g.getString("phone"))
                    .put("userImage", users.containsKey(g.getString("phone")) ? users.get(g.getString("phone")).get("userImage") : JSONObject.NULL));
        }
        return rows;
    }

    private JSONObject shopGrades(ApiServer.Req r) throws JSONException {
        String seq = r.get("shopSeq");
        if (!shops.containsKey(seq)) return answer(BAD, "商家不存在", null);
        List<JSONObject> list = gradesOf("SHOP", seq, null, r.get("grade")), shop = gradesOf("SHOP", seq, null, null),
                goodsGrades = gradesOf("GOODS", seq, null, null), both = new ArrayList<>(shop);
        both.addAll(goodsGrades);
        return answer(OK, "", new JSONObject().put("gradeListCnt", String.valueOf(list.size())).put("gradeList", gradePage(list, r.get("gradeSeq")))
                .put("totalGradeAvg", average(both)).put("shopGradeAvg", average(shop)).put("goodsGradeAvg", average(goodsGrades)));
    }

    private JSONObject goodsGrades(ApiServer.Req r) throws JSONException {
        JSONObject g = goods.get(r.get("subSeq"));
        if (g == null) return answer(BAD, "商品不存在", null);
        return answer(OK, "", new JSONObject().put("gradeList",
                gradePage(gradesOf("GOODS", g.getString("shopSeq"), r.get("subSeq"), r.get("grade")), r.get("gradeSeq"))));
    }

    /** The user's grades, newest first, regDate before the cursor when one is sent. */
    private JSONObject myGrades(ApiServer.Req r, String phone) throws JSONException {
        String before = r.get("regDate");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject g : grades)
            if (phone.equals(g.optString("phone")) && (before == null || g.optString("regDate").compareTo(before) < 0)) mine.add(g);
        mine.sort(Comparator.comparing((JSONObject g) -> g.optString("regDate")).thenComparingLong(g -> Long.parseLong(g.optString("gradeSeq"))).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject g : mine.subList(0, Math.min(PAGE, mine.size()))) {
            JSONObject shop = shops.get(g.getString("shopSeq")), item = goods.get(g.optString("subSeq"));
            rows.put(pick(g, "shopSeq", "gradeType", "gradeSeq", "grade", "star", "commant", "regDate")
                    .put("shopName", shop.getString("shopName")).put("shopImg", shop.getString("shopMainImg"))
                    .put("goodsName", item == null ? JSONObject.NULL : item.getString("goodsName"))
                    .put("goodsImg", item == null ? JSONObject.NULL : item.getString("mainGoodsImage")));
        }
        return answer(OK, "", new JSONObject().put("gradeList", rows));
    }

    // ---- my page

    private JSONObject getMessage(ApiServer.Req r, String phone) throws JSONException {
        List<JSONObject> mine = messagesOf(phone, r.get("centerType"));
        long pre = r.get("preSeq") == null ? Long.MAX_VALUE : (long) number(r.get("preSeq"));
        long next = r.get("nextSeq") == null ? -1 : (long) number(r.get("nextSeq"));
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject m : mine) {
            long seq = Long.parseLong(m.getString("centerSeq"));
            if (seq < pre && seq > next) page.add(m);
        }
        if (next >= 0) page = page.subList(0, Math.min(PAGE, page.size()));
        else page = page.subList(Math.max(0, page.size() - PAGE), page.size());
        return answer(OK, "", new JSONObject().put("messageList", messageRows(page)));
    }

    /** Stores the user's message ("C"; support answers are "A"), then answers the messages after nextSeq. */
    private JSONObject setMessage(ApiServer.Req r, String phone) throws JSONException {
        if (r.get("message") == null) return answer(BAD, "请输入内容", null);
        messages.add(new JSONObject().put("centerSeq", String.valueOf(++lastSeq)).put("phone", phone)
                .put("centerType", String.valueOf(r.get("centerType"))).put("messageType", "C")
                .put("message", r.get("message")).put("regDate", LocalDateTime.now().format(DATE)));
        long next = r.get("nextSeq") == null ? -1 : (long) number(r.get("nextSeq"));
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject m : messagesOf(phone, r.get("centerType"))) if (Long.parseLong(m.getString("centerSeq")) > next) page.add(m);
        return answer(OK, "", new JSONObject().put("messageList", messageRows(page)));
    }

    private List<JSONObject> messagesOf(String phone, String centerType) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : messages)
            if (phone.equals(m.optString("phone")) && String.valueOf(centerType).equals(m.optString("centerType"))) out.add(m);
        return out;
    }

    private JSONArray messageRows(List<JSONObject> list) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject m : list) rows.put(pick(m, "messageType", "message", "regDate", "centerSeq"));
        return rows;
    }

    /** Notices or FAQ entries, newest first, seq below the cursor when one is sent. */
    private JSONObject board(ApiServer.Req r, String key, String seqKey) throws JSONException {
        long before = r.get(seqKey) == null ? Long.MAX_VALUE : (long) number(r.get(seqKey));
        List<JSONObject> all = each(seed.getJSONArray(key));
        JSONArray rows = new JSONArray();
        for (int i = all.size() - 1; i >= 0 && rows.length() < PAGE; i--)
            if (Long.parseLong(all.get(i).getString(seqKey)) < before) rows.put(all.get(i));
        return answer(OK, "", new JSONObject().put(key, rows));
    }

    private JSONObject notiList(String phone) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = notis.size() - 1; i >= 0; i--)
            if (phone.equals(notis.get(i).getString("phone")))
                rows.put(pick(notis.get(i), "seq", "regDate", "title", "messageDetail", "customerMessage"));
        return answer(OK, "", new JSONObject().put("notiList", rows));
    }

    private JSONObject setPushYn(ApiServer.Req r, String phone) throws JSONException {
        String yn = r.get("pushYn");
        if (!"Y".equals(yn) && !"N".equals(yn)) return answer(BAD, "参数错误", null);
        users.get(phone).put("pushYn", yn);
        return answer(OK, "", null);
    }

    /** Takes the first file part (the app's field name is not known) as the user's new image. */
    private JSONObject setImgUser(ApiServer.Req r, String phone) throws JSONException {
        if (r.files.isEmpty()) return answer(BAD, "请选择图片", null);
        String path = "/upload/user/" + phone + "_" + (++lastSeq) + ".jpg";
        uploads.put(path, r.files.values().iterator().next());
        users.get(phone).put("userImage", path);
        return answer(OK, "", new JSONObject().put("userImage", path));
    }

    // ---- helpers

    static JSONObject answer(String code, String message, JSONObject body) throws JSONException {
        return new JSONObject().put("header", new JSONObject().put("code", code).put("message", message))
                .put("body", body == null ? new JSONObject() : body);
    }

    static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, from.has(k) ? from.get(k) : JSONObject.NULL);
        return o;
    }

    static List<JSONObject> each(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    private String kindName(JSONObject shop) {
        JSONArray kinds = seed.optJSONArray("shopKindList");
        for (int i = 0; i < kinds.length(); i++)
            if (kinds.optJSONObject(i).optString("shopKindSeq").equals(shop.optString("shopKindSeq")))
                return kinds.optJSONObject(i).optString("shopKindName");
        return "";
    }

    static String average(List<JSONObject> grades) {
        double sum = 0;
        for (JSONObject g : grades) sum += Double.parseDouble(g.optString("star"));
        return String.format(Locale.US, "%.1f", grades.isEmpty() ? 0 : sum / grades.size());
    }

    static BigDecimal unitPrice(JSONObject g) throws JSONException {
        BigDecimal price = new BigDecimal(g.getString("sellingPrice"));
        String percent = g.optString("salesPercent");
        if (g.isNull("salesPercent") || percent.isEmpty()) return price;
        return price.multiply(BigDecimal.valueOf(100).subtract(new BigDecimal(percent))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in km from a position to a shop. */
    static double km(double lat, double lon, JSONObject shop) {
        double lat2 = number(shop.optString("shopLat")), lon2 = number(shop.optString("shopLon"));
        double dLat = Math.toRadians(lat2 - lat), dLon = Math.toRadians(lon2 - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String randomText(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    private static Map<String, String> names(String... pairs) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], pairs[i + 1]);
        return m;
    }
}
