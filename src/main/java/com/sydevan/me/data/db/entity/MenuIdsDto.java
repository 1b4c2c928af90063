/*
 * menuId is a String holding the whole text key, not a number; timeStamp is a plain long.
 */
package com.sydevan.me.data.db.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A downloaded menu key (language#menuId#menuTempId#COUNTRY) with the time it was last stored; at most six menus are kept.
 */
public class MenuIdsDto {

    @Expose
    @SerializedName("menuId")
    public String menuId;

    @Expose
    @SerializedName("timeStamp")
    public long timeStamp;

    public MenuIdsDto() {
    }

}
