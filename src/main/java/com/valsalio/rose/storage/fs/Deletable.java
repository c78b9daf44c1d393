/*
 * FileTreeBase implements this; its delete walks the tree and then removes its root.
 */
package com.valsalio.rose.storage.fs;

public interface Deletable {
    /**
     * 递归删除固定的根目录
     */
	public abstract void delete();
}
