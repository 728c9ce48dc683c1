/*
 * Supplies a SpecialMealsListPresenter with its ServicesRepo after construction, using Dagger's
 * MembersInjector contract. The provider kept from creation is asked on every injectMembers call,
 * and the static setter writes the result.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.ServicesRepo;

public final class SpecialMealsListPresenter_MembersInjector implements MembersInjector<SpecialMealsListPresenter> {
  private final Provider<ServicesRepo> mServicesRepoProvider;

  public SpecialMealsListPresenter_MembersInjector(Provider<ServicesRepo> mServicesRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
  }

  public static MembersInjector<SpecialMealsListPresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider) {
    return new SpecialMealsListPresenter_MembersInjector(mServicesRepoProvider);
  }

  @Override
  public void injectMembers(SpecialMealsListPresenter instance) {
    // Any exception from get() ends injection with the field left as it was.
    injectMServicesRepo(instance, mServicesRepoProvider.get());
  }

  public static void injectMServicesRepo(SpecialMealsListPresenter instance,
      ServicesRepo mServicesRepo) {
    // Plain assignment with no null check; it relies on the field not being private.
    instance.mServicesRepo = mServicesRepo;
  }
}
