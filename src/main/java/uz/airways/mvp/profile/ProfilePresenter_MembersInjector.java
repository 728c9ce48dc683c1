/*
 * Fills the MenuRepo field of a ProfilePresenter: injectMembers pulls one repository from the
 * stored Provider and passes it to the static setter, which writes mMenuRepo directly.
 */
package uz.airways.mvp.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public ProfilePresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<ProfilePresenter> create(Provider<MenuRepo> mMenuRepoProvider) {
    return new ProfilePresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    // get() is called on every injection, so repeated injection of the same presenter overwrites
    // its repository.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(ProfilePresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }
}
