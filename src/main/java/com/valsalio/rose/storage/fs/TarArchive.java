package com.valsalio.rose.storage.fs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;
import org.apache.tools.tar.TarOutputStream;

public class TarArchive extends FileTreeBase {
    private TarInputStream tarIn = null;
    private TarOutputStream tarOut = null;

    /**
     * 写文件系统到TarArchive归档
     *
     * @param out
     */
    public TarArchive(OutputStream out){
        try{
            // Output is gzip-compressed tar. If stream setup fails, tarOut stays null.
            tarOut = new TarOutputStream(new GZIPOutputStream(out));
            // Mode 2 sets how names too long for the tar header are written.
            tarOut.setLongFileMode(2);
        }catch(FileNotFoundException ix){
        }catch(IOException ix){}
    }

    /**
     * 从TarArchive读文件系统
     *
     * @param in
     */
    public TarArchive(InputStream in){
        try{
            // If the gzip header cannot be read, tarIn stays null, and nextNode then returns null
            // straight away.
            tarIn = new TarInputStream(new GZIPInputStream(in));
        }catch(FileNotFoundException ix){
        }catch(IOException ix){}
    }

    public TarArchive(String zipFile){
        this(zipFile, false);
    }

    /**
     * forWrite is not read. This always opens the file for reading.
     */
    private TarArchive(String zipFile, boolean forWrite){
        root = new File(zipFile);
        try{
            // Opening the file also points root at it, so delete on an archive file removes that
            // file.
            tarIn = new TarInputStream(new GZIPInputStream(new FileInputStream(root)));
        }catch(FileNotFoundException ix){}
         catch(IOException ix){}
    }

    @Override
    protected final FileNode nextNode() {
        try {
            if (tarIn == null) return null;
            // Each call moves to the next entry in the stream, so the entries can only be walked
            // once.
            TarEntry te = tarIn.getNextEntry();
            if (te == null) return null;
            return new TarNode(this, te);
        } catch (IOException ix) {
            // A read error ends the walk as if the archive had no more entries.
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
