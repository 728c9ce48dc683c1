/*
 * Gives an existing NotificationPresenter a MenuRepo, fetched from the stored Provider at
 * injection time and written by the static setter.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class NotificationPresenter_MembersInjector implements MembersInjector<NotificationPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public NotificationPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<NotificationPresenter> create(Provider<MenuRepo> mMenuRepoProvider) {
    return new NotificationPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(NotificationPresenter instance) {
    // The provider is consulted per call rather than cached here.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(NotificationPresenter instance, MenuRepo mMenuRepo) {
    // No null check; the value passed is stored directly.
    instance.mMenuRepo = mMenuRepo;
  }
}
