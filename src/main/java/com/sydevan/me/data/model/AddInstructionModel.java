/*
 * Holds the state of the cart's instructions row for the cart list adapter. The constructor sets
 * every field. Afterwards only the user's instructions and the save-for-future choice can change,
 * so the offered list, the initial-view flag and the texts stay as first given.
 */
package com.sydevan.me.data.model;

import java.util.List;

import app.core.common.shared.support.misc.CartItem2;

/**
 * The cart's instructions row: the offered and the user's instructions, whether the row shows
 * its first (collapsed) state, whether the instructions are kept for later orders, and its texts.
 */
public class AddInstructionModel implements CartItem2 {
    private List<Instructions> preFetchedInstructions;
    private List<Instructions> userAddedInstructions;
    /**
     * Has no setter. To change the row's first state, the cart must build a new model.
     */
    private boolean initialView;
    private boolean saveForFuture;
    private String instructionPlaceholder;
    private String instructionNote;

    /**
     * Keeps the lists passed in, not copies of them. A later change to those lists through any
     * other reference shows up in this row.
     */
    public AddInstructionModel(List<Instructions> preFetchedInstructions, List<Instructions> userAddedInstructions,
                               boolean initialView, boolean saveForFuture, String instructionPlaceholder,
                               String instructionNote) {
        this.preFetchedInstructions = preFetchedInstructions;
        this.userAddedInstructions = userAddedInstructions;
        this.initialView = initialView;
        this.saveForFuture = saveForFuture;
        this.instructionPlaceholder = instructionPlaceholder;
        this.instructionNote = instructionNote;
    }

    public List<Instructions> getPreFetchedInstructions() {
        return preFetchedInstructions;
    }

    public List<Instructions> getUserAddedInstructions() {
        return userAddedInstructions;
    }

    /**
     * Replaces the whole list reference. The offered list in preFetchedInstructions is left
     * untouched.
     */
    public void setUserAddedInstructions(List<Instructions> userAddedInstructions) {
        this.userAddedInstructions = userAddedInstructions;
    }

    public boolean isInitialView() {
        return initialView;
    }

    public boolean isSaveForFuture() {
        return saveForFuture;
    }

    public void setSaveForFuture(boolean saveForFuture) {
        this.saveForFuture = saveForFuture;
    }

    public String getInstructionPlaceholder() {
        return instructionPlaceholder;
    }

    public String getInstructionNote() {
        return instructionNote;
    }

    /** The cart list shows it as the instructions row. */
    @Override
    public int getItemViewType() {
        // The number is fixed for every instance. The list picks this row's layout by it, so it
        // must not collide with the other CartItem2 types: 3 is ApplyCoupon and 5 is CartBilling.
        return 7;
    }
}
