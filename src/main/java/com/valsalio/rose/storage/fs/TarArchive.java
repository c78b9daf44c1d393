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
            // Names too long for the tar header are written as GNU long-name entries.
            tarOut.setLongFileMode(TarOutputStream.LONGFILE_GNU);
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
            // A gzip header that cannot be read is passed on.
            tarIn = new TarInputStream(new GZIPInputStream(in));
        }catch(IOException ix){
            throw new ArchiveException(ix);
        }
    }

    public TarArchive(String tarFile){
        this(tarFile, false);
    }

    /**
     * forWrite is not read. root points at the file, so delete on an archive file removes that
     * file; the file is opened only when a walk starts, in reset.
     */
    private TarArchive(String tarFile, boolean forWrite){
        root = new File(tarFile);
    }

    @Override
    protected final FileNode nextNode() {
        try {
            if (tarIn == null) return null;
            // Each call moves to the next entry in the stream, which reset opens anew for each walk.
            TarEntry te = tarIn.getNextEntry();
            if (te == null) {
                tarIn.close();
                tarIn = null;
                return null;
            }
            return new TarNode(this, te);
        } catch (IOException ix) {
            // A read error is passed on, not taken for the end of the archive.
            throw new ArchiveException(ix);
        }
    }

    /**
     * Opens the file for the walk. A missing file or a bad gzip header is reported, and the file
     * is closed again.
     */
    @Override
    protected final void reset(){
        FileInputStream in = null;
        try{
            in = new FileInputStream(root);
            tarIn = new TarInputStream(new GZIPInputStream(in));
        }catch(IOException ix){
            try{
                if(in != null) in.close();
            }catch(IOException cx){}
            throw new ArchiveException(ix);
        }
    }

    @Override
    protected final void processNode(FileNode fn){
    }

}
