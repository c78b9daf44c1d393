/*
 * Holds a host PackageManager and a PluginManager, both passed in at construction. Two lookups,
 * getPackageInfo by String name and getApplicationInfo, test the requested name with isPlugin and
 * on a match answer from the archive data that PluginManager parsed. Every other override,
 * including the AsUser and VersionedPackage variants, passes its arguments unchanged to the host
 * manager and returns its result or exception. The fields are set only in the constructor, so
 * calls may come in any order.
 */
package com.valsalio.rose.ipc.context;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ChangedPackages;
import android.content.pm.FeatureInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.InstantAppInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.IntentFilterVerificationInfo;
import android.content.pm.KeySet;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.SharedLibraryInfo;
import android.content.pm.VerifierDeviceIdentity;
import android.content.pm.VersionedPackage;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.UserHandle;
import android.os.storage.VolumeInfo;

import com.valsalio.rose.core.base.PluginManager;

import java.util.List;

/**
 * The plugin's PackageManager: every call goes to the host's manager, except that package and
 * application info for the plugin's own package come from its PluginManager.
 */
public class PackageManagerWrapper extends PackageManager {

    /**
     * Receives every forwarded call. Wherever a method has no isPlugin check, this includes calls
     * naming the plugin's own package.
     */
    private PackageManager packageManager;
    /**
     * Read on each isPlugin call, so its package info must already be parsed; PluginManager's
     * constructor does that.
     */
    private PluginManager pluginManager;

    /**
     * Neither argument is checked. A null pluginManager fails at the first isPlugin call, and a
     * null packageManager fails at the first forwarded call.
     */
    public PackageManagerWrapper(PackageManager packageManager, PluginManager pluginManager) {
        this.packageManager = packageManager;
        this.pluginManager = pluginManager;
    }

    /**
     * Exact, case-sensitive match against the archive's package name. A null packageName gives
     * false, so that call falls through to the host manager.
     */
    private boolean isPlugin(String packageName) {
        return this.pluginManager.getPackageInfo().packageName.equals(packageName);
    }

    @Override
    public void addCrossProfileIntentFilter(IntentFilter filter, int sourceUserId, int targetUserId, int flags) {
        this.packageManager.addCrossProfileIntentFilter(filter, sourceUserId, targetUserId, flags);
    }

    /**
     * Registered on the host manager directly. The wrapper keeps no listener list of its own,
     * which is why removal also goes straight to the host manager in
     * removeOnPermissionsChangeListener.
     */
    @Override
    public void addOnPermissionsChangeListener(OnPermissionsChangedListener listener) {
        this.packageManager.addOnPermissionsChangeListener(listener);
    }

    @Override
    public void addPackageToPreferred(String packageName) {
        this.packageManager.addPackageToPreferred(packageName);
    }

    @Override
    public boolean addPermission(PermissionInfo info) {
        return this.packageManager.addPermission(info);
    }

    @Override
    public boolean addPermissionAsync(PermissionInfo info) {
        return this.packageManager.addPermissionAsync(info);
    }

    @Override
    public void addPreferredActivity(IntentFilter filter, int match, ComponentName[] set, ComponentName activity) {
        this.packageManager.addPreferredActivity(filter, match, set, activity);
    }

    @Override
    public boolean arePermissionsIndividuallyControlled() {
        return this.packageManager.arePermissionsIndividuallyControlled();
    }

    @Override
    public boolean canRequestPackageInstalls() {
        return this.packageManager.canRequestPackageInstalls();
    }

    @Override
    public String[] canonicalToCurrentPackageNames(String[] packageNames) {
        return this.packageManager.canonicalToCurrentPackageNames(packageNames);
    }

    /**
     * No isPlugin check here, so a permission check for the plugin's package name is answered by
     * the host manager.
     */
    @Override
    public int checkPermission(String permName, String packageName) {
        return this.packageManager.checkPermission(permName, packageName);
    }

    @Override
    public int checkSignatures(int uid1, int uid2) {
        return this.packageManager.checkSignatures(uid1, uid2);
    }

    @Override
    public int checkSignatures(String packageName1, String packageName2) {
        return this.packageManager.checkSignatures(packageName1, packageName2);
    }

    /**
     * Acts through the host manager only. The plugin's directory from PluginManager.getDataDir is
     * not cleared by this call.
     */
    @Override
    public void clearApplicationUserData(String packageName, IPackageDataObserver observer) {
        this.packageManager.clearApplicationUserData(packageName, observer);
    }

