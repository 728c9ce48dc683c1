/*
 * Injects a FindTicketRepo into the mFindTicketRepo field of an already created
 * FillPassengerDataPresenter, taking the repo from the provider given at construction.
 */
package uz.airways.mvp.findTicket;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;

public final class FillPassengerDataPresenter_MembersInjector
    implements MembersInjector<FillPassengerDataPresenter> {
  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  public FillPassengerDataPresenter_MembersInjector(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<FillPassengerDataPresenter> create(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new FillPassengerDataPresenter_MembersInjector(mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(FillPassengerDataPresenter instance) {
    // One provider call per injection; calling injectMembers again on the same presenter
    // overwrites the field with whatever the provider returns next.
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMFindTicketRepo(
      FillPassengerDataPresenter instance, FindTicketRepo mFindTicketRepo) {
    // The field is assigned directly, so it has to stay non-private and reachable from this
    // package, or this line stops compiling.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
