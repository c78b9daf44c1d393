package com.valsalio.rose.bxicfw.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射
 *
 */
public class Reflector {

    /**
     * A null loader means findClass falls back to Class.forName.
     */
    private ClassLoader loader = null ;
    private Class<?> clazz = null ;

    /**
     * 构造函数
     * @param loader 用于加载class，可以通过此类获取一个类。
     */
    public Reflector(ClassLoader loader) {
        this.loader = loader ;
    }

    /**
     * 构造函数
     */
    public Reflector() {}

    /**
     * 构造函数
     * @param clazz 已经通过反射加载好的class
     */
    public Reflector(Class<?> clazz) {
        this.clazz = clazz ;
    }

    /**
     * 加载指定的class
     * @param name class的名称
     * @return 返回是否成功加载。
     * @see #findClass(String)
     */
    public final boolean loadTarget(String name) {
        clazz = findClass(name) ;
        // True only when the class was found; a failed load also clears any previously set target.
        return clazz != null ;
    }

    /**
     * 通过<tt>name</tt>加载一个class
     * @param name class的名称
     * @return 当前class，否则返回null
     */
    private Class<?> findClass(String name) {
        // Any load failure, including a missing class, is swallowed and reported as null.
        try {
            if (loader != null) {
                return loader.loadClass(name) ;
            }
            return Class.forName(name) ;
        } catch (Exception e) {
        }
        return null ;
    }

    /**
     * 找到class中的指定方法
     * @param clazz 要查找的class
     * @param name 方法名
     * @param paramTypes 方法参数
     * @return 找到的方法，如果没有找到，则返回null
     */
    private static Method findMethod(Class<?> clazz, String name, Class<?>[] paramTypes) {
        try {
            // getDeclaredMethod sees only this class's own methods, so callers walk superclasses
            // themselves.
            return clazz.getDeclaredMethod(name, paramTypes) ;
        } catch (NoSuchMethodException e) {}
        catch (Exception e) {}
        return null ;
    }

    /**
     * 调用指定的方法（以静态方式调用）
     * @param obj 对象（未使用）
     * @param name 方法名称
     * @param paramTypes 参数类型
     * @param args  参数值
     * @return 返回方法执行结果，否则返回null
     */
    public final Object invokeMethod(Object obj, String name, Class<?>[] paramTypes, Object[] args) {
        try {
            Method method = null ;

            Class<?> cls = clazz ;
            // Walks from the target class up through superclasses; the first declaration found
            // wins. A null target returns null.
            while (cls != null) {
                method = findMethod(cls, name, paramTypes);
                if (method != null) {
                    break;
                }
                cls = cls.getSuperclass();
            }

            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            // Always invoked with a null receiver, so only static methods succeed; obj is ignored
            // and instance methods fail into null.
            return method.invoke(null, args);
        } catch (Exception e) {
            // Any failure, including an exception thrown by the target method, comes back as null,
            // indistinguishable from a null result.
            return null ;
        }
    }

    /**
     * 使用指定的参数构造一个对象
     * @param clazz 构造对象
     * @param initargs  参数类型
     * @param constructargs 参数值
     * @return 返回对象，否则返回null
     */
    private static Object createInstance(Class<?> clazz, Class<?>[] initargs, Object[] constructargs) {
        try {
            // Exact parameter types must match; only constructors declared by this class are
            // considered.
            Constructor<?> ctor = clazz.getDeclaredConstructor(initargs) ;
            ctor.setAccessible(true);
            return ctor.newInstance(constructargs) ;
        } catch (Exception e) {
        }
        return null ;
    }

    /**
     * 使用给定的参数创建一个对象
     * @param initargs 构造函数初始化参数
     * @param constructargs 构造函数参数值
     * @return 构造的对象
     */
    public final Object instantiate(Class<?>[] initargs, Object[] constructargs) {
        // Uses the current target; with no target set, the failure is caught and null returned.
        return createInstance(clazz, initargs, constructargs) ;
    }
}
