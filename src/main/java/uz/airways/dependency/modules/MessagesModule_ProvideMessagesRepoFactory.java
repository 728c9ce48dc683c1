/*
 * Dagger factory for MessagesModule's MessagesRepo binding. Each get() asks the provider for a
 * MessageApi and passes it, with the module instance, to provideMessagesRepo, which calls the
 * module method. The repository therefore depends on the Retrofit-built API through that provider
 * chain.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uz.airways.data.api.MessageApi;
import uz.airways.data.repository.MessagesRepo;

public final class MessagesModule_ProvideMessagesRepoFactory implements Factory<MessagesRepo> {
  private final MessagesModule module;

  private final Provider<MessageApi> messageApiProvider;

  public MessagesModule_ProvideMessagesRepoFactory(
      MessagesModule module, Provider<MessageApi> messageApiProvider) {
    this.module = module;
    this.messageApiProvider = messageApiProvider;
  }

  @Override
  public MessagesRepo get() {
    return provideMessagesRepo(module, messageApiProvider.get());
  }

  public static MessagesModule_ProvideMessagesRepoFactory create(
      MessagesModule module, Provider<MessageApi> messageApiProvider) {
    return new MessagesModule_ProvideMessagesRepoFactory(module, messageApiProvider);
  }

  public static MessagesRepo provideMessagesRepo(MessagesModule instance, MessageApi messageApi) {
    // A null from the module method throws here rather than handing a null repository to its
    // users.
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesRepo(messageApi));
  }
}
