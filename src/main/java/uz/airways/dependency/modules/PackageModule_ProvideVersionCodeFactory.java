/*
 * Reads the version code from a PackageInfo supplied by its provider, through the module's
 * provideVersionCode, and exposes it as an Integer.
 */
package uz.airways.dependency.modules;

import android.content.pm.PackageInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageModule_ProvideVersionCodeFactory implements Factory<Integer> {
  private final PackageModule module;

  private final Provider<PackageInfo> packageInfoProvider;

  public PackageModule_ProvideVersionCodeFactory(
      PackageModule module, Provider<PackageInfo> packageInfoProvider) {
    this.module = module;
    this.packageInfoProvider = packageInfoProvider;
  }

  @Override
  public Integer get() {
    // The int from provideVersionCode is autoboxed to Integer here to satisfy Factory<Integer>.
    return provideVersionCode(module, packageInfoProvider.get());
  }

  public static PackageModule_ProvideVersionCodeFactory create(
      PackageModule module, Provider<PackageInfo> packageInfoProvider) {
    return new PackageModule_ProvideVersionCodeFactory(module, packageInfoProvider);
  }

  /** Proxies {@link PackageModule#provideVersionCode(PackageInfo)}. */
  public static int provideVersionCode(PackageModule instance, PackageInfo packageInfo) {
    // The static helper returns a primitive int, so get() can never return null and no null check
    // is needed.
    return instance.provideVersionCode(packageInfo);
  }
}
