/*
 * Fills the MenuRepo field of an AddFlightPresenter: create wraps a Provider in an injector, and
 * injectMembers takes one repository from it and writes it into mMenuRepo through the static
 * setter.
 */
package uz.airways.mvp.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class AddFlightPresenter_MembersInjector implements MembersInjector<AddFlightPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public AddFlightPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<AddFlightPresenter> create(Provider<MenuRepo> mMenuRepoProvider) {
    return new AddFlightPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(AddFlightPresenter instance) {
    // Each call asks the provider anew; the static setter can also be used alone when a repository
    // is already at hand.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(AddFlightPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }
}
