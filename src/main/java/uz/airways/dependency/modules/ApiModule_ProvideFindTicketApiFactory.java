/*
 * Dagger factory for ApiModule's FindTicketApi binding. get() takes a Retrofit from its provider
 * and passes it, together with the module instance, to the static provideFindTicketApi, which
 * calls the module method.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uz.airways.data.api.FindTicketApi;

public final class ApiModule_ProvideFindTicketApiFactory implements Factory<FindTicketApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideFindTicketApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FindTicketApi get() {
    return provideFindTicketApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideFindTicketApiFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideFindTicketApiFactory(module, retrofitProvider);
  }

  public static FindTicketApi provideFindTicketApi(ApiModule instance, Retrofit retrofit) {
    // A null from the module method throws a NullPointerException here, so a faulty binding fails
    // at injection instead of at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideFindTicketApi(retrofit));
  }
}
