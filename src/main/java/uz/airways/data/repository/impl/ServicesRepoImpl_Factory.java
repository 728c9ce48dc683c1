package uz.airways.data.repository.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import uz.airways.data.api.ServicesApi;

/**
 * Dagger factory for ServicesRepoImpl. get() pulls a ServicesApi from the provider and hands it to
 * newInstance, which calls the constructor. create wraps a provider into a factory.
 */
public final class ServicesRepoImpl_Factory implements Factory<ServicesRepoImpl> {
  private final Provider<ServicesApi> servicesApiProvider;

  public ServicesRepoImpl_Factory(Provider<ServicesApi> servicesApiProvider) {
    this.servicesApiProvider = servicesApiProvider;
  }

  @Override
  public ServicesRepoImpl get() {
    // Each call builds a fresh ServicesRepoImpl. Whether the ServicesApi it receives is shared
    // depends on how that binding is scoped.
    return newInstance(servicesApiProvider.get());
  }

  public static ServicesRepoImpl_Factory create(Provider<ServicesApi> servicesApiProvider) {
    return new ServicesRepoImpl_Factory(servicesApiProvider);
  }

  public static ServicesRepoImpl newInstance(ServicesApi servicesApi) {
    return new ServicesRepoImpl(servicesApi);
  }
}
