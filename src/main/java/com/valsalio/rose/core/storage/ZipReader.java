/*
 * Reads a zip file from a path and passes each file entry, fully read into memory, to a
 * ZipEntryListener in archive order. readZipFile opens the file and hands a buffered stream to
 * readZipEntries. readZipEntries goes through the entries and closes the zip stream whether it
 * finishes or fails. I/O failures surface as the unchecked ArchiveException.
 */
package com.valsalio.rose.core.storage;

import com.valsalio.rose.storage.fs.ArchiveException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipReader {
    /**
     * Reads the current entry until read returns -1, which ZipInputStream does at the end of that
     * entry, not the end of the archive.
     */
    private static byte[] readBytes(ZipInputStream inZipFile) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int readLen;
        byte[] buffer = new byte[1024];
        while ((readLen = inZipFile.read(buffer)) != -1) {
            out.write(buffer, 0, readLen);
        }
        return out.toByteArray();
    }

    private static void readZipEntries(InputStream inputStream, ZipEntryListener listener) {
        if (listener == null) return;

        ZipInputStream inZipFile = null;
        try {
            inZipFile = new ZipInputStream(inputStream);
            ZipEntry entry = inZipFile.getNextEntry();
            while (entry != null) {
                // Directory entries are skipped, so the listener sees only files, each with its
                // name as stored in the archive.
                if (!entry.isDirectory()) {
                    byte[] data = readBytes(inZipFile);
                    listener.onEntry(entry.getName(), data);
                }

                entry = inZipFile.getNextEntry();
            }

        } catch (IOException e) {
            // A read error part way is passed on, so the caller knows the archive was not read whole.
            throw new ArchiveException(e);
        } finally {
            try {
                if (inZipFile != null) {
                    inZipFile.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * A null path returns without calling the listener, and a missing file throws
     * ArchiveException.
     */
    public static void readZipFile(String zipFilePath, ZipEntryListener listener) {
        if (zipFilePath == null)
            return;

        try {
            BufferedInputStream bs = new BufferedInputStream(new FileInputStream(zipFilePath));
            readZipEntries(bs, listener);
        } catch (FileNotFoundException e) {
            throw new ArchiveException(e);
        }

    }
}
