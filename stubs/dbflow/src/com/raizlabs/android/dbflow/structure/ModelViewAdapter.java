// Stand-in for DBFlow 4: adapter of a view; the database creates the view from
// getCreationQuery(). Written from the app's calls.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class ModelViewAdapter<TModel> extends InstanceAdapter<TModel> {
    public ModelViewAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract String getCreationQuery();

    public abstract String getViewName();

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);
}