    @Override
    public void clearCrossProfileIntentFilters(int sourceUserId) {
        this.packageManager.clearCrossProfileIntentFilters(sourceUserId);
    }

    @Override
    public void clearInstantAppCookie() {
        this.packageManager.clearInstantAppCookie();
    }

    @Override
    public void clearPackagePreferredActivities(String packageName) {
        this.packageManager.clearPackagePreferredActivities(packageName);
    }

    @Override
    public String[] currentToCanonicalPackageNames(String[] packageNames) {
        return this.packageManager.currentToCanonicalPackageNames(packageNames);
    }

    @Override
    public void deleteApplicationCacheFiles(String packageName, IPackageDataObserver observer) {
        this.packageManager.deleteApplicationCacheFiles(packageName, observer);
    }

    @Override
    public void deleteApplicationCacheFilesAsUser(String packageName, int userId, IPackageDataObserver observer) {
        this.packageManager.deleteApplicationCacheFilesAsUser(packageName, userId, observer);
    }

    /**
     * Forwarded even for the plugin's package name. The APK file at PluginManager.getApkPath is
     * not touched here.
     */
    @Override
    public void deletePackage(String packageName, IPackageDeleteObserver observer, int flags) {
        this.packageManager.deletePackage(packageName, observer, flags);
    }

    @Override
    public void deletePackageAsUser(String packageName, IPackageDeleteObserver observer, int flags, int userId) {
        this.packageManager.deletePackageAsUser(packageName, observer, flags, userId);
    }

    @Override
    public void extendVerificationTimeout(int id, int verificationCodeAtTimeout, long millisecondsToDelay) {
        this.packageManager.extendVerificationTimeout(id, verificationCodeAtTimeout, millisecondsToDelay);
    }

    @Override
    public void flushPackageRestrictionsAsUser(int userId) {
        this.packageManager.flushPackageRestrictionsAsUser(userId);
    }

    @Override
    public void freeStorage(String volumeUuid, long freeStorageSize, IntentSender pi) {
        this.packageManager.freeStorage(volumeUuid, freeStorageSize, pi);
    }

    @Override
    public void freeStorageAndNotify(String volumeUuid, long freeStorageSize, IPackageDataObserver observer) {
        this.packageManager.freeStorageAndNotify(volumeUuid, freeStorageSize, observer);
    }

    @Override
    public Drawable getActivityBanner(ComponentName activityName) throws NameNotFoundException {
        return this.packageManager.getActivityBanner(activityName);
    }

    @Override
    public Drawable getActivityBanner(Intent intent) throws NameNotFoundException {
        return this.packageManager.getActivityBanner(intent);
    }

    @Override
    public Drawable getActivityIcon(ComponentName activityName) throws NameNotFoundException {
        return this.packageManager.getActivityIcon(activityName);
    }

    @Override
    public Drawable getActivityIcon(Intent intent) throws NameNotFoundException {
        return this.packageManager.getActivityIcon(intent);
    }

    /**
     * Resolved by the host manager alone. The activities PluginManager parsed from the archive are
     * not searched, even for a component in the plugin's package.
     */
    @Override
    public ActivityInfo getActivityInfo(ComponentName component, int flags) throws NameNotFoundException {
        return this.packageManager.getActivityInfo(component, flags);
    }

    @Override
    public Drawable getActivityLogo(ComponentName activityName) throws NameNotFoundException {
        return this.packageManager.getActivityLogo(activityName);
    }

    @Override
    public Drawable getActivityLogo(Intent intent) throws NameNotFoundException {
        return this.packageManager.getActivityLogo(intent);
    }

    @Override
    public List<IntentFilter> getAllIntentFilters(String packageName) {
        return this.packageManager.getAllIntentFilters(packageName);
    }

    @Override
    public List<PermissionGroupInfo> getAllPermissionGroups(int flags) {
        return this.packageManager.getAllPermissionGroups(flags);
    }

    @Override
    public Drawable getApplicationBanner(ApplicationInfo info) {
        return this.packageManager.getApplicationBanner(info);
    }

    @Override
    public Drawable getApplicationBanner(String packageName) throws NameNotFoundException {
        return this.packageManager.getApplicationBanner(packageName);
    }

    @Override
    public int getApplicationEnabledSetting(String packageName) {
        return this.packageManager.getApplicationEnabledSetting(packageName);
    }

    @Override
    public boolean getApplicationHiddenSettingAsUser(String packageName, UserHandle user) {
        return this.packageManager.getApplicationHiddenSettingAsUser(packageName, user);
    }

