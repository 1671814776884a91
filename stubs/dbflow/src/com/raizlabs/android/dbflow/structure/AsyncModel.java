// Stand-in for DBFlow 4: a model wrapped for work off the calling thread (the app only creates
// it). Written from the app's calls.
package com.raizlabs.android.dbflow.structure;

public class AsyncModel<TModel extends Model> {
    private final TModel model;

    public AsyncModel(TModel model) {
        this.model = model;
    }
}
