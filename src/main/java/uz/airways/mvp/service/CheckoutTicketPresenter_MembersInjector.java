/*
 * Fills the ServicesRepo field of a CheckoutTicketPresenter through Dagger's MembersInjector
 * contract. The stored provider is asked once per injectMembers call, and the result is written by
 * the static setter.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.ServicesRepo;

public final class CheckoutTicketPresenter_MembersInjector implements MembersInjector<CheckoutTicketPresenter> {
  private final Provider<ServicesRepo> mServicesRepoProvider;

  public CheckoutTicketPresenter_MembersInjector(Provider<ServicesRepo> mServicesRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
  }

  public static MembersInjector<CheckoutTicketPresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider) {
    return new CheckoutTicketPresenter_MembersInjector(mServicesRepoProvider);
  }

  @Override
  public void injectMembers(CheckoutTicketPresenter instance) {
    // Injecting the same presenter again replaces its repository with a new fetch.
    injectMServicesRepo(instance, mServicesRepoProvider.get());
  }

  public static void injectMServicesRepo(CheckoutTicketPresenter instance,
      ServicesRepo mServicesRepo) {
    // Stores whatever is passed, unchecked; field access requires package visibility.
    instance.mServicesRepo = mServicesRepo;
  }
}