    /**
     * When a caller passes what getApplicationInfo returned for the plugin, this receives that
     * object unchanged, with sourceDir and publicSourceDir already set to the APK path by
     * PluginManager.
     */
    @Override
    public Drawable getApplicationIcon(ApplicationInfo info) {
        return this.packageManager.getApplicationIcon(info);
    }

    /**
     * A lookup by name is not redirected, unlike getApplicationInfo, so the plugin's name reaches
     * the host manager.
     */
    @Override
    public Drawable getApplicationIcon(String packageName) throws NameNotFoundException {
        return this.packageManager.getApplicationIcon(packageName);
    }

    /**
     * Example: with plugin package "a.b", getApplicationInfo("a.b", 0) returns the plugin's
     * ApplicationInfo without calling the host manager. For "c.d" the call goes to the host
     * manager, which may throw NameNotFoundException.
     */
    @Override
    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws NameNotFoundException {
        if (isPlugin(packageName)) {
            // The flags argument is ignored on this path. Each call returns the same object that
            // PluginManager holds, so a change made by a caller is seen by PluginManager and by
            // later calls.
            return this.pluginManager.getPackageInfo().applicationInfo;
        }
        return this.packageManager.getApplicationInfo(packageName, flags);
    }

    /**
     * This variant has no isPlugin check, so asking for the plugin's name with a user id goes to
     * the host manager.
     */
    @Override
    public ApplicationInfo getApplicationInfoAsUser(String packageName, int flags, int userId) throws NameNotFoundException {
        return this.packageManager.getApplicationInfoAsUser(packageName, flags, userId);
    }

    @Override
    public CharSequence getApplicationLabel(ApplicationInfo info) {
        return this.packageManager.getApplicationLabel(info);
    }

    @Override
    public Drawable getApplicationLogo(ApplicationInfo info) {
        return this.packageManager.getApplicationLogo(info);
    }

    @Override
    public Drawable getApplicationLogo(String packageName) throws NameNotFoundException {
        return this.packageManager.getApplicationLogo(packageName);
    }

    @Override
    public Intent getCarLaunchIntentForPackage(String packageName) {
        return this.packageManager.getCarLaunchIntentForPackage(packageName);
    }

    @Override
    public ChangedPackages getChangedPackages(int sequenceNumber) {
        return this.packageManager.getChangedPackages(sequenceNumber);
    }

    /**
     * A ComponentName in the plugin's package is passed to the host manager as it stands.
     */
    @Override
    public int getComponentEnabledSetting(ComponentName componentName) {
        return this.packageManager.getComponentEnabledSetting(componentName);
    }

    @Override
    public Drawable getDefaultActivityIcon() {
        return this.packageManager.getDefaultActivityIcon();
    }

    @Override
    public String getDefaultBrowserPackageNameAsUser(int userId) {
        return this.packageManager.getDefaultBrowserPackageNameAsUser(userId);
    }

    /**
     * If appInfo is the plugin's, it reaches the host manager as is. The Resources held by
     * PluginManager are not used here, and the same holds for getText and getXml below.
     */
    @Override
    public Drawable getDrawable(String packageName, int resid, ApplicationInfo appInfo) {
        return this.packageManager.getDrawable(packageName, resid, appInfo);
    }

    @Override
    public ComponentName getHomeActivities(List<ResolveInfo> outActivities) {
        return this.packageManager.getHomeActivities(outActivities);
    }

    @Override
    public int getInstallReason(String packageName, UserHandle user) {
        return this.packageManager.getInstallReason(packageName, user);
    }

    /**
     * Returns the host's list unchanged; the plugin's ApplicationInfo is not added to it.
     */
    @Override
    public List<ApplicationInfo> getInstalledApplications(int flags) {
        return this.packageManager.getInstalledApplications(flags);
    }

    @Override
    public List<ApplicationInfo> getInstalledApplicationsAsUser(int flags, int userId) {
        return this.packageManager.getInstalledApplicationsAsUser(flags, userId);
    }

    /**
     * Returns the host's list unchanged; the plugin's PackageInfo is not added to it, even though
     * getPackageInfo answers for that package.
     */
    @Override
    public List<PackageInfo> getInstalledPackages(int flags) {
        return this.packageManager.getInstalledPackages(flags);
    }

    @Override
    public List<PackageInfo> getInstalledPackagesAsUser(int flags, int userId) {
        return this.packageManager.getInstalledPackagesAsUser(flags, userId);
    }

    @Override
    public String getInstallerPackageName(String packageName) {
        return this.packageManager.getInstallerPackageName(packageName);
    }

