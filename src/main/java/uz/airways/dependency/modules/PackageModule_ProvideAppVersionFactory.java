/*
 * Derives the app version string from a PackageInfo. get() takes the PackageInfo from its provider
 * on every call and passes it to the module's provideAppVersion.
 */
package uz.airways.dependency.modules;

import android.content.pm.PackageInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageModule_ProvideAppVersionFactory implements Factory<String> {
  private final PackageModule module;

  private final Provider<PackageInfo> packageInfoProvider;

  public PackageModule_ProvideAppVersionFactory(
      PackageModule module, Provider<PackageInfo> packageInfoProvider) {
    this.module = module;
    this.packageInfoProvider = packageInfoProvider;
  }

  @Override
  public String get() {
    return provideAppVersion(module, packageInfoProvider.get());
  }

  public static PackageModule_ProvideAppVersionFactory create(
      PackageModule module, Provider<PackageInfo> packageInfoProvider) {
    return new PackageModule_ProvideAppVersionFactory(module, packageInfoProvider);
  }

  /** Proxies {@link PackageModule#provideAppVersion(PackageInfo)}. */
  public static String provideAppVersion(PackageModule instance, PackageInfo packageInfo) {
    // The result is not null-checked, so a null version from the module is returned as is, unlike
    // the version name factory, which rejects null.
    return instance.provideAppVersion(packageInfo);
  }
}
