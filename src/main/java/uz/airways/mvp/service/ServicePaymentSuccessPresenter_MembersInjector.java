/*
 * Fills the ServicesRepo field of a ServicePaymentSuccessPresenter after construction. A provider
 * captured once is asked for a value in every injectMembers call, and the public static setter
 * writes it. Other code can also call that setter directly.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.ServicesRepo;

public final class ServicePaymentSuccessPresenter_MembersInjector implements MembersInjector<ServicePaymentSuccessPresenter> {
  private final Provider<ServicesRepo> mServicesRepoProvider;

  public ServicePaymentSuccessPresenter_MembersInjector(
      Provider<ServicesRepo> mServicesRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
  }

  public static MembersInjector<ServicePaymentSuccessPresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider) {
    return new ServicePaymentSuccessPresenter_MembersInjector(mServicesRepoProvider);
  }

  @Override
  public void injectMembers(ServicePaymentSuccessPresenter instance) {
    // If get() throws, the exception leaves injectMembers and the field keeps its previous value.
    injectMServicesRepo(instance, mServicesRepoProvider.get());
  }

  public static void injectMServicesRepo(ServicePaymentSuccessPresenter instance,
      ServicesRepo mServicesRepo) {
    // Direct, unchecked assignment; the field must be visible from this package.
    instance.mServicesRepo = mServicesRepo;
  }
}
