/*
 * Fills the MenuRepo field of an AddTicketPresenter by taking one repository from the stored
 * Provider per injectMembers call and assigning it to the presenter's mMenuRepo field.
 */
package uz.airways.mvp.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.MenuRepo;

public final class AddTicketPresenter_MembersInjector implements MembersInjector<AddTicketPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  public AddTicketPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
  }

  public static MembersInjector<AddTicketPresenter> create(Provider<MenuRepo> mMenuRepoProvider) {
    return new AddTicketPresenter_MembersInjector(mMenuRepoProvider);
  }

  @Override
  public void injectMembers(AddTicketPresenter instance) {
    injectMMenuRepo(instance, mMenuRepoProvider.get());
  }

  public static void injectMMenuRepo(AddTicketPresenter instance, MenuRepo mMenuRepo) {
    // Plain field assignment, so the presenter's mMenuRepo field must stay non-private and visible
    // within this package for this to compile.
    instance.mMenuRepo = mMenuRepo;
  }
}
