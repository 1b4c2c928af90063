/*
 * Plain holder filled by whoever builds the screen. The three collections start empty and never
 * null, so callers can add to them through the getters, while cOnfigItemSelected stays null until
 * it is set.
 */
package com.sydevan.me.data.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.common.shared.support.misc.BundleOption;

/**
 * A product laid out for its customization screen: the steps shown (configurable options first,
 * then the bundle steps), every bundle step of the product by its position, the configurable items
 * by their selection key ("sel1-sel2-sel3") and the configurable item that is selected.
 */
public class CustomizationData {

    public List<BundleOption> customizationData = new ArrayList<>();
    /**
     * Keyed by position, so a second bundle step with the same position replaces the first.
     */
    public Map<Integer, BundleOption> actualProductsMap = new HashMap<>();
    public HashMap<String, Item> itemHashMap = new HashMap<>();
    public COnfigItemSelected cOnfigItemSelected;

    public List<BundleOption> getCustomizationData() {
        return customizationData;
    }

    public Map<Integer, BundleOption> getActualProductsMap() {
        return actualProductsMap;
    }

    public HashMap<String, Item> getItemHashMap() {
        return itemHashMap;
    }

    public COnfigItemSelected getcOnfigItemSelected() {
        return cOnfigItemSelected;
    }
}
