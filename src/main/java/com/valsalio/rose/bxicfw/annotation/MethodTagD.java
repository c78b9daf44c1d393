/*
 * Declares an empty marker annotation for methods, kept only in source and absent from compiled
 * class files.
 */
package com.valsalio.rose.bxicfw.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.SOURCE)
public @interface MethodTagD {
}
