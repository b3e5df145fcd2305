/*
 * Carries the values shown for one shop in a search result: title, distance, grade, counts,
 * prices, time and four event texts as strings, plus two flags and an int id. Getters and setters
 * only read and write fields. Nothing is formatted, compared or computed, so the strings reach
 * callers exactly as supplied.
 */
package com.lanreza.meimeida.core.home.data;

public class Home_Search_Shop_Data {
    private String title;
    private String distance;
    private boolean newEnabled;
    /**
     * Not a constructor parameter, so it is false on every new object until setOpenEnabled is
     * called.
     */
    private boolean openEnabled;
    /**
     * Stored as a plain int and handed back unchanged; this class never checks or resolves it.
     */
    private int resourseId;
    private String grade;
    private String cellCount;
    /**
     * Prices and time are text, not numbers, so sorting or summing them needs a parse by the
     * caller, which must cope with empty or non-numeric values.
     */
    private String dadaMinimunPrice;
    private String dadaPrice;
    private String dadaTime;
    /**
     * Four separate event slots rather than a list, so a fifth event has no place without a new
     * field.
     */
    private String event_a;
    private String event_b;
    private String event_c;
    private String event_d;


    /**
     * Takes every field except openEnabled. Parameter order matters because most parameters are
     * strings: swapping two, such as dadaPrice and dadaMinimunPrice, compiles but stores wrong
     * values.
     */
    public Home_Search_Shop_Data(String title, String distance, boolean newEnabled, int resourseId, String grade, String cellCount, String dadaMinimunPrice, String dadaPrice, String dadaTime, String event_a, String event_b, String event_c, String event_d) {
        this.title = title;
        this.distance = distance;
        this.newEnabled = newEnabled;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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
