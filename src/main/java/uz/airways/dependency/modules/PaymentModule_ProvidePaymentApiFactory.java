/*
 * Supplies a PaymentApi: get() takes a Retrofit from retrofitProvider, passes it to the module's
 * providePaymentApi, and throws if the result is null. No instance is kept between calls.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uz.airways.data.api.PaymentApi;

public final class PaymentModule_ProvidePaymentApiFactory implements Factory<PaymentApi> {
  private final PaymentModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PaymentModule_ProvidePaymentApiFactory(PaymentModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentApi get() {
    // Each call resolves the Retrofit anew. Any sharing of the resulting PaymentApi depends on the
    // module and the binding scope, not on this class.
    return providePaymentApi(module, retrofitProvider.get());
  }

  public static PaymentModule_ProvidePaymentApiFactory create(PaymentModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PaymentModule_ProvidePaymentApiFactory(module, retrofitProvider);
  }

  /**
   * This static entry point lets code holding a Retrofit obtain the API directly, with the same
   * non-null guarantee as get().
   */
  public static PaymentApi providePaymentApi(PaymentModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentApi(retrofit));
  }
}
