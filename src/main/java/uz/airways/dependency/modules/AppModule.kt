package uz.airways.dependency.modules

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import uz.airways.App
import uz.airways.AppSettings

@Module
class AppModule(app: App, private val appSettings: AppSettings) {

    /**
     * Hands out the AppSettings that App built in attachBaseContext, so the graph and App share
     * one instance.
     */
    @Provides
    @Singleton
    fun provideAppSettings(): AppSettings {
        return appSettings
    }

}
