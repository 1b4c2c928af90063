/*
 * Only two reasons exist: nothing was entered, or the value has the wrong length.
 */
package com.sydevan.me.data.model;

/**
 * Why a value entered on a form was refused.
 */
public enum ValidationError {
    EMPTY_DATA,
    INCORRECT_LENGTH
}
