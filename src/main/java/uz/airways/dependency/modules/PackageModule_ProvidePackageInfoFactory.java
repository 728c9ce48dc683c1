/*
 * Builds a PackageInfo from two inputs, a Context and a PackageManager. get() pulls each from its
 * own provider on every call and passes both to the module's providePackageInfo. The version code,
 * version name and app version factories each take a PackageInfo provider, so this is one place
 * such a PackageInfo can come from.
 */
package uz.airways.dependency.modules;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageModule_ProvidePackageInfoFactory implements Factory<PackageInfo> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PackageManager> packageManagerProvider;

  public PackageModule_ProvidePackageInfoFactory(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<PackageManager> packageManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public PackageInfo get() {
    // The Context provider is called before the PackageManager provider, because Java evaluates
    // arguments left to right.
    return providePackageInfo(module, contextProvider.get(), packageManagerProvider.get());
  }

  public static PackageModule_ProvidePackageInfoFactory create(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<PackageManager> packageManagerProvider) {
    return new PackageModule_ProvidePackageInfoFactory(
        module, contextProvider, packageManagerProvider);
  }

  /**
   * Proxies {@link PackageModule#providePackageInfo(Context, PackageManager)}.
   */
  public static PackageInfo providePackageInfo(
      PackageModule instance, Context context, PackageManager pm) {
    // The result is returned without a null check, so a null PackageInfo reaches its consumers
    // unchanged.
    return instance.providePackageInfo(context, pm);
  }
}
