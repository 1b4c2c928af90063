package com.sydevan.me.data.model;

/**
 * One identifier a server error carries with it (the list is handed, with the chosen attribute, to
 * the screen that shows the error, so it can tell which items the error is about).
 */
public class FailureIdentifier {
}
