package com.valsalio.rose.storage.fs;

/**
 * 标记接口
 */
public interface Marker {
}
