/*
 * Produces a device identifier string by taking a Context from its provider and passing it to the
 * module's provideDeviceId on each get().
 */
package uz.airways.dependency.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideDeviceIdFactory implements Factory<String> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideDeviceIdFactory(
      PackageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideDeviceId(module, contextProvider.get());
  }

  public static PackageModule_ProvideDeviceIdFactory create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvideDeviceIdFactory(module, contextProvider);
  }

  /** Proxies {@link PackageModule#provideDeviceId(Context)}. */
  public static String provideDeviceId(PackageModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module yields null, so
    // consumers of this string never receive null from this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceId(context));
  }
}
