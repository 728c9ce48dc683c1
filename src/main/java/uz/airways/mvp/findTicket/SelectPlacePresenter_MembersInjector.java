/*
 * Fills the FindTicketRepo field of a SelectPlacePresenter that already exists, using a Provider
 * kept since construction; injectMembers fetches the value and hands it to the static setter.
 */
package uz.airways.mvp.findTicket;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;

public final class SelectPlacePresenter_MembersInjector implements MembersInjector<SelectPlacePresenter> {
  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  public SelectPlacePresenter_MembersInjector(Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<SelectPlacePresenter> create(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new SelectPlacePresenter_MembersInjector(mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(SelectPlacePresenter instance) {
    // The provider is asked again on every injectMembers call, so injecting two presenters means
    // two get calls.
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMFindTicketRepo(
      SelectPlacePresenter instance, FindTicketRepo mFindTicketRepo) {
    // Plain field write with no null check, and a second call replaces the earlier value.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
