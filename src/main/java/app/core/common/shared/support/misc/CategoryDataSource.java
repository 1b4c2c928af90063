/*
 * Write-only access to menu categories: a batch insert, plus deletes for either one menu key or
 * all menus. No read is declared.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.CategoryDbDto;

import java.util.List;

/**
 * The menu categories table (t_category_menu); implemented by CategoryDao.
 */
public interface CategoryDataSource {

    void insert(List<CategoryDbDto> categories);

    /** Deletes the categories of one menu key (langMenuId). */
    void deleteByMenuKey(String menuKey);

    void deleteAll();
}
