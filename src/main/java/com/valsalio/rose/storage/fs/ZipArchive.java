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
     * forWrite is not read. A missing file leaves zin null, so the walk gives no nodes.
     */
    private ZipArchive(String zipFile, boolean forWrite){
        root = new File(zipFile);
        try{
            zin = new ZipInputStream(new FileInputStream(root));
        }catch(FileNotFoundException fe){

        }
    }

    @Override
    protected final FileNode nextNode() {
        try {
            if (zin == null) return null;
            // Moves forward through the stream, and an IOException below ends the walk.
            ZipEntry te = zin.getNextEntry();
            if (te == null) return null;
            return new ZipNode(this, te);
        } catch (IOException ix) {
            return null;
        }
    }

    @Override
    protected final void reset(){
    }

    @Override
    protected final void processNode(FileNode fn){
    }

}
