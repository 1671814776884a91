// Stand-in for DBFlow 4: what a stored model can do with itself. Written from the app's calls.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Model {
    boolean save();

    boolean save(DatabaseWrapper databaseWrapper);

    boolean delete();

    boolean delete(DatabaseWrapper databaseWrapper);

    boolean update();

    boolean update(DatabaseWrapper databaseWrapper);

    long insert();

    long insert(DatabaseWrapper databaseWrapper);

    boolean exists();

    boolean exists(DatabaseWrapper databaseWrapper);

    AsyncModel<? extends Model> async();

    void load();

    void load(DatabaseWrapper databaseWrapper);
}
