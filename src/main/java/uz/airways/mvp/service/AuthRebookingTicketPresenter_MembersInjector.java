/*
 * Sets the two repository fields of an AuthRebookingTicketPresenter after the object already
 * exists, following Dagger's MembersInjector contract. The providers are kept from the constructor
 * or create(). Each injectMembers call asks both providers for a value and stores each one through
 * a static setter. The setters are public, so other code can also call them directly with values
 * it already holds.
 */
package uz.airways.mvp.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;
import uz.airways.data.repository.ServicesRepo;

public final class AuthRebookingTicketPresenter_MembersInjector implements MembersInjector<AuthRebookingTicketPresenter> {
  /**
   * Read only inside injectMembers, never at construction, so building this injector creates no
   * repository.
   */
  private final Provider<ServicesRepo> mServicesRepoProvider;

  private final Provider<FindTicketRepo> mmFindTicketRepoProvider;

  public AuthRebookingTicketPresenter_MembersInjector(
      Provider<ServicesRepo> mServicesRepoProvider,
      Provider<FindTicketRepo> mmFindTicketRepoProvider) {
    this.mServicesRepoProvider = mServicesRepoProvider;
    this.mmFindTicketRepoProvider = mmFindTicketRepoProvider;
  }

  public static MembersInjector<AuthRebookingTicketPresenter> create(
      Provider<ServicesRepo> mServicesRepoProvider,
      Provider<FindTicketRepo> mmFindTicketRepoProvider) {
    return new AuthRebookingTicketPresenter_MembersInjector(mServicesRepoProvider, mmFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(AuthRebookingTicketPresenter instance) {
    // Each call fetches from the provider again, so whether presenters share one repository
    // depends on how the provider is bound, not on this class.
    injectMServicesRepo(instance, mServicesRepoProvider.get());
    // Runs after the services fetch; if that earlier get() throws, this field stays unset.
    injectMmFindTicketRepo(instance, mmFindTicketRepoProvider.get());
  }

  public static void injectMServicesRepo(AuthRebookingTicketPresenter instance,
      ServicesRepo mServicesRepo) {
    // Plain field write with no null check; it compiles only because the presenter's field is
    // visible from this package.
    instance.mServicesRepo = mServicesRepo;
  }

  public static void injectMmFindTicketRepo(AuthRebookingTicketPresenter instance,
      FindTicketRepo mmFindTicketRepo) {
    instance.mmFindTicketRepo = mmFindTicketRepo;
  }
}
