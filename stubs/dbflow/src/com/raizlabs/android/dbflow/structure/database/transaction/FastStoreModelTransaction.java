// Stand-in for DBFlow 4: saves, inserts or deletes a list of models through their adapter inside
// one transaction. Written from the app's calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class FastStoreModelTransaction<TModel> implements ITransaction {
    private enum Action { SAVE, INSERT, DELETE }

    private final Action action;
    private final ModelAdapter<TModel> adapter;
    private final List<TModel> models;

    private FastStoreModelTransaction(Builder<TModel> builder) {
        action = builder.action;
        adapter = builder.adapter;
        models = new ArrayList<>(builder.models);
    }

    public static <TModel> Builder<TModel> saveBuilder(ModelAdapter<TModel> adapter) {
        return new Builder<>(Action.SAVE, adapter);
    }

    public static <TModel> Builder<TModel> insertBuilder(ModelAdapter<TModel> adapter) {
        return new Builder<>(Action.INSERT, adapter);
    }

    public static <TModel> Builder<TModel> deleteBuilder(ModelAdapter<TModel> adapter) {
        return new Builder<>(Action.DELETE, adapter);
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        // Each model goes through the adapter's single-model save, insert or delete, in list
        // order; DBFlow 4 instead passes the whole list to the adapter's saveAll, insertAll or
        // deleteAll.
        for (TModel model : models) {
            if (action == Action.SAVE) adapter.save(model, databaseWrapper);
            else if (action == Action.INSERT) adapter.insert(model, databaseWrapper);
            else adapter.delete(model, databaseWrapper);
        }
    }

    public static final class Builder<TModel> {
        private final Action action;
        private final ModelAdapter<TModel> adapter;
        private final List<TModel> models = new ArrayList<>();

        Builder(Action action, ModelAdapter<TModel> adapter) {
            this.action = action;
            this.adapter = adapter;
        }

        public Builder<TModel> add(TModel model) {
            models.add(model);
            return this;
        }

        @SafeVarargs
        public final Builder<TModel> addAll(TModel... models) {
            return addAll(Arrays.asList(models));
        }

        public Builder<TModel> addAll(Collection<? extends TModel> models) {
            this.models.addAll(models);
            return this;
        }

        public FastStoreModelTransaction<TModel> build() {
            return new FastStoreModelTransaction<>(this);
        }
    }
}
