package com.valsalio.rose.storage.fs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipArchive extends FileTreeBase {
    private ZipOutputStream zout = null;
    private ZipInputStream zin = null;
    public ZipArchive(String zipFile){
        this(zipFile, false);
    }

    /**
     * forWrite is not read. The file is opened only when a walk starts, in reset.
     */
    private ZipArchive(String zipFile, boolean forWrite){
        root = new File(zipFile);
    }

    @Override
    protected final FileNode nextNode() {
        try {
            if (zin == null) return null;
            // Moves forward through the stream, which the end of the archive closes. An
            // IOException below is passed on.
            ZipEntry entry = zin.getNextEntry();
            if (entry == null) {
                zin.close();
                zin = null;
                return null;
            }
            return new ZipNode(this, entry);
        } catch (IOException ix) {
            throw new ArchiveException(ix);
        }
    }

    /**
     * Opens the file for the walk. A file that cannot be opened is reported, not walked as empty.
     */
    @Override
    protected final void reset(){
        try{
            zin = new ZipInputStream(new FileInputStream(root));
        }catch(FileNotFoundException fe){
            throw new ArchiveException(fe);
        }
    }

    @Override
    protected final void processNode(FileNode fn){
    }

}
