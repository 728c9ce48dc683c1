/*
 * Gives a ServicesInfoPresenter its ServicesRepo under Dagger's MembersInjector contract. The
 * stored provider is asked once per injectMembers call, and the static setter places the value in
 * the presenter.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.ServicesRepo;

public final class ServicesInfoPresenter_MembersInjector implements MembersInjector<ServicesInfoPresenter> {
  private final Provider<ServicesRepo> mServicesRepoProvider;

  public ServicesInfoPresenter_MembersInjector(Provider<ServicesRepo> mServicesRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
  }

  public static MembersInjector<ServicesInfoPresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider) {
    return new ServicesInfoPresenter_MembersInjector(mServicesRepoProvider);
  }

  @Override
  public void injectMembers(ServicesInfoPresenter instance) {
    // Calling this twice on one presenter fetches again and replaces the first repository.
    injectMServicesRepo(instance, mServicesRepoProvider.get());
  }

  public static void injectMServicesRepo(ServicesInfoPresenter instance,
      ServicesRepo mServicesRepo) {
    // No validation; assignment requires the field to be non-private.
    instance.mServicesRepo = mServicesRepo;
  }
}
