/*
 * Four static getters, each returning a fixed directory name literal; nothing is computed, cached
 * or stored, so they may be called at any time and in any order.
 */
package com.valsalio.rose.bxicfw.constants;

/**
 * 插件数据目录下各子目录的名称, 与 Android 的命名一致
 */
public class StringConstants {

    public static String getCacheDirName() {
        return "cache";
    }

    public static String getFilesDirName() {
        return "files";
    }

    public static String getDatabaseDirName() {
        return "databases";
    }

    public static String getSharedPrefsDirName() {
        return "shared_prefs";
    }
}
