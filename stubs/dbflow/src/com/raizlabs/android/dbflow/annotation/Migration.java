// Stand-in for DBFlow 4: ties a migration class to a version (plain annotation; the generated database class
// registers the migrations), written from the app's calls.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Migration {
    int version();

    Class<?> database();
}
