/*
 * Builds the menu API proxy from Retrofit, then hands that single instance to the menu repository
 * implementation; both are cached per component.
 */
package uz.airways.dependency.modules

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import uz.airways.data.api.MenuApi
import uz.airways.data.repository.MenuRepo
import uz.airways.data.repository.impl.MenuRepoImpl

@Module
class MenuApiModule {

    @Provides
    @Singleton
    fun provideServicesRepo(menuApi: MenuApi): MenuRepo {
        return MenuRepoImpl(menuApi)
    }

    @Provides
    @Singleton
    fun provideServicesApi(retrofit: Retrofit): MenuApi {
        return retrofit.create(MenuApi::class.java)
    }
}