    @Override
    public String getInstantAppAndroidId(String packageName, UserHandle user) {
        return this.packageManager.getInstantAppAndroidId(packageName, user);
    }

    @Override
    public byte[] getInstantAppCookie() {
        return this.packageManager.getInstantAppCookie();
    }

    @Override
    public int getInstantAppCookieMaxBytes() {
        return this.packageManager.getInstantAppCookieMaxBytes();
    }

    @Override
    public int getInstantAppCookieMaxSize() {
        return this.packageManager.getInstantAppCookieMaxSize();
    }

    @Override
    public Drawable getInstantAppIcon(String packageName) {
        return this.packageManager.getInstantAppIcon(packageName);
    }

    @Override
    public ComponentName getInstantAppInstallerComponent() {
        return this.packageManager.getInstantAppInstallerComponent();
    }

    @Override
    public ComponentName getInstantAppResolverSettingsComponent() {
        return this.packageManager.getInstantAppResolverSettingsComponent();
    }

    @Override
    public List<InstantAppInfo> getInstantApps() {
        return this.packageManager.getInstantApps();
    }

    @Override
    public InstrumentationInfo getInstrumentationInfo(ComponentName className, int flags) throws NameNotFoundException {
        return this.packageManager.getInstrumentationInfo(className, flags);
    }

    @Override
    public List<IntentFilterVerificationInfo> getIntentFilterVerifications(String packageName) {
        return this.packageManager.getIntentFilterVerifications(packageName);
    }

    @Override
    public int getIntentVerificationStatusAsUser(String packageName, int userId) {
        return this.packageManager.getIntentVerificationStatusAsUser(packageName, userId);
    }

    @Override
    public KeySet getKeySetByAlias(String packageName, String alias) {
        return this.packageManager.getKeySetByAlias(packageName, alias);
    }

    /**
     * Not redirected, so the plugin's name goes to the host manager. The routing in
     * PluginManager.dispatchIntent is not applied to the returned intent.
     */
    @Override
    public Intent getLaunchIntentForPackage(String packageName) {
        return this.packageManager.getLaunchIntentForPackage(packageName);
    }

    @Override
    public Intent getLeanbackLaunchIntentForPackage(String packageName) {
        return this.packageManager.getLeanbackLaunchIntentForPackage(packageName);
    }

    @Override
    public int getMoveStatus(int moveId) {
        return this.packageManager.getMoveStatus(moveId);
    }

    @Override
    public String getNameForUid(int uid) {
        return this.packageManager.getNameForUid(uid);
    }

    @Override
    public String[] getNamesForUids(int[] uids) {
        return this.packageManager.getNamesForUids(uids);
    }

    @Override
    public List<VolumeInfo> getPackageCandidateVolumes(ApplicationInfo app) {
        return this.packageManager.getPackageCandidateVolumes(app);
    }

    @Override
    public VolumeInfo getPackageCurrentVolume(ApplicationInfo app) {
        return this.packageManager.getPackageCurrentVolume(app);
    }

    @Override
    public int[] getPackageGids(String packageName) throws NameNotFoundException {
        return this.packageManager.getPackageGids(packageName);
    }

    @Override
    public int[] getPackageGids(String packageName, int flags) throws NameNotFoundException {
        return this.packageManager.getPackageGids(packageName, flags);
    }

    /**
     * Only the String overload checks isPlugin; a VersionedPackage naming the plugin is forwarded
     * to the host manager.
     */
    @Override
    public PackageInfo getPackageInfo(VersionedPackage versionedPackage, int flags) throws NameNotFoundException {
        return this.packageManager.getPackageInfo(versionedPackage, flags);
    }

    /**
     * For the plugin's name, the flags argument is ignored. The returned object is the one
     * PluginManager parsed with GET_ACTIVITIES and GET_SERVICES only, and it is the same instance
     * on every call.
     */
    @Override
    public PackageInfo getPackageInfo(String packageName, int flags) throws NameNotFoundException {
        if (isPlugin(packageName)) {
            return this.pluginManager.getPackageInfo();
        }
        return this.packageManager.getPackageInfo(packageName, flags);
    }

    /**
     * This variant has no isPlugin check, so the plugin's name with a user id is sent to the host
     * manager.
     */
    @Override
    public PackageInfo getPackageInfoAsUser(String packageName, int flags, int userId) throws NameNotFoundException {
        return this.packageManager.getPackageInfoAsUser(packageName, flags, userId);
    }

    @Override
    public PackageInstaller getPackageInstaller() {
        return this.packageManager.getPackageInstaller();
    }

