/*
 * Checks the storage helpers against real files in a temporary folder. The zip reader must yield
 * only file entries and report a truncated archive, and the tree walker must delete a nested tree.
 * Both archive types must delete their file and release its descriptor. A tar stream that does not
 * start with a gzip header must be refused on construction.
 */
package com.valsalio.rose;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valsalio.rose.core.storage.ZipReader;
import com.valsalio.rose.storage.fs.ArchiveException;
import com.valsalio.rose.storage.fs.FileTreeWalker;
import com.valsalio.rose.storage.fs.TarArchive;
import com.valsalio.rose.storage.fs.ZipArchive;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File zip(String name) throws Exception {
        File file = folder.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("dir/"));
            out.putNextEntry(new ZipEntry("dir/a.txt"));
            out.write("alpha".getBytes());
            out.putNextEntry(new ZipEntry("b.bin"));
            // A fixed seed gives the same 3000 bytes every run, and random bytes hardly compress,
            // so cutting the file to 1000 bytes lands inside this entry's data.
            byte[] noise = new byte[3000];
            new Random(7).nextBytes(noise);
            out.write(noise);
        }
        return file;
    }

    @Test
    public void zipReaderHandsOnEachFileEntry() throws Exception {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        ZipReader.readZipFile(zip("a.zip").getPath(), entries::put);
        // The directory entry dir/ is not handed on, so two of the three entries arrive.
        assertEquals(2, entries.size());
        assertArrayEquals("alpha".getBytes(), entries.get("dir/a.txt"));
        assertEquals(3000, entries.get("b.bin").length);

        // A cut-off archive is reported, not read as a shorter one.
        File cut = zip("cut.zip");
        try (RandomAccessFile file = new RandomAccessFile(cut, "rw")) {
            // Cuts off the end of the archive, where the zip central directory sits.
            file.setLength(1000);
        }
        try {
            ZipReader.readZipFile(cut.getPath(), entries::put);
            fail();
        } catch (ArchiveException expected) {
        }
    }

    /**
     * Whether this process still holds the file open: Linux lists its descriptors in /proc.
     */
    private static boolean isOpen(String path) {
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // On Linux an open file that was deleted still shows its old path with a suffix,
                // so a prefix match catches it. The path must be canonical because the links hold
                // resolved paths.
                if (Files.readSymbolicLink(fd.toPath()).toString().startsWith(path)) {
                    return true;
                }
            } catch (IOException closed) {
                // the descriptor that listed the folder
            }
        }
        return false;
    }

    @Test
    public void fileTreeWalkerDeletesWholeTree() throws Exception {
        File root = folder.newFolder("tree");
        new File(root, "x/y/z").mkdirs();
        Files.write(new File(root, "x/y/z/deep.txt").toPath(), new byte[] {1});
        Files.write(new File(root, "x/top.txt").toPath(), new byte[] {2});
        new File(root, "empty").mkdir();
        new FileTreeWalker(root.getPath()).delete();
        assertFalse(root.exists());
    }

    @Test
    public void archivesDeleteTheirFile() throws Exception {
        File zip = zip("b.zip");
        String zipPath = zip.getCanonicalPath();
        new ZipArchive(zip.getPath()).delete();
        assertFalse(zip.exists());
        assertFalse(isOpen(zipPath));

        File tar = folder.newFile("c.tar.gz");
        Files.write(tar.toPath(), new byte[] {1, 2, 3});
        String tarPath = tar.getCanonicalPath();
        new TarArchive(tar.getPath()).delete();
        assertFalse(tar.exists());
        assertFalse(isOpen(tarPath));
        // Deleting an archive must not take its containing folder with it.
        assertTrue(folder.getRoot().exists());
    }

    @Test(expected = ArchiveException.class)
    public void tarStreamWithoutGzipHeaderIsRefused() {
        // Three bytes that are not the gzip magic number; the constructor itself must throw.
        new TarArchive(new ByteArrayInputStream(new byte[] {1, 2, 3}));
    }
}
