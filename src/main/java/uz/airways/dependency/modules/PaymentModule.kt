/*
 * Exposes payment networking to Dagger: Retrofit generates PaymentApi, which is passed into one
 * shared PaymentRepoImpl.
 */
package uz.airways.dependency.modules

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import uz.airways.data.api.PaymentApi
import uz.airways.data.repository.PaymentRepo
import uz.airways.data.repository.impl.PaymentRepoImpl

@Module
class PaymentModule {
    @[Provides Singleton]
    /**
     * Dagger calls providePaymentApi first to satisfy this parameter, and the singleton scope
     * reuses the result.
     */
    fun providePaymentRepo(paymentApi: PaymentApi): PaymentRepo = PaymentRepoImpl(paymentApi)


    @[Provides Singleton]
    fun providePaymentApi(retrofit: Retrofit): PaymentApi = retrofit.create(PaymentApi::class.java)

}