    @Override
    public void getPackageSizeInfoAsUser(String packageName, int userId, IPackageStatsObserver observer) {
        this.packageManager.getPackageSizeInfoAsUser(packageName, userId, observer);
    }

    /**
     * No uid is looked up or chosen for the plugin here; the host manager answers for any name.
     */
    @Override
    public int getPackageUid(String packageName, int flags) throws NameNotFoundException {
        return this.packageManager.getPackageUid(packageName, flags);
    }

    @Override
    public int getPackageUidAsUser(String packageName, int userId) throws NameNotFoundException {
        return this.packageManager.getPackageUidAsUser(packageName, userId);
    }

    @Override
    public int getPackageUidAsUser(String packageName, int flags, int userId) throws NameNotFoundException {
        return this.packageManager.getPackageUidAsUser(packageName, flags, userId);
    }

    /**
     * The result is the host's array as returned; no plugin package name is added to it.
     */
    @Override
    public String[] getPackagesForUid(int uid) {
        return this.packageManager.getPackagesForUid(uid);
    }

    @Override
    public List<PackageInfo> getPackagesHoldingPermissions(String[] permissions, int flags) {
        return this.packageManager.getPackagesHoldingPermissions(permissions, flags);
    }

    @Override
    public int getPermissionFlags(String permName, String packageName, UserHandle user) {
        return this.packageManager.getPermissionFlags(permName, packageName, user);
    }

    @Override
    public PermissionGroupInfo getPermissionGroupInfo(String groupName, int flags) throws NameNotFoundException {
        return this.packageManager.getPermissionGroupInfo(groupName, flags);
    }

    @Override
    public PermissionInfo getPermissionInfo(String permName, int flags) throws NameNotFoundException {
        return this.packageManager.getPermissionInfo(permName, flags);
    }

    @Override
    public int getPreferredActivities(List<IntentFilter> outFilters, List<ComponentName> outActivities, String packageName) {
        return this.packageManager.getPreferredActivities(outFilters, outActivities, packageName);
    }

    @Override
    public List<PackageInfo> getPreferredPackages(int flags) {
        return this.packageManager.getPreferredPackages(flags);
    }

    @Override
    public List<VolumeInfo> getPrimaryStorageCandidateVolumes() {
        return this.packageManager.getPrimaryStorageCandidateVolumes();
    }

    @Override
    public VolumeInfo getPrimaryStorageCurrentVolume() {
        return this.packageManager.getPrimaryStorageCurrentVolume();
    }

    @Override
    public ProviderInfo getProviderInfo(ComponentName component, int flags) throws NameNotFoundException {
        return this.packageManager.getProviderInfo(component, flags);
    }

    @Override
    public ActivityInfo getReceiverInfo(ComponentName component, int flags) throws NameNotFoundException {
        return this.packageManager.getReceiverInfo(component, flags);
    }

    /**
     * The host manager resolves these resources. PluginManager.getResources is not consulted, even
     * for an activity in the plugin's package.
     */
    @Override
    public Resources getResourcesForActivity(ComponentName activityName) throws NameNotFoundException {
        return this.packageManager.getResourcesForActivity(activityName);
    }

    /**
     * PluginManager builds its own Resources with this same call on the host manager, passing the
     * plugin's ApplicationInfo, so the same request made here is answered by the host manager
     * again.
     */
    @Override
    public Resources getResourcesForApplication(ApplicationInfo app) throws NameNotFoundException {
        return this.packageManager.getResourcesForApplication(app);
    }

    /**
     * The String overload has no isPlugin check, so the plugin's name is looked up by the host
     * manager.
     */
    @Override
    public Resources getResourcesForApplication(String packageName) throws NameNotFoundException {
        return this.packageManager.getResourcesForApplication(packageName);
    }

    @Override
    public Resources getResourcesForApplicationAsUser(String packageName, int userId) throws NameNotFoundException {
        return this.packageManager.getResourcesForApplicationAsUser(packageName, userId);
    }

    /**
     * The host manager resolves the component; the services PluginManager parsed from the archive
     * are not searched.
     */
    @Override
    public ServiceInfo getServiceInfo(ComponentName component, int flags) throws NameNotFoundException {
        return this.packageManager.getServiceInfo(component, flags);
    }

    @Override
    public String getServicesSystemSharedLibraryPackageName() {
        return this.packageManager.getServicesSystemSharedLibraryPackageName();
    }

    @Override
    public List<SharedLibraryInfo> getSharedLibraries(int flags) {
        return this.packageManager.getSharedLibraries(flags);
    }

