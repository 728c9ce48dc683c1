/*
 * Fills the MenuRepo field of an AirPlusTransactionsPresenter: the injector keeps one Provider,
 * and each injectMembers call fetches a repository from it and hands it to the static setter that
 * assigns mMenuRepo.
 */
package uz.airways.mvp.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class AirPlusTransactionsPresenter_MembersInjector implements MembersInjector<AirPlusTransactionsPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public AirPlusTransactionsPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<AirPlusTransactionsPresenter> create(
      Provider<MenuRepo> mMenuRepoProvider) {
    return new AirPlusTransactionsPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(AirPlusTransactionsPresenter instance) {
    // A fresh get() per injection; injecting the same presenter twice overwrites the earlier
    // repository with whatever the provider now returns.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(AirPlusTransactionsPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }
}
