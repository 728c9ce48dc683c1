/*
 * Fills the MenuRepo field of a RestorePasswordPresenter: the injector holds one Provider, and
 * each injectMembers call fetches a repository and assigns it to the presenter's mMenuRepo field.
 */
package uz.airways.mvp.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class RestorePasswordPresenter_MembersInjector implements MembersInjector<RestorePasswordPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public RestorePasswordPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<RestorePasswordPresenter> create(
      Provider<MenuRepo> mMenuRepoProvider) {
    return new RestorePasswordPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(RestorePasswordPresenter instance) {
    // The provider is asked anew each time, deferring creation of the repository until injection
    // and leaving its sharing to the binding.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(RestorePasswordPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }
}
