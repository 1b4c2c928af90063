/*
 * The write side of the saved home: saving one home and clearing the table.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.Home;

/**
 * Room DAO of T_HOME (implemented by HomeDaoImpl).
 */
public interface HomeDao {

    /** Saves the home of its langCountry, replacing the one saved before. */
    void insert(Home home);

    void deleteAll();
}
