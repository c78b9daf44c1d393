/*
 * Holds one tar entry from a TarArchive walk, together with the archive it was read from.
 */
package com.valsalio.rose.storage.fs;

import org.apache.tools.tar.TarEntry;

class TarNode implements FileNode{
    final TarArchive owner;
    public TarEntry entry;
    public TarNode(TarArchive owner, TarEntry entry){
        this.owner = owner;
        this.entry = entry;
    }
}
