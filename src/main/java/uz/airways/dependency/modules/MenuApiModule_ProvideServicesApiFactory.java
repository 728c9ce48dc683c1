/*
 * Dagger factory for MenuApiModule's MenuApi binding. get() pulls a Retrofit from its provider and
 * passes it, with the module instance, to the static provideServicesApi; that method keeps the
 * module method's name although it produces a MenuApi.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uz.airways.data.api.MenuApi;

public final class MenuApiModule_ProvideServicesApiFactory implements Factory<MenuApi> {
  private final MenuApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MenuApiModule_ProvideServicesApiFactory(
      MenuApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MenuApi get() {
    return provideServicesApi(module, retrofitProvider.get());
  }

  public static MenuApiModule_ProvideServicesApiFactory create(
      MenuApiModule module, Provider<Retrofit> retrofitProvider) {
    return new MenuApiModule_ProvideServicesApiFactory(module, retrofitProvider);
  }

  public static MenuApi provideServicesApi(MenuApiModule instance, Retrofit retrofit) {
    // A null from the module method throws here, so injection of MenuApi fails at once.
    return Preconditions.checkNotNullFromProvides(instance.provideServicesApi(retrofit));
  }
}
