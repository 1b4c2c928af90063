/*
 * Single-method interface for anything that can supply a CharSequence on demand.
 */
package app.core.common.shared.support.misc;

public interface TextProvider {
  CharSequence getText();
}