    @Override
    public List<SharedLibraryInfo> getSharedLibrariesAsUser(int flags, int userId) {
        return this.packageManager.getSharedLibrariesAsUser(flags, userId);
    }

    @Override
    public String getSharedSystemSharedLibraryPackageName() {
        return this.packageManager.getSharedSystemSharedLibraryPackageName();
    }

    @Override
    public KeySet getSigningKeySet(String packageName) {
        return this.packageManager.getSigningKeySet(packageName);
    }

    @Override
    public FeatureInfo[] getSystemAvailableFeatures() {
        return this.packageManager.getSystemAvailableFeatures();
    }

    @Override
    public String[] getSystemSharedLibraryNames() {
        return this.packageManager.getSystemSharedLibraryNames();
    }

    @Override
    public CharSequence getText(String packageName, int resid, ApplicationInfo appInfo) {
        return this.packageManager.getText(packageName, resid, appInfo);
    }

    @Override
    public int getUidForSharedUser(String sharedUserName) throws NameNotFoundException {
        return this.packageManager.getUidForSharedUser(sharedUserName);
    }

    @Override
    public Drawable getUserBadgeForDensity(UserHandle user, int density) {
        return this.packageManager.getUserBadgeForDensity(user, density);
    }

    @Override
    public Drawable getUserBadgeForDensityNoBackground(UserHandle user, int density) {
        return this.packageManager.getUserBadgeForDensityNoBackground(user, density);
    }

    @Override
    public Drawable getUserBadgedDrawableForDensity(Drawable drawable, UserHandle user, Rect badgeLocation, int badgeDensity) {
        return this.packageManager.getUserBadgedDrawableForDensity(drawable, user, badgeLocation, badgeDensity);
    }

    @Override
    public Drawable getUserBadgedIcon(Drawable drawable, UserHandle user) {
        return this.packageManager.getUserBadgedIcon(drawable, user);
    }

    @Override
    public CharSequence getUserBadgedLabel(CharSequence label, UserHandle user) {
        return this.packageManager.getUserBadgedLabel(label, user);
    }

    @Override
    public VerifierDeviceIdentity getVerifierDeviceIdentity() {
        return this.packageManager.getVerifierDeviceIdentity();
    }

    @Override
    public XmlResourceParser getXml(String packageName, int resid, ApplicationInfo appInfo) {
        return this.packageManager.getXml(packageName, resid, appInfo);
    }

    @Override
    public void grantRuntimePermission(String packageName, String permName, UserHandle user) {
        this.packageManager.grantRuntimePermission(packageName, permName, user);
    }

    @Override
    public boolean hasSystemFeature(String featureName) {
        return this.packageManager.hasSystemFeature(featureName);
    }

    @Override
    public boolean hasSystemFeature(String featureName, int version) {
        return this.packageManager.hasSystemFeature(featureName, version);
    }

    /**
     * Forwarded even for the plugin's name; this wrapper does not register the archive in any way.
     */
    @Override
    public int installExistingPackage(String packageName) throws NameNotFoundException {
        return this.packageManager.installExistingPackage(packageName);
    }

    @Override
    public int installExistingPackage(String packageName, int installReason) throws NameNotFoundException {
        return this.packageManager.installExistingPackage(packageName, installReason);
    }

    @Override
    public int installExistingPackageAsUser(String packageName, int userId) throws NameNotFoundException {
        return this.packageManager.installExistingPackageAsUser(packageName, userId);
    }

    @Override
    public boolean isInstantApp() {
        return this.packageManager.isInstantApp();
    }

    @Override
    public boolean isInstantApp(String packageName) {
        return this.packageManager.isInstantApp(packageName);
    }

    /**
     * Not redirected, so the plugin's name is answered by the host manager alone.
     */
    @Override
    public boolean isPackageAvailable(String packageName) {
        return this.packageManager.isPackageAvailable(packageName);
    }

    @Override
    public boolean isPackageSuspendedForUser(String packageName, int userId) {
        return this.packageManager.isPackageSuspendedForUser(packageName, userId);
    }

    @Override
    public boolean isPermissionRevokedByPolicy(String permName, String packageName) {
        return this.packageManager.isPermissionRevokedByPolicy(permName, packageName);
    }

    @Override
    public boolean isSafeMode() {
        return this.packageManager.isSafeMode();
    }

    @Override
    public boolean isSignedBy(String packageName, KeySet ks) {
        return this.packageManager.isSignedBy(packageName, ks);
    }

