/*
 * Fills the ServicesRepo field of a BaggageByCountPresenter under Dagger's MembersInjector
 * contract. The provider is captured once, and every injectMembers call pulls a value from it and
 * passes it to the static setter.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.ServicesRepo;

public final class BaggageByCountPresenter_MembersInjector implements MembersInjector<BaggageByCountPresenter> {
  private final Provider<ServicesRepo> mServicesRepoProvider;

  public BaggageByCountPresenter_MembersInjector(
      Provider<ServicesRepo> mServicesRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
  }

  public static MembersInjector<BaggageByCountPresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider) {
    return new BaggageByCountPresenter_MembersInjector(mServicesRepoProvider);
  }

  @Override
  public void injectMembers(BaggageByCountPresenter instance) {
    injectMServicesRepo(instance, mServicesRepoProvider.get());
  }

  public static void injectMServicesRepo(BaggageByCountPresenter instance,
      ServicesRepo mServicesRepo) {
    // Stores the value as given, null included; the direct field access needs mServicesRepo to be
    // non-private and reachable from this package.
    instance.mServicesRepo = mServicesRepo;
  }
}
