/*
 * Dagger factory for MenuApiModule's MenuRepo binding. get() asks the provider for a MenuApi and
 * passes it, with the module instance, to provideServicesRepo, which calls the module method of
 * that name.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uz.airways.data.api.MenuApi;
import uz.airways.data.repository.MenuRepo;

public final class MenuApiModule_ProvideServicesRepoFactory implements Factory<MenuRepo> {
  private final MenuApiModule module;

  private final Provider<MenuApi> menuApiProvider;

  public MenuApiModule_ProvideServicesRepoFactory(
      MenuApiModule module, Provider<MenuApi> menuApiProvider) {
    this.module = module;
    this.menuApiProvider = menuApiProvider;
  }

  @Override
  public MenuRepo get() {
    // Whether this MenuApi is new or shared depends on how the component scopes the MenuApi
    // binding.
    return provideServicesRepo(module, menuApiProvider.get());
  }

  public static MenuApiModule_ProvideServicesRepoFactory create(
      MenuApiModule module, Provider<MenuApi> menuApiProvider) {
    return new MenuApiModule_ProvideServicesRepoFactory(module, menuApiProvider);
  }

  public static MenuRepo provideServicesRepo(MenuApiModule instance, MenuApi menuApi) {
    // A null repository from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideServicesRepo(menuApi));
  }
}
