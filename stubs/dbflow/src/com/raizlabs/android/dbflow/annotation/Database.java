// Stand-in for DBFlow 4: names a database and its version (plain annotation), written from the app's calls.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Database {
    String name();

    int version();
}
