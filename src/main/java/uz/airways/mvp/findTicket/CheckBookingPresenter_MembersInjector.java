/*
 * Sets the mFindTicketRepo field of an existing CheckBookingPresenter from a FindTicketRepo
 * provider; the presenter must be constructed before injectMembers is called.
 */
package uz.airways.mvp.findTicket;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;

public final class CheckBookingPresenter_MembersInjector
    implements MembersInjector<CheckBookingPresenter> {
  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  public CheckBookingPresenter_MembersInjector(Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<CheckBookingPresenter> create(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new CheckBookingPresenter_MembersInjector(mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(CheckBookingPresenter instance) {
    // The provider is asked for a repo on every injection, and the result is assigned through the
    // static helper below.
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMFindTicketRepo(
      CheckBookingPresenter instance, FindTicketRepo mFindTicketRepo) {
    // This writes the field directly, so the presenter's mFindTicketRepo must remain non-private
    // and in this package's reach.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
