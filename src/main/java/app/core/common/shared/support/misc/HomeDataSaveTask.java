/*
 * Turns each HomeUIDataModel into one Home row and its HomeWidgets rows. These are then written in
 * a single transaction on DbHelper. The old widgets of the same langCountry are deleted first, so
 * the widgets of a previous feed do not mix with the new ones. Null models and null widget entries
 * are skipped.
 */
package app.core.common.shared.support.misc;

import android.os.AsyncTask;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.Home;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Saves home feeds in the background: each one replaces the T_HOME row and the t_home_widgets rows
 * of its language and country. The key is "<language>_<country>" in lower case, as
 * PrefManager.getLangCountry() names the current one.
 */
public class HomeDataSaveTask extends AsyncTask<HomeUIDataModel, Void, Void> {

    @Override
    protected Void doInBackground(HomeUIDataModel... models) {
        DbHelper database = DbHelper.getInstance();
        HomeDao homeDao = database.getHomeDao();
        HomeWidgetDataSource widgetDao = database.getHomeWidgetDataSource();
        for (HomeUIDataModel model : models) {
            if (model == null) {
                continue;
            }
            // A missing language or country becomes an empty string, so langCountry is never null.
            // For example, a null country with language "EN" gives "en_".
            String language = model.language == null ? "" : model.language;
            String country = model.country == null ? "" : model.country;
            // Locale.ROOT keeps the lowercasing independent of the device language. For example,
            // "EN" and "AE" give "en_ae".
            String langCountry = language.toLowerCase(Locale.ROOT) + "_" + country.toLowerCase(Locale.ROOT);

            Home home = new Home();
            // A saved home always has a non-zero id: readers take homeId 0 for "no home".
            home.homeId = 1;
            home.language = language;
            home.eTag = model.etag;
            home.lastModified = model.lastModified;
            home.country = country;
            home.langCountry = langCountry;
            home.menuId = model.menuId;
            home.menuTempId = model.menuTempId;

            List<HomeWidgets> widgets = new ArrayList<>();
            if (model.getData() != null) {
                for (HomeJsonData data : model.getData()) {
                    if (data == null) {
                        continue;
                    }
                    HomeWidgets widget = new HomeWidgets();
                    widget.widgetId = data.getId();
                    widget.sequence = data.getSequence();
                    // Widgets keep the language as received, not lowercased.
                    // loadDataHomeWidgetLanguage compares it case-insensitively.
                    widget.language = language;
                    widget.langCountry = langCountry;
                    widget.widgetData = data;
                    widgets.add(widget);
                }
            }

            // The delete, home insert and widget insert run together. If any of them fails, the
            // old home and its widgets stay in place.
            database.runInTransaction(() -> {
                widgetDao.deleteByLangCountry(langCountry);
                homeDao.insert(home);
                widgetDao.insertAll(widgets);
            });
        }
        return null;
    }
}
