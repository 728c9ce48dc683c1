/*
 * Injects a MenuRepo and a FindTicketRepo into an existing LoginPresenter. Each comes from its own
 * stored Provider and is written by its own static setter. injectMembers calls the two setters in
 * a fixed order.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;
import uz.airways.data.repository.MenuRepo;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  /**
   * Keeps both providers; their get is deferred to injectMembers.
   */
  public LoginPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider,
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<LoginPresenter> create(Provider<MenuRepo> mMenuRepoProvider,
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new LoginPresenter_MembersInjector(mMenuRepoProvider, mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // MenuRepo comes first. An exception from its provider stops the call before FindTicketRepo is
    // fetched.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMMenuRepo(LoginPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }

  public static void injectMFindTicketRepo(LoginPresenter instance, FindTicketRepo mFindTicketRepo) {
    // Assigns straight to the field, which must therefore be reachable from this package; no null
    // check.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
