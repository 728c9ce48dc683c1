/*
 * Writes a MenuRepo from the stored Provider into the mMenuRepo field of an existing
 * NotificationSettingsPresenter each time injectMembers runs.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class NotificationSettingsPresenter_MembersInjector implements MembersInjector<NotificationSettingsPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public NotificationSettingsPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<NotificationSettingsPresenter> create(
      Provider<MenuRepo> mMenuRepoProvider) {
    return new NotificationSettingsPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsPresenter instance) {
    // Each injection triggers its own get on the provider.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(NotificationSettingsPresenter instance, MenuRepo mMenuRepo) {
    // Direct field assignment, so the field cannot be private; null passes through unchecked.
    instance.mMenuRepo = mMenuRepo;
  }
}
