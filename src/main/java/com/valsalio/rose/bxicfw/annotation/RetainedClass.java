/*
 * Declares an empty marker annotation for types that is written into class files but not exposed
 * to runtime reflection.
 */
package com.valsalio.rose.bxicfw.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RetainedClass {
}
