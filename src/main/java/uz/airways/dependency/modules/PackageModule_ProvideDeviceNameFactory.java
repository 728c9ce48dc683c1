/*
 * Supplies a device name from the module's provideDeviceName, which takes no inputs, so this
 * factory holds only the module.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageModule_ProvideDeviceNameFactory implements Factory<String> {
  private final PackageModule module;

  public PackageModule_ProvideDeviceNameFactory(PackageModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDeviceName(module);
  }

  public static PackageModule_ProvideDeviceNameFactory create(PackageModule module) {
    return new PackageModule_ProvideDeviceNameFactory(module);
  }

  /** Proxies {@link PackageModule#provideDeviceName()}. */
  public static String provideDeviceName(PackageModule instance) {
    // A null name causes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceName());
  }
}
