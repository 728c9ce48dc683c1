/*
 * Assigns a FindTicketRepo from its provider to the mFindTicketRepo field of an existing
 * FindFlightPresenter; it does not construct presenters.
 */
package uz.airways.mvp.findTicket;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;

public final class FindFlightPresenter_MembersInjector
    implements MembersInjector<FindFlightPresenter> {
  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  public FindFlightPresenter_MembersInjector(Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<FindFlightPresenter> create(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new FindFlightPresenter_MembersInjector(mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(FindFlightPresenter instance) {
    // The repo is fetched from the provider at injection time, not when this injector is created.
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMFindTicketRepo(
      FindFlightPresenter instance, FindTicketRepo mFindTicketRepo) {
    // The field is written directly, so mFindTicketRepo must not be private and must be visible
    // from this package.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
