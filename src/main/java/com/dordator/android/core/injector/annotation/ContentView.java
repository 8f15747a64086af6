/*
 * Runtime-retained annotation for types, carrying one required int value that reflection can read
 * while the program runs.
 */
package com.dordator.android.core.injector.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();
}
