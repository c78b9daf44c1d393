/*
 * Keeps three public static values that any code loaded with this class may read and reassign.
 */
package com.valsalio.rose.bxicfw.storage;

/**
 * 全局状态
 *
 */
public class Settings {

    public static String name = "";
    public static boolean enabled = true;
    public static String fallback = null;

}
