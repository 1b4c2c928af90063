/*
 * Lets list items of different kinds add their keys into one shared set, where duplicates
 * collapse.
 */
package app.core.common.shared.support.misc;

import java.util.HashSet;

/**
 * A list item that adds its keys to a set.
 */
public abstract class BaseListItem {
    public abstract void collectKeys(HashSet<String> keys);
}