    @Override
    public boolean isSignedByExactly(String packageName, KeySet ks) {
        return this.packageManager.isSignedByExactly(packageName, ks);
    }

    @Override
    public boolean isUpgrade() {
        return this.packageManager.isUpgrade();
    }

    @Override
    public boolean isWirelessConsentModeEnabled() {
        return this.packageManager.isWirelessConsentModeEnabled();
    }

    @Override
    public Drawable loadItemIcon(PackageItemInfo itemInfo, ApplicationInfo appInfo) {
        return this.packageManager.loadItemIcon(itemInfo, appInfo);
    }

    @Override
    public Drawable loadUnbadgedItemIcon(PackageItemInfo itemInfo, ApplicationInfo appInfo) {
        return this.packageManager.loadUnbadgedItemIcon(itemInfo, appInfo);
    }

    @Override
    public int movePackage(String packageName, VolumeInfo vol) {
        return this.packageManager.movePackage(packageName, vol);
    }

    @Override
    public int movePrimaryStorage(VolumeInfo vol) {
        return this.packageManager.movePrimaryStorage(vol);
    }

    @Override
    public List<ResolveInfo> queryBroadcastReceivers(Intent intent, int flags) {
        return this.packageManager.queryBroadcastReceivers(intent, flags);
    }

    @Override
    public List<ResolveInfo> queryBroadcastReceiversAsUser(Intent intent, int flags, int userId) {
        return this.packageManager.queryBroadcastReceiversAsUser(intent, flags, userId);
    }

