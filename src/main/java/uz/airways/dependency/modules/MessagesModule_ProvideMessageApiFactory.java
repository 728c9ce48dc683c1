/*
 * Dagger factory for MessagesModule's MessageApi binding. get() pulls a Retrofit from its provider
 * and passes it, with the module instance, to the static provideMessageApi, which calls the module
 * method.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uz.airways.data.api.MessageApi;

public final class MessagesModule_ProvideMessageApiFactory implements Factory<MessageApi> {
  private final MessagesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MessagesModule_ProvideMessageApiFactory(
      MessagesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MessageApi get() {
    return provideMessageApi(module, retrofitProvider.get());
  }

  public static MessagesModule_ProvideMessageApiFactory create(
      MessagesModule module, Provider<Retrofit> retrofitProvider) {
    return new MessagesModule_ProvideMessageApiFactory(module, retrofitProvider);
  }

  public static MessageApi provideMessageApi(MessagesModule instance, Retrofit retrofit) {
    // A null result throws a NullPointerException here, so a module method that returns null fails
    // at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideMessageApi(retrofit));
  }
}
