/*
 * Declares an empty class whose only member is a public no-argument constructor.
 */
package com.valsalio.rose.bxicfw.util;

public class Base {

    /**
     * 默认ctor
     *
     */
    public Base() {
    }

}
