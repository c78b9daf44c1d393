/*
 * Declares an empty public class with no fields or methods.
 */
package com.valsalio.rose.core.storage;

public class StorageHelper {
}
