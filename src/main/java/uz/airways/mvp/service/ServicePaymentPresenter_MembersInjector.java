/*
 * Supplies a ServicePaymentPresenter with its ServicesRepo after the presenter exists. The
 * constructor or create() keeps the provider, and injectMembers fetches a value and delegates the
 * write to the static setter.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.ServicesRepo;

public final class ServicePaymentPresenter_MembersInjector implements MembersInjector<ServicePaymentPresenter> {
  private final Provider<ServicesRepo> mServicesRepoProvider;

  public ServicePaymentPresenter_MembersInjector(Provider<ServicesRepo> mServicesRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
  }

  public static MembersInjector<ServicePaymentPresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider) {
    return new ServicePaymentPresenter_MembersInjector(mServicesRepoProvider);
  }

  @Override
  public void injectMembers(ServicePaymentPresenter instance) {
    // Fetches anew on each call; sharing across presenters is up to the provider's binding.
    injectMServicesRepo(instance, mServicesRepoProvider.get());
  }

  public static void injectMServicesRepo(ServicePaymentPresenter instance,
      ServicesRepo mServicesRepo) {
    // Whatever is passed, null included, is stored; the field must not be private.
    instance.mServicesRepo = mServicesRepo;
  }
}
