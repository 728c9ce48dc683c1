/*
 * Supplies a FindTicketRepo by taking a FindTicketApi from findTicketApiProvider and passing it to
 * the module's provideFindTicketRepo. Nothing is resolved until get() runs, and no result is kept
 * between calls.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uz.airways.data.api.FindTicketApi;
import uz.airways.data.repository.FindTicketRepo;

public final class FindTicketModule_ProvideFindTicketRepoFactory implements Factory<FindTicketRepo> {
  private final FindTicketModule module;

  private final Provider<FindTicketApi> findTicketApiProvider;

  public FindTicketModule_ProvideFindTicketRepoFactory(FindTicketModule module,
      Provider<FindTicketApi> findTicketApiProvider) {
    this.module = module;
    this.findTicketApiProvider = findTicketApiProvider;
  }

  @Override
  public FindTicketRepo get() {
    // The API is resolved only now, so building this factory never triggers construction of the
    // API or of its Retrofit.
    return provideFindTicketRepo(module, findTicketApiProvider.get());
  }

  public static FindTicketModule_ProvideFindTicketRepoFactory create(FindTicketModule module,
      Provider<FindTicketApi> findTicketApiProvider) {
    return new FindTicketModule_ProvideFindTicketRepoFactory(module, findTicketApiProvider);
  }

  /**
   * This static form lets a caller that already holds a FindTicketApi build the repo without going
   * through a Provider, with the same null check.
   */
  public static FindTicketRepo provideFindTicketRepo(FindTicketModule instance,
      FindTicketApi findTicketApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideFindTicketRepo(findTicketApi));
  }
}
