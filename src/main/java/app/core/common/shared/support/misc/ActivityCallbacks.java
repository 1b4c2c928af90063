/*
 * A single boolean callback: true for the success outcome, false for failure.
 */
package app.core.common.shared.support.misc;

/**
 * Told by WebViewFragment in payment mode whether the page reached the success or the failure URL.
 */
public interface ActivityCallbacks {
    void onPaymentResult(boolean success);
}
