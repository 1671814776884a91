// Stand-in for DBFlow 4: the column types migrations add. Written from the app's calls.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType { INTEGER, TEXT }
