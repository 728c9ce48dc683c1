/*
 * Fills the MenuRepo field of a LoyaltyProgramAuthPresenter: the injector keeps a Provider, and
 * each injectMembers call fetches one repository and assigns it to mMenuRepo through the static
 * setter.
 */
package uz.airways.mvp.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class LoyaltyProgramAuthPresenter_MembersInjector implements MembersInjector<LoyaltyProgramAuthPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public LoyaltyProgramAuthPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<LoyaltyProgramAuthPresenter> create(
      Provider<MenuRepo> mMenuRepoProvider) {
    return new LoyaltyProgramAuthPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(LoyaltyProgramAuthPresenter instance) {
    // The repository comes from a new get() call each time; calling injectMembers again replaces
    // the field's earlier value.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(LoyaltyProgramAuthPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }
}
