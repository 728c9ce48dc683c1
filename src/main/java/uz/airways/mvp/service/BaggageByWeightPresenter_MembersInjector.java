/*
 * Gives a BaggageByWeightPresenter its ServicesRepo after construction. The constructor or
 * create() keeps the provider, injectMembers fetches one value per call, and the static setter
 * writes it into the presenter.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.ServicesRepo;

public final class BaggageByWeightPresenter_MembersInjector implements MembersInjector<BaggageByWeightPresenter> {
  private final Provider<ServicesRepo> mServicesRepoProvider;

  public BaggageByWeightPresenter_MembersInjector(
      Provider<ServicesRepo> mServicesRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
  }

  public static MembersInjector<BaggageByWeightPresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider) {
    return new BaggageByWeightPresenter_MembersInjector(mServicesRepoProvider);
  }

  @Override
  public void injectMembers(BaggageByWeightPresenter instance) {
    // Calling injectMembers twice on the same presenter fetches a second time and overwrites the
    // earlier repository.
    injectMServicesRepo(instance, mServicesRepoProvider.get());
  }

  public static void injectMServicesRepo(BaggageByWeightPresenter instance,
      ServicesRepo mServicesRepo) {
    // No validation here; whatever the caller passes, null included, ends up in the field.
    instance.mServicesRepo = mServicesRepo;
  }
}
