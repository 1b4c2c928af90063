/*
 * Stores a downloaded menu in the local database on a background thread. doInBackground takes the
 * first MenuDataModel, builds a menu key from language, menu id, temp id and country, and saves
 * the menu version and currency preferences. It stamps each category and product with that menu's
 * identifiers. It then records the key in the menu-ids table: a known key only gets a fresh
 * timestamp, and a new key replaces the oldest entry once six are stored, so the table does not
 * grow past six. Finally it adds a favorites category and replaces the category and product rows
 * under the key. onPostExecute starts CartLoadTask and clears the loading flag.
 */
package app.core.common.shared.support.misc;

import android.os.AsyncTask;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.CategoryDbDto;
import com.sydevan.me.data.db.entity.MenuIdsDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.preference.PrefManager;

import java.util.ArrayList;
import java.util.List;

public class MenuSyncTask extends AsyncTask<MenuDataModel, String, Boolean> {

    /**
     * Called only for keys the table does not already hold, so each key has at most one ids row
     * from this task.
     */
    public final void insertMenuId(String menuId) {
        MenuIdsDto menuIds = new MenuIdsDto();
        menuIds.menuId = menuId;
        menuIds.timeStamp = System.currentTimeMillis();
        DbHelper.getInstance().getMenuIdsDao().insertMenuId(menuIds);
    }

    /**
     * Rows under the given key are deleted before the model is inserted, so repeating a sync for
     * the same key does not leave duplicates.
     */
    public final void replaceMenu(MenuDataModel menuDataModel, String menuKey) {
        //clearing old menu
        DbHelper.getInstance().getMenuDataDao().deleteByMenuId(menuKey);
        //adding new menu
        DbHelper.getInstance().getMenuDataDao().insertMenu(menuDataModel);
    }

    @Override
    public Boolean doInBackground(MenuDataModel... menuDataModel) {
        // Only the first argument is read; calling execute with no model throws here.
        MenuDataModel dataModel = menuDataModel[0];
        // For example, language "A", menu id "12", temp id "3" and country "B" give the key
        // "A#12#3#B".
        String menuKey = dataModel.getLanguage() + "#" + dataModel.getMenuId() + "#" + dataModel.getMenuTempId() + "#" + dataModel.getCountry();
        dataModel.setMenuKey(menuKey);
        PrefManager.getInstance().setMenuVersionPref(dataModel.getMenuVersion());
        // prices are shown in the currency of the menu they come from
        PrefManager.getInstance().setCurrency(dataModel.currency);

        List<CategoryDbDto> categoryDbDtoList = new ArrayList<>();
        List<ProductDbDto> productDbDtoList = new ArrayList<>();

        CategoryDbDto categoryDbDto;
        ProductDbDto productDbDto;
        // Categories and products are changed in place and gathered into two flat lists that are
        // written in bulk at the end.
        for (int i = 0; i < dataModel.getCategories().size(); i++) {
            categoryDbDto = dataModel.getCategories().get(i);
            categoryDbDto.setMenuId(dataModel.getMenuId());
            categoryDbDto.setLanguage(dataModel.getLanguage());
            categoryDbDto.setCountry(dataModel.getCountry());
            categoryDbDto.setMenuTempId(dataModel.getMenuTempId());
            categoryDbDto.setMenuKey(menuKey);
            categoryDbDto.setParentMenuId(dataModel.getMenuId());
            categoryDbDtoList.add(categoryDbDto);

            for (int j = 0; j < categoryDbDto.getProducts().size(); ++j) {
                productDbDto = categoryDbDto.getProducts().get(j);
                productDbDto.setCatId(categoryDbDto.getCatId());
                productDbDto.setMenuId(dataModel.getMenuId());
                productDbDto.setMenuTempId(dataModel.getMenuTempId());
                productDbDto.setLanguage(dataModel.getLanguage());
                productDbDto.setCountry(dataModel.getCountry());
                productDbDto.setAllRelationId();
                productDbDtoList.add(productDbDto);
            }

        }

        // A known key keeps its place in the ids table; only its timestamp and its menu data
        // change.
        if (DbHelper.getInstance().getMenuIdsDao().isMenuExist(menuKey)) {
            DbHelper.getInstance().getMenuIdsDao().updateExistingMenuTimeStamp(menuKey, System.currentTimeMillis());
            replaceMenu(dataModel, menuKey);

        } else {
            //today menu is not downloaded
            // 1. check if database has 6 menu or not
            // 2. if table has 6 menu then insert new menu and delete old menu

            if (DbHelper.getInstance().getMenuIdsDao().getTotalMenuCount() < 6) {
                // Below six stored menus the new key is simply added.
                insertMenuId(menuKey);
                replaceMenu(dataModel, menuKey);
            } else {
                // table has 6 menu entities
                // delete stored menu from menuDaoTable, delete from ids table, then insert current menu

                MenuIdsDto oldMenuFromTable = DbHelper.getInstance().getMenuIdsDao().getOldestMenuKeyFromTable();
                // The oldest menu's key is passed here, so that menu's data is deleted while the
                // new model is inserted; its ids row is removed next.
                replaceMenu(dataModel, oldMenuFromTable.menuId);// delete old and insert new
                DbHelper.getInstance().getMenuIdsDao().delete(oldMenuFromTable.menuId);
                insertMenuId(menuKey);

            }

        }
        // The favorites category, with id and category id 5000, is added only when the menu has at
        // least one category.
        if (categoryDbDtoList.size() > 0) {
            CategoryDbDto fakeCategory = new CategoryDbDto();
            String name = "My Favorites";
            String language = dataModel.getLanguage();
            // makes sure the language helper is created
            LanguageHelper.getInstance();
            // The name stays "My Favorites" only when the language is empty; any other language
            // gets an empty name.
            if (!language.equals("")) {
                name = "";
            }
            fakeCategory.setName(name);
            fakeCategory.setId(5000);
            fakeCategory.setCatId(5000);
            fakeCategory.setCountry(dataModel.getCountry());
            fakeCategory.setMenuTempId(dataModel.getMenuTempId());
            fakeCategory.setSortIndex("0");
            fakeCategory.setMenuId(dataModel.getMenuId());
            fakeCategory.setLanguage(dataModel.getLanguage());
            fakeCategory.setMenuKey(menuKey);
            fakeCategory.setParentMenuId(dataModel.getMenuId());
            categoryDbDtoList.add(fakeCategory);
        }

        // Old rows for this key are cleared first, so a repeated sync replaces categories and
        // products instead of adding to them.
        DbHelper.getInstance().getCategoryDataSource().deleteByMenuKey(menuKey);
        DbHelper.getInstance().getCategoryDataSource().insert(categoryDbDtoList);
        DbHelper.getInstance().getCartMarker().deleteProductsByMenuKey(menuKey);
        DbHelper.getInstance().getCartMarker().insertProductList(productDbDtoList);
        return true;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        // Runs on the main thread once doInBackground returns; it always returns true unless it
        // throws.
        new CartLoadTask().execute();
        AppComponent.get().setLoading(false,"");
    }
}
