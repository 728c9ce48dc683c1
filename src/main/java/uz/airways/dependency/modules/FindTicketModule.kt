/*
 * Wires ticket search into Dagger: a Retrofit-built FindTicketApi is created once and handed to a
 * single shared FindTicketRepoImpl.
 */
package uz.airways.dependency.modules

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import uz.airways.data.api.FindTicketApi
import uz.airways.data.repository.FindTicketRepo
import uz.airways.data.repository.impl.FindTicketRepoImpl

@Module
class FindTicketModule {
    @[Provides Singleton]
    fun provideFindTicketRepo(findTicketApi: FindTicketApi) : FindTicketRepo = FindTicketRepoImpl(findTicketApi)

    @[Provides Singleton]
    /**
     * Requires a Retrofit binding elsewhere in the graph; that instance's base URL and converters
     * apply to these calls.
     */
    fun provideFindTicketApi(retrofit: Retrofit): FindTicketApi = retrofit.create(FindTicketApi::class.java)
}
