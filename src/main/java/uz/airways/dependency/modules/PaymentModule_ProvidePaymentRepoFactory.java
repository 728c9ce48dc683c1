/*
 * Supplies a PaymentRepo by taking a PaymentApi from paymentApiProvider and passing it to the
 * module's providePaymentRepo. Resolution is lazy and repeated on every get(), with a null result
 * rejected.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uz.airways.data.api.PaymentApi;
import uz.airways.data.repository.PaymentRepo;

public final class PaymentModule_ProvidePaymentRepoFactory implements Factory<PaymentRepo> {
  private final PaymentModule module;

  private final Provider<PaymentApi> paymentApiProvider;

  public PaymentModule_ProvidePaymentRepoFactory(PaymentModule module,
      Provider<PaymentApi> paymentApiProvider) {
    this.module = module;
    this.paymentApiProvider = paymentApiProvider;
  }

  @Override
  public PaymentRepo get() {
    // Resolving the API inside get() rather than in the constructor defers network-layer
    // construction until a repo is first requested.
    return providePaymentRepo(module, paymentApiProvider.get());
  }

  public static PaymentModule_ProvidePaymentRepoFactory create(PaymentModule module,
      Provider<PaymentApi> paymentApiProvider) {
    return new PaymentModule_ProvidePaymentRepoFactory(module, paymentApiProvider);
  }

  public static PaymentRepo providePaymentRepo(PaymentModule instance, PaymentApi paymentApi) {
    // A null from providePaymentRepo becomes a NullPointerException here rather than a null
    // reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentRepo(paymentApi));
  }
}
