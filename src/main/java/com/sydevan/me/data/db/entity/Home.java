/*
 * Only public fields, with no annotations or methods: the feed's ETag and Last-Modified are kept
 * as the strings received, and the ints stay 0 when unset.
 */
package com.sydevan.me.data.db.entity;

/**
 * A row of T_HOME: the home feed saved for one language and country (langCountry, the key), with
 * the ETag and Last-Modified it came with and the menu ids it belongs to. Its widgets are the
 * t_home_widgets rows of the same langCountry.
 */
public class Home {

    public int homeId;
    public String language;
    public String eTag;
    public String lastModified;
    public String country;
    public String langCountry;
    public int menuId;
    public int menuTempId;
}
