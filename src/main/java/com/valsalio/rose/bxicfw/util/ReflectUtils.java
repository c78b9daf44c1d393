/*
 * Reads fields, writes fields and builds objects through reflection. Access checks on each Field
 * or Constructor are lifted before use, and the reflection exceptions are caught, so callers see a
 * silent no-op or a null result instead of an error.
 */
package com.valsalio.rose.bxicfw.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * 反射工具类
 *
 */
public class ReflectUtils {

    /**
     * 用于设置对象中的变量的值
     *
     * @param field 要设定值的Field
     * @param instance 设定值的对象
     * @param value 要设定的值
     */
    public static void setFieldValue(Field field, Object instance, Object value) {
        try {
            // Lifting access checks lets private fields be written; for a static field, instance
            // is ignored.
            field.setAccessible(true);
            field.set(instance, value);
        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        }
    }

    /**
     * 用于获取对象中的变量的值
     *
     * @param field 要获取值的Field
     * @param instance 获取值的对象
     * @return 获取到的数据
     */
    public static Object getFieldValue(Field field, Object instance) {
        try {
            field.setAccessible(true);
            return field.get(instance);
        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        }
        // Reached only when get threw one of the two caught exceptions.
        return null;
    }

    /**
     * Builds an object through the first declared no-argument constructor, whatever its
     * visibility. Inherited constructors are not considered.
     */
    public static <T extends Object> T newInstance(Class<T> clazz) {
        T instance = null;
        try {
            Constructor<?> constructor = null;
            Constructor<?>[] cons = clazz.getDeclaredConstructors();
            if (cons != null) {
                for (Constructor<?> c : cons) {
                    if (c.getParameterTypes().length == 0) {
                        constructor = c;
                        break;
                    }
                }
            }

            // If no no-argument constructor exists, constructor is still null here; the
            // NullPointerException is caught, and null is returned.
            constructor.setAccessible(true);
            instance = (T)constructor.newInstance();
        } catch (Exception e) {

        }
        return instance;
    }

}
