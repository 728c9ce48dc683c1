/*
 * Sets the ServicesRepo field of a SetPremiumBaggagePresenter after the presenter is built. The
 * provider comes from the constructor or create(), and each injectMembers call fetches a value and
 * routes it through the public static setter.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.ServicesRepo;

public final class SetPremiumBaggagePresenter_MembersInjector implements MembersInjector<SetPremiumBaggagePresenter> {
  private final Provider<ServicesRepo> mServicesRepoProvider;

  public SetPremiumBaggagePresenter_MembersInjector(
      Provider<ServicesRepo> mServicesRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
  }

  public static MembersInjector<SetPremiumBaggagePresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider) {
    return new SetPremiumBaggagePresenter_MembersInjector(mServicesRepoProvider);
  }

  @Override
  public void injectMembers(SetPremiumBaggagePresenter instance) {
    // Each call fetches again; whether the instance is shared depends on how the provider is
    // bound.
    injectMServicesRepo(instance, mServicesRepoProvider.get());
  }

  public static void injectMServicesRepo(SetPremiumBaggagePresenter instance,
      ServicesRepo mServicesRepo) {
    // Stores the value unchecked, null included; the field must be reachable from this package.
    instance.mServicesRepo = mServicesRepo;
  }
}
