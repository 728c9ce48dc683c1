/*
 * Builds the message API proxy from Retrofit and passes it into the message repository
 * implementation, which injectors can reach only through the repository interface type.
 */
package uz.airways.dependency.modules

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import uz.airways.data.api.MessageApi
import uz.airways.data.repository.MessagesRepo
import uz.airways.data.repository.impl.MessageRepoImpl

@Module
class MessagesModule {


    @Provides
    @Singleton
    fun provideMessagesRepo(messageApi: MessageApi): MessagesRepo {
        return MessageRepoImpl(messageApi)
    }

    @Provides
    @Singleton
    fun provideMessageApi(retrofit: Retrofit): MessageApi {
        return retrofit.create(MessageApi::class.java)
    }

}
