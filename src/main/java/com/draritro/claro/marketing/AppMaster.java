package com.draritro.claro.marketing;

/**
 * Plain holder for one app entry parsed from XML; unset Strings stay null and unset ints stay 0.
 */
public class AppMaster {


   private String KEY_APP_DOMAIN;
   /**
    * Filled from the "order" tag; not read by the adapter shown here.
    */
   private int KEY_APP_ORDER;
   private String KEY_BIG_ICON_URL;
   private String KEY_DESCRIPTION ;


    public String getKEY_APP_DOMAIN() {
        return KEY_APP_DOMAIN;
    }

    public int getKEY_APP_ORDER() {
        return KEY_APP_ORDER;
    }

    public String getKEY_BIG_ICON_URL() {
        return KEY_BIG_ICON_URL;
    }

    public String getKEY_DESCRIPTION() {
        return KEY_DESCRIPTION;
    }

    /**
     * Header URL 1 is the banner image in BigAdsNextActivity, which calls length() on it, so a
     * missing imgheader1 tag leaves null there.
     */
    public String getKEY_HEADER_URL_1() {
        return KEY_HEADER_URL_1;
    }

    public String getKEY_HEADER_URL_1_TITLE() {
        return KEY_HEADER_URL_1_TITLE;
    }

    public String getKEY_HEADER_URL_2() {
        return KEY_HEADER_URL_2;
    }

    public String getKEY_HEADER_URL_2_TITLE() {
        return KEY_HEADER_URL_2_TITLE;
    }

    public String getKEY_HEADER_URL_3() {
        return KEY_HEADER_URL_3;
    }

    public String getKEY_HEADER_URL_3_TITLE() {
        return KEY_HEADER_URL_3_TITLE;
    }

    public String getKEY_HEADER_URL_4() {
        return KEY_HEADER_URL_4;
    }

    public String getKEY_HEADER_URL_4_TITLE() {
        return KEY_HEADER_URL_4_TITLE;
    }

    public int getKEY_ID() {
        return KEY_ID;
    }

    /**
     * Set through the setter only; the handler shown never fills this field.
     */
    public int getKEY_IS_INSTALLED() {
        return KEY_IS_INSTALLED;
    }

    public String getKEY_LONG_DESCRIPTION() {
        return KEY_LONG_DESCRIPTION;
    }

    public String getKEY_NAME() {
        return KEY_NAME;
    }

    public void setKEY_APP_DOMAIN(String KEY_APP_DOMAIN) {
        this.KEY_APP_DOMAIN = KEY_APP_DOMAIN;
    }

    public void setKEY_APP_ORDER(int KEY_APP_ORDER) {
        this.KEY_APP_ORDER = KEY_APP_ORDER;
    }

    public void setKEY_BIG_ICON_URL(String KEY_BIG_ICON_URL) {
        this.KEY_BIG_ICON_URL = KEY_BIG_ICON_URL;
    }

    public void setKEY_DESCRIPTION(String KEY_DESCRIPTION) {
        this.KEY_DESCRIPTION = KEY_DESCRIPTION;
    }

    public void setKEY_HEADER_URL_1(String KEY_HEADER_URL_1) {
        this.KEY_HEADER_URL_1 = KEY_HEADER_URL_1;
    }

    public void setKEY_HEADER_URL_1_TITLE(String KEY_HEADER_URL_1_TITLE) {
        this.KEY_HEADER_URL_1_TITLE = KEY_HEADER_URL_1_TITLE;
    }

    public void setKEY_HEADER_URL_2(String KEY_HEADER_URL_2) {
        this.KEY_HEADER_URL_2 = KEY_HEADER_URL_2;
    }

    public void setKEY_HEADER_URL_2_TITLE(String KEY_HEADER_URL_2_TITLE) {
        this.KEY_HEADER_URL_2_TITLE = KEY_HEADER_URL_2_TITLE;
    }

    public void setKEY_HEADER_URL_3(String KEY_HEADER_URL_3) {
        this.KEY_HEADER_URL_3 = KEY_HEADER_URL_3;
    }

    public void setKEY_HEADER_URL_3_TITLE(String KEY_HEADER_URL_3_TITLE) {
        this.KEY_HEADER_URL_3_TITLE = KEY_HEADER_URL_3_TITLE;
    }

    public void setKEY_HEADER_URL_4(String KEY_HEADER_URL_4) {
        this.KEY_HEADER_URL_4 = KEY_HEADER_URL_4;
    }

    public void setKEY_HEADER_URL_4_TITLE(String KEY_HEADER_URL_4_TITLE) {
        this.KEY_HEADER_URL_4_TITLE = KEY_HEADER_URL_4_TITLE;
    }

    public void setKEY_ID(int KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public void setKEY_IS_INSTALLED(int KEY_IS_INSTALLED) {
        this.KEY_IS_INSTALLED = KEY_IS_INSTALLED;
    }

    public void setKEY_LONG_DESCRIPTION(String KEY_LONG_DESCRIPTION) {
        this.KEY_LONG_DESCRIPTION = KEY_LONG_DESCRIPTION;
    }

    public void setKEY_NAME(String KEY_NAME) {
        this.KEY_NAME = KEY_NAME;
    }

    /**
     * These fields are declared after the accessors; Java allows that, since field order has no
     * effect on access.
     */
    private String KEY_HEADER_URL_1;
   private String KEY_HEADER_URL_1_TITLE;
   private String KEY_HEADER_URL_2 ;
   private String KEY_HEADER_URL_2_TITLE;
   private String KEY_HEADER_URL_3;
   private String KEY_HEADER_URL_3_TITLE;
   private String KEY_HEADER_URL_4;
   private String KEY_HEADER_URL_4_TITLE;
   private int KEY_ID ;
   private int KEY_IS_INSTALLED ;
   private String KEY_LONG_DESCRIPTION;
   private String KEY_NAME;

}
