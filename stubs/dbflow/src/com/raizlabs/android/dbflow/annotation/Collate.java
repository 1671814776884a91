// Stand-in for DBFlow 4: collation names the app's queries use, written from the app's calls.
package com.raizlabs.android.dbflow.annotation;

public enum Collate { NOCASE, UNICODE }
