/*
 * Empty class that implements the StoredValue interface and adds no fields or methods.
 */
package com.valsalio.rose.core.storage;

public class DefaultStoredValue implements StoredValue {
}
