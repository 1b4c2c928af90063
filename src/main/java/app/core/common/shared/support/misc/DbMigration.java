/*
 * Room migration with an empty migrate body. Registering it for a version pair lets Room open a
 * database at startVersion and move it to endVersion while leaving the schema as it is.
 */
package app.core.common.shared.support.misc;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A Room migration between two schema versions of DbHelper. The tables of both versions are
 * created with IF NOT EXISTS by DbHelper_Impl, so the step itself changes nothing.
 */
public class DbMigration extends Migration {

    public DbMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
    }
}
