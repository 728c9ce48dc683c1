/*
 * Fills the mMenuRepo field of an existing RatingTicketPresenter with a MenuRepo fetched from the
 * stored Provider on every injectMembers call.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class RatingTicketPresenter_MembersInjector implements MembersInjector<RatingTicketPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public RatingTicketPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<RatingTicketPresenter> create(Provider<MenuRepo> mMenuRepoProvider) {
    return new RatingTicketPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(RatingTicketPresenter instance) {
    // The value is fetched at injection time, not when this injector is built.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(RatingTicketPresenter instance, MenuRepo mMenuRepo) {
    // Overwrites any earlier value; no null check.
    instance.mMenuRepo = mMenuRepo;
  }
}
