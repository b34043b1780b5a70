/*
 * Supplies the app-wide singletons installed in Hilt's SingletonComponent: context, WorkManager,
 * HTTP stack, encrypted and plain DataStores, payment, analytics, system services, forced-update
 * and location objects. Two HTTP chains run side by side. The default OkHttpClient feeds the
 * unqualified Retrofit and ApiService. The EXTENDED_TIMEOUT client is derived from that same
 * client and feeds a named Retrofit and ApiService. One Aead, backed by a keyset in shared
 * preferences, goes to the serializers of both proto DataStores. Retrofit's base URL and the
 * installed version are read through ChargeAssistApplication.instance, so those providers need
 * that instance when they first run.
 */
package com.cynoria.charge.assist.di

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.rxjava2.RxPreferenceDataStoreBuilder
import androidx.datastore.rxjava2.RxDataStore
import androidx.datastore.rxjava2.RxDataStoreBuilder
import androidx.work.WorkManager
import com.cynoria.charge.assist.ChargeAssistApplication
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.api.TokenAuthenticator
import com.cynoria.charge.assist.proto.Account
import com.cynoria.charge.assist.proto.AppSettingsModel
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository
import com.cynoria.charge.assist.repository.settings.AppSettingsSerializer
import com.cynoria.charge.assist.repository.update.ForcedUpdateDataSource
import com.cynoria.charge.assist.repository.update.ForcedUpdatePreferences
import com.cynoria.charge.assist.repository.update.ForcedUpdateRepository
import com.cynoria.charge.assist.repository.update.ForcedUpdateSharedPreferences
import com.cynoria.charge.assist.repository.user.AccountSerializer
import com.cynoria.charge.assist.utils.CrashlyticsManager
import com.cynoria.charge.assist.utils.FirebaseAnalyticsHelper
import com.cynoria.charge.assist.utils.GooglePay
import com.cynoria.charge.assist.utils.Navigator
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.extensions.connectivityManager
import com.cynoria.charge.assist.utils.managers.GooglePayManager
import com.cynoria.charge.assist.utils.managers.GooglePayTokenization
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import com.google.gson.Gson
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import de.skuzzle.semantic.Version
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton

