/*
 * Supplies a FingerPrintApi by handing a Retrofit from retrofitProvider to the module's
 * provideFingerPrintApi and rejecting a null result. Each get() repeats the lookup and the module
 * call.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
import uz.airways.data.api.FingerPrintApi;

public final class FingerPrintModule_ProvideFingerPrintApiFactory implements Factory<FingerPrintApi> {
  private final FingerPrintModule module;

  private final Provider<Retrofit> retrofitProvider;

  public FingerPrintModule_ProvideFingerPrintApiFactory(FingerPrintModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FingerPrintApi get() {
    return provideFingerPrintApi(module, retrofitProvider.get());
  }

  /**
   * create only wraps the constructor and checks nothing. A null module or provider surfaces as a
   * NullPointerException on the first get(), not here.
   */
  public static FingerPrintModule_ProvideFingerPrintApiFactory create(FingerPrintModule module,
      Provider<Retrofit> retrofitProvider) {
    return new FingerPrintModule_ProvideFingerPrintApiFactory(module, retrofitProvider);
  }

  public static FingerPrintApi provideFingerPrintApi(FingerPrintModule instance,
      Retrofit retrofit) {
    // A null return from the module is turned into a NullPointerException at this point instead of
    // reaching injected code.
    return Preconditions.checkNotNullFromProvides(instance.provideFingerPrintApi(retrofit));
  }
}
