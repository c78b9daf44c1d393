/*
 * Callback that ZipReader calls once per file entry, with the entry's name and its bytes.
 */
package com.valsalio.rose.core.storage;

public interface ZipEntryListener {
    public abstract void onEntry(String name, byte[] data);
}
