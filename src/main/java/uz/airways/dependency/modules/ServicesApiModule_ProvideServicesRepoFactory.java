/*
 * Supplies a ServicesRepo by taking a ServicesApi from servicesApiProvider and passing it to the
 * module's provideServicesRepo. The API is resolved lazily on each get(), and a null repo is
 * rejected before it is returned.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uz.airways.data.api.ServicesApi;
import uz.airways.data.repository.ServicesRepo;

public final class ServicesApiModule_ProvideServicesRepoFactory implements Factory<ServicesRepo> {
  private final ServicesApiModule module;

  private final Provider<ServicesApi> servicesApiProvider;

  public ServicesApiModule_ProvideServicesRepoFactory(ServicesApiModule module,
      Provider<ServicesApi> servicesApiProvider) {
    this.module = module;
    this.servicesApiProvider = servicesApiProvider;
  }

  @Override
  public ServicesRepo get() {
    // The API is requested per call, so this factory adds no caching of its own on top of whatever
    // scope servicesApiProvider has.
    return provideServicesRepo(module, servicesApiProvider.get());
  }

  public static ServicesApiModule_ProvideServicesRepoFactory create(ServicesApiModule module,
      Provider<ServicesApi> servicesApiProvider) {
    return new ServicesApiModule_ProvideServicesRepoFactory(module, servicesApiProvider);
  }

  /**
   * This static form accepts an already-resolved ServicesApi, bypassing the Provider while keeping
   * the null check.
   */
  public static ServicesRepo provideServicesRepo(ServicesApiModule instance,
      ServicesApi servicesApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideServicesRepo(servicesApi));
  }
}
