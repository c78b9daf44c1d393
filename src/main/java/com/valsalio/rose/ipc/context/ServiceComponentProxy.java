/*
 * Forwards every call made on an IActivityManager proxy to the real manager. When a call's first
 * argument is a ComponentName, it is first replaced by one with the same class name and the
 * package taken from the held Service. createProxy builds the proxy from the interfaces of the
 * manager's runtime class. An exception thrown inside the manager reaches the caller unwrapped,
 * through the same rethrow trick PluginContext uses.
 */
package com.valsalio.rose.ipc.context;

import android.app.IActivityManager;
import android.app.Service;
import android.content.ComponentName;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ServiceComponentProxy implements InvocationHandler {
	
    private IActivityManager activityManager;
    private Service service;

    public ServiceComponentProxy(IActivityManager activityManager, Service service) {
        this.activityManager = activityManager;
        this.service = service;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
		try {
			// Re-target a leading ComponentName argument to this service's package
			if (args != null && args.length > 0 && args[0] instanceof ComponentName) {
				// A ComponentName("a.host", "x.Y") becomes one for the service's package with
				// class "x.Y"; the args array is changed in place.
				String className = ((ComponentName) args[0]).getClassName();
				args[0] = new ComponentName(this.service, className);
			}
			return method.invoke(this.activityManager, args);
		} catch (InvocationTargetException e) {
			// Reflection wraps the manager's own exception; its cause is what the caller gets.
			throw rethrow(e.getCause());
		} catch (Throwable th) {
			throw rethrow(th);
		}
    }

    public final IActivityManager createProxy() {
        // getInterfaces returns only the interfaces the manager's runtime class declares itself,
        // not those of its superclasses.
        return (IActivityManager) Proxy.newProxyInstance(activityManager.getClass().getClassLoader(),
                activityManager.getClass().getInterfaces(), this);
    }

    /**
     * Lets checked throwables leave invoke unchanged and undeclared; it never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

}
