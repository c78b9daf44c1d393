/*
 * Drives PluginContext over a plugin APK loaded by PluginManager inside Robolectric, checking each
 * area a plugin's context must redirect. Files, databases, directories and preferences must land
 * under the plugin's own data directory inside the host's. Activity and service starts, service
 * binds and receivers must go through the host application, whose shadow records them. System
 * services, resources, package queries and the class loader must come from the plugin. Each test
 * gets a fresh manager and context from setUp, and the preferences test clears the static cache
 * before reading through a new context.
 */
package com.valsalio.rose;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valsalio.rose.core.base.PluginManager;
import com.valsalio.rose.ipc.context.ActivityThreadHolder;
import com.valsalio.rose.ipc.context.PluginContext;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginContextTest {

    static final String PLUGIN = "com.valsalio.rose.testplugin";

    private Application host;
    private PluginManager manager;
    private PluginContext context;

    @Before
    public void setUp() {
        host = RuntimeEnvironment.getApplication();
        // The plugin is read from an APK expected at target/plugin.apk, relative to the working
        // directory.
        manager = new PluginManager(host, new File("target/plugin.apk").getAbsolutePath());
        context = newContext();
    }

    private PluginContext newContext() {
        // Every context shares the host's base context and application, so host-side effects show
        // up in the host's shadow.
        return new PluginContext(host.getBaseContext(), host, manager, new ActivityThreadHolder());
    }

    private static Intent intentFor(String className) {
        // Builds an explicit component in the plugin package from a class-name suffix such as
        // .PluginService.
        return new Intent().setComponent(new ComponentName(PLUGIN, PLUGIN + className));
    }

    @Test
    public void pluginManagerLoadsTheApk() throws Exception {
        PackageInfo info = manager.getPackageInfo();
        assertEquals(PLUGIN, info.packageName);
        assertEquals(PLUGIN + ".PluginActivity", info.activities[0].name);
        assertEquals(PLUGIN + ".PluginService", info.services[0].name);
        Resources resources = manager.getResources();
        assertEquals("Test plugin", resources.getString(resources.getIdentifier("plugin_name", "string", PLUGIN)));
        // The plugin loader must hand back the already loaded PluginContext class rather than a
        // second copy, so the type matches across both loaders.
        assertTrue(PluginManager.getClassLoader() instanceof DexClassLoader);
        assertSame(PluginContext.class, PluginManager.getClassLoader().loadClass(PluginContext.class.getName()));
        File dataDir = new File(manager.getDataDir());
        assertEquals(PLUGIN, dataDir.getName());
        // The plugin's data directory is named by its package and nested inside the host's,
        // keeping plugins apart.
        assertTrue(dataDir.getPath().startsWith(host.getDataDir().getPath()));
    }

    @Test
    public void filesLiveInThePluginDataDir() throws Exception {
        File base = new File(manager.getDataDir());
        assertEquals(new File(base, "files"), context.getFilesDir());
        assertEquals(new File(base, "cache"), context.getCacheDir());
        assertTrue(context.getCacheDir().isDirectory());
        // getDir prefixes the name with app_ and creates the directory.
        assertEquals(new File(base, "app_extra"), context.getDir("extra", 0));
        assertTrue(context.getDir("extra", 0).isDirectory());
        assertEquals(base, context.getDataDir());

        try (FileOutputStream out = context.openFileOutput("note.txt", 0)) {
            out.write("hello".getBytes());
        }
        // MODE_APPEND must add to the file rather than truncate it, which the combined text
        // checks.
        try (FileOutputStream out = context.openFileOutput("note.txt", Context.MODE_APPEND)) {
            out.write("!".getBytes());
        }
        try (FileInputStream in = context.openFileInput("note.txt")) {
            assertEquals("hello!", new String(in.readAllBytes()));
        }
        assertArrayEquals(new String[] {"note.txt"}, context.fileList());
        assertTrue(context.deleteFile("note.txt"));
        assertEquals(0, context.fileList().length);

        SQLiteDatabase db = context.openOrCreateDatabase("plugin.db", 0, null);
        db.execSQL("CREATE TABLE t (v TEXT)");
        db.close();
        // Databases go under a databases subdirectory of the plugin data directory.
        assertEquals(new File(base, "databases/plugin.db"), context.getDatabasePath("plugin.db"));
        assertTrue(Arrays.asList(context.databaseList()).contains("plugin.db"));
        assertTrue(context.deleteDatabase("plugin.db"));
        assertFalse(context.getDatabasePath("plugin.db").exists());

        // With a null type the external files directory is the plugin's own root there; a named
        // type becomes its last path segment.
        assertTrue(context.getExternalFilesDir(null).getPath().contains(PLUGIN));
        assertEquals("Music", context.getExternalFilesDir("Music").getName());
        assertTrue(context.getExternalCacheDir().isDirectory());
    }

    @Test(expected = IllegalArgumentException.class)
    public void fileNamesMayNotHoldASeparator() {
        // The slash is what is refused; plain names resolve inside the files directory, as the
        // previous test shows.
        context.deleteFile("../escape");
    }

    @Test
    public void preferencesAreKeptAndReadBack() {
        SharedPreferences prefs = context.getSharedPreferences("settings", 0);
        Set<String> heard = new HashSet<>();
        // Collects each reported key into a set, so how many times a key was reported is not
        // checked.
        prefs.registerOnSharedPreferenceChangeListener((p, key) -> heard.add(key));
        assertTrue(prefs.edit().putString("name", "rose").putInt("count", 3).commit());
        assertEquals(new HashSet<>(Arrays.asList("name", "count")), heard);
        // The removal must reach the file too, since the read after clearing the cache sees count
        // gone.
        prefs.edit().remove("count").apply();
        assertTrue(context.getSharedPreferencesPath("settings").isFile());

        // Drops cached instances, so the new context must read the values back from the file.
        PluginContext.clearPrefsCache();
        SharedPreferences read = newContext().getSharedPreferences("settings", 0);
        assertEquals("rose", read.getString("name", null));
        assertFalse(read.contains("count"));
        // Another plugin's preferences of the same name are its own.
        PluginContext other = new PluginContext(host.getBaseContext(), host,
                new PluginManager(host, new File("target/other-plugin.apk").getAbsolutePath()), new ActivityThreadHolder());
        assertNull(other.getSharedPreferences("settings", 0).getString("name", null));
        // After deletion a new lookup must start empty, not reuse the cached map.
        assertTrue(context.deleteSharedPreferences("settings"));
        assertNull(context.getSharedPreferences("settings", 0).getString("name", null));
    }

    @Test(expected = SecurityException.class)
    public void permissionsAreEnforcedByTheHost() {
        // The check is made against the host, which has not been granted the camera permission
        // here, so it throws.
        context.enforceCallingOrSelfPermission(Manifest.permission.CAMERA, "camera");
    }

    @Test
    public void componentsAreDispatchedToThePlugin() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a non-activity context.
        context.startActivity(intentFor(".PluginActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(new ComponentName(PLUGIN, PLUGIN + ".PluginActivity"), started.getComponent());

        assertNotNull(context.startService(intentFor(".PluginService")));
        assertEquals(PLUGIN, shadowOf(host).getNextStartedService().getComponent().getPackageName());

        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // The bind is checked through the host shadow's started-service queue, which must then
        // hold the plugin service class.
        assertTrue(context.bindService(intentFor(".PluginService"), connection, Context.BIND_AUTO_CREATE));
        assertEquals(PLUGIN + ".PluginService", shadowOf(host).getNextStartedService().getComponent().getClassName());
        context.stopService(intentFor(".PluginService"));
        assertEquals(PLUGIN + ".PluginService", shadowOf(host).getNextStoppedService().getComponent().getClassName());

        // An activity is not a service, and an unknown class is nothing: none is started.
        assertNull(context.startService(intentFor(".PluginActivity")));
        context.startActivity(intentFor(".Unknown").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Both queues were drained above, so any entry here would come from the two refused calls.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(shadowOf(host).getNextStartedService());
    }

    @Test
    public void receiversAreTrackedAndDropped() {
        BroadcastReceiver first = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
            }
        };
        BroadcastReceiver second = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
            }
        };
        BroadcastReceiver third = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
            }
        };
        // Counted relative to the starting size, since the host may already hold receivers of its
        // own.
        int before = shadowOf(host).getRegisteredReceivers().size();
        context.registerReceiver(first, new IntentFilter("a"));
        // Registration with flags must be tracked like the plain form, or unregisterAllReceivers
        // would leave it behind.
        context.registerReceiver(second, new IntentFilter("b"), Context.RECEIVER_NOT_EXPORTED);
        context.registerReceiver(third, new IntentFilter("c"));
        assertEquals(before + 3, shadowOf(host).getRegisteredReceivers().size());
        context.unregisterReceiver(first);
        assertEquals(before + 2, shadowOf(host).getRegisteredReceivers().size());
        // Drops the two still registered, second and third, in one call.
        context.unregisterAllReceivers();
        assertEquals(before, shadowOf(host).getRegisteredReceivers().size());
    }

    @Test
    public void servicesComeFromThePlugin() throws Exception {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(android.R.layout.simple_list_item_1, null);
        assertTrue(view instanceof TextView);
        // The inflater is created once and handed out again on later lookups.
        assertSame(inflater, context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        View window = new View(host);
        windowManager.addView(window, params);
        // The wrapper has stamped the base context's package, which is the host's, not the
        // plugin's.
        assertEquals(host.getPackageName(), params.packageName);
        try {
            // A second add of the same view must fail inside the real manager.
            windowManager.addView(window, params);
            fail();
        } catch (IllegalStateException alreadyAdded) {
            // the window manager's own error, not a wrapper
        }

        context.setTheme(android.R.style.Theme_Black);
        assertNotNull(context.getTheme());
        // Resources and assets are the plugin's, loaded by the manager, not the host's.
        assertSame(manager.getResources(), context.getResources());
        assertSame(manager.getResources().getAssets(), context.getAssets());
        assertEquals(PLUGIN, context.getPackageName());
        assertSame(manager.getPackageInfo().applicationInfo, context.getApplicationInfo());
        assertSame(manager.getPackageInfo(), context.getPackageManager().getPackageInfo(PLUGIN, 0));
        assertEquals(PLUGIN, context.getPackageManager().getApplicationInfo(PLUGIN, 0).packageName);
        // Queries for another package fall through to the host's package manager.
        assertEquals(host.getPackageName(), context.getPackageManager().getPackageInfo(host.getPackageName(), 0).packageName);
        // A package context for the plugin's own name is this context itself.
        assertSame(context, context.createPackageContext(PLUGIN, 0));
        assertNotNull(context.getContentResolver());
        assertSame(PluginManager.getClassLoader(), context.getClassLoader());
        // The application context stays the host application.
        assertSame(host, context.getApplicationContext());
    }
}