/**
 * The app's singletons. The download client, Retrofit and ApiService have a longer timeout for
 * receipts and transaction overviews; every other repository gets the default ones.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideContext(application: Application): Context = application

    @Provides
    @Singleton
    fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * Every request carries the signed-in driver's bearer token ("Bearer ..."), when there is one.
     */
    @Provides
    @Singleton
    fun provideOkHttp(userManager: UserManager, tokenAuthenticator: TokenAuthenticator): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val bearerToken = userManager.bearerToken
                // An empty token sends the request unchanged, with no Authorization header.
                // Otherwise the header holds the token exactly as UserManager returns it. The
                // token is read on every request, so a sign-in or sign-out takes effect on the
                // next call without rebuilding the client.
                chain.proceed(
                    if (bearerToken.isEmpty()) chain.request()
                    else chain.request().newBuilder().header("Authorization", bearerToken).build()
                )
            }
            .authenticator(tokenAuthenticator)
            .build()

    /**
     * newBuilder keeps the base client's interceptor, authenticator, connection pool and
     * dispatcher. Only the read and write timeouts become 120 seconds; the connect timeout stays
     * as the base client has it.
     */
    @Provides
    @Singleton
    @Named(EXTENDED_TIMEOUT)
    fun provideExtendedTimeoutOkHttp(baseClient: OkHttpClient): OkHttpClient =
        baseClient.newBuilder()
            .readTimeout(DOWNLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(DOWNLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

    /**
     * The base URL is the string resource base_url.
     */
    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson, okHttp: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(ChargeAssistApplication.instance.getString(R.string.base_url))
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    @Provides
    @Singleton
    @Named(EXTENDED_TIMEOUT)
    fun provideExtendedTimeoutRetrofit(gson: Gson, @Named(EXTENDED_TIMEOUT) okHttp: OkHttpClient): Retrofit =
        provideRetrofit(gson, okHttp)

    @Provides
    @Singleton
    fun provideCynoRiaService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    @Named(EXTENDED_TIMEOUT)
    fun provideTimeoutCynoRiaService(@Named(EXTENDED_TIMEOUT) retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideAead(@ApplicationContext appContext: Context): Aead {
        // The AEAD key managers must be registered before getPrimitive, which cannot build an Aead
        // without them.
        AeadConfig.register()
        // The keyset lives under app_keyset in the private preferences file app_keyset_prefs. When
        // it is missing, a new AES256_GCM keyset is created and stored, and later runs read it
        // back. Deleting that file leaves the existing encrypted DataStore files unreadable.
        return AndroidKeysetManager.Builder()
            .withSharedPref(appContext, "app_keyset", "app_keyset_prefs")
            .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
            .build()
            .keysetHandle
            .getPrimitive(Aead::class.java)
    }

    /**
     * Each proto DataStore has its own file name. DataStore allows one active instance per file,
     * and the singleton scope keeps it at one.
     */
    @Provides
    @Singleton
    fun provideAppSettingsDataStore(appContext: Context, aead: Aead): RxDataStore<AppSettingsModel> =
        RxDataStoreBuilder(appContext, "app_settings.pb", AppSettingsSerializer(aead)).build()

    @Provides
    @Singleton
    fun provideAccountDataStore(@ApplicationContext appContext: Context, aead: Aead): RxDataStore<Account> =
        RxDataStoreBuilder(appContext, "account.pb", AccountSerializer(aead)).build()

    /**
     * No Aead is involved here, so this store's contents are written unencrypted.
     */
    @Provides
    @Singleton
    fun providePreferenceDataStore(appContext: Context): RxDataStore<Preferences> =
        RxPreferenceDataStoreBuilder(appContext, "preferences").build()

    @Provides
    @Singleton
    fun provideAnalyticsManager(@ApplicationContext context: Context): FirebaseAnalyticsHelper =
        FirebaseAnalyticsHelper.getInstance(context)

    @Provides
    @Singleton
    fun provideCrashlyticsManager(): CrashlyticsManager = CrashlyticsManager.getInstance()

    @Provides
    @Singleton
    fun provideNavigator(): Navigator = Navigator

    @Provides
    @Singleton
    fun provideGooglePayManager(): GooglePayManager = GooglePayManager

    @Provides
    @Singleton
    fun provideGooglePayTokenization(appContext: Context): GooglePayTokenization = GooglePayTokenization(appContext)

    @Provides
    @Singleton
    fun provideGooglePay(tokenization: GooglePayTokenization): GooglePay = GooglePay(tokenization)

    /**
     * The publishable key is read from PaymentConfiguration when Stripe is first requested, so
     * PaymentConfiguration must already be initialised for this context by then.
     */
    @Provides
    @Singleton
    fun provideStripe(@ApplicationContext appContext: Context): Stripe =
        Stripe(appContext, PaymentConfiguration.getInstance(appContext).publishableKey)

    @Provides
    @Singleton
    fun provideNotificationManagerCompat(@ApplicationContext appContext: Context): NotificationManagerCompat =
        NotificationManagerCompat.from(appContext)

    @Provides
    @Singleton
    fun provideConnectivityManager(@ApplicationContext appContext: Context): ConnectivityManager =
        appContext.connectivityManager

    @Provides
    @Singleton
    fun provideForcedUpdatePreferences(appContext: Context): ForcedUpdatePreferences =
        ForcedUpdateSharedPreferences(appContext.getSharedPreferences("forced_update", Context.MODE_PRIVATE))

    /**
     * The installed version is the manifest's versionName.
     */
    @Provides
    @Singleton
    fun provideForcedUpdateRepository(
        appSettingsRepository: AppSettingsRepository,
        forcedUpdatePreferences: ForcedUpdatePreferences
    ): ForcedUpdateRepository {
        val context = ChargeAssistApplication.instance
        // Version.parseVersion expects a full semantic version. A versionName such as 2.3.1
        // parses, but one like 2.3 makes this provider throw.
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return ForcedUpdateDataSource(appSettingsRepository, Version.parseVersion(versionName), forcedUpdatePreferences)
    }

    @Provides
    @Singleton
    fun provideFusedLocationClient(@ApplicationContext appContext: Context): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(appContext)

    private const val DOWNLOAD_TIMEOUT_SECONDS = 120L

    const val EXTENDED_TIMEOUT = "extended_timeout"
}
