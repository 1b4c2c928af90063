/*
 * Groups two optional JSON lists: "website_ids" as integers and "category_links" as CategoryLink
 * entries.
 */
package com.sydevan.me.data.model.suggestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtensionAttributes {

    @SerializedName("website_ids")
    @Expose
    public List<Integer> websiteIds = null;
    @SerializedName("category_links")
    @Expose
    public List<CategoryLink> categoryLinks = null;

    public List<Integer> getWebsiteIds() {
        return websiteIds;
    }

    public void setWebsiteIds(List<Integer> websiteIds) {
        this.websiteIds = websiteIds;
    }

    public List<CategoryLink> getCategoryLinks() {
        return categoryLinks;
    }

    public void setCategoryLinks(List<CategoryLink> categoryLinks) {
        this.categoryLinks = categoryLinks;
    }

}
