/*
 * Obtains a PackageManager by taking a Context from its provider and passing it to the module's
 * providePackageManager. Its output type matches the PackageManager input of the package info
 * factory.
 */
package uz.airways.dependency.modules;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvidePackageManagerFactory(
      PackageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    // A Context is requested from the provider on each get(); whether the same Context comes back
    // depends on that provider.
    return providePackageManager(module, contextProvider.get());
  }

  public static PackageModule_ProvidePackageManagerFactory create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvidePackageManagerFactory(module, contextProvider);
  }

  /** Proxies {@link PackageModule#providePackageManager(Context)}. */
  public static PackageManager providePackageManager(PackageModule instance, Context context) {
    // A null from the module raises NullPointerException here, so callers of get() do not receive
    // a null PackageManager.
    return Preconditions.checkNotNullFromProvides(instance.providePackageManager(context));
  }
}
