/*
 * Builds a Retrofit instance by pulling an OkHttpClient and a Converter.Factory from their
 * providers and passing both to the module's provideRetrofit. get() repeats these steps on each
 * call, so whether the client or converter is reused depends on the providers supplied to the
 * constructor or create.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public NetworkModule_ProvideRetrofitFactory(
      NetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, httpClientProvider.get(), converterFactoryProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      NetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new NetworkModule_ProvideRetrofitFactory(
        module, httpClientProvider, converterFactoryProvider);
  }

  public static Retrofit provideRetrofit(
      NetworkModule instance, OkHttpClient httpClient, Converter.Factory converterFactory) {
    // A null result from the module is rejected here with a NullPointerException, so it is never
    // handed to anything that depends on Retrofit.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofit(httpClient, converterFactory));
  }
}
