/*
 * Fills the mFindTicketRepo field of an already constructed CalendarPresenter with a
 * FindTicketRepo from the provider; it does not create the presenter itself.
 */
package uz.airways.mvp.findTicket;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;

public final class CalendarPresenter_MembersInjector
    implements MembersInjector<CalendarPresenter> {
  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  public CalendarPresenter_MembersInjector(Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<CalendarPresenter> create(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new CalendarPresenter_MembersInjector(mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(CalendarPresenter instance) {
    // Each call fetches a repo from the provider, so injecting twice may assign a different
    // instance, depending on that provider.
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMFindTicketRepo(
      CalendarPresenter instance, FindTicketRepo mFindTicketRepo) {
    // This is a direct field write, so mFindTicketRepo must not be private and must stay visible
    // from this package.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
