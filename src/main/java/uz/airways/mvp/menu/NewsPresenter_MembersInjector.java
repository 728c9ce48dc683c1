/*
 * Puts a MenuRepo from the stored Provider into the mMenuRepo field of an existing NewsPresenter
 * whenever injectMembers is called.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class NewsPresenter_MembersInjector implements MembersInjector<NewsPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public NewsPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<NewsPresenter> create(Provider<MenuRepo> mMenuRepoProvider) {
    return new NewsPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(NewsPresenter instance) {
    // get runs on each injection, not once at construction.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(NewsPresenter instance, MenuRepo mMenuRepo) {
    // Assigns directly with no null check.
    instance.mMenuRepo = mMenuRepo;
  }
}
