/*
 * Holds one zip entry from a ZipArchive walk, together with the archive it was read from.
 */
package com.valsalio.rose.storage.fs;

import java.util.zip.ZipEntry;

class ZipNode implements FileNode{
    final ZipArchive owner;
    public ZipEntry entry;
    public ZipNode(ZipArchive owner, ZipEntry entry){
        this.owner = owner;
        this.entry = entry;
    }
}
