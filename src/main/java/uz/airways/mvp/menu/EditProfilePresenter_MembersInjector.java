/*
 * Supplies an existing EditProfilePresenter with a MenuRepo and a FindTicketRepo, each from its
 * own Provider. injectMembers fetches both and passes each to a static setter that writes one
 * field. Either setter can also be called alone with a value already in hand.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;
import uz.airways.data.repository.MenuRepo;

public final class EditProfilePresenter_MembersInjector implements MembersInjector<EditProfilePresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  /**
   * Both providers are stored as given; nothing is fetched until injection time.
   */
  public EditProfilePresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider,
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<EditProfilePresenter> create(Provider<MenuRepo> mMenuRepoProvider,
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new EditProfilePresenter_MembersInjector(mMenuRepoProvider, mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(EditProfilePresenter instance) {
    // MenuRepo is fetched and set before FindTicketRepo, so if the first get throws, the
    // FindTicketRepo field is left as it was.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMMenuRepo(EditProfilePresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }

  public static void injectMFindTicketRepo(EditProfilePresenter instance,
      FindTicketRepo mFindTicketRepo) {
    // Direct field write with no null check; repeated calls overwrite.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
