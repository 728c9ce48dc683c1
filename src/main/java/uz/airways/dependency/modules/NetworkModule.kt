package uz.airways.dependency.modules

import dagger.Module
import dagger.Provides
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.inject.Singleton
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uz.airways.App
import uz.airways.AppSettings

@Module
class NetworkModule {

    private val platformTrustManager: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            init(null as KeyStore?)
            trustManagers.filterIsInstance<X509TrustManager>().first()
        }

    /**
     * Checks certificates against the platform's trusted roots. provideHttpClient passes this same
     * instance to OkHttp together with the socket factory built on it.
     */
    private val trustManager = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
            platformTrustManager.checkClientTrusted(chain, authType)
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) =
            platformTrustManager.checkServerTrusted(chain, authType)
        override fun getAcceptedIssuers(): Array<X509Certificate> = platformTrustManager.acceptedIssuers
    }

    @Provides
    @Singleton
    fun provideAuthInterceptor(appSettings: AppSettings): AuthAndLocaleInterceptor {
        return AuthAndLocaleInterceptor(appSettings)
    }

    @Provides
    @Singleton
    fun provideTrustedManager(): Array<TrustManager> {
        return arrayOf(trustManager)
    }

    @Provides
    @Singleton
    fun provideSslContext(trustManagers: Array<TrustManager>): SSLContext? {
        // On failure the client falls back to the platform's default TLS setup.
        return try {
            SSLContext.getInstance("SSL").apply { init(null, trustManagers, SecureRandom()) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Provides
    @Singleton
    fun provideSslSocketFactory(sslContext: SSLContext?): SSLSocketFactory? {
        return sslContext?.socketFactory
    }

    @Provides
    @Singleton
    fun provideHttpClient(interceptor: AuthAndLocaleInterceptor, sslContext: SSLContext?): OkHttpClient {
        val builder = OkHttpClient.Builder().addInterceptor(interceptor)
        if (sslContext != null) {
            builder.sslSocketFactory(sslContext.socketFactory, trustManager)
        }
        return builder.build()
    }

    @Provides
    @Singleton
    fun provideConverterFactory(): Converter.Factory {
        return GsonConverterFactory.create()
    }

    /**
     * The base URL is read once, when the first API is built; a later change to
     * AppSettings.baseUrl takes effect after the app restarts.
     */
    @Provides
    @Singleton
    fun provideRetrofit(httpClient: OkHttpClient, converterFactory: Converter.Factory): Retrofit {
        return Retrofit.Builder()
            .baseUrl(App.getSettings().baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
    }

    /**
     * Reads AppSettings on every request, so a new token or language applies to the next call
     * without rebuilding the client.
     */
    class AuthAndLocaleInterceptor(private val appSettings: AppSettings) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val builder = chain.request().newBuilder()
            val token = appSettings.authToken
            if (!token.isNullOrEmpty()) {
                builder.header("Authorization", "Bearer $token")
            }
            val language = appSettings.language
            if (!language.isNullOrEmpty()) {
                builder.header("Accept-Language", language)
            }
            return chain.proceed(builder.build())
        }
    }
}
