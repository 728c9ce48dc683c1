/*
 * Provides the services repository and its Retrofit API interface, each created once per component
 * and injected wherever ServicesRepo or ServicesApi is requested.
 */
package uz.airways.dependency.modules

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import uz.airways.data.api.ServicesApi
import uz.airways.data.repository.ServicesRepo
import uz.airways.data.repository.impl.ServicesRepoImpl

@Module
class ServicesApiModule {
    @Provides
    @Singleton
    fun provideServicesRepo(servicesApi: ServicesApi) : ServicesRepo = ServicesRepoImpl(servicesApi)

    /**
     * Retrofit builds a proxy that implements the annotated methods of ServicesApi.
     */
    @Provides
    @Singleton
    fun provideServicesApi(retrofit: Retrofit): ServicesApi = retrofit.create(ServicesApi::class.java)

}
