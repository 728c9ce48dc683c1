/*
 * Sets the FindTicketRepo field on an existing SelectRebookingFlightPresenter. injectMembers takes
 * the value from the stored Provider and passes it to the static setter.
 */
package uz.airways.mvp.findTicket;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;

public final class SelectRebookingFlightPresenter_MembersInjector implements MembersInjector<SelectRebookingFlightPresenter> {
  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  public SelectRebookingFlightPresenter_MembersInjector(Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  /**
   * Only wraps the provider; no repository is fetched until injectMembers runs.
   */
  public static MembersInjector<SelectRebookingFlightPresenter> create(Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new SelectRebookingFlightPresenter_MembersInjector(mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(SelectRebookingFlightPresenter instance) {
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMFindTicketRepo(SelectRebookingFlightPresenter instance,
      FindTicketRepo mFindTicketRepo) {
    // Writes the field directly, so the field must not be private and this class must share its
    // package; null is stored as given.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
