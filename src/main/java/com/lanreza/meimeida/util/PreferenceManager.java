/*
 * Keeps the app's persisted settings in one private SharedPreferences file named by
 * AppConfig.APP_NAME, including screen size, device and authorization values, language, location,
 * contact fields and push flags. The constructor opens the file and one editor that most setters
 * share. Each setter writes one key and commits synchronously, so the value is on disk before the
 * setter returns. Getters return fixed defaults for missing keys: 0 for ints, false for booleans,
 * an empty string for most strings, "pink" for the dialog and -1 for the address tag. The
 * address-history and shop-search methods reopen the file, and their setters replace the shared
 * editor, which later setters then use.
 */
package com.lanreza.meimeida.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PreferenceManager {
    private Context mContext;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PreferenceManager(Context context) {
        this.mContext = context;
        prefs = mContext.getSharedPreferences(AppConfig.APP_NAME, Context.MODE_PRIVATE);
        // A single editor is created here and reused by every setter that does not make its own.
        editor = prefs.edit();
    }

    public int getDeviceWidth() {
        // 0 means no width has been stored yet; the same holds for the height.
        return prefs.getInt("deviceWidth", 0);
    }

    public void setDeviceWidth(int deviceWidth) {
        editor.putInt("deviceWidth", deviceWidth);
        editor.commit();
    }

    public int getDeviceHeight() {
        return prefs.getInt("deviceHeight", 0);
    }

    public void setDeviceHeight(int deviceHeight) {
        editor.putInt("deviceHeight", deviceHeight);
        editor.commit();
    }

    public String getDeviceId() {
        return prefs.getString("deviceId", "");
    }

    public void setDeviceId(String deviceId) {
        editor.putString("deviceId", deviceId);
        editor.commit();
    }


    public void setDefaultDialog(String dialog) {
        editor.putString("dialog", dialog);
        editor.commit();
    }

    public String getDefaultDialog() {
        // Unlike the other string settings, the dialog defaults to "pink" rather than an empty
        // string.
        return prefs.getString("dialog", "pink");
    }

    public void setDefaultLanguage(String language) {
        editor.putString("language", language);
        editor.commit();
    }

    public String getDefaultLanguage() {
        return prefs.getString("language", "");
    }

    public boolean isAutoLogin() {
        // Reads the same key and default as getAutoLogin, so both always agree.
        return prefs.getBoolean("autoLogin", false);
    }

    public void setAuthorization(String authorization) {
        editor.putString("authorization", authorization);
        editor.commit();
    }

    public String getAuthorization() {
        return prefs.getString("authorization", "");
    }

    public void setAutoLogin(boolean autoLogin) {
        editor.putBoolean("autoLogin", autoLogin);
        editor.commit();
    }
    public boolean getAutoLogin() {
        return prefs.getBoolean("autoLogin", false);
    }

    public String getPrevAdressList() {
        // Reassigns the shared prefs field, which the getters that do not reopen the file then
        // read.
        prefs = mContext.getSharedPreferences(AppConfig.APP_NAME, Context.MODE_PRIVATE);
        return prefs.getString("prevAdress", "");
    }

    /**
     * Appends to a history joined with "/": a stored "A" plus "B" gives "A/B", an empty history
     * plus "B" gives "B", and the literal "clear" empties the history instead of being stored.
     */
    public void setPrevAdressList(String prevAdress) {
        prefs = mContext.getSharedPreferences(AppConfig.APP_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        String getString = getPrevAdressList();
        if ("clear".equals(prevAdress))
            getString = "";
        else{
            if ("".equals(getString))
                getString = prevAdress;
            else
                getString += "/" + prevAdress;

        }
        editor.putString("prevAdress", getString);
        editor.commit();
    }

    public ArrayList<String> getShopSearchList(){
        prefs = mContext.getSharedPreferences(AppConfig.APP_NAME, Context.MODE_PRIVATE);

        // Returns a new list, which is empty when the key is absent; because the value is stored
        // as a set, the original order of entries is not kept.
        Set<String> set = prefs.getStringSet("shopSearchKey", null);
        if(set == null)
            return new ArrayList<String>();
        else
            return new ArrayList<String>(set);

    }

    public void setShopSearchList(ArrayList<String> shopSearchList){
        prefs = mContext.getSharedPreferences(AppConfig.APP_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Copying into a HashSet removes duplicates, so ["x","x","y"] is stored as two entries and
        // may come back in a different order.
        Set<String> set = new HashSet<String>();
        set.addAll(shopSearchList);

        editor.putStringSet("shopSearchKey", set);
        editor.commit();
    }


    public String getCommonEmail() {
        return prefs.getString("commonEmail", "");
    }

    public void setCommonEmail(String commonEmail) {
        editor.putString("commonEmail", commonEmail);
        editor.commit();
    }

    public String getCommonPhone() {
        return prefs.getString("commonPhone", "");
    }

    public void setCommonPhone(String commonPhone) {
        editor.putString("commonPhone", commonPhone);
        editor.commit();
    }

    public String getCommonFax() {
        return prefs.getString("commonFax", "");
    }

    public void setCommonFax(String commonFax) {
        editor.putString("commonFax", commonFax);
        editor.commit();
    }

    public String getCommonAddr() {
        return prefs.getString("commonAddr", "");
    }

    public void setCommonAddr(String commonAddr) {
        editor.putString("commonAddr", commonAddr);
        editor.commit();
    }

    public String getCommonOperTime() {
        return prefs.getString("commonOperTime", "");
    }

    public void setCommonOperTime(String commonOperTime) {
        editor.putString("commonOperTime", commonOperTime);
        editor.commit();
    }

    public void setCityName(String cityName){
        editor.putString("cityName", cityName);
        editor.commit();
    }
    public String getCityName() {
        return prefs.getString("cityName", "");
    }

    /**
     * Tag is unboxed for putLong, so it must not be null.
     */
    public void setAdressTag(Long Tag){
        editor.putLong("adressTag", Tag);
        editor.commit();
    }
    /**
     * -1 means no tag has been stored.
     */
    public Long getAdressTag(){ return prefs.getLong("adressTag",-1);}

    public void setMyLat(String myLat){
        editor.putString("myLat", myLat);
        editor.commit();
    }
    public String getCityCode(){
        return prefs.getString("cityCode","");
    }

    public void setAddress(String address){
        editor.putString("address", address);
        editor.commit();
    }
    public String getAddress(){
        return prefs.getString("address","");
    }

    public void setCityCode(String cityCode){
        editor.putString("cityCode", cityCode);
        editor.commit();
    }
    public String getMyLat(){
        return prefs.getString("myLat","");
    }
    public String getMyLongt(){
        return prefs.getString("myLongt","");
    }
    public void setMyLongt(String myLongt){
        editor.putString("myLongt",myLongt);
        editor.commit();
    }
    public boolean getPushAbled(){
        return prefs.getBoolean("pushAbled", false);
    }
    public void setPushAbled(boolean value){
        editor.putBoolean("pushAbled", value);
        editor.commit();
    }
    public void setChannelId(String val){
        editor.putString("channelId", val);
        editor.commit();
    }
    public String getChannelId(){
        return prefs.getString("channelId", "");
    }
    public void setNotiUrl(String val){
        editor.putString("notiUrl", val);
        editor.commit();
    }
    /**
     * Reads the value written by setNotiUrl.
     */
    public String gettNotiUrl(){
        return prefs.getString("notiUrl","");
    }
    public int getMyVersionCode(){
        // 0 means no version code has been stored yet.
        return prefs.getInt("myVersionCode", 0);
    }
    public void setMyVersionCode(int versionCode){
        editor.putInt("myVersionCode", versionCode);
        editor.commit();
    }
    public String getPhoneNum() {
        return prefs.getString("phoneNum", "");
    }
    public void setPhoneNum(String phoneNum) {
        editor.putString("phoneNum", phoneNum);
        editor.commit();
    }
    public boolean getPushSetting(){
        return prefs.getBoolean("pushSetting", false);
    }
    public void setPushSetting(boolean val){
        editor.putBoolean("pushSetting", val);
        editor.commit();
    }
    public String getCacheUri(){
        return prefs.getString("cacheUri","");
    }
    public void setCacheUri(String cacheUri){
        editor.putString("cacheUri", cacheUri);
        editor.commit();
    }
    public boolean getGuestInfo(){
        return prefs.getBoolean("guestInfo", false);
    }
    public void setGuestInfo(boolean val){
        editor.putBoolean("guestInfo", val);
        editor.commit();
    }
}
