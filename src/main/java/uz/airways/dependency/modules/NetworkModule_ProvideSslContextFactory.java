/*
 * Supplies an SSLContext by fetching the TrustManager array from its provider and handing it to
 * the module's provideSslContext; get() repeats both steps on each call.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;

import javax.inject.Provider;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class NetworkModule_ProvideSslContextFactory implements Factory<SSLContext> {
  private final NetworkModule module;

  private final Provider<TrustManager[]> trustManagersProvider;

  public NetworkModule_ProvideSslContextFactory(
      NetworkModule module, Provider<TrustManager[]> trustManagersProvider) {
    this.module = module;
    this.trustManagersProvider = trustManagersProvider;
  }

  @Override
  public SSLContext get() {
    return provideSslContext(module, trustManagersProvider.get());
  }

  public static NetworkModule_ProvideSslContextFactory create(
      NetworkModule module, Provider<TrustManager[]> trustManagersProvider) {
    return new NetworkModule_ProvideSslContextFactory(module, trustManagersProvider);
  }

  public static SSLContext provideSslContext(NetworkModule instance, TrustManager[] trustManagers) {
    // The module's result is returned without a null check, so a null context passes straight on
    // to whoever consumes it.
    return instance.provideSslContext(trustManagers);
  }
}
