/*
 * Fills the two repository fields of a ChangePasswordPresenter, a MenuRepo and a FindTicketRepo,
 * each from its own Provider held by the injector. injectMembers fetches both and writes them
 * through two static setters, one per field, so either field can also be set on its own.
 */
package uz.airways.mvp.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;
import uz.airways.data.repository.MenuRepo;

public final class ChangePasswordPresenter_MembersInjector implements MembersInjector<ChangePasswordPresenter> {
  /**
   * Source of the MenuRepo, queried once per injectMembers call.
   */
  private final Provider<MenuRepo> mMenuRepoProvider;

  /**
   * Source of the FindTicketRepo, also queried once per injectMembers call.
   */
  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  public ChangePasswordPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider,
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<ChangePasswordPresenter> create(
      Provider<MenuRepo> mMenuRepoProvider, Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new ChangePasswordPresenter_MembersInjector(mMenuRepoProvider, mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(ChangePasswordPresenter instance) {
    // MenuRepo is fetched and assigned before FindTicketRepo; if a provider throws, fields already
    // set stay set.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMMenuRepo(ChangePasswordPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }

  public static void injectMFindTicketRepo(ChangePasswordPresenter instance,
      FindTicketRepo mFindTicketRepo) {
    // Direct assignment; the field must be visible within the package for this setter to work.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
