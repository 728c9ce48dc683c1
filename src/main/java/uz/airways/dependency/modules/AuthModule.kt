/*
 * Creates the auth API proxy from Retrofit and wraps it in the repository implementation; Dagger
 * resolves the repo's need for the API whatever the method order, and builds each once per
 * component.
 */
package uz.airways.dependency.modules

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import uz.airways.data.api.AuthApi
import uz.airways.data.repository.AuthRepo
import uz.airways.data.repository.impl.AuthRepoImpl

@Module
class AuthModule {

    @Provides
    @Singleton
    fun provideAuthRepo(authApi: AuthApi): AuthRepo {
        return AuthRepoImpl(authApi)
    }

    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }



}
