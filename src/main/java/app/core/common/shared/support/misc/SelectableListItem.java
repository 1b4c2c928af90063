/*
 * Abstract list item with a selectedIndex starting at -1; collectKeys adds nothing.
 */
package app.core.common.shared.support.misc;

import java.util.HashSet;

public abstract class SelectableListItem extends BaseListItem{
    public int selectedIndex = -1;


    @Override
    public void collectKeys(HashSet<String> keys) {

    }
}
