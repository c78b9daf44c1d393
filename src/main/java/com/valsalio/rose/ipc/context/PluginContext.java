/*
 * Gives a plugin its own Context: files, caches, databases, shared preferences and directories
 * live under the data dir that PluginManager reports, and resources, package info, APK path and
 * class loader come from PluginManager too. Activity and service starts and binds first pass the
 * intent through PluginManager's dispatch methods, and they reach baseContext only when a target
 * comes back. Many other calls, such as permission checks, wallpaper calls and the plain broadcast
 * sends, go straight to baseContext. Directory paths, the layout inflater and the window manager
 * are built lazily under one lock object, and shared preferences are cached in a static map that
 * every instance shares. Receivers registered here are tracked, so unregisterAllReceivers can drop
 * them in one call.
 */
package com.valsalio.rose.ipc.context;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.FileUtils;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.Display;
import android.view.DisplayAdjustments;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.android.internal.util.XmlUtils;
import com.valsalio.rose.bxicfw.reflect.PolicyManagerProxy;
import com.valsalio.rose.bxicfw.reflect.FieldAccessor;
import com.valsalio.rose.bxicfw.constants.StringConstants;
import com.valsalio.rose.core.base.PluginManager;
import com.valsalio.rose.core.io.ComponentType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class PluginContext extends Context {
	
    /**
     * databaseList and fileList return this when File.list gives null, for example when the
     * directory is missing or unreadable, so neither method returns null.
     */
    private static final String[] EMPTY = new String[0];
    /**
     * This cache is static and keyed by the preferences file, which lies in each plugin's own data
     * dir. Two PluginContext instances of one plugin asking for the same name share one object,
     * until clearPrefsCache empties it.
     */
    private static final HashMap<File, PluginPreferences> prefsCache = new HashMap<>();

    /**
     * Monitor for the lazy creation of the directory fields, the cached external dir arrays, the
     * layout inflater and the window manager.
     */
    private final Object lock = new Object();
    private PluginManager pluginManager;
    private Context baseContext;
    /**
     * Used only as the argument when the layout inflater is built.
     */
    private Context hostContext;
    private PackageManager packageManager;
    private LayoutInflater layoutInflater = null;
    private WindowManager windowManager = null;
    private Resources resources;
    private PackageInfo packageInfo;
    /**
     * Only its count is read, and only by getTheme, as the theme resource id when none was set.
     */
    private ActivityThreadHolder holder;
    /**
     * 0 means setTheme has not been called; getTheme then takes holder.count instead.
     */
    private int themeResId = 0;
    private Theme theme = null;
    private File filesDir;
    private File databaseDir;
    private File sharedPrefsDir;
    private File baseDir;
    private File cacheDir;
    /**
     * Cached together with externalFilesType; a request for another type replaces both.
     */
    private File[] externalFilesDirs;
    private String externalFilesType;
    private File[] externalCacheDirs;
    private File[] obbDirs;
    private ContentResolver contentResolver;
    /**
     * Receivers registered through this context, in registration order; registering the same
     * receiver twice adds it twice.
     */
    private List<BroadcastReceiver> receivers;
    /**
     * Used only to call makeNewLayoutInflater reflectively.
     */
    private PolicyManagerProxy reflector;
    
    /**
     * Resources and package info are taken from pluginManager once, here, so pluginManager must
     * not be null. The content resolver is read from baseContext's mContentResolver field through
     * FieldAccessor, so getContentResolver hands out the base context's resolver.
     */
    public PluginContext(Context baseContext, Context hostContext,
                         PluginManager pluginManager, ActivityThreadHolder holder) {
        this.receivers = new ArrayList<>();
        this.pluginManager = pluginManager;
        this.hostContext = hostContext;
        this.baseContext = baseContext;
        this.holder = holder;
        this.resources = this.pluginManager.getResources();
        this.packageInfo = this.pluginManager.getPackageInfo();
        this.reflector = new PolicyManagerProxy();
        FieldAccessor fieldAccessor = new FieldAccessor(baseContext);
        this.contentResolver = (ContentResolver) fieldAccessor.getFieldValue("mContentResolver");
    }

    /**
     * Empties the static cache for every instance, so the next getSharedPreferences for any file
     * builds a new object and reads the file again.
     */
    public static void clearPrefsCache() {
        synchronized (prefsCache) {
            prefsCache.clear();
        }
    }

    /**
     * Each tracked receiver is unregistered from baseContext and the list is then emptied; if
     * baseContext throws for one receiver, the loop stops and the list is left as it was.
     */
    public final void unregisterAllReceivers() {
        for (BroadcastReceiver receiver : this.receivers) {
            this.baseContext.unregisterReceiver(receiver);
        }
        this.receivers.clear();
    }

    @Override
	public void revokeUriPermission(Uri uri, int modeFlags) {
		
	}
    
    @Override
	public int checkCallingPermission(String permission) {
        // This and the other check and enforce methods pass straight to baseContext; this class
        // holds no permission state of its own.
        return this.baseContext.checkCallingPermission(permission);
    }
    
    @Override
	public int checkCallingOrSelfPermission(String permission) {
        return this.baseContext.checkCallingOrSelfPermission(permission);
    }
    
    @Override
	public int checkPermission(String permission, int pid, int uid) {
        return this.baseContext.checkPermission(permission, pid, uid);
    }
    
    @Override
	public int checkCallingUriPermission(Uri uri, int modeFlags) {
        return this.baseContext.checkCallingUriPermission(uri, modeFlags);
    }
    
    @Override
	public int checkUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags) {
        return this.baseContext.checkUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags);
    }
    
    @Override
	public int checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {
        return this.baseContext.checkUriPermission(uri, pid, uid, modeFlags);
    }
    
    @Override
	public int checkCallingOrSelfUriPermission(Uri uri, int modeFlags) {
        return this.baseContext.checkCallingOrSelfUriPermission(uri, modeFlags);
    }
    
    @Override
	public void clearWallpaper() throws IOException {
        this.baseContext.clearWallpaper();
    }
    
    @Override
	public Context createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {
        // A request for the plugin's own package name returns this context whatever the flags are,
        // so the caller gets the plugin's resources and directories; any other name is created by
        // baseContext.
        return getPackageName().equals(packageName) ? this : this.baseContext.createPackageContext(packageName, flags);
    }

    @Override
	public String[] databaseList() {
        // Only names inside the plugin's database directory are listed; databases opened by
        // absolute path elsewhere do not show up.
        String[] list = getDatabaseDir().list();
        return list != null ? list : EMPTY;
    }
    
    @Override
	public boolean deleteDatabase(String name) {
        // Any failure gives false, including IllegalArgumentException for a plain name that holds
        // a separator, and the index error that charAt(0) raises for an empty name.
        try {
            File databaseFile = resolveDatabaseFile(name, false);
            return databaseFile.delete();
        } catch (Exception e) {
            return false;
        }
    }
    
    @Override
	public boolean deleteFile(String name) {
        // A name holding a path separator throws IllegalArgumentException from resolveFile instead
        // of returning false.
        return resolveFile(getFilesDir(), name).delete();
    }
    
    @Override
	public void enforceCallingPermission(String permission, String message) {
        this.baseContext.enforceCallingPermission(permission, message);
    }
    
    @Override
	public void enforceCallingOrSelfPermission(String permission, String message) {
        this.baseContext.enforceCallingOrSelfPermission(permission, message);
    }
    
    @Override
	public void enforceCallingUriPermission(Uri uri, int modeFlags, String message) {
        this.baseContext.enforceCallingUriPermission(uri, modeFlags, message);
    }
    
    @Override
	public void enforceCallingOrSelfUriPermission(Uri uri, int modeFlags, String message) {
        this.baseContext.enforceCallingOrSelfUriPermission(uri, modeFlags, message);
    }
    
    @Override
	public void enforceUriPermission(Uri uri, int pid, int uid, int modeFlags, String message) {
        this.baseContext.enforceUriPermission(uri, pid, uid, modeFlags, message);
    }
    
    @Override
	public void enforceUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags, String message) {
        this.baseContext.enforceUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags, message);
    }
    
    @Override
	public void enforcePermission(String permission, int pid, int uid, String message) {
        this.baseContext.enforcePermission(permission, pid, uid, message);
    }

    @Override
	public String[] fileList() {
        String[] list = getFilesDir().list();
        return list != null ? list : EMPTY;
    }
    
    @Override
	public Context getApplicationContext() {
        return this.pluginManager.getApplicationContext();
    }
    
    @Override
	public ApplicationInfo getApplicationInfo() {
        return this.packageInfo.applicationInfo;
    }
    
    @Override
	public AssetManager getAssets() {
        return this.resources.getAssets();
    }
    
    @Override
	public File getCacheDir() {
        // The path object is made once, but its existence is checked on every call, so a deleted
        // cache dir is made again. The mode is 0771 (rwx for owner and group, execute for others),
        // and the -1 arguments leave owner and group unchanged. null comes back when mkdirs fails.
        synchronized (this.lock) {
            if (this.cacheDir == null) {
                this.cacheDir = new File(getBaseDir(), StringConstants.getCacheDirName());
            }
            if (!this.cacheDir.exists()) {
                if (!this.cacheDir.mkdirs()) {
                    return null;
                }
                FileUtils.setPermissions(this.cacheDir.getPath(), FileUtils.S_IRWXU | FileUtils.S_IRWXG | FileUtils.S_IXOTH, -1, -1);
            }
        }
        return this.cacheDir;
    }
    
    @Override
	public ClassLoader getClassLoader() {
        // Comes from a static PluginManager method, not from this instance's pluginManager.
        return PluginManager.getClassLoader();
    }
    
    @Override
	public ContentResolver getContentResolver() {
        return this.contentResolver;
    }
    
    @Override
	public File getDatabasePath(String name) {
        // Passes create=false, so neither the database file nor its directory is made here.
        return resolveDatabaseFile(name, false);
    }
    
    @Override
	public File getDir(String name, int mode) {
        // The "app_" prefix keeps these apart from the other folders in the base dir;
        // getDir("tmp", MODE_PRIVATE) gives <dataDir>/app_tmp. mkdir makes only the last level,
        // and its result is not checked. The folder gets 0771 plus any world bits taken from mode.
        File file = resolveFile(getBaseDir(), "app_" + name);
        if (!file.exists()) {
            file.mkdir();
            applyFilePermissions(file.getPath(), mode, FileUtils.S_IRWXU | FileUtils.S_IRWXG | FileUtils.S_IXOTH);
        }
        return file;
    }

    @Override
	public File getExternalCacheDir() {
        // The first volume's entry, which is null when that volume gave a null entry.
        return getExternalCacheDirs()[0];
    }
    
    @Override
	public File getExternalFilesDir(String type) {
        return getExternalFilesDirs(type)[0];
    }
    
    @Override
	public File getFileStreamPath(String name) {
        // Resolved the same way as openFileInput and openFileOutput; the file itself is not
        // created.
        return resolveFile(getFilesDir(), name);
    }
    
    @Override
	public File getFilesDir() {
        // Unlike getCacheDir this uses mkdir, so only the last level is made; it relies on
        // getBaseDir having made the data dir. It returns null when mkdir fails.
        synchronized (this.lock) {
            if (this.filesDir == null) {
                this.filesDir = new File(getBaseDir(), StringConstants.getFilesDirName());
            }
            if (!this.filesDir.exists()) {
                if (!this.filesDir.mkdir()) {
                    return null;
                }
                FileUtils.setPermissions(this.filesDir.getPath(), FileUtils.S_IRWXU | FileUtils.S_IRWXG | FileUtils.S_IXOTH, -1, -1);
            }
            return this.filesDir;
        }
    }
    
    @Override
	public Looper getMainLooper() {
        return this.baseContext.getMainLooper();
    }
    
    @Override
	public String getPackageCodePath() {
        // The code path and the resource path are both the plugin APK path from pluginManager.
        return this.pluginManager.getApkPath();
    }
    
    @Override
	public PackageManager getPackageManager() {
        // The wrapper around the base package manager is built on the first call and reused
        // afterwards.
        if (this.packageManager != null) {
            return this.packageManager;
        }
        PackageManager packageManager = this.baseContext.getPackageManager();
        this.packageManager = new PackageManagerWrapper(packageManager, this.pluginManager);
        return this.packageManager;
    }
    
    @Override
	public String getPackageName() {
        // The plugin's package name, which the external dir methods put in place of the base
        // package name in paths.
        return this.packageInfo.applicationInfo.packageName;
    }
    
    @Override
	public String getPackageResourcePath() {
        return this.pluginManager.getApkPath();
    }
    
    @Override
	public Resources getResources() {
        return this.resources;
    }
    
    @Override
	public SharedPreferences getSharedPreferences(String name, int mode) {
        // Runs in two steps. Under the prefsCache lock the instance for the file is looked up, or
        // an empty one is created and cached. Then, under that instance's own lock, a newly
        // created instance is filled from the XML file.
        PluginPreferences pluginPreferences;
        File sharedPrefsFile;
        boolean newlyCreated = false;
        synchronized (prefsCache) {
            sharedPrefsFile = getSharedPrefsFile(name);
            pluginPreferences = prefsCache.get(sharedPrefsFile);
            if (pluginPreferences != null) {
                return pluginPreferences;
            }
            if (pluginPreferences == null) {
                // The mode of the first call is kept; later calls for the same file get this
                // instance whatever mode they pass.
                pluginPreferences = new PluginPreferences(sharedPrefsFile, mode, null);
                prefsCache.put(sharedPrefsFile, pluginPreferences);
                newlyCreated = true;
            }
        }
        synchronized (pluginPreferences) {
            // Another caller may already have loaded the new instance
            if (newlyCreated && pluginPreferences.isLoaded()) {
                return pluginPreferences;
            }
            HashMap map = null;
            // setValues gets null when the file is missing or unreadable, or when reading or
            // parsing it fails, since each exception is only printed.
            if (sharedPrefsFile.canRead()) {
            	try (FileInputStream fileInputStream = new FileInputStream(sharedPrefsFile)) {
                    map = XmlUtils.readMapXml(fileInputStream);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
            pluginPreferences.setValues(map);
            return pluginPreferences;
        }
    }

    /**
     * The base WINDOW_SERVICE manager is wrapped once through WindowManagerWrapper.createProxy,
     * and that proxy is cached and reused.
     */
    private WindowManager createWindowManager() {
        WindowManager windowManager;
        synchronized (this.lock) {
            if (this.windowManager == null) {
                windowManager = (WindowManager) this.baseContext.getSystemService(Context.WINDOW_SERVICE);
                this.windowManager = new WindowManagerWrapper(windowManager, this.baseContext).createProxy();
            }
        }
        return this.windowManager;
    }
    
    /**
     * Built once by reflectively calling makeNewLayoutInflater with a null target and hostContext
     * as the context, so the inflater is tied to the host context and not to this one.
     */
    private LayoutInflater createLayoutInflater() {
        LayoutInflater layoutInflater;
        synchronized (this.lock) {
            if (this.layoutInflater != null) {
                layoutInflater = this.layoutInflater;
            } else {
                this.layoutInflater = (LayoutInflater) this.reflector.invokeMethod(null, 
                "makeNewLayoutInflater", new Class[] { Context.class }, new Object[] { this.hostContext });
                layoutInflater = this.layoutInflater;
            }
        }
        return layoutInflater;
    }
    
    @Override
	public Object getSystemService(String name) {
        // Only the layout inflater and the window manager are served from this class; every other
        // name goes to baseContext.
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            return createLayoutInflater();
        }
        if (Context.WINDOW_SERVICE.equals(name)) {
            return createWindowManager();
        }
        return this.baseContext.getSystemService(name);
    }
    
    @Override
	public Theme getTheme() {
        // The theme is built once from the plugin's resources. When no theme id was set,
        // holder.count is used as the style id. Once built, the theme is never rebuilt, so a later
        // setTheme does not change what this returns.
        if (this.theme == null) {
            if (this.themeResId == 0) {
                this.themeResId = this.holder.count;
            }
            this.theme = this.resources.newTheme();
            this.theme.applyStyle(this.themeResId, true);
        }
        return this.theme;
    }
    
    @Override
	public Drawable getWallpaper() {
        return this.baseContext.getWallpaper();
    }
    
    @Override
	public int getWallpaperDesiredMinimumHeight() {
        return this.baseContext.getWallpaperDesiredMinimumHeight();
    }
    
    @Override
	public int getWallpaperDesiredMinimumWidth() {
        return this.baseContext.getWallpaperDesiredMinimumWidth();
    }
    
    @Override
	public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
    }
    
    @Override
	public FileInputStream openFileInput(String name) {
		// Every throwable, including the checked FileNotFoundException, is passed on unchanged
		// through rethrow.
		try {
			File file = resolveFile(getFilesDir(), name);
			return new FileInputStream(file);
		} catch (Throwable th) {
			throw rethrow(th);
		}
    }
    
    @Override
	public FileOutputStream openFileOutput(String name, int mode) {
		// A mode of MODE_PRIVATE | MODE_APPEND gives append = true, so the stream writes after the
		// existing content instead of truncating the file.
		try {
	        // MODE_APPEND selects appending instead of truncating.
	        boolean append = (Context.MODE_APPEND & mode) != 0;
	        File file = resolveFile(getFilesDir(), name);
	        try {
	            FileOutputStream fileOutputStream = new FileOutputStream(file, append);
	            // The file gets 0660, plus world read or write bits when mode asks for them.
	            applyFilePermissions(file.getPath(), mode, 0);
	            return fileOutputStream;
	        } catch (FileNotFoundException e) {
	            // The first open failed, which happens when the parent folder is missing, so the
	            // folder is made with 0771 and the open is tried once more; a second failure is
	            // passed on to the caller.
	            File parentFile = file.getParentFile();
	            parentFile.mkdir();
	            FileUtils.setPermissions(parentFile.getPath(), FileUtils.S_IRWXU | FileUtils.S_IRWXG | FileUtils.S_IXOTH, -1, -1);
	            FileOutputStream fileOutputStream2 = new FileOutputStream(file, append);
	            applyFilePermissions(file.getPath(), mode, 0);
	            return fileOutputStream2;
	        }
		} catch (Throwable th) {
			throw rethrow(th);
		}
    }

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, CursorFactory factory) {
		// create=true makes the database directory first when it is missing; the permissions are
		// set only after the open, on the database file.
		File databaseFile = resolveDatabaseFile(name, true);
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseFile, factory);
		applyFilePermissions(databaseFile.getPath(), mode, 0);
		return database;
	}
    
    @Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, CursorFactory factory, DatabaseErrorHandler errorHandler) {
		// Same steps as the overload above; the path string and the error handler go to
		// SQLiteDatabase.
		File databaseFile = resolveDatabaseFile(name, true);
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseFile.getPath(), factory,
				errorHandler);
		applyFilePermissions(databaseFile.getPath(), mode, 0);
		return database;
	}
    
    @Override
	public void startActivities(Intent[] intents) {
    }
    
    @Override
	public Drawable peekWallpaper() {
        return this.baseContext.peekWallpaper();
    }
    
    @Override
	public Intent registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Null permission and scheduler, so this receiver is tracked like one from the
        // four-argument form.
        return registerReceiver(broadcastReceiver, intentFilter, null, null);
    }

    @Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        // The receiver is tracked once the base registration has succeeded.
        Intent sticky = this.baseContext.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        this.receivers.add(receiver);
        return sticky;
    }

    @Override
	public void removeStickyBroadcast(Intent intent) {
        this.baseContext.removeStickyBroadcast(intent);
    }
    
    @Override
	public void sendBroadcast(Intent intent) {
        this.baseContext.sendBroadcast(intent);
    }
    
    @Override
	public void sendBroadcast(Intent intent, String receiverPermission) {
        this.baseContext.sendBroadcast(intent, receiverPermission);
    }
    
    @Override
	public void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        this.baseContext.sendOrderedBroadcast(intent, receiverPermission);
    }
    
    @Override
	public void sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        this.baseContext.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }
    
    @Override
	public void sendStickyBroadcast(Intent intent) {
        this.baseContext.sendStickyBroadcast(intent);
    }
    
    @Override
	public void sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        this.baseContext.sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }
    
    @Override
	public void setTheme(int resid) {
        this.themeResId = resid;
    }
    
    @Override
	public void setWallpaper(Bitmap bitmap) throws IOException {
        this.baseContext.setWallpaper(bitmap);
    }
    
    @Override
	public void setWallpaper(InputStream inputStream) throws IOException {
        this.baseContext.setWallpaper(inputStream);
    }

    @Override
	public void startActivity(Intent intent) {
        // The plugin manager turns the intent into one aimed at a real component; when it returns
        // null the start is dropped and nothing is reported.
        Intent target = this.pluginManager.dispatchIntentWithFilter(intent, ComponentType.ACTIVITY);
        if (target != null) {
            this.baseContext.startActivity(target);
        }
    }
	
    public boolean startInstrumentation(ComponentName className, String profileFile, Bundle arguments) {
        return false;
    }
    
    @Override
	public void startIntentSender(IntentSender intentSender, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) {
    }
    
    @Override
	public ComponentName startService(Intent intent) {
        ComponentName componentName = null;
        // Same dispatch as startActivity but for services; null comes back when there is no
        // target.
        Intent target = this.pluginManager.dispatchIntentWithFilter(intent, ComponentType.SERVICE);
        if (target != null) {
            componentName = this.baseContext.startService(target);
        }
        return componentName;
    }
    
    @Override
	public boolean stopService(Intent intent) {
        boolean stopped = false;
        // Uses dispatchIntent without a component type, unlike start and bind, and returns false
        // when no target comes back.
        Intent target = this.pluginManager.dispatchIntent(intent);
        if (target != null) {
            stopped = this.baseContext.stopService(target);
        }
        return stopped;
    }
    
    @Override
	public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        boolean bound = false;
        // false when dispatch gives no target; the connection then never reaches baseContext.
        Intent target = this.pluginManager.dispatchIntentWithFilter(intent, ComponentType.SERVICE);
        if (target != null) {
            bound = this.baseContext.bindService(target, serviceConnection, flags);
        }
        return bound;
    }

    @Override
	public void unbindService(ServiceConnection conn) {
        // Passed through without dispatch; the connection alone names what to unbind.
        this.baseContext.unbindService(conn);
    }

    @Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
        // Drops the first matching entry from tracking before asking baseContext, so the entry is
        // gone even if baseContext throws for a receiver it never registered.
        this.receivers.remove(receiver);
        this.baseContext.unregisterReceiver(receiver);
    }

	public File getSharedPrefsFile(String name) {
		// "settings" gives <prefsDir>/settings.xml; a name holding a separator throws
		// IllegalArgumentException.
		return resolveFile(getSharedPrefsDir(), name + ".xml");
	}

	private static File resolveFile(File file, String name) {
		// Any name holding a separator is rejected: "notes.txt" gives <dir>/notes.txt, while
		// "a/notes.txt" throws IllegalArgumentException.
		if (name.indexOf(File.separatorChar) < 0) {
			return new File(file, name);
		}
		throw new IllegalArgumentException("File " + name + " contains a path"
				+ " separator");
	}

    private File getBaseDir() {
        // The path comes from pluginManager.getDataDir and is cached; it is checked on every call
        // and made with mkdirs, and null comes back when it neither exists nor can be made. No
        // lock is taken here.
        if (this.baseDir == null) {
            String dataDir = this.pluginManager.getDataDir();
            this.baseDir = new File(dataDir);
        }
        if (this.baseDir.exists() || this.baseDir.mkdirs()) {
            return this.baseDir;
        }
        return null;
    }

    private File getDatabaseDir() {
        File file;
        synchronized (this.lock) {
            // mkdirs runs only when the path is first built; later calls do not check that the
            // directory still exists.
            if (this.databaseDir == null) {
                this.databaseDir = new File(getBaseDir(), StringConstants.getDatabaseDirName());
                this.databaseDir.mkdirs();
            }
            file = this.databaseDir;
        }
        return file;
    }

    // Absolute names are used as given; plain names resolve inside the database directory
    private File resolveDatabaseFile(String name, boolean create) {
        File databaseDir;
        File file;
        // The name must be non-empty. "/data/x/db/main.db" splits at the last separator into the
        // folder "/data/x/db" and the child "/main.db", and the File joins them back to
        // "/data/x/db/main.db".
        if (name.charAt(0) == File.separatorChar) {
            databaseDir = new File(name.substring(0, name.lastIndexOf(File.separatorChar)));
            file = new File(databaseDir, name.substring(name.lastIndexOf(File.separatorChar)));
        } else {
            databaseDir = getDatabaseDir();
            file = resolveFile(databaseDir, name);
        }
        // mkdir makes only the last level, and permissions are set only when this call created the
        // directory.
        if (create && !databaseDir.isDirectory() && databaseDir.mkdir()) {
            FileUtils.setPermissions(databaseDir.getPath(), FileUtils.S_IRWXU | FileUtils.S_IRWXG | FileUtils.S_IXOTH, -1, -1);
        }
        return file;
    }

    private File getSharedPrefsDir() {
        File file;
        synchronized (this.lock) {
            // Only the path is built here; this method never creates the directory.
            if (this.sharedPrefsDir == null) {
                this.sharedPrefsDir = new File(getBaseDir(), StringConstants.getSharedPrefsDirName());
            }
            file = this.sharedPrefsDir;
        }
        return file;
    }

    /**
     * The base bits are extraPermissions plus read and write for owner and group.
     * MODE_WORLD_READABLE adds read, and MODE_WORLD_WRITEABLE adds write, for others.
     */
    private static void applyFilePermissions(String path, int mode, int extraPermissions) {
        // With MODE_WORLD_READABLE and no extra bits the result is 0660 | 0004 = 0664; getDir
        // passes 0771 as extra, and 0771 | 0660 stays 0771.
        int permissions = extraPermissions | FileUtils.S_IRUSR | FileUtils.S_IWUSR | FileUtils.S_IRGRP | FileUtils.S_IWGRP;
        if ((mode & Context.MODE_WORLD_READABLE) != 0) {
            permissions |= FileUtils.S_IROTH;
        }
        if ((mode & Context.MODE_WORLD_WRITEABLE) != 0) {
            permissions |= FileUtils.S_IWOTH;
        }
        FileUtils.setPermissions(path, permissions, -1, -1);
    }

    @Override
	public File getObbDir() {
		// The first entry of getObbDirs, which is null when that volume gave a null entry.
		return getObbDirs()[0];
	}

    @Override
	public String getOpPackageName() {
		// The plugin's package name, the same value getBasePackageName and getPackageName return.
		return getBasePackageName();
	}

	@Override
	public void startActivities(Intent[] intents, Bundle options) {

	}
    
    @Override
	public Intent registerReceiverAsUser(BroadcastReceiver receiver,
			UserHandle user, IntentFilter filter,
			String broadcastPermission, Handler scheduler) {
		return null;
	}

    @Override
	public void sendBroadcast(Intent intent, String receiverPermission,
			int appOp) {

	}

    @Override
	public void sendOrderedBroadcast(Intent intent,
			String receiverPermission, int appOp,
			BroadcastReceiver resultReceiver, Handler scheduler,
			int initialCode, String initialData, Bundle initialExtras) {

	}

    @Override
	public int getUserId() {
		return 0;
	}
    
    @Override
	public void sendBroadcastAsUser(Intent intent, UserHandle user) {

	}

    @Override
	public void sendBroadcastAsUser(Intent intent, UserHandle user,
			String receiverPermission) {
	}

    @Override
	public void sendOrderedBroadcastAsUser(Intent intent, UserHandle user,
			String receiverPermission, BroadcastReceiver resultReceiver,
			Handler scheduler, int initialCode, String initialData,
			Bundle initialExtras) {
	}

    @Override
	public void sendStickyBroadcastAsUser(Intent intent, UserHandle user) {
	}

    @Override
	public void sendStickyOrderedBroadcastAsUser(Intent intent,
			UserHandle user, BroadcastReceiver resultReceiver,
			Handler scheduler, int initialCode, String initialData,
			Bundle initialExtras) {

	}

    @Override
	public void removeStickyBroadcastAsUser(Intent intent, UserHandle user) {
	}

    @Override
	public ComponentName startServiceAsUser(Intent service, UserHandle user) {
		return null;
	}

    @Override
	public boolean stopServiceAsUser(Intent service, UserHandle user) {

		return false;
	}

    @Override
	public Context createPackageContextAsUser(String packageName, int flags,
			UserHandle user) {
		return null;
	}

    @Override
	public String getBasePackageName() {
		return this.packageInfo.applicationInfo.packageName;
	}

    @Override
	public void startActivity(Intent intent, Bundle options) {
	}
    
    @Override
	public void startIntentSender(IntentSender intent, Intent fillInIntent,
			int flagsMask, int flagsValues, int extraFlags, Bundle options) {
	}

    @Override
	public Context createConfigurationContext(Configuration overrideConfiguration) {
		return null;
	}

    @Override
	public Context createDisplayContext(Display display) {
		return null;
	}

    @Override
	public DisplayAdjustments getDisplayAdjustments(int displayId) {
		return null;
	}
    
    @Override
	public File[] getExternalCacheDirs() {
		File[] fileArr;
		synchronized (lock) {
			if (externalCacheDirs == null) {
				// Built on the first call only. Every occurrence of the base package name in a
				// path is replaced with the plugin's name, so ".../Android/data/a.host/cache"
				// becomes ".../Android/data/b.plugin/cache" for plugin package b.plugin. The
				// cached array itself is returned, so every caller shares it.
				File[] baseDirs = baseContext.getExternalCacheDirs();
				
				externalCacheDirs = new File[baseDirs.length];
				
				for (int i = 0; i < baseDirs.length; i++) {
					// An unmounted volume gives a null entry, which stays null.
					if (baseDirs[i] == null) continue;
					String path = baseDirs[i].getAbsolutePath().replace(baseContext.getPackageName(), getPackageName());
					externalCacheDirs[i] = new File(path);
					if (!externalCacheDirs[i].exists()) {
						externalCacheDirs[i].mkdirs();
					}
				}
			}
			fileArr = externalCacheDirs;
		}
		return fileArr;
	}
    
    @Override
	public File[] getExternalFilesDirs(String type) {
		File[] fileArr;
		synchronized (lock) {
			// The array is built again when the type differs from the cached one.
			if (externalFilesDirs == null || !TextUtils.equals(type, externalFilesType)) {
				externalFilesType = type;
				// The paths are rewritten the same way as in getExternalCacheDirs, by replacing
				// the base package name with the plugin's.
				File[] baseDirs = baseContext.getExternalFilesDirs(type);
				
				externalFilesDirs = new File[baseDirs.length];
				
				for (int i = 0; i < baseDirs.length; i++) {
					// An unmounted volume gives a null entry, which stays null.
					if (baseDirs[i] == null) continue;
					String path = baseDirs[i].getAbsolutePath().replace(baseContext.getPackageName(), getPackageName());
					externalFilesDirs[i] = new File(path);
					if (!externalFilesDirs[i].exists()) {
						externalFilesDirs[i].mkdirs();
					}
				}
			}
			fileArr = externalFilesDirs;
		}
		return fileArr;
	}
    
    @Override
    public File[] getObbDirs() {
    	File[] fileArr;
		synchronized (lock) {
			if (obbDirs == null) {
				// Built once with the same package-name rewriting as the external cache dirs.
				File[] baseDirs = baseContext.getObbDirs();
				
				obbDirs = new File[baseDirs.length];
				
				for (int i = 0; i < baseDirs.length; i++) {
					// An unmounted volume gives a null entry, which stays null.
					if (baseDirs[i] == null) continue;
					String path = baseDirs[i].getAbsolutePath().replace(baseContext.getPackageName(), getPackageName());
					obbDirs[i] = new File(path);
					if (!obbDirs[i].exists()) {
						obbDirs[i].mkdirs();
					}
				}
			}
			fileArr = obbDirs;
		}
		return fileArr;
    }

    @Override
	public boolean canLoadUnsafeResources() {
		return this.baseContext.canLoadUnsafeResources();
	}

    @Override
	public int checkPermission(String permission, int pid, int uid, IBinder callerToken) {
		return this.baseContext.checkPermission(permission, pid, uid, callerToken);
	}

    @Override
	public int checkSelfPermission(String permission) {
		return this.baseContext.checkSelfPermission(permission);
	}

    @Override
	public int checkUriPermission(Uri uri, int pid, int uid, int modeFlags, IBinder callerToken) {
		return this.baseContext.checkUriPermission(uri, pid, uid, modeFlags, callerToken);
	}

    @Override
	public Context createApplicationContext(ApplicationInfo application, int flags) {
		return null;
	}

    @Override
	public Context createContextForSplit(String splitName) {
		return null;
	}

    @Override
	public Context createCredentialProtectedStorageContext() {
		return null;
	}

    @Override
	public Context createDeviceProtectedStorageContext() {
		return null;
	}

    /**
     * Drops the cached instance first, so a later getSharedPreferences starts from the file.
     */
    @Override
	public boolean deleteSharedPreferences(String name) {
		File file = getSharedPrefsFile(name);
		synchronized (prefsCache) {
			prefsCache.remove(file);
		}
		file.delete();
		// true whenever the file is absent afterwards, including when it never existed.
		return !file.exists();
	}

    @Override
	public File getCodeCacheDir() {
		// The folder is made with mkdirs on every call and the result is not checked; no
		// permissions are set.
		File file = new File(getBaseDir(), "code_cache");
		file.mkdirs();
		return file;
	}

    @Override
	public File getDataDir() {
		// The base dir, which is null when it could not be made.
		return getBaseDir();
	}

    @Override
	public int getDisplayId() {
		return this.baseContext.getDisplayId();
	}

    /**
     * Built like getExternalFilesDirs, but anew on every call.
     */
    @Override
	public File[] getExternalMediaDirs() {
		// Every entry is passed to mkdirs on each call; null entries stay null.
		File[] baseDirs = baseContext.getExternalMediaDirs();
		File[] mediaDirs = new File[baseDirs.length];
		for (int i = 0; i < baseDirs.length; i++) {
			if (baseDirs[i] == null) continue;
			mediaDirs[i] = new File(baseDirs[i].getAbsolutePath().replace(baseContext.getPackageName(), getPackageName()));
			mediaDirs[i].mkdirs();
		}
		return mediaDirs;
	}

    @Override
	public File getNoBackupFilesDir() {
		// Same steps as getCodeCacheDir, with "no_backup" as the folder name.
		File file = new File(getBaseDir(), "no_backup");
		file.mkdirs();
		return file;
	}

    @Override
	public File getPreloadsFileCache() {
		return null;
	}

    /**
     * The file's name, less ".xml", names the preferences in the plugin's prefs folder.
     */
    @Override
	public SharedPreferences getSharedPreferences(File file, int mode) {
		// "/any/dir/settings.xml" becomes "settings", so it resolves to <prefsDir>/settings.xml
		// and the given file's folder is ignored.
		String name = file.getName();
		if (name.endsWith(".xml")) {
			name = name.substring(0, name.length() - 4);
		}
		return getSharedPreferences(name, mode);
	}

    @Override
	public File getSharedPreferencesPath(String name) {
		// Only the path; neither the file nor the folder is created.
		return getSharedPrefsFile(name);
	}

    @Override
	public String getSystemServiceName(Class<?> serviceClass) {
		return this.baseContext.getSystemServiceName(serviceClass);
	}

    @Override
	public boolean isCredentialProtectedStorage() {
		return this.baseContext.isCredentialProtectedStorage();
	}

    @Override
	public boolean isDeviceProtectedStorage() {
		return this.baseContext.isDeviceProtectedStorage();
	}

    @Override
	public boolean moveDatabaseFrom(Context sourceContext, String name) {
		return false;
	}

    @Override
	public boolean moveSharedPreferencesFrom(Context sourceContext, String name) {
		return false;
	}

    @Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
		// Null permission and scheduler, with the flags kept.
		return registerReceiver(receiver, filter, null, null, flags);
	}

    @Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
		// Tracked only after baseContext has returned, like the other registerReceiver forms.
		Intent sticky = this.baseContext.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
		this.receivers.add(receiver);
		return sticky;
	}

    @Override
	public Intent registerReceiverAsUser(BroadcastReceiver receiver,
			UserHandle user, IntentFilter filter,
			String broadcastPermission, Handler scheduler, int flags) {
		return null;
	}

    @Override
	public void reloadSharedPreferences() {
	}

    @Override
	public void revokeUriPermission(String targetPackage, Uri uri, int modeFlags) {
	}

    @Override
	public void sendBroadcastAsUser(Intent intent, UserHandle user,
			String receiverPermission, Bundle options) {
	}

    @Override
	public void sendBroadcastAsUser(Intent intent, UserHandle user,
			String receiverPermission, int appOp) {
	}

    @Override
	public void sendBroadcastAsUserMultiplePermissions(Intent intent, UserHandle user,
			String[] receiverPermissions) {
	}

    @Override
	public void sendOrderedBroadcastAsUser(Intent intent, UserHandle user,
			String receiverPermission, int appOp, BroadcastReceiver resultReceiver,
			Handler scheduler, int initialCode, String initialData,
			Bundle initialExtras) {
	}

    @Override
	public void sendOrderedBroadcastAsUser(Intent intent, UserHandle user,
			String receiverPermission, int appOp, Bundle options,
			BroadcastReceiver resultReceiver, Handler scheduler, int initialCode,
			String initialData, Bundle initialExtras) {
	}

    @Override
	public void sendStickyBroadcastAsUser(Intent intent, UserHandle user, Bundle options) {
	}

    @Override
	public ComponentName startForegroundService(Intent intent) {
        ComponentName componentName = null;
        // Same dispatch as startService; null comes back when there is no target.
        Intent target = this.pluginManager.dispatchIntentWithFilter(intent, ComponentType.SERVICE);
        if (target != null) {
            componentName = this.baseContext.startForegroundService(target);
        }
        return componentName;
	}

    @Override
	public ComponentName startForegroundServiceAsUser(Intent service, UserHandle user) {
		return null;
	}

    @Override
	public void updateDisplay(int displayId) {
	}

	/**
	 * Type erasure turns the cast into nothing, so any Throwable, checked ones included, leaves
	 * without a throws clause. The method never returns; the RuntimeException return type only
	 * lets callers write throw rethrow(th) so the compiler sees the branch end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
		throw (T) th;
	}

}
