/*
 * Fills the MenuRepo field of an AddEmailPresenter: injectMembers asks the stored Provider for a
 * repository and passes it to the static setter, which writes the presenter's mMenuRepo field
 * directly.
 */
package uz.airways.mvp.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class AddEmailPresenter_MembersInjector implements MembersInjector<AddEmailPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public AddEmailPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<AddEmailPresenter> create(Provider<MenuRepo> mMenuRepoProvider) {
    return new AddEmailPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(AddEmailPresenter instance) {
    // get() is called again on every injection, so whether presenters share one repository depends
    // on how the provider is bound.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(AddEmailPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }
}
