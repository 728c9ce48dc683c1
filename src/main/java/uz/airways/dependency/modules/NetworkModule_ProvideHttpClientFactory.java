/*
 * Lets Dagger build an OkHttpClient from NetworkModule.provideHttpClient. On each get, it pulls an
 * interceptor and an SSLContext from its two providers and passes them, with the module, to the
 * static provideHttpClient, which rejects a null result.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<NetworkModule.AuthAndLocaleInterceptor> interceptorProvider;

  private final Provider<SSLContext> sslContextProvider;

  public NetworkModule_ProvideHttpClientFactory(
      NetworkModule module,
      Provider<NetworkModule.AuthAndLocaleInterceptor> interceptorProvider,
      Provider<SSLContext> sslContextProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.sslContextProvider = sslContextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are asked again on every get. Whether that yields new instances depends on
    // their scope, which this factory does not set.
    return provideHttpClient(module, interceptorProvider.get(), sslContextProvider.get());
  }

  public static NetworkModule_ProvideHttpClientFactory create(
      NetworkModule module,
      Provider<NetworkModule.AuthAndLocaleInterceptor> interceptorProvider,
      Provider<SSLContext> sslContextProvider) {
    return new NetworkModule_ProvideHttpClientFactory(
        module, interceptorProvider, sslContextProvider);
  }

  public static OkHttpClient provideHttpClient(
      NetworkModule instance,
      NetworkModule.AuthAndLocaleInterceptor interceptor,
      SSLContext sslContext) {
    // Throws if the module method returns null, so a null client never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(
        instance.provideHttpClient(interceptor, sslContext));
  }
}
