/*
 * Supplies a CheckoutTicketInfoPresenter with its ServicesRepo after construction. The provider is
 * kept from the constructor or create(), and each injectMembers call fetches a value and hands it
 * to the public static setter.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.ServicesRepo;

public final class CheckoutTicketInfoPresenter_MembersInjector implements MembersInjector<CheckoutTicketInfoPresenter> {
  private final Provider<ServicesRepo> mServicesRepoProvider;

  public CheckoutTicketInfoPresenter_MembersInjector(
      Provider<ServicesRepo> mServicesRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
  }

  public static MembersInjector<CheckoutTicketInfoPresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider) {
    return new CheckoutTicketInfoPresenter_MembersInjector(mServicesRepoProvider);
  }

  @Override
  public void injectMembers(CheckoutTicketInfoPresenter instance) {
    // A new get() on every call; whether the result is shared or fresh is decided by the
    // provider's binding.
    injectMServicesRepo(instance, mServicesRepoProvider.get());
  }

  public static void injectMServicesRepo(CheckoutTicketInfoPresenter instance,
      ServicesRepo mServicesRepo) {
    // Direct assignment with no null check; the field must not be private.
    instance.mServicesRepo = mServicesRepo;
  }
}
