/*
 * Sets the ServicesRepo field of a ServicePagerPresenter through Dagger's MembersInjector
 * contract. The provider kept at construction is asked on every injectMembers call, and the static
 * setter stores the result.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.ServicesRepo;

public final class ServicePagerPresenter_MembersInjector implements MembersInjector<ServicePagerPresenter> {
  private final Provider<ServicesRepo> mServicesRepoProvider;

  public ServicePagerPresenter_MembersInjector(Provider<ServicesRepo> mServicesRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
  }

  public static MembersInjector<ServicePagerPresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider) {
    return new ServicePagerPresenter_MembersInjector(mServicesRepoProvider);
  }

  @Override
  public void injectMembers(ServicePagerPresenter instance) {
    // Repeat injection fetches again and overwrites the earlier repository.
    injectMServicesRepo(instance, mServicesRepoProvider.get());
  }

  public static void injectMServicesRepo(ServicePagerPresenter instance,
      ServicesRepo mServicesRepo) {
    // No null check; the direct field write needs package visibility.
    instance.mServicesRepo = mServicesRepo;
  }
}
