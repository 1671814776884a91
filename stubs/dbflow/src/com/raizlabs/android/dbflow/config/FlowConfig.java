// Stand-in for DBFlow 4: the settings FlowManager.init takes, written from the app's calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * Holds only the context and the open-on-init flag, whereas DBFlow's builder also takes database
 * holders and per-database configs.
 */
public final class FlowConfig {
    final Context context;
    final boolean openDatabasesOnInit;

    FlowConfig(Builder builder) {
        context = builder.context;
        openDatabasesOnInit = builder.openDatabasesOnInit;
    }

    public static final class Builder {
        final Context context;
        boolean openDatabasesOnInit;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder openDatabasesOnInit(boolean openDatabasesOnInit) {
            this.openDatabasesOnInit = openDatabasesOnInit;
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
