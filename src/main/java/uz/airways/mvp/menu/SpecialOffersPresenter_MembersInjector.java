/*
 * Sets the mMenuRepo field of an existing SpecialOffersPresenter to a MenuRepo taken from the
 * stored Provider at injection time.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class SpecialOffersPresenter_MembersInjector implements MembersInjector<SpecialOffersPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public SpecialOffersPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<SpecialOffersPresenter> create(Provider<MenuRepo> mMenuRepoProvider) {
    return new SpecialOffersPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(SpecialOffersPresenter instance) {
    // Fetched per call; nothing is cached in this injector.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(SpecialOffersPresenter instance, MenuRepo mMenuRepo) {
    // Overwrites any earlier value, and null is stored unchecked.
    instance.mMenuRepo = mMenuRepo;
  }
}
