/*
 * Adding or reordering constants shifts every ordinal after the change, so a new popup belongs at
 * the end.
 */
package com.sydevan.me.util;

/**
 * Which lightning-pay (one-click payment) popup of the config to show. The view model picks the
 * popup by the declaration position, so the order of the constants is fixed.
 */
public enum PopUpType {
    CONCERN_POP_UP,
    PRE_PAYMENT_LOADER,
    SUCCESS,
    FAILURE,
    LOADING_SCREEN,
    CONCERN_POP_SAVED_CARD
}
