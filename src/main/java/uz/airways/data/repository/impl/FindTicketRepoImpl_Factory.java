/*
 * Dagger factory that builds a new FindTicketRepoImpl on every get(), taking a FindTicketApi from
 * its provider each time. create wraps a provider into a factory, and newInstance builds the
 * repository from an API already in hand. Any reuse of instances comes from the component's
 * scoping, not from this class.
 */
package uz.airways.data.repository.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import uz.airways.data.api.FindTicketApi;

public final class FindTicketRepoImpl_Factory implements Factory<FindTicketRepoImpl> {
  private final Provider<FindTicketApi> findTicketApiProvider;

  public FindTicketRepoImpl_Factory(Provider<FindTicketApi> findTicketApiProvider) {
    this.findTicketApiProvider = findTicketApiProvider;
  }

  @Override
  public FindTicketRepoImpl get() {
    return newInstance(findTicketApiProvider.get());
  }

  public static FindTicketRepoImpl_Factory create(Provider<FindTicketApi> findTicketApiProvider) {
    return new FindTicketRepoImpl_Factory(findTicketApiProvider);
  }

  public static FindTicketRepoImpl newInstance(FindTicketApi findTicketApi) {
    return new FindTicketRepoImpl(findTicketApi);
  }
}
