/*
 * A value pair handed to a listener: the new count and its direction, so the listener does not
 * need to remember the previous count.
 */
package com.sydevan.me.data.model;

/**
 * A change of a stepper's quantity: the new quantity and whether it went up.
 */
public class QuantityChange {

    public int quantity;
    public boolean increased;

    public QuantityChange(int quantity, boolean increased) {
        this.quantity = quantity;
        this.increased = increased;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isIncreased() {
        return increased;
    }
}
