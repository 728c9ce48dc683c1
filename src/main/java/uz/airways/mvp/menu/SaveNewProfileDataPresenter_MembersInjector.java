/*
 * Injects an existing SaveNewProfileDataPresenter with a MenuRepo and a FindTicketRepo.
 * injectMembers fetches one value from each stored Provider and passes it to the matching static
 * setter, in a fixed order. Each setter writes exactly one field and can be used alone.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;
import uz.airways.data.repository.MenuRepo;

public final class SaveNewProfileDataPresenter_MembersInjector implements MembersInjector<SaveNewProfileDataPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  /**
   * Stores the two providers; no get is made here.
   */
  public SaveNewProfileDataPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider,
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<SaveNewProfileDataPresenter> create(
      Provider<MenuRepo> mMenuRepoProvider, Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new SaveNewProfileDataPresenter_MembersInjector(mMenuRepoProvider, mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(SaveNewProfileDataPresenter instance) {
    // The order is MenuRepo, then FindTicketRepo. An exception while fetching MenuRepo leaves
    // FindTicketRepo unset.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMMenuRepo(SaveNewProfileDataPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }

  public static void injectMFindTicketRepo(SaveNewProfileDataPresenter instance,
      FindTicketRepo mFindTicketRepo) {
    // Writes the field directly, so it must be non-private and reachable from this package; null
    // is accepted.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
