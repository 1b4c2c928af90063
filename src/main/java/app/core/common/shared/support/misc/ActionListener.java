package app.core.common.shared.support.misc;

/**
 * The screen that OneClickPaymentPoller reports to (the checkout screen, which it casts back to
 * call retry, redirect, failure and order completion).
 */
public interface ActionListener {
}