    @Override
    public List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
        return this.packageManager.queryContentProviders(processName, uid, flags);
    }

    @Override
    public List<InstrumentationInfo> queryInstrumentation(String targetPackage, int flags) {
        return this.packageManager.queryInstrumentation(targetPackage, flags);
    }

    /**
     * The result comes only from the host manager. The plugin's parsed activities, which
     * PluginManager.dispatch matches by class name, take no part in it.
     */
    @Override
    public List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        return this.packageManager.queryIntentActivities(intent, flags);
    }

    @Override
    public List<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId) {
        return this.packageManager.queryIntentActivitiesAsUser(intent, flags, userId);
    }

    @Override
    public List<ResolveInfo> queryIntentActivityOptions(ComponentName caller, Intent[] specifics, Intent intent, int flags) {
        return this.packageManager.queryIntentActivityOptions(caller, specifics, intent, flags);
    }

    @Override
    public List<ResolveInfo> queryIntentContentProviders(Intent intent, int flags) {
        return this.packageManager.queryIntentContentProviders(intent, flags);
    }

    @Override
    public List<ResolveInfo> queryIntentContentProvidersAsUser(Intent intent, int flags, int userId) {
        return this.packageManager.queryIntentContentProvidersAsUser(intent, flags, userId);
    }

    /**
     * As with queryIntentActivities, the plugin's parsed services are not consulted.
     */
    @Override
    public List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
        return this.packageManager.queryIntentServices(intent, flags);
    }

    @Override
    public List<ResolveInfo> queryIntentServicesAsUser(Intent intent, int flags, int userId) {
        return this.packageManager.queryIntentServicesAsUser(intent, flags, userId);
    }

    @Override
    public List<PermissionInfo> queryPermissionsByGroup(String permissionGroup, int flags) throws NameNotFoundException {
        return this.packageManager.queryPermissionsByGroup(permissionGroup, flags);
    }

    /**
     * The path goes to the host manager as given. The DexClassLoader that PluginManager builds
     * over the APK is not involved.
     */
    @Override
    public void registerDexModule(String dexModulePath, DexModuleRegisterCallback callback) {
        this.packageManager.registerDexModule(dexModulePath, callback);
    }

    /**
     * The callback and handler are passed straight on; the wrapper keeps no reference to either.
     */
    @Override
    public void registerMoveCallback(MoveCallback callback, Handler handler) {
        this.packageManager.registerMoveCallback(callback, handler);
    }

    /**
     * Because adding also went straight to the host manager, a listener added through this wrapper
     * is removed from the host manager here.
     */
    @Override
    public void removeOnPermissionsChangeListener(OnPermissionsChangedListener listener) {
        this.packageManager.removeOnPermissionsChangeListener(listener);
    }

    @Override
    public void removePackageFromPreferred(String packageName) {
        this.packageManager.removePackageFromPreferred(packageName);
    }

    @Override
    public void removePermission(String permName) {
        this.packageManager.removePermission(permName);
    }

    @Override
    public void replacePreferredActivity(IntentFilter filter, int match, ComponentName[] set, ComponentName activity) {
        this.packageManager.replacePreferredActivity(filter, match, set, activity);
    }

    /**
     * An intent naming a plugin class is resolved by the host manager exactly as given. Pointing
     * it at the plugin's package is left to PluginManager.dispatchIntentWithFilter.
     */
    @Override
    public ResolveInfo resolveActivity(Intent intent, int flags) {
        return this.packageManager.resolveActivity(intent, flags);
    }

    @Override
    public ResolveInfo resolveActivityAsUser(Intent intent, int flags, int userId) {
        return this.packageManager.resolveActivityAsUser(intent, flags, userId);
    }

    @Override
    public ProviderInfo resolveContentProvider(String authority, int flags) {
        return this.packageManager.resolveContentProvider(authority, flags);
    }

    @Override
    public ProviderInfo resolveContentProviderAsUser(String providerName, int flags, int userId) {
        return this.packageManager.resolveContentProviderAsUser(providerName, flags, userId);
    }

    /**
     * Same as resolveActivity: no plugin routing is applied before the host manager resolves the
     * intent.
     */
    @Override
    public ResolveInfo resolveService(Intent intent, int flags) {
        return this.packageManager.resolveService(intent, flags);
    }

    @Override
    public ResolveInfo resolveServiceAsUser(Intent intent, int flags, int userId) {
        return this.packageManager.resolveServiceAsUser(intent, flags, userId);
    }

    @Override
    public void revokeRuntimePermission(String packageName, String permName, UserHandle user) {
        this.packageManager.revokeRuntimePermission(packageName, permName, user);
    }

    @Override
    public void setApplicationCategoryHint(String packageName, int categoryHint) {
        this.packageManager.setApplicationCategoryHint(packageName, categoryHint);
    }

    /**
     * The new state goes only to the host manager; neither this wrapper nor PluginManager records
     * it.
     */
    @Override
    public void setApplicationEnabledSetting(String packageName, int newState, int flags) {
        this.packageManager.setApplicationEnabledSetting(packageName, newState, flags);
    }

    @Override
    public boolean setApplicationHiddenSettingAsUser(String packageName, boolean hidden, UserHandle user) {
        return this.packageManager.setApplicationHiddenSettingAsUser(packageName, hidden, user);
    }

    /**
     * As with the application setting, nothing is recorded here. The parsed component lists in
     * PluginManager stay as they are.
     */
    @Override
    public void setComponentEnabledSetting(ComponentName componentName, int newState, int flags) {
        this.packageManager.setComponentEnabledSetting(componentName, newState, flags);
    }

    @Override
    public boolean setDefaultBrowserPackageNameAsUser(String packageName, int userId) {
        return this.packageManager.setDefaultBrowserPackageNameAsUser(packageName, userId);
    }

    @Override
    public void setInstallerPackageName(String targetPackage, String installerPackageName) {
        this.packageManager.setInstallerPackageName(targetPackage, installerPackageName);
    }

    /**
     * The array is passed on by reference; no copy is made here.
     */
    @Override
    public boolean setInstantAppCookie(byte[] cookie) {
        return this.packageManager.setInstantAppCookie(cookie);
    }

    @Override
    public void setUpdateAvailable(String packageName, boolean updateAvailable) {
        this.packageManager.setUpdateAvailable(packageName, updateAvailable);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permName) {
        return this.packageManager.shouldShowRequestPermissionRationale(permName);
    }

    @Override
    public void unregisterMoveCallback(MoveCallback callback) {
        this.packageManager.unregisterMoveCallback(callback);
    }

    /**
     * The array is passed on by reference, as in setInstantAppCookie.
     */
    @Override
    public void updateInstantAppCookie(byte[] cookie) {
        this.packageManager.updateInstantAppCookie(cookie);
    }

    @Override
    public boolean updateIntentVerificationStatusAsUser(String packageName, int status, int userId) {
        return this.packageManager.updateIntentVerificationStatusAsUser(packageName, status, userId);
    }

    @Override
    public void updatePermissionFlags(String permName, String packageName, int flagMask, int flagValues, UserHandle user) {
        this.packageManager.updatePermissionFlags(permName, packageName, flagMask, flagValues, user);
    }

    @Override
    public void verifyIntentFilter(int verificationId, int verificationCode, List<String> failedDomains) {
        this.packageManager.verifyIntentFilter(verificationId, verificationCode, failedDomains);
    }

    @Override
    public void verifyPendingInstall(int id, int verificationCode) {
        this.packageManager.verifyPendingInstall(id, verificationCode);
    }
}
