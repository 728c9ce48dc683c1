/*
 * Turns an SSLContext from its provider into an SSLSocketFactory by calling the module's
 * provideSslSocketFactory, so it depends on an SSLContext being available first.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;

import javax.inject.Provider;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class NetworkModule_ProvideSslSocketFactoryFactory
    implements Factory<SSLSocketFactory> {
  private final NetworkModule module;

  private final Provider<SSLContext> sslContextProvider;

  public NetworkModule_ProvideSslSocketFactoryFactory(
      NetworkModule module, Provider<SSLContext> sslContextProvider) {
    this.module = module;
    this.sslContextProvider = sslContextProvider;
  }

  @Override
  public SSLSocketFactory get() {
    // The context is fetched from the provider on every get(), before the module is asked for a
    // factory.
    return provideSslSocketFactory(module, sslContextProvider.get());
  }

  public static NetworkModule_ProvideSslSocketFactoryFactory create(
      NetworkModule module, Provider<SSLContext> sslContextProvider) {
    return new NetworkModule_ProvideSslSocketFactoryFactory(module, sslContextProvider);
  }

  public static SSLSocketFactory provideSslSocketFactory(
      NetworkModule instance, SSLContext sslContext) {
    // There is no null check here: whatever the module returns, null included, is handed back
    // unchanged.
    return instance.provideSslSocketFactory(sslContext);
  }
}
