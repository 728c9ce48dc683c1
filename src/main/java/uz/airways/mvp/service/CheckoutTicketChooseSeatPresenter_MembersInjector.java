/*
 * Injects three repositories into a CheckoutTicketChooseSeatPresenter after it is built. The three
 * providers are held in fields set by the constructor or by create(). injectMembers fetches from
 * each one in turn and routes every value to its own static setter, one setter per presenter
 * field. The setters are public, so other code can set a single field with a value it already has.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;
import uz.airways.data.repository.MenuRepo;
import uz.airways.data.repository.ServicesRepo;

public final class CheckoutTicketChooseSeatPresenter_MembersInjector implements MembersInjector<CheckoutTicketChooseSeatPresenter> {
  /**
   * None of the three providers is touched until injectMembers runs, so creating this injector
   * does no repository work.
   */
  private final Provider<ServicesRepo> mServicesRepoProvider;

  private final Provider<MenuRepo> mMenuRepoProvider;

  private final Provider<FindTicketRepo> mmFindTicketRepoProvider;

  public CheckoutTicketChooseSeatPresenter_MembersInjector(
      Provider<ServicesRepo> mServicesRepoProvider, Provider<MenuRepo> mMenuRepoProvider,
      Provider<FindTicketRepo> mmFindTicketRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
    this.mMenuRepoProvider = mMenuRepoProvider;
    this.mmFindTicketRepoProvider = mmFindTicketRepoProvider;
  }

  public static MembersInjector<CheckoutTicketChooseSeatPresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider, Provider<MenuRepo> mMenuRepoProvider,
      Provider<FindTicketRepo> mmFindTicketRepoProvider) {
    return new CheckoutTicketChooseSeatPresenter_MembersInjector(mServicesRepoProvider, mMenuRepoProvider, mmFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(CheckoutTicketChooseSeatPresenter instance) {
    // Fetches run in the order services, menu, then find-ticket. A get() that throws leaves the
    // fields after it unset, while the fields before it keep their new values.
    injectMServicesRepo(instance, mServicesRepoProvider.get());
    injectMMenuRepo(instance, mMenuRepoProvider.get());
    injectMmFindTicketRepo(instance, mmFindTicketRepoProvider.get());
  }

  public static void injectMServicesRepo(CheckoutTicketChooseSeatPresenter instance,
      ServicesRepo mServicesRepo) {
    instance.mServicesRepo = mServicesRepo;
  }

  public static void injectMMenuRepo(CheckoutTicketChooseSeatPresenter instance,
      MenuRepo mMenuRepo) {
    // No check is made, so a null returned by the provider is stored as null.
    instance.mMenuRepo = mMenuRepo;
  }

  public static void injectMmFindTicketRepo(CheckoutTicketChooseSeatPresenter instance,
      FindTicketRepo mmFindTicketRepo) {
    // Writes straight into the presenter's field, which therefore must be visible from this
    // package.
    instance.mmFindTicketRepo = mmFindTicketRepo;
  }
}
