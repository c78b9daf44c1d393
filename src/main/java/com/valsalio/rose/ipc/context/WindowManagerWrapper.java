/*
 * Wraps a WindowManager in a dynamic proxy whose handler passes each call to the real manager.
 * Before the call, any LayoutParams argument is stamped with the base context's package name.
 * Exceptions from the real manager reach the caller as themselves, not wrapped by reflection.
 */
package com.valsalio.rose.ipc.context;

import android.content.Context;
import android.view.WindowManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Forwards every WindowManager call to the wrapped manager. A LayoutParams argument is given the
 * base context's package name first.
 */
public class WindowManagerWrapper implements InvocationHandler {

    private WindowManager windowManager;
    private Context baseContext;

    public WindowManagerWrapper(WindowManager windowManager, Context baseContext) {
        this.windowManager = windowManager;
        this.baseContext = baseContext;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            if (args != null) {
                for (Object arg : args) {
                    if (arg instanceof WindowManager.LayoutParams) {
                        ((WindowManager.LayoutParams) arg).packageName = this.baseContext.getPackageName();
                    }
                }
            }
            return method.invoke(this.windowManager, args);
        } catch (InvocationTargetException e) {
            // Reflection wraps the manager's own exception; its cause is what the caller gets.
            throw rethrow(e.getCause());
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final WindowManager createProxy() {
        // Using WindowManager's own class loader keeps the proxied interface the same one callers
        // cast to.
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[] { WindowManager.class }, this);
    }

    /**
     * The unchecked cast to a type variable lets a checked throwable pass unwrapped. The
     * RuntimeException return type only lets callers write throw, so the compiler sees the branch
     * end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
