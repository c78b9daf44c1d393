/*
 * Deletes a root path for its subclasses. A plain file is removed at once. Otherwise the subclass
 * walk runs reset, then nextNode until it returns null, calling processNode on each node, and then
 * the root itself is deleted.
 */
package com.valsalio.rose.storage.fs;

import java.io.File;

/**
 * 树状文件管理
 *
 */
public abstract class FileTreeBase implements Deletable{
    protected File root = null;

    @Override
	public final void delete(){
        if(root == null){return;}
        if(!root.exists()){return;}
        if(root.isFile()){
            root.delete();
            return;
        }else{
            reset();
            for(FileNode fn = nextNode(); fn != null; fn = nextNode()){
                processNode(fn);
            }
            root.delete();
        }
    }

    protected abstract void reset();

    protected abstract FileNode nextNode();

    protected abstract void processNode(FileNode fn);
}
