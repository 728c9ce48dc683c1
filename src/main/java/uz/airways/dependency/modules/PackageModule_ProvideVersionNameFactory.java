/*
 * Reads the version name from a PackageInfo taken from its provider and passes it to the module's
 * provideVersionName on every get().
 */
package uz.airways.dependency.modules;

import android.content.pm.PackageInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideVersionNameFactory implements Factory<String> {
  private final PackageModule module;

  private final Provider<PackageInfo> packageInfoProvider;

  public PackageModule_ProvideVersionNameFactory(
      PackageModule module, Provider<PackageInfo> packageInfoProvider) {
    this.module = module;
    this.packageInfoProvider = packageInfoProvider;
  }

  @Override
  public String get() {
    return provideVersionName(module, packageInfoProvider.get());
  }

  public static PackageModule_ProvideVersionNameFactory create(
      PackageModule module, Provider<PackageInfo> packageInfoProvider) {
    return new PackageModule_ProvideVersionNameFactory(module, packageInfoProvider);
  }

  /** Proxies {@link PackageModule#provideVersionName(PackageInfo)}. */
  public static String provideVersionName(PackageModule instance, PackageInfo packageInfo) {
    // Unlike the app version and version code factories, this one rejects a null name with
    // NullPointerException, so a missing name fails when it is provided rather than where it is
    // later used.
    return Preconditions.checkNotNullFromProvides(instance.provideVersionName(packageInfo));
  }
}
