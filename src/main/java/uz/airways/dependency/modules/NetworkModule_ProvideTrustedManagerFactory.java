/*
 * Supplies the TrustManager array by calling the module's provideTrustedManager with no other
 * inputs. This array is the type the SSL context factory takes as input.
 */
package uz.airways.dependency.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.TrustManager;

public final class NetworkModule_ProvideTrustedManagerFactory implements Factory<TrustManager[]> {
  private final NetworkModule module;

  public NetworkModule_ProvideTrustedManagerFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public TrustManager[] get() {
    return provideTrustedManager(module);
  }

  public static NetworkModule_ProvideTrustedManagerFactory create(NetworkModule module) {
    return new NetworkModule_ProvideTrustedManagerFactory(module);
  }

  public static TrustManager[] provideTrustedManager(NetworkModule instance) {
    // A null array throws NullPointerException here; an empty array is not null and passes
    // through.
    return Preconditions.checkNotNullFromProvides(instance.provideTrustedManager());
  }
}
