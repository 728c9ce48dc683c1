/*
 * Fills the mFindTicketRepo field of an existing PassengersDataPresenter with a FindTicketRepo
 * taken from the provider passed to the constructor or create.
 */
package uz.airways.mvp.findTicket;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;

public final class PassengersDataPresenter_MembersInjector
    implements MembersInjector<PassengersDataPresenter> {
  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  public PassengersDataPresenter_MembersInjector(Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<PassengersDataPresenter> create(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new PassengersDataPresenter_MembersInjector(mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(PassengersDataPresenter instance) {
    // Each injection asks the provider afresh; repeated calls on one presenter replace the field
    // with the newest result.
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMFindTicketRepo(
      PassengersDataPresenter instance, FindTicketRepo mFindTicketRepo) {
    // The field is set directly, so it must not be private and must remain visible from this
    // package.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
