/*
 * Supplies a FindTicketApi to the dependency graph: get() takes a Retrofit from retrofitProvider,
 * passes it to the module's provideFindTicketApi, and rejects a null result. The factory caches
 * nothing, so every get() call repeats both steps.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uz.airways.data.api.FindTicketApi;

public final class FindTicketModule_ProvideFindTicketApiFactory implements Factory<FindTicketApi> {
  private final FindTicketModule module;

  private final Provider<Retrofit> retrofitProvider;

  public FindTicketModule_ProvideFindTicketApiFactory(FindTicketModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FindTicketApi get() {
    // The Retrofit is fetched again on each call, so whether callers share one instance depends
    // only on how retrofitProvider was bound.
    return provideFindTicketApi(module, retrofitProvider.get());
  }

  public static FindTicketModule_ProvideFindTicketApiFactory create(FindTicketModule module,
      Provider<Retrofit> retrofitProvider) {
    return new FindTicketModule_ProvideFindTicketApiFactory(module, retrofitProvider);
  }

  public static FindTicketApi provideFindTicketApi(FindTicketModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a bad binding fails here.
    return Preconditions.checkNotNullFromProvides(instance.provideFindTicketApi(retrofit));
  }
}
