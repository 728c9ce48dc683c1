/*
 * Sets the mMenuRepo field of an existing NotificationAllTypesPresenter to a MenuRepo drawn from
 * the stored Provider on each injectMembers call.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class NotificationAllTypesPresenter_MembersInjector implements MembersInjector<NotificationAllTypesPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public NotificationAllTypesPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<NotificationAllTypesPresenter> create(
      Provider<MenuRepo> mMenuRepoProvider) {
    return new NotificationAllTypesPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(NotificationAllTypesPresenter instance) {
    // A fresh get happens for each presenter injected.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(NotificationAllTypesPresenter instance, MenuRepo mMenuRepo) {
    // Plain assignment; a second call overwrites, and null is stored as is.
    instance.mMenuRepo = mMenuRepo;
  }
}
