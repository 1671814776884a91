// Stand-in for DBFlow 4: the conflict action the generated adapters report, written from the app's calls.
package com.raizlabs.android.dbflow.annotation;

public enum ConflictAction { REPLACE }
