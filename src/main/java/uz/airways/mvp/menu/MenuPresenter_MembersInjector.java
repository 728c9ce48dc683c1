/*
 * Hands an existing MenuPresenter its MenuRepo and FindTicketRepo. injectMembers pulls one value
 * from each stored Provider and passes it to the matching static setter, and the setters can also
 * be used on their own.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;
import uz.airways.data.repository.MenuRepo;

public final class MenuPresenter_MembersInjector implements MembersInjector<MenuPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  /**
   * Only stores the providers; no repository exists yet at this point.
   */
  public MenuPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider,
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<MenuPresenter> create(Provider<MenuRepo> mMenuRepoProvider,
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new MenuPresenter_MembersInjector(mMenuRepoProvider, mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(MenuPresenter instance) {
    // The order is fixed: MenuRepo, then FindTicketRepo. A failing first get leaves the second
    // field unset.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMMenuRepo(MenuPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }

  public static void injectMFindTicketRepo(MenuPresenter instance, FindTicketRepo mFindTicketRepo) {
    // Direct write; null is accepted and a later call replaces the value.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
