/*
 * Puts a MenuRepo from the stored Provider into the mMenuRepo field of an existing
 * SettingsPresenter each time injectMembers runs.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public SettingsPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<SettingsPresenter> create(Provider<MenuRepo> mMenuRepoProvider) {
    return new SettingsPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    // The provider's get runs anew for every injection.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(SettingsPresenter instance, MenuRepo mMenuRepo) {
    // Plain assignment with no null check.
    instance.mMenuRepo = mMenuRepo;
  }
}
