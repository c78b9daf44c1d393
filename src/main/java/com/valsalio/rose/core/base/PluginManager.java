package com.valsalio.rose.core.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.valsalio.rose.bxicfw.util.PathUtils;
import com.valsalio.rose.core.io.ComponentType;

import dalvik.system.DexClassLoader;

/**
 * One loaded plugin APK: its package info, resources, class loader and data directory, and the
 * routing of intents to its components.
 */
public class PluginManager {

    /**
     * Shared by every plugin context; the last manager made sets it.
     */
    private static ClassLoader classLoader;

    private Context hostContext;
    private String apkPath;
    private PackageInfo packageInfo;
    private Resources resources;

    public PluginManager(Context hostContext, String apkPath) {
        this.hostContext = hostContext;
        this.apkPath = apkPath;
        PackageManager packageManager = hostContext.getPackageManager();
        // Only activities and services are parsed from the archive, so those are the only kinds
        // dispatch can ever match. Receivers and providers stay null.
        this.packageInfo = packageManager.getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        // Both source paths are pointed at the APK so that getResourcesForApplication below loads
        // resources from the archive file.
        this.packageInfo.applicationInfo.sourceDir = apkPath;
        this.packageInfo.applicationInfo.publicSourceDir = apkPath;
        try {
            this.resources = packageManager.getResourcesForApplication(this.packageInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            // getResources then returns null, and callers must allow for that.
            this.resources = null;
        }
        // The host's loader is the parent, so any class the host already has is resolved there
        // before the APK is searched.
        classLoader = new DexClassLoader(apkPath, null, null, hostContext.getClassLoader());
    }

    public static ClassLoader getClassLoader() {
        return classLoader;
    }

    public PackageInfo getPackageInfo() {
        return this.packageInfo;
    }

    public Resources getResources() {
        return this.resources;
    }

    public String getApkPath() {
        return this.apkPath;
    }

    /**
     * The plugin's data directory, named after its package inside a folder of the host's.
     */
    public String getDataDir() {
        // With a plugin package named com.example.p, this yields the host's app_plugins directory
        // followed by /com.example.p.
        return PathUtils.joinPath(this.hostContext.getDir("plugins", Context.MODE_PRIVATE).getPath(), this.packageInfo.packageName);
    }

    public Context getApplicationContext() {
        return this.hostContext.getApplicationContext();
    }

    /**
     * Returns the intent pointed at the plugin's component of that type, or null when its class is
     * not one of them.
     */
    public Intent dispatchIntentWithFilter(Intent intent, ComponentType type) {
        // Any type other than ACTIVITY searches the services.
        return dispatch(intent, type == ComponentType.ACTIVITY ? this.packageInfo.activities : this.packageInfo.services);
    }

    /**
     * The same over all of the plugin's activities and services.
     */
    public Intent dispatchIntent(Intent intent) {
        // Activities are searched first, so a class name listed as both an activity and a service
        // resolves to the activity.
        Intent target = dispatch(intent, this.packageInfo.activities);
        return target != null ? target : dispatch(intent, this.packageInfo.services);
    }

    private Intent dispatch(Intent intent, ComponentInfo[] components) {
        ComponentName component = intent.getComponent();
        // Only explicit intents are routed. An implicit intent, or a component kind the archive
        // lists none of, gives null.
        if (component == null || components == null) {
            return null;
        }
        for (ComponentInfo info : components) {
            // The match is against the full class name as the manifest lists it.
            if (info.name.equals(component.getClassName())) {
                // The copy keeps the action, data, extras and flags and changes only the package.
                // The caller's intent is left as it was.
                return new Intent(intent).setClassName(this.packageInfo.packageName, info.name);
            }
        }
        return null;
    }
}
