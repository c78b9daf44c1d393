/*
 * Joins exactly the first two given strings with the platform file separator and ignores any later
 * arguments.
 */
package com.valsalio.rose.bxicfw.util;

import java.io.File;

/**
 * 路径工具
 *
 */
public class PathUtils {

    /**
     * 路径组合
     * @param paths 路径片段，只拼接前两段
     * @return 路径
     */
    public static String joinPath(String... paths) {
        StringBuffer strBuf = new StringBuffer() ;
        // With fewer than two arguments, paths[i] throws ArrayIndexOutOfBoundsException. For
        // example, joinPath("a", "b", "c") gives "a/b" where the separator is "/".
        for (int i = 0; i < 2; i++) {
            String pathLine = paths[i];
            // An empty first segment leaves the buffer empty, so the second segment is appended
            // without a separator: ("", "b") gives "b".
            if (strBuf.length() == 0) {
                strBuf.append(pathLine);
            } else {
                strBuf.append(File.separator).append(pathLine);
            }
        }
        return strBuf.toString() ;
    }

}
