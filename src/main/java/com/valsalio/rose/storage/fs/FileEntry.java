/*
 * One stack entry of FileTreeWalker. It holds a file or directory, whether that directory's
 * children have been pushed yet, and whether it is the walk's root.
 */
package com.valsalio.rose.storage.fs;

import java.io.File;

class FileEntry implements FileNode {
    public File file;
    public boolean expanded;
    final FileTreeWalker owner;
    public boolean isRoot;

    public FileEntry(FileTreeWalker owner, File file, boolean isRoot) {
        this.owner = owner;
        this.file = file;
        expanded = false;
        this.isRoot = true;
    }

    public FileEntry(FileTreeWalker owner, File file) {
        this.owner = owner;
        this.file = file;
        expanded = false;
        isRoot = false;
    }
}
