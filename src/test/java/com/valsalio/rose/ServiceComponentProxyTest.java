/*
 * Checks that ServiceComponentProxy wraps an IActivityManager so that calls reach the wrapped
 * manager, with a leading ComponentName argument moved into the service's own package. The
 * recording manager logs each method name followed by its first argument, so the list shows both
 * call order and what was forwarded. A Robolectric service supplies the package name. The three
 * calls then check rewriting, argument-free forwarding and exception pass-through in turn.
 */
package com.valsalio.rose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.IActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.valsalio.rose.ipc.context.ServiceComponentProxy;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceComponentProxyTest {

    /**
     * Minimal service that Robolectric can create; binding is never exercised, so onBind returns
     * null.
     */
    public static class PluginService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void leadingComponentIsRetargetedToTheService() throws Exception {
        List<Object> calls = new ArrayList<>();
        // Stand-in for the system's activity manager: records each call.
        IActivityManager manager = (IActivityManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IActivityManager.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("getCurrentUser")) {
                        throw new RemoteException("down");
                    }
                    // java.lang.reflect.Proxy passes null args for methods without parameters, so
                    // this check keeps argument-free calls from failing here.
                    if (args != null) {
                        calls.add(args[0]);
                    }
                    return null;
                });
        Service service = Robolectric.setupService(PluginService.class);
        IActivityManager proxy = new ServiceComponentProxy(manager, service).createProxy();

        assertNull(proxy.getRunningServiceControlPanel(new ComponentName("other.app", "a.Cls")));
        assertEquals("getRunningServiceControlPanel", calls.get(0));
        // The class name "a.Cls" is kept while "other.app" is replaced by the service's package.
        assertEquals(new ComponentName(service.getPackageName(), "a.Cls"), calls.get(1));

        // A call without arguments reaches the manager too.
        proxy.getRunningAppProcesses();
        assertEquals("getRunningAppProcesses", calls.get(2));
        // Three entries: two from the first call plus one name only, since getRunningAppProcesses
        // has no argument to log.
        assertEquals(3, calls.size());

        // The manager's own failure reaches the caller as it was thrown.
        try {
            proxy.getCurrentUser();
            fail();
        } catch (RemoteException e) {
            // Matching the message ties the caught exception to the very one the manager threw,
            // not a wrapper around it.
            assertEquals("down", e.getMessage());
        }
    }
}
