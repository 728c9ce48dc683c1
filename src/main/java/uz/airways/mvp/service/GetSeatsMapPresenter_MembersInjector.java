/*
 * Gives a GetSeatsMapPresenter its ServicesRepo once the presenter exists. create() or the
 * constructor keeps the provider, and injectMembers fetches from it and delegates the write to the
 * static setter.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.ServicesRepo;

public final class GetSeatsMapPresenter_MembersInjector implements MembersInjector<GetSeatsMapPresenter> {
  private final Provider<ServicesRepo> mServicesRepoProvider;

  public GetSeatsMapPresenter_MembersInjector(Provider<ServicesRepo> mServicesRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
  }

  public static MembersInjector<GetSeatsMapPresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider) {
    return new GetSeatsMapPresenter_MembersInjector(mServicesRepoProvider);
  }

  @Override
  public void injectMembers(GetSeatsMapPresenter instance) {
    // Fetches on each call; any exception from get() propagates and the field stays unchanged.
    injectMServicesRepo(instance, mServicesRepoProvider.get());
  }

  public static void injectMServicesRepo(GetSeatsMapPresenter instance,
      ServicesRepo mServicesRepo) {
    // Assigns without checking for null; the presenter's field must be reachable from this
    // package.
    instance.mServicesRepo = mServicesRepo;
  }
}
