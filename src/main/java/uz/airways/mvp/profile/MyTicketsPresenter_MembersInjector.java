/*
 * Fills the MenuRepo field of a MyTicketsPresenter: create wraps a Provider in an injector, and
 * injectMembers fetches one repository from it and writes it into mMenuRepo.
 */
package uz.airways.mvp.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class MyTicketsPresenter_MembersInjector implements MembersInjector<MyTicketsPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public MyTicketsPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<MyTicketsPresenter> create(Provider<MenuRepo> mMenuRepoProvider) {
    return new MyTicketsPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(MyTicketsPresenter instance) {
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(MyTicketsPresenter instance, MenuRepo mMenuRepo) {
    // Direct field write; the presenter's mMenuRepo field must remain accessible within this
    // package for this setter to compile.
    instance.mMenuRepo = mMenuRepo;
  }
}
