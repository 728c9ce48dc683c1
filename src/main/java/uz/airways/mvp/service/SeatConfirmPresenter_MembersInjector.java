/*
 * Gives a SeatConfirmPresenter its ServicesRepo after construction. The provider is held from
 * creation, and each injectMembers call fetches a value and passes it to the public static setter.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.ServicesRepo;

public final class SeatConfirmPresenter_MembersInjector implements MembersInjector<SeatConfirmPresenter> {
  private final Provider<ServicesRepo> mServicesRepoProvider;

  public SeatConfirmPresenter_MembersInjector(Provider<ServicesRepo> mServicesRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
  }

  public static MembersInjector<SeatConfirmPresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider) {
    return new SeatConfirmPresenter_MembersInjector(mServicesRepoProvider);
  }

  @Override
  public void injectMembers(SeatConfirmPresenter instance) {
    // A get() that throws stops injection and leaves the field as it was.
    injectMServicesRepo(instance, mServicesRepoProvider.get());
  }

  public static void injectMServicesRepo(SeatConfirmPresenter instance,
      ServicesRepo mServicesRepo) {
    // Unchecked assignment that depends on the field being non-private.
    instance.mServicesRepo = mServicesRepo;
  }
}
