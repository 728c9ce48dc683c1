/*
 * Fills the MenuRepo field of a MyOrdersPresenter: injectMembers takes one repository from the
 * stored Provider and hands it to the static setter, which assigns mMenuRepo.
 */
package uz.airways.mvp.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class MyOrdersPresenter_MembersInjector implements MembersInjector<MyOrdersPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public MyOrdersPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<MyOrdersPresenter> create(Provider<MenuRepo> mMenuRepoProvider) {
    return new MyOrdersPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(MyOrdersPresenter instance) {
    // Each injection calls get() again, so the binding decides whether presenters share one
    // repository.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(MyOrdersPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }
}
