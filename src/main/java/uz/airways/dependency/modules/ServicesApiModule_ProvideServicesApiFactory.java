/*
 * Supplies a ServicesApi by passing a Retrofit from retrofitProvider to the module's
 * provideServicesApi and rejecting null. The factory stores nothing, so every get() asks both the
 * provider and the module again.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uz.airways.data.api.ServicesApi;

public final class ServicesApiModule_ProvideServicesApiFactory implements Factory<ServicesApi> {
  private final ServicesApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServicesApiModule_ProvideServicesApiFactory(ServicesApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServicesApi get() {
    return provideServicesApi(module, retrofitProvider.get());
  }

  /**
   * create is a plain wrapper around the constructor. A null argument only fails later, when get()
   * dereferences it.
   */
  public static ServicesApiModule_ProvideServicesApiFactory create(ServicesApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServicesApiModule_ProvideServicesApiFactory(module, retrofitProvider);
  }

  public static ServicesApi provideServicesApi(ServicesApiModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideServicesApi(retrofit));
  }
}
