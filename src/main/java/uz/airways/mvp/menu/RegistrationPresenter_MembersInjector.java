/*
 * Equips an existing RegistrationPresenter with a MenuRepo and a FindTicketRepo. Each value comes
 * from its own stored Provider when injectMembers runs and is written by a separate static setter.
 * The setters can also be called directly with values obtained elsewhere.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;
import uz.airways.data.repository.MenuRepo;

public final class RegistrationPresenter_MembersInjector implements MembersInjector<RegistrationPresenter> {
  private final Provider<MenuRepo> mMenuRepoProvider;

  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  /**
   * Holds both providers unchanged; fetching waits for injectMembers.
   */
  public RegistrationPresenter_MembersInjector(Provider<MenuRepo> mMenuRepoProvider,
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mMenuRepoProvider = mMenuRepoProvider;
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<RegistrationPresenter> create(Provider<MenuRepo> mMenuRepoProvider,
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new RegistrationPresenter_MembersInjector(mMenuRepoProvider, mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(RegistrationPresenter instance) {
    // MenuRepo is set first, then FindTicketRepo. If the first provider throws, the second field
    // is never touched.
    injectMMenuRepo(instance, mMenuRepoProvider.get());
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMMenuRepo(RegistrationPresenter instance, MenuRepo mMenuRepo) {
    instance.mMenuRepo = mMenuRepo;
  }

  public static void injectMFindTicketRepo(RegistrationPresenter instance,
      FindTicketRepo mFindTicketRepo) {
    // Direct assignment with no null check; a repeat call overwrites.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
