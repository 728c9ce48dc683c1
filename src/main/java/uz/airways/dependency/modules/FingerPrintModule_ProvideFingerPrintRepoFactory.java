/*
 * Supplies a FingerPrintRepo built from an AuthApi, not from the FingerPrintApi that the sibling
 * factory produces. get() resolves the AuthApi, calls the module's provideFingerPrintRepo, and
 * rejects null.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uz.airways.data.api.AuthApi;
import uz.airways.data.repository.FingerPrintRepo;

public final class FingerPrintModule_ProvideFingerPrintRepoFactory implements Factory<FingerPrintRepo> {
  private final FingerPrintModule module;

  /**
   * This is the factory's only dependency, so the repo's input comes entirely from this AuthApi
   * provider.
   */
  private final Provider<AuthApi> authApiProvider;

  public FingerPrintModule_ProvideFingerPrintRepoFactory(FingerPrintModule module,
      Provider<AuthApi> authApiProvider) {
    this.module = module;
    this.authApiProvider = authApiProvider;
  }

  @Override
  public FingerPrintRepo get() {
    return provideFingerPrintRepo(module, authApiProvider.get());
  }

  public static FingerPrintModule_ProvideFingerPrintRepoFactory create(FingerPrintModule module,
      Provider<AuthApi> authApiProvider) {
    return new FingerPrintModule_ProvideFingerPrintRepoFactory(module, authApiProvider);
  }

  public static FingerPrintRepo provideFingerPrintRepo(FingerPrintModule instance,
      AuthApi authApi) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // missing repo fails at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideFingerPrintRepo(authApi));
  }
}
