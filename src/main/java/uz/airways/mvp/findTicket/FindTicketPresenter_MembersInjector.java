/*
 * Sets two fields on an existing FindTicketPresenter: messageRepo from a MessagesRepo provider and
 * findTicketRepo from a FindTicketRepo provider. injectMembers fills them in that order with one
 * provider call each. The static helpers let either field be set on its own with a given value.
 */
package uz.airways.mvp.findTicket;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;
import uz.airways.data.repository.MessagesRepo;

public final class FindTicketPresenter_MembersInjector
    implements MembersInjector<FindTicketPresenter> {
  private final Provider<MessagesRepo> messageRepoProvider;

  private final Provider<FindTicketRepo> findTicketRepoProvider;

  public FindTicketPresenter_MembersInjector(
      Provider<MessagesRepo> messageRepoProvider,
      Provider<FindTicketRepo> findTicketRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
    this.findTicketRepoProvider = findTicketRepoProvider;
  }

  public static MembersInjector<FindTicketPresenter> create(
      Provider<MessagesRepo> messageRepoProvider,
      Provider<FindTicketRepo> findTicketRepoProvider) {
    return new FindTicketPresenter_MembersInjector(messageRepoProvider, findTicketRepoProvider);
  }

  @Override
  public void injectMembers(FindTicketPresenter instance) {
    // The message repo is fetched and assigned before the ticket repo; if the first provider
    // throws, findTicketRepo stays unassigned.
    injectMessageRepo(instance, messageRepoProvider.get());
    injectFindTicketRepo(instance, findTicketRepoProvider.get());
  }

  public static void injectMessageRepo(
      FindTicketPresenter instance, MessagesRepo messageRepo) {
    // Both fields are written directly here and below, so they must remain non-private and
    // reachable from this package.
    instance.messageRepo = messageRepo;
  }

  public static void injectFindTicketRepo(
      FindTicketPresenter instance, FindTicketRepo findTicketRepo) {
    instance.findTicketRepo = findTicketRepo;
  }
}
