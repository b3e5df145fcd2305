/*
 * Carries the display values for one shop entry in a home category listing: a title, a shop name,
 * two image resource ids, a grade, a cell count, three dada price and time strings, four event
 * strings and two flags. Prices, counts and times are all held as strings, so any formatting or
 * arithmetic is left to the caller.
 */
package com.lanreza.meimeida.core.home.data;

public class Home_Category_Data {

    private String title;
    private int resourseId;
    private String grade;
    private String cellCount;
    private String dadaMinimunPrice;
    private String dadaPrice;
    private String dadaTime;
    private String event_a;
    private String event_b;
    private String event_c;
    private String event_d;
    private int shopResourseId;
    private String shopName;
    /**
     * The two flags are set differently. newEnabled comes from the constructor. openEnabled has no
     * constructor parameter, so it starts false and changes only through setOpenEnabled.
     */
    private boolean newEnabled;
    private boolean openEnabled;

    /**
     * The parameter order differs from the field order: after title come newEnabled,
     * shopResourseId, shopName and only then resourseId. Swapping the two int ids still compiles.
     * The ten trailing parameters from grade to event_d are all Strings, so a misordered call also
     * compiles and silently stores values in the wrong fields.
     */
    public Home_Category_Data(String title, boolean newEnabled,int shopResourseId,String shopName, int resourseId, String grade, String cellCount, String dadaMinimunPrice, String dadaPrice, String dadaTime, String event_a, String event_b, String event_c, String event_d) {
        this.title = title;
        this.newEnabled = newEnabled;
        this.shopResourseId = shopResourseId;
        this.shopName = shopName;
        this.resourseId = resourseId;
        this.grade = grade;
        this.cellCount = cellCount;
        this.dadaMinimunPrice = dadaMinimunPrice;
        this.dadaPrice = dadaPrice;
        this.dadaTime = dadaTime;
        this.event_a = event_a;
        this.event_b = event_b;
        this.event_c = event_c;
        this.event_d = event_d;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopResourseId() {
        return shopResourseId;
    }

    public void setShopResourseId(int shopResourseId) {
        this.shopResourseId = shopResourseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResourseId() {
        return resourseId;
    }

    public void setResourseId(int resourseId) {
        this.resourseId = resourseId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCellCount() {
        return cellCount;
    }

    public void setCellCount(String cellCount) {
        this.cellCount = cellCount;
    }

    public String getDadaMinimunPrice() {
        return dadaMinimunPrice;
    }

    public void setDadaMinimunPrice(String dadaMinimunPrice) {
        this.dadaMinimunPrice = dadaMinimunPrice;
    }

    public String getDadaPrice() {
        return dadaPrice;
    }

    public void setDadaPrice(String dadaPrice) {
        this.dadaPrice = dadaPrice;
    }

    public String getDadaTime() {
        return dadaTime;
    }

    public void setDadaTime(String dadaTime) {
        this.dadaTime = dadaTime;
    }

    public String getEvent_a() {
        return event_a;
    }

    public void setEvent_a(String event_a) {
        this.event_a = event_a;
    }

    public String getEvent_b() {
        return event_b;
    }

    public void setEvent_b(String event_b) {
        this.event_b = event_b;
    }

    public String getEvent_c() {
        return event_c;
    }

    public void setEvent_c(String event_c) {
        this.event_c = event_c;
    }

    public String getEvent_d() {
        return event_d;
    }

    public void setEvent_d(String event_d) {
        this.event_d = event_d;
    }

    /**
     * Boolean getters here use the get prefix, unlike the isSelected and isShow accessors
     * elsewhere in this package, so any code that finds properties by accessor name must expect
     * both styles.
     */
    public boolean getNewEnabled() {
        return newEnabled;
    }

    public void setNewEnabled(boolean newEnabled) {
        this.newEnabled = newEnabled;
    }

    public boolean getOpenEnabled() {
        return openEnabled;
    }

    public void setOpenEnabled(boolean openEnabled) {
        this.openEnabled = openEnabled;
    }
}
