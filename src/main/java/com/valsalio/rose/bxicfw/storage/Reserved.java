/*
 * Declares an empty final class whose only member is a public no-argument constructor.
 */
package com.valsalio.rose.bxicfw.storage;

public final class Reserved {
    public Reserved() {
    }
}
