/*
 * Assigns a MenuRepo from the stored Provider to the mMenuRepo field of an existing
 * RegisterConfirmationPresenter whenever injectMembers is called.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class RegisterConfirmationPresenter_MembersInjector implements MembersInjector<RegisterConfirmationPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public RegisterConfirmationPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<RegisterConfirmationPresenter> create(
      Provider<MenuRepo> mMenuRepoProvider) {
    return new RegisterConfirmationPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(RegisterConfirmationPresenter instance) {
    // One get per injection; the result is not kept by this class.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(RegisterConfirmationPresenter instance, MenuRepo mMenuRepo) {
    // Stores the argument as given, null included, and replaces any previous value.
    instance.mMenuRepo = mMenuRepo;
  }
}
