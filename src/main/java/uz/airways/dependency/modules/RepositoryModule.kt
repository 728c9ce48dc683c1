/*
 * Binds each repository interface to its implementation without a provider body, so Dagger must be
 * able to obtain each implementation from the graph itself; scoping caches one shared instance.
 */
package uz.airways.dependency.modules

import dagger.Binds
import dagger.Module
import javax.inject.Singleton
import uz.airways.data.repository.FindTicketRepo
import uz.airways.data.repository.ServicesRepo
import uz.airways.data.repository.impl.FindTicketRepoImpl
import uz.airways.data.repository.impl.ServicesRepoImpl

@Module
interface RepositoryModule {

    @Binds
    @Singleton
    fun provideServicesRepo(servicesRepoImpl: ServicesRepoImpl): ServicesRepo

    @Binds
    @Singleton
    fun provideFindTicketRepo(findTicketRepoImpl: FindTicketRepoImpl): FindTicketRepo
}
