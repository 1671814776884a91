// Stand-in for DBFlow 4: a migration whose work is all in migrate(). Written from the app's calls.
package com.raizlabs.android.dbflow.sql.migration;

public abstract class BaseMigration implements Migration {
    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }
}
