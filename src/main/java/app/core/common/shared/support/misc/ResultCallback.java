/*
 * A single callback whose argument type varies with the question asked, so each receiver casts it
 * to what it expects.
 */
package app.core.common.shared.support.misc;

/**
 * The answer a pickup screen gives the QR reader about a scanned link: whether it carries a known
 * country's schema, the country or city it names, and so on (the value depends on the question).
 */
public interface ResultCallback {
    void onResult(Object result);
}
