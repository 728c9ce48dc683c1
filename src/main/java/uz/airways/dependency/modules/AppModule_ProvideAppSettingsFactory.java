/*
 * get() returns whatever AppModule.provideAppSettings gives back, which is the AppSettings the
 * module was built with, so every call yields that same object. A null there would throw in
 * checkNotNullFromProvides.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uz.airways.AppSettings;

public final class AppModule_ProvideAppSettingsFactory implements Factory<AppSettings> {
  private final AppModule module;

  public AppModule_ProvideAppSettingsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppSettings get() {
    return provideAppSettings(module);
  }

  public static AppModule_ProvideAppSettingsFactory create(AppModule module) {
    return new AppModule_ProvideAppSettingsFactory(module);
  }

  public static AppSettings provideAppSettings(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppSettings());
  }
}
