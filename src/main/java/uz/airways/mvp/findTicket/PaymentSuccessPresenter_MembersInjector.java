/*
 * Injects the mFindTicketRepo field of an already constructed PaymentSuccessPresenter with a
 * FindTicketRepo obtained from its provider when injectMembers runs.
 */
package uz.airways.mvp.findTicket;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;

public final class PaymentSuccessPresenter_MembersInjector
    implements MembersInjector<PaymentSuccessPresenter> {
  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  public PaymentSuccessPresenter_MembersInjector(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<PaymentSuccessPresenter> create(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new PaymentSuccessPresenter_MembersInjector(mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(PaymentSuccessPresenter instance) {
    // The provider is called once per injection, so sharing or not sharing the repo between
    // presenters depends on that provider.
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMFindTicketRepo(
      PaymentSuccessPresenter instance, FindTicketRepo mFindTicketRepo) {
    // This direct assignment needs mFindTicketRepo to be non-private and reachable from this
    // package.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
