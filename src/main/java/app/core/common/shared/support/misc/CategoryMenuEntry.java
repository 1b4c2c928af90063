/*
 * Pairs a category row with its products as the menu relation query fills them. Because products
 * starts empty, a category without products iterates as an empty list.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.CategoryDbDto;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu category with its products (each with its cart rows and customization).
 */
public class CategoryMenuEntry {

    public CategoryDbDto categoryMenu;
    public List<CartEntry> products = new ArrayList<>();

    public CategoryMenuEntry() {
    }
}
