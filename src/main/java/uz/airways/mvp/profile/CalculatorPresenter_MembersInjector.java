/*
 * Fills the MenuRepo field of a CalculatorPresenter: injectMembers pulls one repository from the
 * stored Provider and passes it to the static setter, which assigns the presenter's mMenuRepo
 * field directly.
 */
package uz.airways.mvp.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class CalculatorPresenter_MembersInjector implements MembersInjector<CalculatorPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public CalculatorPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<CalculatorPresenter> create(Provider<MenuRepo> mMenuRepoProvider) {
    return new CalculatorPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(CalculatorPresenter instance) {
    // The provider is queried on every call, so the repository's lifetime is set by its binding,
    // not by this injector.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(CalculatorPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }
}
