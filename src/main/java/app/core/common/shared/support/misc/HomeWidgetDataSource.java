/*
 * Reads, writes and deletes home widgets; it is the type HomeDataSaveTask uses to replace a
 * langCountry's widgets.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.List;

/**
 * Room DAO of t_home_widgets (implemented by HomeWidgetDao).
 */
public interface HomeWidgetDataSource {

    /** The saved widgets of one language, in feed order. */
    List<HomeWidgets> loadDataHomeWidgetLanguage(String language);

    void insertAll(List<HomeWidgets> widgets);

    /**
     * Removes every widget of that exact key.
     */
    void deleteByLangCountry(String langCountry);

    void deleteAll();
}
