/*
 * Dagger factory for NetworkModule's AuthAndLocaleInterceptor binding. get() pulls AppSettings and
 * calls provideAuthInterceptor on the module, which wraps it in a new interceptor. The interceptor
 * reads the token and language from that AppSettings on each request, so one instance stays
 * current. The module method is @Singleton, so the component reuses one interceptor.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uz.airways.AppSettings;

public final class NetworkModule_ProvideAuthInterceptorFactory
    implements Factory<NetworkModule.AuthAndLocaleInterceptor> {
  private final NetworkModule module;

  private final Provider<AppSettings> appSettingsProvider;

  public NetworkModule_ProvideAuthInterceptorFactory(
      NetworkModule module, Provider<AppSettings> appSettingsProvider) {
    this.module = module;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public NetworkModule.AuthAndLocaleInterceptor get() {
    return provideAuthInterceptor(module, appSettingsProvider.get());
  }

  public static NetworkModule_ProvideAuthInterceptorFactory create(
      NetworkModule module, Provider<AppSettings> appSettingsProvider) {
    return new NetworkModule_ProvideAuthInterceptorFactory(module, appSettingsProvider);
  }

  public static NetworkModule.AuthAndLocaleInterceptor provideAuthInterceptor(
      NetworkModule instance, AppSettings appSettings) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthInterceptor(appSettings));
  }
}
