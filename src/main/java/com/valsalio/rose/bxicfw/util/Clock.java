/*
 * Exposes the system wall clock through one static method, returning milliseconds since the Unix
 * epoch.
 */
package com.valsalio.rose.bxicfw.util;

import com.valsalio.rose.bxicfw.annotation.RetainedClass;

@RetainedClass
public class Clock {
    /**
     * 获取当前系统时间
     *
     * @return 返回当前系统的时间（精度为毫秒）
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
