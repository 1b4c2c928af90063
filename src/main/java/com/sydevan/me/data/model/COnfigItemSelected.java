/*
 * Records the item chosen on the customization screen. It has no constructor, so the caller builds
 * it empty and then fills it through the setters.
 */
package com.sydevan.me.data.model;

/**
 * The configurable item chosen on the customization screen: its sku and the three option values
 * (sel1, sel2, sel3) that select it, as an {@link Item} carries them ("sel1-sel2-sel3" is the key
 * the items are looked up by).
 */
public class COnfigItemSelected {

    /**
     * An int that is 0 until set, so 0 also stands for "not chosen yet". The three values beside
     * it are null until set.
     */
    public int selectedItem;
    public String sel1Value;
    public String sel2Value;
    public String sel3Value;

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public String getSel1Value() {
        return sel1Value;
    }

    public void setSel1Value(String sel1Value) {
        this.sel1Value = sel1Value;
    }

    public String getSel2Value() {
        return sel2Value;
    }

    public void setSel2Value(String sel2Value) {
        this.sel2Value = sel2Value;
    }

    public String getSel3Value() {
        return sel3Value;
    }

    public void setSel3Value(String sel3Value) {
        this.sel3Value = sel3Value;
    }
}
