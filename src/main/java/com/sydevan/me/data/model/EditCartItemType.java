/*
 * Only two constants with no fields, so an edit is either a new quantity or a removal.
 */
package com.sydevan.me.data.model;

/**
 * What happened to a cart line on the edit cart screen, kept until the changes are applied.
 */
public enum EditCartItemType {
    QUANTITY_CHANGE,
    DELETE
}
