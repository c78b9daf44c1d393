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

    private PackageManager packageManager;
    private PluginManager pluginManager;

    public PackageManagerWrapper(PackageManager packageManager, PluginManager pluginManager) {
        this.packageManager = packageManager;
        this.pluginManager = pluginManager;
    }

    private boolean isPlugin(String packageName) {
        return this.pluginManager.getPackageInfo().packageName.equals(packageName);
    }

    @Override
    public void addCrossProfileIntentFilter(IntentFilter arg0, int arg1, int arg2, int arg3) {
        this.packageManager.addCrossProfileIntentFilter(arg0, arg1, arg2, arg3);
    }

    @Override
    public void addOnPermissionsChangeListener(OnPermissionsChangedListener arg0) {
        this.packageManager.addOnPermissionsChangeListener(arg0);
    }

    @Override
    public void addPackageToPreferred(String arg0) {
        this.packageManager.addPackageToPreferred(arg0);
    }

    @Override
    public boolean addPermission(PermissionInfo arg0) {
        return this.packageManager.addPermission(arg0);
    }

    @Override
    public boolean addPermissionAsync(PermissionInfo arg0) {
        return this.packageManager.addPermissionAsync(arg0);
    }

    @Override
    public void addPreferredActivity(IntentFilter arg0, int arg1, ComponentName[] arg2, ComponentName arg3) {
        this.packageManager.addPreferredActivity(arg0, arg1, arg2, arg3);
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
    public String[] canonicalToCurrentPackageNames(String[] arg0) {
        return this.packageManager.canonicalToCurrentPackageNames(arg0);
    }

    @Override
    public int checkPermission(String arg0, String arg1) {
        return this.packageManager.checkPermission(arg0, arg1);
    }

    @Override
    public int checkSignatures(int arg0, int arg1) {
        return this.packageManager.checkSignatures(arg0, arg1);
    }

    @Override
    public int checkSignatures(String arg0, String arg1) {
        return this.packageManager.checkSignatures(arg0, arg1);
    }

    @Override
    public void clearApplicationUserData(String arg0, IPackageDataObserver arg1) {
        this.packageManager.clearApplicationUserData(arg0, arg1);
    }

    @Override
    public void clearCrossProfileIntentFilters(int arg0) {
        this.packageManager.clearCrossProfileIntentFilters(arg0);
    }

    @Override
    public void clearInstantAppCookie() {
        this.packageManager.clearInstantAppCookie();
    }

    @Override
    public void clearPackagePreferredActivities(String arg0) {
        this.packageManager.clearPackagePreferredActivities(arg0);
    }

    @Override
    public String[] currentToCanonicalPackageNames(String[] arg0) {
        return this.packageManager.currentToCanonicalPackageNames(arg0);
    }

    @Override
    public void deleteApplicationCacheFiles(String arg0, IPackageDataObserver arg1) {
        this.packageManager.deleteApplicationCacheFiles(arg0, arg1);
    }

    @Override
    public void deleteApplicationCacheFilesAsUser(String arg0, int arg1, IPackageDataObserver arg2) {
        this.packageManager.deleteApplicationCacheFilesAsUser(arg0, arg1, arg2);
    }

    @Override
    public void deletePackage(String arg0, IPackageDeleteObserver arg1, int arg2) {
        this.packageManager.deletePackage(arg0, arg1, arg2);
    }

    @Override
    public void deletePackageAsUser(String arg0, IPackageDeleteObserver arg1, int arg2, int arg3) {
        this.packageManager.deletePackageAsUser(arg0, arg1, arg2, arg3);
    }

    @Override
    public void extendVerificationTimeout(int arg0, int arg1, long arg2) {
        this.packageManager.extendVerificationTimeout(arg0, arg1, arg2);
    }

    @Override
    public void flushPackageRestrictionsAsUser(int arg0) {
        this.packageManager.flushPackageRestrictionsAsUser(arg0);
    }

    @Override
    public void freeStorage(String arg0, long arg1, IntentSender arg2) {
        this.packageManager.freeStorage(arg0, arg1, arg2);
    }

    @Override
    public void freeStorageAndNotify(String arg0, long arg1, IPackageDataObserver arg2) {
        this.packageManager.freeStorageAndNotify(arg0, arg1, arg2);
    }

    @Override
    public Drawable getActivityBanner(ComponentName arg0) throws NameNotFoundException {
        return this.packageManager.getActivityBanner(arg0);
    }

    @Override
    public Drawable getActivityBanner(Intent arg0) throws NameNotFoundException {
        return this.packageManager.getActivityBanner(arg0);
    }

    @Override
    public Drawable getActivityIcon(ComponentName arg0) throws NameNotFoundException {
        return this.packageManager.getActivityIcon(arg0);
    }

    @Override
    public Drawable getActivityIcon(Intent arg0) throws NameNotFoundException {
        return this.packageManager.getActivityIcon(arg0);
    }

    @Override
    public ActivityInfo getActivityInfo(ComponentName arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.getActivityInfo(arg0, arg1);
    }

    @Override
    public Drawable getActivityLogo(ComponentName arg0) throws NameNotFoundException {
        return this.packageManager.getActivityLogo(arg0);
    }

    @Override
    public Drawable getActivityLogo(Intent arg0) throws NameNotFoundException {
        return this.packageManager.getActivityLogo(arg0);
    }

    @Override
    public List<IntentFilter> getAllIntentFilters(String arg0) {
        return this.packageManager.getAllIntentFilters(arg0);
    }

    @Override
    public List<PermissionGroupInfo> getAllPermissionGroups(int arg0) {
        return this.packageManager.getAllPermissionGroups(arg0);
    }

    @Override
    public Drawable getApplicationBanner(ApplicationInfo arg0) {
        return this.packageManager.getApplicationBanner(arg0);
    }

    @Override
    public Drawable getApplicationBanner(String arg0) throws NameNotFoundException {
        return this.packageManager.getApplicationBanner(arg0);
    }

    @Override
    public int getApplicationEnabledSetting(String arg0) {
        return this.packageManager.getApplicationEnabledSetting(arg0);
    }

    @Override
    public boolean getApplicationHiddenSettingAsUser(String arg0, UserHandle arg1) {
        return this.packageManager.getApplicationHiddenSettingAsUser(arg0, arg1);
    }

    @Override
    public Drawable getApplicationIcon(ApplicationInfo arg0) {
        return this.packageManager.getApplicationIcon(arg0);
    }

    @Override
    public Drawable getApplicationIcon(String arg0) throws NameNotFoundException {
        return this.packageManager.getApplicationIcon(arg0);
    }

    @Override
    public ApplicationInfo getApplicationInfo(String arg0, int arg1) throws NameNotFoundException {
        if (isPlugin(arg0)) {
            return this.pluginManager.getPackageInfo().applicationInfo;
        }
        return this.packageManager.getApplicationInfo(arg0, arg1);
    }

    @Override
    public ApplicationInfo getApplicationInfoAsUser(String arg0, int arg1, int arg2) throws NameNotFoundException {
        return this.packageManager.getApplicationInfoAsUser(arg0, arg1, arg2);
    }

    @Override
    public CharSequence getApplicationLabel(ApplicationInfo arg0) {
        return this.packageManager.getApplicationLabel(arg0);
    }

    @Override
    public Drawable getApplicationLogo(ApplicationInfo arg0) {
        return this.packageManager.getApplicationLogo(arg0);
    }

    @Override
    public Drawable getApplicationLogo(String arg0) throws NameNotFoundException {
        return this.packageManager.getApplicationLogo(arg0);
    }

    @Override
    public Intent getCarLaunchIntentForPackage(String arg0) {
        return this.packageManager.getCarLaunchIntentForPackage(arg0);
    }

    @Override
    public ChangedPackages getChangedPackages(int arg0) {
        return this.packageManager.getChangedPackages(arg0);
    }

    @Override
    public int getComponentEnabledSetting(ComponentName arg0) {
        return this.packageManager.getComponentEnabledSetting(arg0);
    }

    @Override
    public Drawable getDefaultActivityIcon() {
        return this.packageManager.getDefaultActivityIcon();
    }

    @Override
    public String getDefaultBrowserPackageNameAsUser(int arg0) {
        return this.packageManager.getDefaultBrowserPackageNameAsUser(arg0);
    }

    @Override
    public Drawable getDrawable(String arg0, int arg1, ApplicationInfo arg2) {
        return this.packageManager.getDrawable(arg0, arg1, arg2);
    }

    @Override
    public ComponentName getHomeActivities(List<ResolveInfo> arg0) {
        return this.packageManager.getHomeActivities(arg0);
    }

    @Override
    public int getInstallReason(String arg0, UserHandle arg1) {
        return this.packageManager.getInstallReason(arg0, arg1);
    }

    @Override
    public List<ApplicationInfo> getInstalledApplications(int arg0) {
        return this.packageManager.getInstalledApplications(arg0);
    }

    @Override
    public List<ApplicationInfo> getInstalledApplicationsAsUser(int arg0, int arg1) {
        return this.packageManager.getInstalledApplicationsAsUser(arg0, arg1);
    }

    @Override
    public List<PackageInfo> getInstalledPackages(int arg0) {
        return this.packageManager.getInstalledPackages(arg0);
    }

    @Override
    public List<PackageInfo> getInstalledPackagesAsUser(int arg0, int arg1) {
        return this.packageManager.getInstalledPackagesAsUser(arg0, arg1);
    }

    @Override
    public String getInstallerPackageName(String arg0) {
        return this.packageManager.getInstallerPackageName(arg0);
    }

    @Override
    public String getInstantAppAndroidId(String arg0, UserHandle arg1) {
        return this.packageManager.getInstantAppAndroidId(arg0, arg1);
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
    public Drawable getInstantAppIcon(String arg0) {
        return this.packageManager.getInstantAppIcon(arg0);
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
    public InstrumentationInfo getInstrumentationInfo(ComponentName arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.getInstrumentationInfo(arg0, arg1);
    }

    @Override
    public List<IntentFilterVerificationInfo> getIntentFilterVerifications(String arg0) {
        return this.packageManager.getIntentFilterVerifications(arg0);
    }

    @Override
    public int getIntentVerificationStatusAsUser(String arg0, int arg1) {
        return this.packageManager.getIntentVerificationStatusAsUser(arg0, arg1);
    }

    @Override
    public KeySet getKeySetByAlias(String arg0, String arg1) {
        return this.packageManager.getKeySetByAlias(arg0, arg1);
    }

    @Override
    public Intent getLaunchIntentForPackage(String arg0) {
        return this.packageManager.getLaunchIntentForPackage(arg0);
    }

    @Override
    public Intent getLeanbackLaunchIntentForPackage(String arg0) {
        return this.packageManager.getLeanbackLaunchIntentForPackage(arg0);
    }

    @Override
    public int getMoveStatus(int arg0) {
        return this.packageManager.getMoveStatus(arg0);
    }

    @Override
    public String getNameForUid(int arg0) {
        return this.packageManager.getNameForUid(arg0);
    }

    @Override
    public String[] getNamesForUids(int[] arg0) {
        return this.packageManager.getNamesForUids(arg0);
    }

    @Override
    public List<VolumeInfo> getPackageCandidateVolumes(ApplicationInfo arg0) {
        return this.packageManager.getPackageCandidateVolumes(arg0);
    }

    @Override
    public VolumeInfo getPackageCurrentVolume(ApplicationInfo arg0) {
        return this.packageManager.getPackageCurrentVolume(arg0);
    }

    @Override
    public int[] getPackageGids(String arg0) throws NameNotFoundException {
        return this.packageManager.getPackageGids(arg0);
    }

    @Override
    public int[] getPackageGids(String arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.getPackageGids(arg0, arg1);
    }

    @Override
    public PackageInfo getPackageInfo(VersionedPackage arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.getPackageInfo(arg0, arg1);
    }

    @Override
    public PackageInfo getPackageInfo(String arg0, int arg1) throws NameNotFoundException {
        if (isPlugin(arg0)) {
            return this.pluginManager.getPackageInfo();
        }
        return this.packageManager.getPackageInfo(arg0, arg1);
    }

    @Override
    public PackageInfo getPackageInfoAsUser(String arg0, int arg1, int arg2) throws NameNotFoundException {
        return this.packageManager.getPackageInfoAsUser(arg0, arg1, arg2);
    }

    @Override
    public PackageInstaller getPackageInstaller() {
        return this.packageManager.getPackageInstaller();
    }

    @Override
    public void getPackageSizeInfoAsUser(String arg0, int arg1, IPackageStatsObserver arg2) {
        this.packageManager.getPackageSizeInfoAsUser(arg0, arg1, arg2);
    }

    @Override
    public int getPackageUid(String arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.getPackageUid(arg0, arg1);
    }

    @Override
    public int getPackageUidAsUser(String arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.getPackageUidAsUser(arg0, arg1);
    }

    @Override
    public int getPackageUidAsUser(String arg0, int arg1, int arg2) throws NameNotFoundException {
        return this.packageManager.getPackageUidAsUser(arg0, arg1, arg2);
    }

    @Override
    public String[] getPackagesForUid(int arg0) {
        return this.packageManager.getPackagesForUid(arg0);
    }

    @Override
    public List<PackageInfo> getPackagesHoldingPermissions(String[] arg0, int arg1) {
        return this.packageManager.getPackagesHoldingPermissions(arg0, arg1);
    }

    @Override
    public int getPermissionFlags(String arg0, String arg1, UserHandle arg2) {
        return this.packageManager.getPermissionFlags(arg0, arg1, arg2);
    }

    @Override
    public PermissionGroupInfo getPermissionGroupInfo(String arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.getPermissionGroupInfo(arg0, arg1);
    }

    @Override
    public PermissionInfo getPermissionInfo(String arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.getPermissionInfo(arg0, arg1);
    }

    @Override
    public int getPreferredActivities(List<IntentFilter> arg0, List<ComponentName> arg1, String arg2) {
        return this.packageManager.getPreferredActivities(arg0, arg1, arg2);
    }

    @Override
    public List<PackageInfo> getPreferredPackages(int arg0) {
        return this.packageManager.getPreferredPackages(arg0);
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
    public ProviderInfo getProviderInfo(ComponentName arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.getProviderInfo(arg0, arg1);
    }

    @Override
    public ActivityInfo getReceiverInfo(ComponentName arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.getReceiverInfo(arg0, arg1);
    }

    @Override
    public Resources getResourcesForActivity(ComponentName arg0) throws NameNotFoundException {
        return this.packageManager.getResourcesForActivity(arg0);
    }

    @Override
    public Resources getResourcesForApplication(ApplicationInfo arg0) throws NameNotFoundException {
        return this.packageManager.getResourcesForApplication(arg0);
    }

    @Override
    public Resources getResourcesForApplication(String arg0) throws NameNotFoundException {
        return this.packageManager.getResourcesForApplication(arg0);
    }

    @Override
    public Resources getResourcesForApplicationAsUser(String arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.getResourcesForApplicationAsUser(arg0, arg1);
    }

    @Override
    public ServiceInfo getServiceInfo(ComponentName arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.getServiceInfo(arg0, arg1);
    }

    @Override
    public String getServicesSystemSharedLibraryPackageName() {
        return this.packageManager.getServicesSystemSharedLibraryPackageName();
    }

    @Override
    public List<SharedLibraryInfo> getSharedLibraries(int arg0) {
        return this.packageManager.getSharedLibraries(arg0);
    }

    @Override
    public List<SharedLibraryInfo> getSharedLibrariesAsUser(int arg0, int arg1) {
        return this.packageManager.getSharedLibrariesAsUser(arg0, arg1);
    }

    @Override
    public String getSharedSystemSharedLibraryPackageName() {
        return this.packageManager.getSharedSystemSharedLibraryPackageName();
    }

    @Override
    public KeySet getSigningKeySet(String arg0) {
        return this.packageManager.getSigningKeySet(arg0);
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
    public CharSequence getText(String arg0, int arg1, ApplicationInfo arg2) {
        return this.packageManager.getText(arg0, arg1, arg2);
    }

    @Override
    public int getUidForSharedUser(String arg0) throws NameNotFoundException {
        return this.packageManager.getUidForSharedUser(arg0);
    }

    @Override
    public Drawable getUserBadgeForDensity(UserHandle arg0, int arg1) {
        return this.packageManager.getUserBadgeForDensity(arg0, arg1);
    }

    @Override
    public Drawable getUserBadgeForDensityNoBackground(UserHandle arg0, int arg1) {
        return this.packageManager.getUserBadgeForDensityNoBackground(arg0, arg1);
    }

    @Override
    public Drawable getUserBadgedDrawableForDensity(Drawable arg0, UserHandle arg1, Rect arg2, int arg3) {
        return this.packageManager.getUserBadgedDrawableForDensity(arg0, arg1, arg2, arg3);
    }

    @Override
    public Drawable getUserBadgedIcon(Drawable arg0, UserHandle arg1) {
        return this.packageManager.getUserBadgedIcon(arg0, arg1);
    }

    @Override
    public CharSequence getUserBadgedLabel(CharSequence arg0, UserHandle arg1) {
        return this.packageManager.getUserBadgedLabel(arg0, arg1);
    }

    @Override
    public VerifierDeviceIdentity getVerifierDeviceIdentity() {
        return this.packageManager.getVerifierDeviceIdentity();
    }

    @Override
    public XmlResourceParser getXml(String arg0, int arg1, ApplicationInfo arg2) {
        return this.packageManager.getXml(arg0, arg1, arg2);
    }

    @Override
    public void grantRuntimePermission(String arg0, String arg1, UserHandle arg2) {
        this.packageManager.grantRuntimePermission(arg0, arg1, arg2);
    }

    @Override
    public boolean hasSystemFeature(String arg0) {
        return this.packageManager.hasSystemFeature(arg0);
    }

    @Override
    public boolean hasSystemFeature(String arg0, int arg1) {
        return this.packageManager.hasSystemFeature(arg0, arg1);
    }

    @Override
    public int installExistingPackage(String arg0) throws NameNotFoundException {
        return this.packageManager.installExistingPackage(arg0);
    }

    @Override
    public int installExistingPackage(String arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.installExistingPackage(arg0, arg1);
    }

    @Override
    public int installExistingPackageAsUser(String arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.installExistingPackageAsUser(arg0, arg1);
    }

    @Override
    public boolean isInstantApp() {
        return this.packageManager.isInstantApp();
    }

    @Override
    public boolean isInstantApp(String arg0) {
        return this.packageManager.isInstantApp(arg0);
    }

    @Override
    public boolean isPackageAvailable(String arg0) {
        return this.packageManager.isPackageAvailable(arg0);
    }

    @Override
    public boolean isPackageSuspendedForUser(String arg0, int arg1) {
        return this.packageManager.isPackageSuspendedForUser(arg0, arg1);
    }

    @Override
    public boolean isPermissionRevokedByPolicy(String arg0, String arg1) {
        return this.packageManager.isPermissionRevokedByPolicy(arg0, arg1);
    }

    @Override
    public boolean isSafeMode() {
        return this.packageManager.isSafeMode();
    }

    @Override
    public boolean isSignedBy(String arg0, KeySet arg1) {
        return this.packageManager.isSignedBy(arg0, arg1);
    }

    @Override
    public boolean isSignedByExactly(String arg0, KeySet arg1) {
        return this.packageManager.isSignedByExactly(arg0, arg1);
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
    public Drawable loadItemIcon(PackageItemInfo arg0, ApplicationInfo arg1) {
        return this.packageManager.loadItemIcon(arg0, arg1);
    }

    @Override
    public Drawable loadUnbadgedItemIcon(PackageItemInfo arg0, ApplicationInfo arg1) {
        return this.packageManager.loadUnbadgedItemIcon(arg0, arg1);
    }

    @Override
    public int movePackage(String arg0, VolumeInfo arg1) {
        return this.packageManager.movePackage(arg0, arg1);
    }

    @Override
    public int movePrimaryStorage(VolumeInfo arg0) {
        return this.packageManager.movePrimaryStorage(arg0);
    }

    @Override
    public List<ResolveInfo> queryBroadcastReceivers(Intent arg0, int arg1) {
        return this.packageManager.queryBroadcastReceivers(arg0, arg1);
    }

    @Override
    public List<ResolveInfo> queryBroadcastReceiversAsUser(Intent arg0, int arg1, int arg2) {
        return this.packageManager.queryBroadcastReceiversAsUser(arg0, arg1, arg2);
    }

    @Override
    public List<ProviderInfo> queryContentProviders(String arg0, int arg1, int arg2) {
        return this.packageManager.queryContentProviders(arg0, arg1, arg2);
    }

    @Override
    public List<InstrumentationInfo> queryInstrumentation(String arg0, int arg1) {
        return this.packageManager.queryInstrumentation(arg0, arg1);
    }

    @Override
    public List<ResolveInfo> queryIntentActivities(Intent arg0, int arg1) {
        return this.packageManager.queryIntentActivities(arg0, arg1);
    }

    @Override
    public List<ResolveInfo> queryIntentActivitiesAsUser(Intent arg0, int arg1, int arg2) {
        return this.packageManager.queryIntentActivitiesAsUser(arg0, arg1, arg2);
    }

    @Override
    public List<ResolveInfo> queryIntentActivityOptions(ComponentName arg0, Intent[] arg1, Intent arg2, int arg3) {
        return this.packageManager.queryIntentActivityOptions(arg0, arg1, arg2, arg3);
    }

    @Override
    public List<ResolveInfo> queryIntentContentProviders(Intent arg0, int arg1) {
        return this.packageManager.queryIntentContentProviders(arg0, arg1);
    }

    @Override
    public List<ResolveInfo> queryIntentContentProvidersAsUser(Intent arg0, int arg1, int arg2) {
        return this.packageManager.queryIntentContentProvidersAsUser(arg0, arg1, arg2);
    }

    @Override
    public List<ResolveInfo> queryIntentServices(Intent arg0, int arg1) {
        return this.packageManager.queryIntentServices(arg0, arg1);
    }

    @Override
    public List<ResolveInfo> queryIntentServicesAsUser(Intent arg0, int arg1, int arg2) {
        return this.packageManager.queryIntentServicesAsUser(arg0, arg1, arg2);
    }

    @Override
    public List<PermissionInfo> queryPermissionsByGroup(String arg0, int arg1) throws NameNotFoundException {
        return this.packageManager.queryPermissionsByGroup(arg0, arg1);
    }

    @Override
    public void registerDexModule(String arg0, DexModuleRegisterCallback arg1) {
        this.packageManager.registerDexModule(arg0, arg1);
    }

    @Override
    public void registerMoveCallback(MoveCallback arg0, Handler arg1) {
        this.packageManager.registerMoveCallback(arg0, arg1);
    }

    @Override
    public void removeOnPermissionsChangeListener(OnPermissionsChangedListener arg0) {
        this.packageManager.removeOnPermissionsChangeListener(arg0);
    }

    @Override
    public void removePackageFromPreferred(String arg0) {
        this.packageManager.removePackageFromPreferred(arg0);
    }

    @Override
    public void removePermission(String arg0) {
        this.packageManager.removePermission(arg0);
    }

    @Override
    public void replacePreferredActivity(IntentFilter arg0, int arg1, ComponentName[] arg2, ComponentName arg3) {
        this.packageManager.replacePreferredActivity(arg0, arg1, arg2, arg3);
    }

    @Override
    public ResolveInfo resolveActivity(Intent arg0, int arg1) {
        return this.packageManager.resolveActivity(arg0, arg1);
    }

    @Override
    public ResolveInfo resolveActivityAsUser(Intent arg0, int arg1, int arg2) {
        return this.packageManager.resolveActivityAsUser(arg0, arg1, arg2);
    }

    @Override
    public ProviderInfo resolveContentProvider(String arg0, int arg1) {
        return this.packageManager.resolveContentProvider(arg0, arg1);
    }

    @Override
    public ProviderInfo resolveContentProviderAsUser(String arg0, int arg1, int arg2) {
        return this.packageManager.resolveContentProviderAsUser(arg0, arg1, arg2);
    }

    @Override
    public ResolveInfo resolveService(Intent arg0, int arg1) {
        return this.packageManager.resolveService(arg0, arg1);
    }

    @Override
    public ResolveInfo resolveServiceAsUser(Intent arg0, int arg1, int arg2) {
        return this.packageManager.resolveServiceAsUser(arg0, arg1, arg2);
    }

    @Override
    public void revokeRuntimePermission(String arg0, String arg1, UserHandle arg2) {
        this.packageManager.revokeRuntimePermission(arg0, arg1, arg2);
    }

    @Override
    public void setApplicationCategoryHint(String arg0, int arg1) {
        this.packageManager.setApplicationCategoryHint(arg0, arg1);
    }

    @Override
    public void setApplicationEnabledSetting(String arg0, int arg1, int arg2) {
        this.packageManager.setApplicationEnabledSetting(arg0, arg1, arg2);
    }

    @Override
    public boolean setApplicationHiddenSettingAsUser(String arg0, boolean arg1, UserHandle arg2) {
        return this.packageManager.setApplicationHiddenSettingAsUser(arg0, arg1, arg2);
    }

    @Override
    public void setComponentEnabledSetting(ComponentName arg0, int arg1, int arg2) {
        this.packageManager.setComponentEnabledSetting(arg0, arg1, arg2);
    }

    @Override
    public boolean setDefaultBrowserPackageNameAsUser(String arg0, int arg1) {
        return this.packageManager.setDefaultBrowserPackageNameAsUser(arg0, arg1);
    }

    @Override
    public void setInstallerPackageName(String arg0, String arg1) {
        this.packageManager.setInstallerPackageName(arg0, arg1);
    }

    @Override
    public boolean setInstantAppCookie(byte[] arg0) {
        return this.packageManager.setInstantAppCookie(arg0);
    }

    @Override
    public void setUpdateAvailable(String arg0, boolean arg1) {
        this.packageManager.setUpdateAvailable(arg0, arg1);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String arg0) {
        return this.packageManager.shouldShowRequestPermissionRationale(arg0);
    }

    @Override
    public void unregisterMoveCallback(MoveCallback arg0) {
        this.packageManager.unregisterMoveCallback(arg0);
    }

    @Override
    public void updateInstantAppCookie(byte[] arg0) {
        this.packageManager.updateInstantAppCookie(arg0);
    }

    @Override
    public boolean updateIntentVerificationStatusAsUser(String arg0, int arg1, int arg2) {
        return this.packageManager.updateIntentVerificationStatusAsUser(arg0, arg1, arg2);
    }

    @Override
    public void updatePermissionFlags(String arg0, String arg1, int arg2, int arg3, UserHandle arg4) {
        this.packageManager.updatePermissionFlags(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public void verifyIntentFilter(int arg0, int arg1, List<String> arg2) {
        this.packageManager.verifyIntentFilter(arg0, arg1, arg2);
    }

    @Override
    public void verifyPendingInstall(int arg0, int arg1) {
        this.packageManager.verifyPendingInstall(arg0, arg1);
    }
}
