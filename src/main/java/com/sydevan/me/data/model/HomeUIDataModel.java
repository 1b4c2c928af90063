/*
 * Only data is mapped to a JSON key here. The other six fields are filled afterwards through the
 * setters and stay null or 0 until then.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;

import java.util.List;

/**
 * The home feed of one country and language as the CDN (or the bundled home asset) holds it: its
 * widgets. Before it is saved the app stamps it with the answer's ETag and Last-Modified, the
 * language, the country and the menu ids it belongs to.
 */
public class HomeUIDataModel {

    @SerializedName("data")
    @Expose
    public List<HomeJsonData> data;

    /**
     * HTTP's validators of the answer, kept as text exactly as received.
     */
    public String etag;
    public String lastModified;
    public String language;
    public String country;
    /**
     * 0 until setMenuId is called, which is the int default, and the same holds for menuTempId.
     */
    public int menuId;
    public int menuTempId;

    public List<HomeJsonData> getData() {
        return data;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }
}
