/*
 * Puts a FindTicketRepo from its provider into the mFindTicketRepo field of a
 * FlightNotFoundPresenter that already exists; construction happens elsewhere.
 */
package uz.airways.mvp.findTicket;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;

public final class FlightNotFoundPresenter_MembersInjector
    implements MembersInjector<FlightNotFoundPresenter> {
  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  public FlightNotFoundPresenter_MembersInjector(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<FlightNotFoundPresenter> create(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new FlightNotFoundPresenter_MembersInjector(mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(FlightNotFoundPresenter instance) {
    // The provider is called on each injection, so the repo assigned is whatever it returns at
    // that moment.
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMFindTicketRepo(
      FlightNotFoundPresenter instance, FindTicketRepo mFindTicketRepo) {
    // This is a plain field assignment, which requires mFindTicketRepo to stay non-private and
    // accessible from this package.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
