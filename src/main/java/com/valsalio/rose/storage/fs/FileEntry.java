package com.valsalio.rose.storage.fs;

import java.io.File;

class FileEntry implements FileNode {
    public File file;
    public boolean expanded;
    final FileTreeWalker owner;
    public boolean isRoot;

    /**
     * Used only for the walk's root entry.
     */
    public FileEntry(FileTreeWalker ownerArgV, File argVFile, boolean argVIsRoot) {
        owner = ownerArgV;
        file = argVFile;
        expanded = false;
        isRoot = true;
    }

    /**
     * Used for every entry found while expanding a directory.
     */
    public FileEntry(FileTreeWalker ownerArgV, File argVFile) {
        owner = ownerArgV;
        file = argVFile;
        expanded = false;
        isRoot = false;
    }
}
