/*
 * Walks a directory tree depth-first with an explicit stack and gives FileTreeBase.delete every
 * file and subdirectory, children first; processNode deletes each one. reset puts a root entry on
 * the stack, where it stays at the bottom. Popping it returns null, which ends the walk and leaves
 * the root to FileTreeBase.
 */
package com.valsalio.rose.storage.fs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Stack;

/**
 * 基于文件系统的树遍历器
 */
public class FileTreeWalker extends FileTreeBase {
    private Stack<FileEntry> pending = new Stack<FileEntry>();
    private FileInputStream input;
    private FileOutputStream output;

    private FileEntry current;

    private void closeStreams() {
        try {
            if (input != null) {
                input.close();
                input = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }
        } catch (IOException ix) {
        }
    }

    public FileTreeWalker(String dir) {
        root = new File(dir);
        pending.add(new FileEntry(this, root, true));
        current = null;
    }

    protected final FileNode nextNode() {
        closeStreams();
        if (pending.isEmpty()) {
            return null;
        }
        FileEntry fe;
        do {
            fe = pending.pop();
            // A directory is pushed back marked as expanded, with its children above it, so all
            // its children come out before it does and it is empty by the time it is deleted. A
            // directory whose listing returns null is treated as having no children.
            if (fe.file.isDirectory()&&!fe.expanded) {
                File[] files = fe.file.listFiles();
                fe.expanded = true;
                pending.push(fe);
                //Expand
                if (files != null) {
                    for (File f : files) {
                        pending.push(new FileEntry(this, f));
                    }
                }
                fe = null;
            }
        } while (fe == null);
        // 根目录本身不作为节点返回
        if(fe.isRoot) {
        	return null;
        }
        
        current = fe;
        return fe;
    }

    protected final void reset() {
        closeStreams();
        current = null;
        pending.clear();
        pending.add(new FileEntry(this, root, true));
    }

    protected final void processNode(FileNode fn) {
        FileEntry fe = (FileEntry) fn;
        //Empty dir or file
        fe.file.delete();
    }
}
