/*
 * Declares an empty marker annotation for types that exists only in source and is dropped at
 * compile time.
 */
package com.valsalio.rose.bxicfw.marker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface SourceTag {
}
