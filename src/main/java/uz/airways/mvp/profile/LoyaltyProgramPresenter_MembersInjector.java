/*
 * Fills the MenuRepo field of a LoyaltyProgramPresenter by fetching one repository from the stored
 * Provider on each injectMembers call and writing it into the presenter's mMenuRepo field.
 */
package uz.airways.mvp.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class LoyaltyProgramPresenter_MembersInjector implements MembersInjector<LoyaltyProgramPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public LoyaltyProgramPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<LoyaltyProgramPresenter> create(
      Provider<MenuRepo> mMenuRepoProvider) {
    return new LoyaltyProgramPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(LoyaltyProgramPresenter instance) {
    // Querying the provider here rather than in the constructor defers creating the repository
    // until a presenter is actually injected.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(LoyaltyProgramPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }
}
