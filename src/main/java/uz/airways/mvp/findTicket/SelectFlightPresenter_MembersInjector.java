/*
 * Assigns a FindTicketRepo from the provider to the mFindTicketRepo field of a
 * SelectFlightPresenter that has already been constructed.
 */
package uz.airways.mvp.findTicket;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;

public final class SelectFlightPresenter_MembersInjector
    implements MembersInjector<SelectFlightPresenter> {
  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  public SelectFlightPresenter_MembersInjector(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<SelectFlightPresenter> create(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new SelectFlightPresenter_MembersInjector(mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(SelectFlightPresenter instance) {
    // Each injectMembers call fetches a repo from the provider, so a second call may store a
    // different instance.
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMFindTicketRepo(
      SelectFlightPresenter instance, FindTicketRepo mFindTicketRepo) {
    // This is a direct field write, which keeps the presenter's mFindTicketRepo non-private and
    // accessible from this package.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
