/*
 * Sets the mServiceRepo field of an OnlineRegisterPresenter after construction, under Dagger's
 * MembersInjector contract. The kept provider is asked for a ServicesRepo on every injectMembers
 * call, and the static setter writes it in.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.ServicesRepo;

public final class OnlineRegisterPresenter_MembersInjector implements MembersInjector<OnlineRegisterPresenter> {
  private final Provider<ServicesRepo> mServiceRepoProvider;

  public OnlineRegisterPresenter_MembersInjector(Provider<ServicesRepo> mServiceRepoProvider) {
    this.mServiceRepoProvider = mServiceRepoProvider;
  }

  public static MembersInjector<OnlineRegisterPresenter> create(
      Provider<ServicesRepo> mServiceRepoProvider) {
    return new OnlineRegisterPresenter_MembersInjector(mServiceRepoProvider);
  }

  @Override
  public void injectMembers(OnlineRegisterPresenter instance) {
    // Each injection asks the provider again, so a repeat call overwrites the previous value.
    injectMServiceRepo(instance, mServiceRepoProvider.get());
  }

  public static void injectMServiceRepo(OnlineRegisterPresenter instance,
      ServicesRepo mServiceRepo) {
    // Plain write with no null check; it relies on the field being non-private.
    instance.mServiceRepo = mServiceRepo;
  }
}
