/*
 * Sets the mFindTicketRepo field of an existing PaymentWebViewPresenter to a FindTicketRepo
 * supplied by the provider held since construction.
 */
package uz.airways.mvp.findTicket;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;

public final class PaymentWebViewPresenter_MembersInjector
    implements MembersInjector<PaymentWebViewPresenter> {
  private final Provider<FindTicketRepo> mFindTicketRepoProvider;

  public PaymentWebViewPresenter_MembersInjector(Provider<FindTicketRepo> mFindTicketRepoProvider) {
    this.mFindTicketRepoProvider = mFindTicketRepoProvider;
  }

  public static MembersInjector<PaymentWebViewPresenter> create(
      Provider<FindTicketRepo> mFindTicketRepoProvider) {
    return new PaymentWebViewPresenter_MembersInjector(mFindTicketRepoProvider);
  }

  @Override
  public void injectMembers(PaymentWebViewPresenter instance) {
    // The repo is requested from the provider at each injection, not cached by this injector.
    injectMFindTicketRepo(instance, mFindTicketRepoProvider.get());
  }

  public static void injectMFindTicketRepo(
      PaymentWebViewPresenter instance, FindTicketRepo mFindTicketRepo) {
    // The field is written directly, so it must stay non-private and visible within this package.
    instance.mFindTicketRepo = mFindTicketRepo;
  }
}
