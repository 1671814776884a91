// Stand-in for DBFlow 4: anything that renders to SQL text. Written from the app's calls.
package com.raizlabs.android.dbflow.sql;

public interface Query {
    String getQuery();
}
