/*
 * Runtime-retained annotation that applies only to fields and has no elements, so reflection can
 * read it.
 */
package com.valsalio.rose.core.storage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMarkerA {
}
