package com.valsalio.rose.core.storage;

/**
 * 标记接口
 */
public interface StoredValue {

}
