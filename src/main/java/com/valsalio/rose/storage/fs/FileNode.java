package com.valsalio.rose.storage.fs;

/**
 * 标记类
 */
public interface FileNode {
}
