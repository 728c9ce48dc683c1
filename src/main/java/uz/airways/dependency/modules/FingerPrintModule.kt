/*
 * Binds the fingerprint repository and the FingerPrintApi interface as component-wide singletons
 * for Dagger injection.
 */
package uz.airways.dependency.modules

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import uz.airways.data.api.AuthApi
import uz.airways.data.api.FingerPrintApi
import uz.airways.data.repository.FingerPrintRepo
import uz.airways.data.repository.impl.FingerPrintRepoImpl

@Module
class FingerPrintModule {

    @[Provides Singleton]
    /**
     * The repository is built from AuthApi, not FingerPrintApi, so Dagger must resolve an AuthApi
     * binding from another module.
     */
    fun provideFingerPrintRepo(authApi: AuthApi): FingerPrintRepo = FingerPrintRepoImpl(authApi)

    @[Provides Singleton]
    fun provideFingerPrintApi(retrofit: Retrofit): FingerPrintApi = retrofit.create(FingerPrintApi::class.java)
}
