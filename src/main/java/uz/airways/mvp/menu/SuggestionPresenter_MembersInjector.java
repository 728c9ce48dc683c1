/*
 * Gives an existing SuggestionPresenter a MenuRepo from the stored Provider, written into
 * mMenuRepo on each injectMembers call.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class SuggestionPresenter_MembersInjector implements MembersInjector<SuggestionPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public SuggestionPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<SuggestionPresenter> create(Provider<MenuRepo> mMenuRepoProvider) {
    return new SuggestionPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(SuggestionPresenter instance) {
    // get is called per injection, not at construction.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(SuggestionPresenter instance, MenuRepo mMenuRepo) {
    // Direct field write; null passes through unchecked.
    instance.mMenuRepo = mMenuRepo;
  }
}
