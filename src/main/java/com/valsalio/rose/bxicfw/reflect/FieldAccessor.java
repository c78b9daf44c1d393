/*
 * Reads a field by name from one object through reflection. It searches the object's runtime class
 * first and then each superclass in turn, and the first class that declares the name supplies the
 * Field that ReflectUtils reads from the target.
 */
package com.valsalio.rose.bxicfw.reflect;

import com.valsalio.rose.bxicfw.util.ReflectUtils;

import java.lang.reflect.Field;

/**
 * 读取对象中的变量, 包括父类中声明的变量
 */
public class FieldAccessor {

    private Object target;

    public FieldAccessor(Object target) {
        this.target = target;
    }

    /**
     * 读取指定名称的变量的值
     * @param name 变量名
     * @return 变量的值, 没有该变量时返回null
     */
    public final Object getFieldValue(String name) {
        // A null target throws NullPointerException here. Because the search starts at the runtime
        // class, a subclass field hides a superclass field of the same name.
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(name);
                return ReflectUtils.getFieldValue(field, target);
            } catch (NoSuchFieldException e) {
            }
        }
        // Null is also the result when the field exists but holds null, so a null return alone
        // does not show that the field is missing.
        return null;
    }
}
