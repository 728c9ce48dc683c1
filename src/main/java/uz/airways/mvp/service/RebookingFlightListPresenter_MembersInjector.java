/*
 * Injects a FindTicketRepo into a RebookingFlightListPresenter after it is built; unlike most
 * injectors here it deals with no ServicesRepo. The provider comes from the constructor or
 * create(), injectMembers fetches from it, and the static setter stores the value.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;

public final class RebookingFlightListPresenter_MembersInjector implements MembersInjector<RebookingFlightListPresenter> {
  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  public RebookingFlightListPresenter_MembersInjector(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<RebookingFlightListPresenter> create(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new RebookingFlightListPresenter_MembersInjector(mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(RebookingFlightListPresenter instance) {
    // One get() per call; whether presenters end up sharing the repository depends on the
    // provider's binding.
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMFindTicketRepo(RebookingFlightListPresenter instance,
      FindTicketRepo mFindTicketRepo) {
    // Stores the value as given, null included; the field must be visible from this package.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
