/*
 * Dagger member injector for App. injectMembers asks the provider for a String on each call and
 * writes it into App.deviceName through the static injectDeviceName, which can also be called
 * directly with a value already in hand.
 */
package uz.airways;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<String> deviceNameProvider;

  public App_MembersInjector(Provider<String> deviceNameProvider) {
    this.deviceNameProvider = deviceNameProvider;
  }

  public static MembersInjector<App> create(Provider<String> deviceNameProvider) {
    return new App_MembersInjector(deviceNameProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectDeviceName(instance, deviceNameProvider.get());
  }

  public static void injectDeviceName(App instance, String deviceName) {
    instance.deviceName = deviceName;
  }
}
