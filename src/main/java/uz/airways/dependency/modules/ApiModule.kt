/*
 * Turns the shared Retrofit instance, which must be bound elsewhere in the graph, into
 * ticket-search and services API proxies, each created once per component.
 */
package uz.airways.dependency.modules

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import uz.airways.data.api.FindTicketApi
import uz.airways.data.api.ServicesApi

@Module
class ApiModule {

    @Provides
    @Singleton
    fun provideFindTicketApi(retrofit: Retrofit): FindTicketApi {
        return retrofit.create(FindTicketApi::class.java)
    }

    @Provides
    @Singleton
    fun provideServicesApi(retrofit: Retrofit): ServicesApi {
        return retrofit.create(ServicesApi::class.java)
    }

}
