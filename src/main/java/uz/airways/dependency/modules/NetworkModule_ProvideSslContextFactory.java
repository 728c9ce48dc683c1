package uz.airways.dependency.modules;

import dagger.internal.Factory;

import javax.inject.Provider;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class NetworkModule_ProvideSslContextFactory implements Factory<SSLContext> {
  private final NetworkModule module;

  private final Provider<TrustManager[]> trustAllCertsProvider;

  public NetworkModule_ProvideSslContextFactory(
      NetworkModule module, Provider<TrustManager[]> trustAllCertsProvider) {
    this.module = module;
    this.trustAllCertsProvider = trustAllCertsProvider;
  }

  @Override
  public SSLContext get() {
    return provideSslContext(module, trustAllCertsProvider.get());
  }

  public static NetworkModule_ProvideSslContextFactory create(
      NetworkModule module, Provider<TrustManager[]> trustAllCertsProvider) {
    return new NetworkModule_ProvideSslContextFactory(module, trustAllCertsProvider);
  }

  public static SSLContext provideSslContext(NetworkModule instance, TrustManager[] trustManagers) {
    return instance.provideSslContext(trustManagers);
  }
}
