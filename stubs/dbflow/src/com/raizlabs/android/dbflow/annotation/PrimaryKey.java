// Stand-in for DBFlow 4: marks a key field (plain annotation), written from the app's calls.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface PrimaryKey {
}
