/*
 * Fills the MenuRepo field of a ForgotPasswordPresenter: injectMembers takes one repository from
 * the stored Provider and passes it to the static setter, which writes the presenter's mMenuRepo
 * field.
 */
package uz.airways.mvp.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class ForgotPasswordPresenter_MembersInjector implements MembersInjector<ForgotPasswordPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public ForgotPasswordPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<ForgotPasswordPresenter> create(
      Provider<MenuRepo> mMenuRepoProvider) {
    return new ForgotPasswordPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordPresenter instance) {
    // get() runs on every injection, so sharing of the repository across presenters follows from
    // how the provider is bound.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(ForgotPasswordPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }
}
