/*
 * Builds the app-wide dependency graph and hands its objects to the application, its activities,
 * fragments, view models, views, background workers and messaging service. The root component
 * keeps one Provider per shared object, and each Provider is a SwitchingProvider whose integer id
 * picks a private factory method. Most of these Providers are wrapped in DoubleCheck, so each
 * object is created lazily on first get() and reused afterwards. Nested builder/impl pairs form
 * child components for the activity-retained, activity, fragment, view, view-model and service
 * scopes, and each keeps a reference back to the root so it reads the same provider fields. The
 * required order is Builder.applicationContextModule, then build() (which runs initialize()), then
 * injectChargeAssistApplication; child components are reached only through the builders returned
 * by retainedComponentBuilder and serviceComponentBuilder.
 */
package com.cynoria.charge.assist;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.rxjava2.RxDataStore;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.crypto.tink.Aead;
import com.google.gson.Gson;
import com.cynoria.charge.assist.api.ApiService;
import com.cynoria.charge.assist.api.TokenAuthenticator;
import com.cynoria.charge.assist.di.AppModule;
import com.cynoria.charge.assist.di.AppModule_ProvideAccountDataStoreFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideAeadFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideAnalyticsManagerFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideAppSettingsDataStoreFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideConnectivityManagerFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideContextFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideCrashlyticsManagerFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideExtendedTimeoutOkHttpFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideExtendedTimeoutRetrofitFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideForcedUpdatePreferencesFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideForcedUpdateRepositoryFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideGooglePayFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideGooglePayManagerFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideGooglePayTokenizationFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideCynoRiaServiceFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideGsonFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideNavigatorFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideNotificationManagerCompatFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideOkHttpFactory;
import com.cynoria.charge.assist.di.AppModule_ProvidePreferenceDataStoreFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideRetrofitFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideStripeFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideTimeoutCynoRiaServiceFactory;
import com.cynoria.charge.assist.di.AppModule_ProvideWorkManagerFactory;
import com.cynoria.charge.assist.notifications.AlertWorker;
import com.cynoria.charge.assist.notifications.AlertWorker_AssistedFactory;
import com.cynoria.charge.assist.notifications.FirebaseService;
import com.cynoria.charge.assist.notifications.FirebaseService_MembersInjector;
import com.cynoria.charge.assist.notifications.ReceiptWorker;
import com.cynoria.charge.assist.notifications.ReceiptWorker_AssistedFactory;
import com.cynoria.charge.assist.notifications.RegistrationWorker;
import com.cynoria.charge.assist.notifications.RegistrationWorker_AssistedFactory;
import com.cynoria.charge.assist.notifications.TransactionOverviewWorker;
import com.cynoria.charge.assist.notifications.TransactionOverviewWorker_AssistedFactory;
import com.cynoria.charge.assist.proto.Account;
import com.cynoria.charge.assist.proto.AppSettingsModel;
import com.cynoria.charge.assist.repository.AccountPreferencesDataSource;
import com.cynoria.charge.assist.repository.AlertRepositoryImpl;
import com.cynoria.charge.assist.repository.ChargeCardValidationDataSource;
import com.cynoria.charge.assist.repository.FavoritesRepository;
import com.cynoria.charge.assist.repository.GeoRepository;
import com.cynoria.charge.assist.repository.HealthIssuesRepository;
import com.cynoria.charge.assist.repository.LocationRepository;
import com.cynoria.charge.assist.repository.MaintenanceDataSource;
import com.cynoria.charge.assist.repository.NetworkStateDateSource;
import com.cynoria.charge.assist.repository.NotificationDataSource;
import com.cynoria.charge.assist.repository.PaymentRepository;
import com.cynoria.charge.assist.repository.QrRepository;
import com.cynoria.charge.assist.repository.ReceiptRepository;
import com.cynoria.charge.assist.repository.SessionCouponDataSource;
import com.cynoria.charge.assist.repository.SessionRepository;
import com.cynoria.charge.assist.repository.StorageRepository;
import com.cynoria.charge.assist.repository.TokenRepository;
import com.cynoria.charge.assist.repository.ValidationTimeoutWorker;
import com.cynoria.charge.assist.repository.ValidationTimeoutWorker_AssistedFactory;
import com.cynoria.charge.assist.repository.settings.AppSettingsDataSource;
import com.cynoria.charge.assist.repository.update.ForcedUpdatePreferences;
import com.cynoria.charge.assist.repository.update.ForcedUpdateRepository;
import com.cynoria.charge.assist.repository.user.AccountDataSource;
import com.cynoria.charge.assist.repository.user.LoginDataSource;
import com.cynoria.charge.assist.repository.user.MsalDataSource;
import com.cynoria.charge.assist.ui.BaseActivity;
import com.cynoria.charge.assist.ui.BaseActivity_MembersInjector;
import com.cynoria.charge.assist.ui.BaseFragment;
import com.cynoria.charge.assist.ui.BaseFragment_MembersInjector;
import com.cynoria.charge.assist.ui.MainActivity;
import com.cynoria.charge.assist.ui.MainActivity_MembersInjector;
import com.cynoria.charge.assist.ui.MainViewModel;
import com.cynoria.charge.assist.ui.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.account.AccountSettingsFragment;
import com.cynoria.charge.assist.ui.account.AccountSettingsViewModel;
import com.cynoria.charge.assist.ui.account.AccountSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.account.FinalizeAccountFragment;
import com.cynoria.charge.assist.ui.account.FinalizeAccountViewModel;
import com.cynoria.charge.assist.ui.account.FinalizeAccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.account.LoginFragment;
import com.cynoria.charge.assist.ui.account.LoginViewModel;
import com.cynoria.charge.assist.ui.account.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.favorites.FavoritesFragment;
import com.cynoria.charge.assist.ui.favorites.FavoritesFragment_MembersInjector;
import com.cynoria.charge.assist.ui.favorites.FavoritesViewModel;
import com.cynoria.charge.assist.ui.favorites.FavoritesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.filters.SearchFilterFragment;
import com.cynoria.charge.assist.ui.filters.SearchFilterViewModel;
import com.cynoria.charge.assist.ui.filters.SearchFilterViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.forceupdate.ForcedUpdateFragment;
import com.cynoria.charge.assist.ui.forceupdate.ForcedUpdateFragment_MembersInjector;
import com.cynoria.charge.assist.ui.homescreen.HomeScreenFragment;
import com.cynoria.charge.assist.ui.homescreen.HomeScreenFragment_MembersInjector;
import com.cynoria.charge.assist.ui.homescreen.HomeScreenViewModel;
import com.cynoria.charge.assist.ui.homescreen.HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.homescreen.detail.LocationDetailFragment;
import com.cynoria.charge.assist.ui.homescreen.detail.LocationFeatureFragment;
import com.cynoria.charge.assist.ui.homesearch.HomeSearchFragment;
import com.cynoria.charge.assist.ui.homesearch.HomeSearchFragment_MembersInjector;
import com.cynoria.charge.assist.ui.homesearch.HomeSearchViewModel;
import com.cynoria.charge.assist.ui.homesearch.HomeSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.multiconnector.ConnectorSelector;
import com.cynoria.charge.assist.ui.multiconnector.ConnectorSelector_MembersInjector;
import com.cynoria.charge.assist.ui.options.LocationOptionsFragment;
import com.cynoria.charge.assist.ui.options.LocationOptionsFragment_MembersInjector;
import com.cynoria.charge.assist.ui.options.LocationOptionsViewModel;
import com.cynoria.charge.assist.ui.options.LocationOptionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.options.SessionOptionsDataSource;
import com.cynoria.charge.assist.ui.options.SessionOptionsFragment;
import com.cynoria.charge.assist.ui.options.SessionOptionsViewModel;
import com.cynoria.charge.assist.ui.options.SessionOptionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.payment.AddPaymentViewModel;
import com.cynoria.charge.assist.ui.payment.AddPaymentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.payment.PaymentAddFragment;
import com.cynoria.charge.assist.ui.payment.chargecard.PaymentAddChargeCardFragment;
import com.cynoria.charge.assist.ui.payment.chargecard.PaymentAddChargeCardViewModel;
import com.cynoria.charge.assist.ui.payment.chargecard.PaymentAddChargeCardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.payment.creditcard.PaymentAddCardFragment;
import com.cynoria.charge.assist.ui.payment.creditcard.PaymentAddCardViewModel;
import com.cynoria.charge.assist.ui.payment.creditcard.PaymentAddCardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.payment.googlepay.PaymentAddGoogleCardFragment;
import com.cynoria.charge.assist.ui.payment.googlepay.PaymentAddGoogleCardViewModel;
import com.cynoria.charge.assist.ui.payment.googlepay.PaymentAddGoogleCardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.payment.wallet.WalletFragment;
import com.cynoria.charge.assist.ui.payment.wallet.WalletViewModel;
import com.cynoria.charge.assist.ui.payment.wallet.WalletViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.personalcharger.PersonalChargerFragment;
import com.cynoria.charge.assist.ui.personalcharger.PersonalChargerViewModel;
import com.cynoria.charge.assist.ui.personalcharger.PersonalChargerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.plugandcharge.EmailRegistrationFragment;
import com.cynoria.charge.assist.ui.plugandcharge.EmailRegistrationViewModel;
import com.cynoria.charge.assist.ui.plugandcharge.EmailRegistrationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeEntryFragment;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeEntryViewModel;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeEntryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeRepository;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeSettingsFragment;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeSettingsViewModel;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences;
import com.cynoria.charge.assist.ui.prioritycharging.AboutPriorityChargingFragment;
import com.cynoria.charge.assist.ui.qa.QaDialogFragment;
import com.cynoria.charge.assist.ui.qa.QaDialogViewModel;
import com.cynoria.charge.assist.ui.qa.QaDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.qrcode.QrFragment;
import com.cynoria.charge.assist.ui.qrcode.QrViewModel;
import com.cynoria.charge.assist.ui.qrcode.QrViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.serverissues.ServerIssuesFragment;
import com.cynoria.charge.assist.ui.servicer.ServicerFragment;
import com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionManager;
import com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionPickerFragment;
import com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionPickerFragment_MembersInjector;
import com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionPickerViewModel;
import com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionPickerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.session.detail.ChargeManagementFragment;
import com.cynoria.charge.assist.ui.session.detail.ChargeManagementViewModel;
import com.cynoria.charge.assist.ui.session.detail.ChargeManagementViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.session.feedback.SessionFeedbackFragment;
import com.cynoria.charge.assist.ui.session.feedback.SessionFeedbackViewModel;
import com.cynoria.charge.assist.ui.session.feedback.SessionFeedbackViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.session.history.CompletedSessionFragment;
import com.cynoria.charge.assist.ui.session.history.CompletedSessionViewModel;
import com.cynoria.charge.assist.ui.session.history.CompletedSessionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.sessions.SessionsFragment;
import com.cynoria.charge.assist.ui.sessions.SessionsOptionsFragment;
import com.cynoria.charge.assist.ui.sessions.SessionsOptionsViewModel;
import com.cynoria.charge.assist.ui.sessions.SessionsOptionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.sessions.SessionsViewModel;
import com.cynoria.charge.assist.ui.sessions.SessionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.sessions.sessionsfilter.SessionsFilterFragment;
import com.cynoria.charge.assist.ui.sessions.sessionsfilter.SessionsFilterViewModel;
import com.cynoria.charge.assist.ui.sessions.sessionsfilter.SessionsFilterViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.settings.AboutPlugAndChargeFragment;
import com.cynoria.charge.assist.ui.settings.ChargeGroupsFragment;
import com.cynoria.charge.assist.ui.settings.ChargeGroupsFragment_MembersInjector;
import com.cynoria.charge.assist.ui.settings.MeasurementFragment;
import com.cynoria.charge.assist.ui.settings.SettingsFragment;
import com.cynoria.charge.assist.ui.settings.SettingsViewModel;
import com.cynoria.charge.assist.ui.settings.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.status.StatusUpdateFragment;
import com.cynoria.charge.assist.ui.supportedpayments.SupportedPaymentsFragment;
import com.cynoria.charge.assist.ui.supportedpayments.SupportedPaymentsViewModel;
import com.cynoria.charge.assist.ui.supportedpayments.SupportedPaymentsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.transactionoverview.TransactionOverviewFragment;
import com.cynoria.charge.assist.ui.transactionoverview.TransactionOverviewViewModel;
import com.cynoria.charge.assist.ui.transactionoverview.TransactionOverviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cynoria.charge.assist.ui.webview.WebViewActivity;
import com.cynoria.charge.assist.ui.webview.WebViewActivity_MembersInjector;
import com.cynoria.charge.assist.utils.AlertStoreImpl;
import com.cynoria.charge.assist.utils.CrashlyticsManager;
import com.cynoria.charge.assist.utils.DurationManager;
import com.cynoria.charge.assist.utils.FavoritePreferences;
import com.cynoria.charge.assist.utils.FiltersManager;
import com.cynoria.charge.assist.utils.FirebaseAnalyticsHelper;
import com.cynoria.charge.assist.utils.GooglePay;
import com.cynoria.charge.assist.utils.Navigator;
import com.cynoria.charge.assist.utils.SessionManager;
import com.cynoria.charge.assist.utils.SessionRatingPreferences;
import com.cynoria.charge.assist.utils.SettingsManager;
import com.cynoria.charge.assist.utils.SharedPreferencesManager;
import com.cynoria.charge.assist.utils.ShortcutsManager;
import com.cynoria.charge.assist.utils.UserManager;
import com.cynoria.charge.assist.utils.managers.GooglePayManager;
import com.cynoria.charge.assist.utils.managers.GooglePayTokenization;
import com.cynoria.charge.assist.utils.managers.LocationManager;
import com.cynoria.charge.assist.utils.managers.PermissionManager;
import com.cynoria.charge.assist.utils.preferences.PaymentCounterPreferences;
import com.cynoria.charge.assist.utils.preferences.WalletPreferences;
import com.cynoria.charge.assist.widget.Alert;
import com.cynoria.charge.assist.widget.AlertManager;
import com.cynoria.charge.assist.widget.Alert_MembersInjector;
import com.stripe.android.Stripe;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root (singleton) component. Each private field below is a Provider for one binding, and the
 * comment on each field gives the SwitchingProvider id that builds it. Child components never copy
 * these providers; they reach through their singletonC reference, so an object memoized here is
 * the same instance in every screen, worker and service.
 */
public final class DaggerChargeAssistApplication_HiltComponents_SingletonC extends ChargeAssistApplication_HiltComponents.SingletonC {
  /**
   * Kept so that many factory methods can pull the application context or Application straight
   * from the module. Those calls are not memoized and go to the module each time, unlike the
   * Context binding behind provideContextProvider.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Self reference handed to every SwitchingProvider and child builder. They use it to call this
   * class's private factory methods and to read its provider fields.
   */
  private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC = this;

  /**
   * Id 0, memoized. One DurationManager is shared by the application field injection,
   * SessionManager, ChargeManagementViewModel and HomeScreenViewModel.
   */
  private Provider<DurationManager> durationManagerProvider;

  /**
   * Id 4, memoized. This Context comes from AppModule wrapping the Application. WorkManager, Aead,
   * the app-settings and preferences data stores, ForcedUpdatePreferences and
   * GooglePayTokenization read it, while most other factories take the module's context directly.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Id 3, memoized. It is shared by AlertRepositoryImpl, ChargeCardValidationDataSource and
   * MainViewModel, so all of them enqueue on one WorkManager instance.
   */
  private Provider<WorkManager> provideWorkManagerProvider;

  /**
   * Id 5, memoized. The same AlertStoreImpl reaches AlertRepositoryImpl, three fragments,
   * HomeScreenViewModel and FirebaseService, so data written through one is seen by the others.
   */
  private Provider<AlertStoreImpl> alertStoreImplProvider;

  /**
   * Id 2, memoized. Both AlertWorker and LocationRepository receive this one instance.
   */
  private Provider<AlertRepositoryImpl> alertRepositoryImplProvider;

  /**
   * Id 6, memoized. It is the most widely injected singleton here: fragments, activities, workers,
   * the alert widget and many view models all get it.
   */
  private Provider<FirebaseAnalyticsHelper> provideAnalyticsManagerProvider;

  /**
   * Id 1 and not wrapped in DoubleCheck, so each get() returns a new anonymous factory. That costs
   * little, because the factory holds no state beyond the component reference.
   */
  private Provider<AlertWorker_AssistedFactory> alertWorker_AssistedFactoryProvider;

  /**
   * Id 11, memoized. One Gson instance configures both Retrofit instances and WalletPreferences.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Id 15, memoized. UserManager, SettingsManager, LocationManager, FiltersManager, the workers,
   * the alert widget, FirebaseService and many view models share it.
   */
  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  /**
   * Id 14, memoized. It is built over the shared SharedPreferencesManager and feeds the default
   * OkHttp client, so it comes into being as soon as any network binding is first requested.
   */
  private Provider<UserManager> userManagerProvider;

  /**
   * Id 17, memoized. TokenAuthenticator and LoginDataSource share this instance.
   */
  private Provider<MsalDataSource> msalDataSourceProvider;

  /**
   * Id 16, memoized. It is passed only into the default OkHttp client (id 13).
   */
  private Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  /**
   * Id 13, memoized. This default client is also the input for the extended-timeout client, so
   * both clients start from the same UserManager and TokenAuthenticator.
   */
  private Provider<OkHttpClient> provideOkHttpProvider;

  /**
   * Id 12, memoized. It is derived from the default client rather than built from scratch, which
   * keeps its dependencies identical to id 13.
   */
  private Provider<OkHttpClient> provideExtendedTimeoutOkHttpProvider;

  /**
   * Id 10, memoized. It pairs the shared Gson with the extended-timeout client (id 12).
   */
  private Provider<Retrofit> provideExtendedTimeoutRetrofitProvider;

  /**
   * Id 9, memoized. In this component only ReceiptRepository uses the extended-timeout ApiService;
   * every other repository uses id 30.
   */
  private Provider<ApiService> provideTimeoutCynoRiaServiceProvider;

  /**
   * Id 8, memoized. ReceiptWorker and TransactionOverviewWorker both receive this single instance.
   */
  private Provider<ReceiptRepository> receiptRepositoryProvider;

  /**
   * Id 18, memoized. It is used by the same two workers as ReceiptRepository.
   */
  private Provider<StorageRepository> storageRepositoryProvider;

  /**
   * Id 19, memoized. Its factory takes no arguments, so creating it never pulls in other bindings.
   */
  private Provider<CrashlyticsManager> provideCrashlyticsManagerProvider;

  /**
   * Id 7, not memoized; like id 1, each get() returns a fresh stateless factory.
   */
  private Provider<ReceiptWorker_AssistedFactory> receiptWorker_AssistedFactoryProvider;

  /**
   * Id 20, not memoized.
   */
  private Provider<RegistrationWorker_AssistedFactory> registrationWorker_AssistedFactoryProvider;

  /**
   * Id 21, not memoized.
   */
  private Provider<TransactionOverviewWorker_AssistedFactory> transactionOverviewWorker_AssistedFactoryProvider;

  /**
   * Id 24, memoized. It is constructed with no arguments and shared by
   * ChargeCardValidationDataSource, FirebaseService and two view models.
   */
  private Provider<NotificationDataSource> notificationDataSourceProvider;

  /**
   * Id 23, memoized. ValidationTimeoutWorker, ChargeManagementViewModel and MainViewModel share
   * it.
   */
  private Provider<ChargeCardValidationDataSource> chargeCardValidationDataSourceProvider;

  /**
   * Id 22, not memoized.
   */
  private Provider<ValidationTimeoutWorker_AssistedFactory> validationTimeoutWorker_AssistedFactoryProvider;

  /**
   * Id 25, memoized. Built with no arguments; every fragment, activity and Alert widget gets this
   * one instance.
   */
  private Provider<AlertManager> alertManagerProvider;

  /**
   * Id 26, memoized. Shared by fragments, activities, the Alert widget and two view models.
   */
  private Provider<Navigator> provideNavigatorProvider;

  /**
   * Id 27, memoized. In this component it is consumed only by MainActivity.
   */
  private Provider<ShortcutsManager> shortcutsManagerProvider;

  /**
   * Id 28, memoized. Creating it also creates SessionRepository (id 29) and its network chain.
   */
  private Provider<SessionManager> sessionManagerProvider;

  /**
   * Id 29, memoized. It takes both the default ApiService and the default Retrofit, and these are
   * the same memoized pair.
   */
  private Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Id 30, memoized. This is the default ApiService that most repositories use.
   */
  private Provider<ApiService> provideCynoRiaServiceProvider;

  /**
   * Id 31, memoized. It combines Gson (id 11) with the default client (id 13).
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Id 32, memoized. It reads remote data through id 30 and keeps local data in the encrypted
   * store at id 33.
   */
  private Provider<AppSettingsDataSource> appSettingsDataSourceProvider;

  /**
   * Id 33, memoized. This store is created with the shared Aead (id 34).
   */
  private Provider<RxDataStore<AppSettingsModel>> provideAppSettingsDataStoreProvider;

  /**
   * Id 34, memoized. One Aead instance backs both the app-settings store (id 33) and the account
   * store (id 39).
   */
  private Provider<Aead> provideAeadProvider;

  /**
   * Id 35, memoized.
   */
  private Provider<SettingsManager> settingsManagerProvider;

  /**
   * Id 36, memoized.
   */
  private Provider<LocationManager> locationManagerProvider;

  /**
   * Id 37, memoized. It has the widest dependency list of any singleton here, so the first request
   * for it can create much of the graph.
   */
  private Provider<LoginDataSource> loginDataSourceProvider;

  /**
   * Id 38, memoized.
   */
  private Provider<AccountDataSource> accountDataSourceProvider;

  /**
   * Id 39, memoized.
   */
  private Provider<RxDataStore<Account>> provideAccountDataStoreProvider;

  /**
   * Id 40, memoized.
   */
  private Provider<AccountPreferencesDataSource> accountPreferencesDataSourceProvider;

  /**
   * Id 41, memoized. Unlike ids 33 and 39, this store is created without an Aead.
   */
  private Provider<RxDataStore<Preferences>> providePreferenceDataStoreProvider;

  /**
   * Id 42, memoized.
   */
  private Provider<PaymentRepository> paymentRepositoryProvider;

  /**
   * Id 43, memoized.
   */
  private Provider<PaymentCounterPreferences> paymentCounterPreferencesProvider;

  /**
   * Id 44, memoized. Payment flows, PnC settings, sessions filter and transaction overview all
   * share this instance.
   */
  private Provider<WalletPreferences> walletPreferencesProvider;

  /**
   * Id 45, memoized.
   */
  private Provider<FavoritePreferences> favoritePreferencesProvider;

  /**
   * Id 46, memoized.
   */
  private Provider<SessionCouponDataSource> sessionCouponDataSourceProvider;

  /**
   * Id 47, memoized.
   */
  private Provider<PnCRegistrationPreferences> pnCRegistrationPreferencesProvider;

  /**
   * Id 48, memoized.
   */
  private Provider<PlugAndChargeRepository> plugAndChargeRepositoryProvider;

  /**
   * Id 49, memoized, built with no arguments. ChargeManagement, CompletedSession and the
   * consumption picker view model share it, so a selection made in one is visible to the others.
   */
  private Provider<SessionConsumptionManager> sessionConsumptionManagerProvider;

  /**
   * Id 50, memoized, built with no arguments.
   */
  private Provider<SessionOptionsDataSource> sessionOptionsDataSourceProvider;

  /**
   * Id 51, memoized.
   */
  private Provider<SessionRatingPreferences> sessionRatingPreferencesProvider;

  /**
   * Id 52, memoized.
   */
  private Provider<PermissionManager> permissionManagerProvider;

  /**
   * Id 53, memoized.
   */
  private Provider<FavoritesRepository> favoritesRepositoryProvider;

  /**
   * Id 54, memoized. QrRepository (id 58) wraps this same instance.
   */
  private Provider<LocationRepository> locationRepositoryProvider;

  /**
   * Id 55, memoized.
   */
  private Provider<FiltersManager> filtersManagerProvider;

  /**
   * Id 56, memoized.
   */
  private Provider<GeoRepository> geoRepositoryProvider;

  /**
   * Id 57, memoized. Creating it pulls in SessionManager (id 28).
   */
  private Provider<TokenRepository> tokenRepositoryProvider;

  /**
   * Id 58, memoized.
   */
  private Provider<QrRepository> qrRepositoryProvider;

  /**
   * Id 59, memoized.
   */
  private Provider<HealthIssuesRepository> healthIssuesRepositoryProvider;

  /**
   * Id 60, memoized. Its factory takes no arguments.
   */
  private Provider<GooglePayManager> provideGooglePayManagerProvider;

  /**
   * Id 61, memoized, built with no arguments.
   */
  private Provider<MaintenanceDataSource> maintenanceDataSourceProvider;

  /**
   * Id 62, memoized.
   */
  private Provider<ForcedUpdateRepository> provideForcedUpdateRepositoryProvider;

  /**
   * Id 63, memoized.
   */
  private Provider<ForcedUpdatePreferences> provideForcedUpdatePreferencesProvider;

  /**
   * Id 64, memoized.
   */
  private Provider<NetworkStateDateSource> networkStateDateSourceProvider;

  /**
   * Id 65, memoized. Only NetworkStateDateSource consumes it.
   */
  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  /**
   * Id 66, memoized. The card and Google-card view models share one Stripe instance.
   */
  private Provider<Stripe> provideStripeProvider;

  /**
   * Id 67, memoized. It is built from the tokenization object at id 68.
   */
  private Provider<GooglePay> provideGooglePayProvider;

  /**
   * Id 68, memoized.
   */
  private Provider<GooglePayTokenization> provideGooglePayTokenizationProvider;

  /**
   * Id 69, memoized. In this component only FirebaseService receives it.
   */
  private Provider<NotificationManagerCompat> provideNotificationManagerCompatProvider;

  /**
   * Only Builder.build() can call this constructor, so a component never exists without a non-null
   * module.
   */
  private DaggerChargeAssistApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam) {
    // The module must be stored before any provider runs, because many factory methods read it.
    // initialize() only assigns providers, so nothing is created during construction.
    this.applicationContextModule = applicationContextModuleParam;
    initialize(applicationContextModuleParam);

  }

  /**
   * This is the only public way to obtain a Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Like every private factory method in this class, this builds a new object on each call.
   * Sharing comes only from the DoubleCheck wrapper around id 0, so calling a factory method
   * directly bypasses the singleton.
   */
  private DurationManager durationManager() {
    return new DurationManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * The module's Application is passed through AppModule's context provider. The resulting Context
   * (id 4) may therefore differ from the module context that other factories use.
   */
  private Context context() {
    return AppModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  /**
   * Reading the Context through provideContextProvider means WorkManager is always created from
   * the memoized id 4 Context.
   */
  private WorkManager workManager() {
    return AppModule_ProvideWorkManagerFactory.provideWorkManager(provideContextProvider.get());
  }

  /**
   * Built from the module's context. Only the id 5 wrapper ensures that a single store exists.
   */
  private AlertStoreImpl alertStoreImpl() {
    return new AlertStoreImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Both arguments come through memoized providers. The repository therefore schedules work on the
   * shared WorkManager and writes to the same AlertStoreImpl that the UI reads.
   */
  private AlertRepositoryImpl alertRepositoryImpl() {
    return new AlertRepositoryImpl(provideWorkManagerProvider.get(), alertStoreImplProvider.get());
  }

  /**
   * The analytics helper is built from the module context through AppModule; it is shared only via
   * id 6.
   */
  private FirebaseAnalyticsHelper firebaseAnalyticsHelper() {
    return AppModule_ProvideAnalyticsManagerFactory.provideAnalyticsManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * WorkManager supplies the context and parameters for each run, and the repository and analytics
   * come from the singleton graph. Each call returns a new worker.
   */
  private AlertWorker alertWorker(Context context, WorkerParameters workerParams) {
    return new AlertWorker(context, workerParams, alertRepositoryImplProvider.get(), provideAnalyticsManagerProvider.get());
  }

  /**
   * The anonymous factory delegates back to singletonC at create() time. The worker's singleton
   * dependencies are therefore looked up when WorkManager asks for a worker, not when the factory
   * is built.
   */
  private AlertWorker_AssistedFactory alertWorker_AssistedFactory() {
    return new AlertWorker_AssistedFactory() {
      @Override
      public AlertWorker create(Context context, WorkerParameters workerParams) {
        return singletonC.alertWorker(context, workerParams);
      }
    };
  }

  /**
   * The worker gets the receipt repository backed by the extended-timeout service, plus storage
   * and Crashlytics, all memoized.
   */
  private ReceiptWorker receiptWorker(Context context, WorkerParameters workerParams) {
    return new ReceiptWorker(context, workerParams, receiptRepositoryProvider.get(), storageRepositoryProvider.get(), provideCrashlyticsManagerProvider.get());
  }

  /**
   * Like the other worker factories, this one is a thin adapter from WorkManager's (Context,
   * WorkerParameters) call onto the private builder method.
   */
  private ReceiptWorker_AssistedFactory receiptWorker_AssistedFactory() {
    return new ReceiptWorker_AssistedFactory() {
      @Override
      public ReceiptWorker create(Context context, WorkerParameters workerParams) {
        return singletonC.receiptWorker(context, workerParams);
      }
    };
  }

  /**
   * This worker needs only the shared preferences and Crashlytics, so creating it never triggers
   * the network chain.
   */
  private RegistrationWorker registrationWorker(Context context, WorkerParameters workerParams) {
    return new RegistrationWorker(context, workerParams, sharedPreferencesManagerProvider.get(), provideCrashlyticsManagerProvider.get());
  }

  /**
   * The factory delegates to registrationWorker for each worker request.
   */
  private RegistrationWorker_AssistedFactory registrationWorker_AssistedFactory() {
    return new RegistrationWorker_AssistedFactory() {
      @Override
      public RegistrationWorker create(Context context, WorkerParameters workerParams) {
        return singletonC.registrationWorker(context, workerParams);
      }
    };
  }

  /**
   * The dependencies are the same three as ReceiptWorker's, and they are the same instances,
   * because ids 8, 18 and 19 are memoized.
   */
  private TransactionOverviewWorker transactionOverviewWorker(Context context,
      WorkerParameters workerParams) {
    return new TransactionOverviewWorker(context, workerParams, receiptRepositoryProvider.get(), storageRepositoryProvider.get(), provideCrashlyticsManagerProvider.get());
  }

  /**
   * The factory delegates to transactionOverviewWorker for each worker request.
   */
  private TransactionOverviewWorker_AssistedFactory transactionOverviewWorker_AssistedFactory() {
    return new TransactionOverviewWorker_AssistedFactory() {
      @Override
      public TransactionOverviewWorker create(Context context, WorkerParameters workerParams) {
        return singletonC.transactionOverviewWorker(context, workerParams);
      }
    };
  }

  /**
   * The worker receives the shared ChargeCardValidationDataSource (id 23), the same object
   * ChargeManagementViewModel and MainViewModel hold.
   */
  private ValidationTimeoutWorker validationTimeoutWorker(Context context,
      WorkerParameters workerParams) {
    return new ValidationTimeoutWorker(context, workerParams, chargeCardValidationDataSourceProvider.get());
  }

  /**
   * The factory delegates to validationTimeoutWorker for each worker request.
   */
  private ValidationTimeoutWorker_AssistedFactory validationTimeoutWorker_AssistedFactory() {
    return new ValidationTimeoutWorker_AssistedFactory() {
      @Override
      public ValidationTimeoutWorker create(Context context, WorkerParameters workerParams) {
        return singletonC.validationTimeoutWorker(context, workerParams);
      }
    };
  }

  /**
   * The map has five entries, keyed by each worker's fully qualified class name, so renaming or
   * moving a worker class changes its key. Values are the un-memoized factory providers, so a
   * factory is built only when its entry is read. The raw Provider casts are needed because the
   * fields are typed to concrete factory subtypes and Java generics are invariant.
   */
  private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
      ) {
    return MapBuilder.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(5).put("com.cynoria.charge.assist.notifications.AlertWorker", ((Provider) alertWorker_AssistedFactoryProvider)).put("com.cynoria.charge.assist.notifications.ReceiptWorker", ((Provider) receiptWorker_AssistedFactoryProvider)).put("com.cynoria.charge.assist.notifications.RegistrationWorker", ((Provider) registrationWorker_AssistedFactoryProvider)).put("com.cynoria.charge.assist.notifications.TransactionOverviewWorker", ((Provider) transactionOverviewWorker_AssistedFactoryProvider)).put("com.cynoria.charge.assist.repository.ValidationTimeoutWorker", ((Provider) validationTimeoutWorker_AssistedFactoryProvider)).build();
  }

  /**
   * A new map and a new HiltWorkerFactory are built on every call. In this class it is called only
   * from injectChargeAssistApplication2.
   */
  private HiltWorkerFactory hiltWorkerFactory() {
    return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
  }

  /**
   * This is constructed from the module context; single use across the app comes from the id 15
   * wrapper.
   */
  private SharedPreferencesManager sharedPreferencesManager() {
    return new SharedPreferencesManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * UserManager is built on the memoized SharedPreferencesManager, so both read and write the same
   * preferences object.
   */
  private UserManager userManager() {
    return new UserManager(sharedPreferencesManagerProvider.get());
  }

  /**
   * This takes only the module context, so it can be created without touching any other binding.
   */
  private MsalDataSource msalDataSource() {
    return new MsalDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * The authenticator gets the shared MsalDataSource (id 17), the same one LoginDataSource uses.
   */
  private TokenAuthenticator tokenAuthenticator() {
    return new TokenAuthenticator(msalDataSourceProvider.get());
  }

  /**
   * The repository is given the extended-timeout ApiService (id 9) instead of the default (id 30).
   * Its first creation builds ids 9, 10, 11, 12, 13 and the user and authenticator chain beneath
   * them.
   */
  private ReceiptRepository receiptRepository() {
    return new ReceiptRepository(provideTimeoutCynoRiaServiceProvider.get(), userManagerProvider.get());
  }

  /**
   * Storage needs the module context and the shared analytics helper.
   */
  private StorageRepository storageRepository() {
    return new StorageRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideAnalyticsManagerProvider.get());
  }

  /**
   * This combines WorkManager (id 3), preferences (id 15) and notifications (id 24). All are
   * memoized, so the validation flow and FirebaseService observe the same notification data
   * source.
   */
  private ChargeCardValidationDataSource chargeCardValidationDataSource() {
    return new ChargeCardValidationDataSource(provideWorkManagerProvider.get(), sharedPreferencesManagerProvider.get(), notificationDataSourceProvider.get());
  }

  /**
   * Only the module context is needed.
   */
  private ShortcutsManager shortcutsManager() {
    return new ShortcutsManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * The Retrofit passed here is id 31, the same instance behind the ApiService at id 30, so both
   * agree on Gson and client settings.
   */
  private SessionRepository sessionRepository() {
    return new SessionRepository(provideCynoRiaServiceProvider.get(), provideRetrofitProvider.get(), appSettingsDataSourceProvider.get(), userManagerProvider.get());
  }

  /**
   * Three dependencies, all memoized. The first call also creates SessionRepository and, through
   * it, the default network stack.
   */
  private SessionManager sessionManager() {
    return new SessionManager(durationManagerProvider.get(), sessionRepositoryProvider.get(), provideCrashlyticsManagerProvider.get());
  }

  /**
   * Settings are kept on the shared SharedPreferencesManager.
   */
  private SettingsManager settingsManager() {
    return new SettingsManager(sharedPreferencesManagerProvider.get());
  }

  /**
   * The first call creates UserManager (id 14, which in turn creates id 15) and TokenAuthenticator
   * (id 16, which creates id 17). Later calls go through the id 13 wrapper and reuse the stored
   * client.
   */
  private OkHttpClient defaultOkHttpClientOkHttpClient() {
    return AppModule_ProvideOkHttpFactory.provideOkHttp(userManagerProvider.get(), tokenAuthenticatorProvider.get());
  }

  /**
   * The extended client is derived from the default one. For example, a first request for id 12
   * first resolves id 13, so both clients end up sharing the same UserManager and authenticator.
   */
  private OkHttpClient downloadOkHttpClientOkHttpClient() {
    return AppModule_ProvideExtendedTimeoutOkHttpFactory.provideExtendedTimeoutOkHttp(provideOkHttpProvider.get());
  }

  /**
   * Resolving id 10 resolves Gson (id 11) and the extended client (id 12), which resolves id 13 in
   * turn.
   */
  private Retrofit downloadRetrofitRetrofit() {
    return AppModule_ProvideExtendedTimeoutRetrofitFactory.provideExtendedTimeoutRetrofit(provideGsonProvider.get(), provideExtendedTimeoutOkHttpProvider.get());
  }

  /**
   * Worked trace: a first ReceiptRepository request goes 8 → 9 → 10 → 11 and 12 → 13 → 14 → 15 and
   * 16 → 17, then it adds UserManager (14, already built).
   */
  private ApiService downloadApiServiceApiService() {
    return AppModule_ProvideTimeoutCynoRiaServiceFactory.provideTimeoutCynoRiaService(provideExtendedTimeoutRetrofitProvider.get());
  }

  /**
   * Shares Gson (id 11) and the default client (id 13) with the extended-timeout chain, so only
   * the client timeout path differs.
   */
  private Retrofit defaultRetrofitRetrofit() {
    return AppModule_ProvideRetrofitFactory.provideRetrofit(provideGsonProvider.get(), provideOkHttpProvider.get());
  }

  /**
   * The default ApiService is created from the memoized Retrofit at id 31.
   */
  private ApiService defaultApiServiceApiService() {
    return AppModule_ProvideCynoRiaServiceFactory.provideCynoRiaService(provideRetrofitProvider.get());
  }

  /**
   * Aead is built from the id 4 Context. The two encrypted data stores depend on it, so it must
   * resolve before either store opens.
   */
  private Aead aead() {
    return AppModule_ProvideAeadFactory.provideAead(provideContextProvider.get());
  }

  /**
   * The first request triggers Aead (id 34) and then opens the store. Both are memoized, so the
   * store is opened once for the process.
   */
  private RxDataStore<AppSettingsModel> rxDataStoreOfAppSettingsModel() {
    return AppModule_ProvideAppSettingsDataStoreFactory.provideAppSettingsDataStore(provideContextProvider.get(), provideAeadProvider.get());
  }

  /**
   * This pairs the default ApiService with the encrypted app-settings store.
   */
  private AppSettingsDataSource appSettingsDataSource() {
    return new AppSettingsDataSource(provideCynoRiaServiceProvider.get(), provideAppSettingsDataStoreProvider.get());
  }

  /**
   * This needs the module context and shared preferences.
   */
  private LocationManager locationManager() {
    return new LocationManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), sharedPreferencesManagerProvider.get());
  }

  /**
   * This store takes the module context rather than id 4, but it shares the same Aead (id 34) as
   * the app-settings store.
   */
  private RxDataStore<Account> rxDataStoreOfAccount() {
    return AppModule_ProvideAccountDataStoreFactory.provideAccountDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideAeadProvider.get());
  }

  /**
   * This wraps the memoized account store (id 39).
   */
  private AccountDataSource accountDataSource() {
    return new AccountDataSource(provideAccountDataStoreProvider.get());
  }

  /**
   * This store takes only the id 4 Context and no Aead.
   */
  private RxDataStore<Preferences> rxDataStoreOfPreferences() {
    return AppModule_ProvidePreferenceDataStoreFactory.providePreferenceDataStore(provideContextProvider.get());
  }

  /**
   * This wraps the memoized preferences store (id 41).
   */
  private AccountPreferencesDataSource accountPreferencesDataSource() {
    return new AccountPreferencesDataSource(providePreferenceDataStoreProvider.get());
  }

  /**
   * Only the module context is needed.
   */
  private PaymentCounterPreferences paymentCounterPreferences() {
    return new PaymentCounterPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * WalletPreferences uses the shared Gson, the same one both Retrofit instances use.
   */
  private WalletPreferences walletPreferences() {
    return new WalletPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideGsonProvider.get());
  }

  /**
   * Four memoized dependencies. The counter and wallet preferences given here are the same objects
   * SettingsViewModel and WalletViewModel receive.
   */
  private PaymentRepository paymentRepository() {
    return new PaymentRepository(provideCynoRiaServiceProvider.get(), userManagerProvider.get(), paymentCounterPreferencesProvider.get(), walletPreferencesProvider.get());
  }

  /**
   * Its first creation may build ids 30, 31, 11, 13–17, 38–39, 34, 40–41, 42–44 and 32–33,
   * depending on what already exists. It is memoized, so this happens at most once.
   */
  private LoginDataSource loginDataSource() {
    return new LoginDataSource(provideCynoRiaServiceProvider.get(), userManagerProvider.get(), accountDataSourceProvider.get(), msalDataSourceProvider.get(), accountPreferencesDataSourceProvider.get(), paymentRepositoryProvider.get(), appSettingsDataSourceProvider.get());
  }

  /**
   * Only the module context is needed.
   */
  private FavoritePreferences favoritePreferences() {
    return new FavoritePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * This uses the default ApiService and UserManager.
   */
  private SessionCouponDataSource sessionCouponDataSource() {
    return new SessionCouponDataSource(provideCynoRiaServiceProvider.get(), userManagerProvider.get());
  }

  /**
   * Only the module context is needed.
   */
  private PnCRegistrationPreferences pnCRegistrationPreferences() {
    return new PnCRegistrationPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * This uses the default ApiService and UserManager.
   */
  private PlugAndChargeRepository plugAndChargeRepository() {
    return new PlugAndChargeRepository(provideCynoRiaServiceProvider.get(), userManagerProvider.get());
  }

  /**
   * Only the module context is needed.
   */
  private SessionRatingPreferences sessionRatingPreferences() {
    return new SessionRatingPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Only the module context is needed.
   */
  private PermissionManager permissionManager() {
    return new PermissionManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Favorites combine remote data (id 30), local favorite preferences (id 45) and the user (id
   * 14).
   */
  private FavoritesRepository favoritesRepository() {
    return new FavoritesRepository(provideCynoRiaServiceProvider.get(), favoritePreferencesProvider.get(), userManagerProvider.get());
  }

  /**
   * This needs the module context and shared preferences.
   */
  private FiltersManager filtersManager() {
    return new FiltersManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), sharedPreferencesManagerProvider.get());
  }

  /**
   * LocationRepository holds the shared FiltersManager (id 55) and AlertRepositoryImpl (id 2), so
   * filter changes and alert scheduling go through the same objects the UI uses.
   */
  private LocationRepository locationRepository() {
    return new LocationRepository(provideCynoRiaServiceProvider.get(), userManagerProvider.get(), filtersManagerProvider.get(), alertRepositoryImplProvider.get());
  }

  /**
   * This needs only the default ApiService.
   */
  private GeoRepository geoRepository() {
    return new GeoRepository(provideCynoRiaServiceProvider.get());
  }

  /**
   * The SessionManager here is id 28, so TokenRepository sees the same session state as the
   * activities and view models.
   */
  private TokenRepository tokenRepository() {
    return new TokenRepository(provideCynoRiaServiceProvider.get(), userManagerProvider.get(), pnCRegistrationPreferencesProvider.get(), sessionManagerProvider.get());
  }

  /**
   * QrRepository wraps the memoized LocationRepository, so asking for id 58 first may create id 54
   * and its filters and alert chain.
   */
  private QrRepository qrRepository() {
    return new QrRepository(provideCynoRiaServiceProvider.get(), locationRepositoryProvider.get());
  }

  /**
   * This needs only the default ApiService.
   */
  private HealthIssuesRepository healthIssuesRepository() {
    return new HealthIssuesRepository(provideCynoRiaServiceProvider.get());
  }

  /**
   * This goes through AppModule using the id 4 Context.
   */
  private ForcedUpdatePreferences forcedUpdatePreferences() {
    return AppModule_ProvideForcedUpdatePreferencesFactory.provideForcedUpdatePreferences(provideContextProvider.get());
  }

  /**
   * This combines the app-settings data source (id 32) with forced-update preferences (id 63).
   */
  private ForcedUpdateRepository forcedUpdateRepository() {
    return AppModule_ProvideForcedUpdateRepositoryFactory.provideForcedUpdateRepository(appSettingsDataSourceProvider.get(), provideForcedUpdatePreferencesProvider.get());
  }

  /**
   * The system service is looked up through AppModule from the module context.
   */
  private ConnectivityManager connectivityManager() {
    return AppModule_ProvideConnectivityManagerFactory.provideConnectivityManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * This receives the module context and the memoized ConnectivityManager (id 65).
   */
  private NetworkStateDateSource networkStateDateSource() {
    return new NetworkStateDateSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideConnectivityManagerProvider.get());
  }

  /**
   * Stripe is created from the module context only.
   */
  private Stripe stripe() {
    return AppModule_ProvideStripeFactory.provideStripe(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * This uses the id 4 Context.
   */
  private GooglePayTokenization googlePayTokenization() {
    return AppModule_ProvideGooglePayTokenizationFactory.provideGooglePayTokenization(provideContextProvider.get());
  }

  /**
   * GooglePay is built from the memoized tokenization object, so id 67 always wraps the single id
   * 68 instance.
   */
  private GooglePay googlePay() {
    return AppModule_ProvideGooglePayFactory.provideGooglePay(provideGooglePayTokenizationProvider.get());
  }

  /**
   * Created from the module context and, in this component, consumed only by FirebaseService.
   */
  private NotificationManagerCompat notificationManagerCompat() {
    return AppModule_ProvideNotificationManagerCompatFactory.provideNotificationManagerCompat(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Only assigns providers; no object is created here. The order of the lines does not follow the
   * ids and does not need to, because each SwitchingProvider reads sibling fields only when get()
   * runs. A get() made before initialize() returns would see null fields. A new binding needs a
   * field, a factory method, a case in SwitchingProvider and an assignment here.
   */
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    // DoubleCheck.provider memoizes the first result using double-checked locking, so concurrent
    // first calls still yield a single DurationManager.
    this.durationManagerProvider = DoubleCheck.provider(new SwitchingProvider<DurationManager>(singletonC, 0));
    this.provideContextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(singletonC, 4));
    this.provideWorkManagerProvider = DoubleCheck.provider(new SwitchingProvider<WorkManager>(singletonC, 3));
    this.alertStoreImplProvider = DoubleCheck.provider(new SwitchingProvider<AlertStoreImpl>(singletonC, 5));
    this.alertRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<AlertRepositoryImpl>(singletonC, 2));
    this.provideAnalyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAnalyticsHelper>(singletonC, 6));
    // Worker-factory providers (ids 1, 7, 20, 21, 22) are left unwrapped, so each lookup creates a
    // fresh adapter.
    this.alertWorker_AssistedFactoryProvider = new SwitchingProvider<>(singletonC, 1);
    this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonC, 11));
    this.sharedPreferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferencesManager>(singletonC, 15));
    this.userManagerProvider = DoubleCheck.provider(new SwitchingProvider<UserManager>(singletonC, 14));
    this.msalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<MsalDataSource>(singletonC, 17));
    this.tokenAuthenticatorProvider = DoubleCheck.provider(new SwitchingProvider<TokenAuthenticator>(singletonC, 16));
    this.provideOkHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonC, 13));
    this.provideExtendedTimeoutOkHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonC, 12));
    this.provideExtendedTimeoutRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonC, 10));
    this.provideTimeoutCynoRiaServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonC, 9));
    this.receiptRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ReceiptRepository>(singletonC, 8));
    this.storageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StorageRepository>(singletonC, 18));
    this.provideCrashlyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider<CrashlyticsManager>(singletonC, 19));
    // Unwrapped for the same reason as id 1.
    this.receiptWorker_AssistedFactoryProvider = new SwitchingProvider<>(singletonC, 7);
    this.registrationWorker_AssistedFactoryProvider = new SwitchingProvider<>(singletonC, 20);
    this.transactionOverviewWorker_AssistedFactoryProvider = new SwitchingProvider<>(singletonC, 21);
    this.notificationDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<NotificationDataSource>(singletonC, 24));
    this.chargeCardValidationDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ChargeCardValidationDataSource>(singletonC, 23));
    // Unwrapped like the other worker-factory providers.
    this.validationTimeoutWorker_AssistedFactoryProvider = new SwitchingProvider<>(singletonC, 22);
    this.alertManagerProvider = DoubleCheck.provider(new SwitchingProvider<AlertManager>(singletonC, 25));
    this.provideNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<Navigator>(singletonC, 26));
    this.shortcutsManagerProvider = DoubleCheck.provider(new SwitchingProvider<ShortcutsManager>(singletonC, 27));
    this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonC, 31));
    this.provideCynoRiaServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonC, 30));
    // Aead is assigned before the app-settings store only by line position. Correctness does not
    // depend on this, since both resolve lazily.
    this.provideAeadProvider = DoubleCheck.provider(new SwitchingProvider<Aead>(singletonC, 34));
    this.provideAppSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<RxDataStore<AppSettingsModel>>(singletonC, 33));
    this.appSettingsDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<AppSettingsDataSource>(singletonC, 32));
    this.sessionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SessionRepository>(singletonC, 29));
    this.sessionManagerProvider = DoubleCheck.provider(new SwitchingProvider<SessionManager>(singletonC, 28));
    this.settingsManagerProvider = DoubleCheck.provider(new SwitchingProvider<SettingsManager>(singletonC, 35));
    this.locationManagerProvider = DoubleCheck.provider(new SwitchingProvider<LocationManager>(singletonC, 36));
    this.provideAccountDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<RxDataStore<Account>>(singletonC, 39));
    this.accountDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<AccountDataSource>(singletonC, 38));
    this.providePreferenceDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<RxDataStore<Preferences>>(singletonC, 41));
    this.accountPreferencesDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<AccountPreferencesDataSource>(singletonC, 40));
    this.paymentCounterPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<PaymentCounterPreferences>(singletonC, 43));
    this.walletPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<WalletPreferences>(singletonC, 44));
    this.paymentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PaymentRepository>(singletonC, 42));
    this.loginDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LoginDataSource>(singletonC, 37));
    this.favoritePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<FavoritePreferences>(singletonC, 45));
    this.sessionCouponDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<SessionCouponDataSource>(singletonC, 46));
    this.pnCRegistrationPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<PnCRegistrationPreferences>(singletonC, 47));
    this.plugAndChargeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PlugAndChargeRepository>(singletonC, 48));
    this.sessionConsumptionManagerProvider = DoubleCheck.provider(new SwitchingProvider<SessionConsumptionManager>(singletonC, 49));
    this.sessionOptionsDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<SessionOptionsDataSource>(singletonC, 50));
    this.sessionRatingPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SessionRatingPreferences>(singletonC, 51));
    this.permissionManagerProvider = DoubleCheck.provider(new SwitchingProvider<PermissionManager>(singletonC, 52));
    this.favoritesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FavoritesRepository>(singletonC, 53));
    this.filtersManagerProvider = DoubleCheck.provider(new SwitchingProvider<FiltersManager>(singletonC, 55));
    this.locationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocationRepository>(singletonC, 54));
    this.geoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GeoRepository>(singletonC, 56));
    this.tokenRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TokenRepository>(singletonC, 57));
    this.qrRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<QrRepository>(singletonC, 58));
    this.healthIssuesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HealthIssuesRepository>(singletonC, 59));
    this.provideGooglePayManagerProvider = DoubleCheck.provider(new SwitchingProvider<GooglePayManager>(singletonC, 60));
    this.maintenanceDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<MaintenanceDataSource>(singletonC, 61));
    this.provideForcedUpdatePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<ForcedUpdatePreferences>(singletonC, 63));
    this.provideForcedUpdateRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ForcedUpdateRepository>(singletonC, 62));
    this.provideConnectivityManagerProvider = DoubleCheck.provider(new SwitchingProvider<ConnectivityManager>(singletonC, 65));
    this.networkStateDateSourceProvider = DoubleCheck.provider(new SwitchingProvider<NetworkStateDateSource>(singletonC, 64));
    this.provideStripeProvider = DoubleCheck.provider(new SwitchingProvider<Stripe>(singletonC, 66));
    this.provideGooglePayTokenizationProvider = DoubleCheck.provider(new SwitchingProvider<GooglePayTokenization>(singletonC, 68));
    this.provideGooglePayProvider = DoubleCheck.provider(new SwitchingProvider<GooglePay>(singletonC, 67));
    this.provideNotificationManagerCompatProvider = DoubleCheck.provider(new SwitchingProvider<NotificationManagerCompat>(singletonC, 69));
  }

  /**
   * The application hook delegates to the private method that sets its fields.
   */
  @Override
  public void injectChargeAssistApplication(ChargeAssistApplication application) {
    injectChargeAssistApplication2(application);
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.<Boolean>emptySet();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * DurationManager is memoized (id 0). The worker factory is freshly built from the five-entry
   * map, so the application ends up holding the only HiltWorkerFactory this class creates.
   */
  private ChargeAssistApplication injectChargeAssistApplication2(ChargeAssistApplication instance) {
    ChargeAssistApplication_MembersInjector.injectDurationManager(instance, durationManagerProvider.get());
    ChargeAssistApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
    return instance;
  }

  /**
   * The only required input is the ApplicationContextModule; build() fails if it was never set.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * The argument is checked for null and then dropped. build() does not need it.
     */
    @Deprecated
    public Builder appModule(AppModule module) {
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Dagger's checkNotNull throws NullPointerException on null, so a missing module fails here
     * rather than later in a factory.
     */
    public Builder applicationContextModule(ApplicationContextModule module) {
      this.applicationContextModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Checked for null and dropped, like appModule.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule module) {
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Checked for null and dropped, like appModule.
     */
    @Deprecated
    public Builder hiltWrapper_WorkerFactoryModule(HiltWrapper_WorkerFactoryModule module) {
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when applicationContextModule was never
     * set. A built component is therefore always backed by a module.
     */
    public ChargeAssistApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerChargeAssistApplication_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  /**
   * Builds a view-with-fragment component. It inherits the whole parent chain (root, retained,
   * activity and fragment) from the fragment component that created it.
   */
  private static final class ViewWithFragmentCBuilder implements ChargeAssistApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Must be set through view() before build().
     */
    private View view;

    private ViewWithFragmentCBuilder(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Rejects null at once with NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ChargeAssistApplication_HiltComponents.ViewWithFragmentC build() {
      // Fails with IllegalStateException if view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builds a view component tied to an activity, not a fragment.
   */
  private static final class ViewCBuilder implements ChargeAssistApplication_HiltComponents.ViewC.Builder {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Rejects null with NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ChargeAssistApplication_HiltComponents.ViewC build() {
      // A view is required before build().
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds one view-model component per SavedStateHandle. Every view model the component creates
   * receives that same handle.
   */
  private static final class ViewModelCBuilder implements ChargeAssistApplication_HiltComponents.ViewModelC.Builder {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Rejects a null handle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ChargeAssistApplication_HiltComponents.ViewModelC build() {
      // A handle is required. Without it, view models that take savedStateHandle could not be
      // constructed.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Builds an activity component under a given retained component. Several activity instances can
   * share one retained component.
   */
  private static final class ActivityCBuilder implements ChargeAssistApplication_HiltComponents.ActivityC.Builder {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects a null activity.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ChargeAssistApplication_HiltComponents.ActivityC build() {
      // An activity is required before build().
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds a fragment component carrying the activity and retained components of its host
   * activity.
   */
  private static final class FragmentCBuilder implements ChargeAssistApplication_HiltComponents.FragmentC.Builder {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Rejects a null fragment.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ChargeAssistApplication_HiltComponents.FragmentC build() {
      // A fragment is required before build().
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builds a service component. Only the root is captured, because services have no activity
   * scope.
   */
  private static final class ServiceCBuilder implements ChargeAssistApplication_HiltComponents.ServiceC.Builder {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Rejects a null service.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ChargeAssistApplication_HiltComponents.ServiceC build() {
      // A service is required before build().
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Holds references up the chain but offers no bindings of its own. The view argument is accepted
   * and not stored.
   */
  private static final class ViewWithFragmentCImpl extends ChargeAssistApplication_HiltComponents.ViewWithFragmentC {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Fragment-scope component. It adds no memoized objects; every injected member is read from the
   * root's providers, so fragments share singletons with activities and workers.
   */
  private static final class FragmentCImpl extends ChargeAssistApplication_HiltComponents.FragmentC {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Each inject override delegates to a private method that sets the fragment's fields and
     * returns it.
     */
    @Override
    public void injectBaseFragment(BaseFragment fragment) {
      injectBaseFragment2(fragment);
    }

    @Override
    public void injectAccountSettingsFragment(AccountSettingsFragment fragment) {
      injectAccountSettingsFragment2(fragment);
    }

    @Override
    public void injectFinalizeAccountFragment(FinalizeAccountFragment fragment) {
      injectFinalizeAccountFragment2(fragment);
    }

    @Override
    public void injectLoginFragment(LoginFragment fragment) {
      injectLoginFragment2(fragment);
    }

    @Override
    public void injectFavoritesFragment(FavoritesFragment fragment) {
      injectFavoritesFragment2(fragment);
    }

    @Override
    public void injectSearchFilterFragment(SearchFilterFragment fragment) {
      injectSearchFilterFragment2(fragment);
    }

    @Override
    public void injectForcedUpdateFragment(ForcedUpdateFragment fragment) {
      injectForcedUpdateFragment2(fragment);
    }

    @Override
    public void injectHomeScreenFragment(HomeScreenFragment fragment) {
      injectHomeScreenFragment2(fragment);
    }

    @Override
    public void injectLocationDetailFragment(LocationDetailFragment fragment) {
      injectLocationDetailFragment2(fragment);
    }

    @Override
    public void injectLocationFeatureFragment(LocationFeatureFragment fragment) {
      injectLocationFeatureFragment2(fragment);
    }

    @Override
    public void injectHomeSearchFragment(HomeSearchFragment fragment) {
      injectHomeSearchFragment2(fragment);
    }

    /**
     * ConnectorSelector goes through its own injector method, which sets only two members.
     */
    @Override
    public void injectConnectorSelector(ConnectorSelector selector) {
      injectConnectorSelector2(selector);
    }

    @Override
    public void injectLocationOptionsFragment(LocationOptionsFragment fragment) {
      injectLocationOptionsFragment2(fragment);
    }

    @Override
    public void injectPaymentAddFragment(PaymentAddFragment fragment) {
      injectPaymentAddFragment2(fragment);
    }

    @Override
    public void injectPaymentAddChargeCardFragment(PaymentAddChargeCardFragment fragment) {
      injectPaymentAddChargeCardFragment2(fragment);
    }

    @Override
    public void injectPaymentAddCardFragment(PaymentAddCardFragment fragment) {
      injectPaymentAddCardFragment2(fragment);
    }

    @Override
    public void injectPaymentAddGoogleCardFragment(PaymentAddGoogleCardFragment fragment) {
      injectPaymentAddGoogleCardFragment2(fragment);
    }

    @Override
    public void injectWalletFragment(WalletFragment fragment) {
      injectWalletFragment2(fragment);
    }

    @Override
    public void injectPersonalChargerFragment(PersonalChargerFragment fragment) {
      injectPersonalChargerFragment2(fragment);
    }

    @Override
    public void injectEmailRegistrationFragment(EmailRegistrationFragment fragment) {
      injectEmailRegistrationFragment2(fragment);
    }

    @Override
    public void injectPlugAndChargeEntryFragment(PlugAndChargeEntryFragment fragment) {
      injectPlugAndChargeEntryFragment2(fragment);
    }

    @Override
    public void injectPlugAndChargeSettingsFragment(PlugAndChargeSettingsFragment fragment) {
      injectPlugAndChargeSettingsFragment2(fragment);
    }

    @Override
    public void injectAboutPriorityChargingFragment(AboutPriorityChargingFragment fragment) {
      injectAboutPriorityChargingFragment2(fragment);
    }

    @Override
    public void injectQaDialogFragment(QaDialogFragment fragment) {
      injectQaDialogFragment2(fragment);
    }

    @Override
    public void injectQrFragment(QrFragment fragment) {
      injectQrFragment2(fragment);
    }

    @Override
    public void injectServerIssuesFragment(ServerIssuesFragment fragment) {
      injectServerIssuesFragment2(fragment);
    }

    @Override
    public void injectServicerFragment(ServicerFragment fragment) {
      injectServicerFragment2(fragment);
    }

    @Override
    public void injectSessionConsumptionPickerFragment(SessionConsumptionPickerFragment fragment) {
      injectSessionConsumptionPickerFragment2(fragment);
    }

    /**
     * This override has an empty body and sets no members.
     */
    @Override
    public void injectSessionOptionsFragment(SessionOptionsFragment fragment) {
    }

    @Override
    public void injectChargeManagementFragment(ChargeManagementFragment fragment) {
      injectChargeManagementFragment2(fragment);
    }

    @Override
    public void injectSessionFeedbackFragment(SessionFeedbackFragment fragment) {
      injectSessionFeedbackFragment2(fragment);
    }

    @Override
    public void injectCompletedSessionFragment(CompletedSessionFragment fragment) {
      injectCompletedSessionFragment2(fragment);
    }

    @Override
    public void injectSessionsFragment(SessionsFragment fragment) {
      injectSessionsFragment2(fragment);
    }

    @Override
    public void injectSessionsFilterFragment(SessionsFilterFragment fragment) {
      injectSessionsFilterFragment2(fragment);
    }

    /**
     * This override has an empty body and sets no members.
     */
    @Override
    public void injectSessionsOptionsFragment(SessionsOptionsFragment fragment) {
    }

    @Override
    public void injectAboutPlugAndChargeFragment(AboutPlugAndChargeFragment fragment) {
      injectAboutPlugAndChargeFragment2(fragment);
    }

    @Override
    public void injectChargeGroupsFragment(ChargeGroupsFragment fragment) {
      injectChargeGroupsFragment2(fragment);
    }

    @Override
    public void injectMeasurementFragment(MeasurementFragment fragment) {
      injectMeasurementFragment2(fragment);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
      injectSettingsFragment2(fragment);
    }

    @Override
    public void injectStatusUpdateFragment(StatusUpdateFragment fragment) {
      injectStatusUpdateFragment2(fragment);
    }

    @Override
    public void injectSupportedPaymentsFragment(SupportedPaymentsFragment fragment) {
      injectSupportedPaymentsFragment2(fragment);
    }

    @Override
    public void injectTransactionOverviewFragment(TransactionOverviewFragment fragment) {
      injectTransactionOverviewFragment2(fragment);
    }

    /**
     * The Alert widget is injected from fragment scope as well.
     */
    @Override
    public void injectAlert(Alert alert) {
      injectAlert2(alert);
    }

    /**
     * Delegates to the host activity, so fragment view models use the activity's key set and a
     * view-model builder bound to the same retained component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call returns a new builder that carries this fragment component as the parent of the
     * view.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Sets the four members every BaseFragment subclass gets. All are root singletons, so each
     * screen sees the same AlertManager, Navigator, Crashlytics and analytics.
     */
    private BaseFragment injectBaseFragment2(BaseFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Subclasses repeat the four BaseFragment calls because each concrete fragment type has its
     * own inject method; inherited fields are not set any other way here.
     */
    private AccountSettingsFragment injectAccountSettingsFragment2(AccountSettingsFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private FinalizeAccountFragment injectFinalizeAccountFragment2(FinalizeAccountFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private LoginFragment injectLoginFragment2(LoginFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * After the base four, this adds AlertStore (id 5), SessionManager (id 28) and SettingsManager
     * (id 35). The first FavoritesFragment therefore may trigger creation of the session and
     * network chain.
     */
    private FavoritesFragment injectFavoritesFragment2(FavoritesFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      FavoritesFragment_MembersInjector.injectAlertStore(instance, singletonC.alertStoreImplProvider.get());
      FavoritesFragment_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      FavoritesFragment_MembersInjector.injectSettingsManager(instance, singletonC.settingsManagerProvider.get());
      return instance;
    }

    private SearchFilterFragment injectSearchFilterFragment2(SearchFilterFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private ForcedUpdateFragment injectForcedUpdateFragment2(ForcedUpdateFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      // The analytics helper is injected a second time through this fragment's own injector. Id 6
      // is memoized, so both fields hold one object.
      ForcedUpdateFragment_MembersInjector.injectAnalyticsHelper(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Same extras as FavoritesFragment plus LocationManager (id 36), giving four fields beyond the
     * base set.
     */
    private HomeScreenFragment injectHomeScreenFragment2(HomeScreenFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      HomeScreenFragment_MembersInjector.injectAlertStore(instance, singletonC.alertStoreImplProvider.get());
      HomeScreenFragment_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      HomeScreenFragment_MembersInjector.injectSettingsManager(instance, singletonC.settingsManagerProvider.get());
      HomeScreenFragment_MembersInjector.injectLocationManager(instance, singletonC.locationManagerProvider.get());
      return instance;
    }

    private LocationDetailFragment injectLocationDetailFragment2(LocationDetailFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private LocationFeatureFragment injectLocationFeatureFragment2(LocationFeatureFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * This adds AlertStore, SessionManager and SettingsManager, matching FavoritesFragment's
     * extras.
     */
    private HomeSearchFragment injectHomeSearchFragment2(HomeSearchFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      HomeSearchFragment_MembersInjector.injectAlertStore(instance, singletonC.alertStoreImplProvider.get());
      HomeSearchFragment_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      HomeSearchFragment_MembersInjector.injectSettingsManager(instance, singletonC.settingsManagerProvider.get());
      return instance;
    }

    /**
     * Only navigator and analytics are set here; no BaseFragment_MembersInjector call is made for
     * this type.
     */
    private ConnectorSelector injectConnectorSelector2(ConnectorSelector instance) {
      ConnectorSelector_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      ConnectorSelector_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Only the analytics helper is set; no BaseFragment members are set for this type.
     */
    private LocationOptionsFragment injectLocationOptionsFragment2(LocationOptionsFragment instance) {
      LocationOptionsFragment_MembersInjector.injectAnalyticsHelper(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private PaymentAddFragment injectPaymentAddFragment2(PaymentAddFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private PaymentAddChargeCardFragment injectPaymentAddChargeCardFragment2(
        PaymentAddChargeCardFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private PaymentAddCardFragment injectPaymentAddCardFragment2(PaymentAddCardFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private PaymentAddGoogleCardFragment injectPaymentAddGoogleCardFragment2(
        PaymentAddGoogleCardFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private WalletFragment injectWalletFragment2(WalletFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private PersonalChargerFragment injectPersonalChargerFragment2(PersonalChargerFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private EmailRegistrationFragment injectEmailRegistrationFragment2(
        EmailRegistrationFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private PlugAndChargeEntryFragment injectPlugAndChargeEntryFragment2(
        PlugAndChargeEntryFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private PlugAndChargeSettingsFragment injectPlugAndChargeSettingsFragment2(
        PlugAndChargeSettingsFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private AboutPriorityChargingFragment injectAboutPriorityChargingFragment2(
        AboutPriorityChargingFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private QaDialogFragment injectQaDialogFragment2(QaDialogFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private QrFragment injectQrFragment2(QrFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private ServerIssuesFragment injectServerIssuesFragment2(ServerIssuesFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private ServicerFragment injectServicerFragment2(ServicerFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Only analytics is set for this type.
     */
    private SessionConsumptionPickerFragment injectSessionConsumptionPickerFragment2(
        SessionConsumptionPickerFragment instance) {
      SessionConsumptionPickerFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private ChargeManagementFragment injectChargeManagementFragment2(
        ChargeManagementFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private SessionFeedbackFragment injectSessionFeedbackFragment2(SessionFeedbackFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private CompletedSessionFragment injectCompletedSessionFragment2(
        CompletedSessionFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private SessionsFragment injectSessionsFragment2(SessionsFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private SessionsFilterFragment injectSessionsFilterFragment2(SessionsFilterFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private AboutPlugAndChargeFragment injectAboutPlugAndChargeFragment2(
        AboutPlugAndChargeFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Adds the shared UserManager (id 14) after the base four.
     */
    private ChargeGroupsFragment injectChargeGroupsFragment2(ChargeGroupsFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      ChargeGroupsFragment_MembersInjector.injectUserManager(instance, singletonC.userManagerProvider.get());
      return instance;
    }

    private MeasurementFragment injectMeasurementFragment2(MeasurementFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private StatusUpdateFragment injectStatusUpdateFragment2(StatusUpdateFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private SupportedPaymentsFragment injectSupportedPaymentsFragment2(
        SupportedPaymentsFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    private TransactionOverviewFragment injectTransactionOverviewFragment2(
        TransactionOverviewFragment instance) {
      BaseFragment_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseFragment_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      BaseFragment_MembersInjector.injectCrashlytics(instance, singletonC.provideCrashlyticsManagerProvider.get());
      BaseFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * The widget gets its own four members, including shared preferences, and all are root
     * singletons.
     */
    private Alert injectAlert2(Alert instance) {
      Alert_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      Alert_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      Alert_MembersInjector.injectSharedPreferences(instance, singletonC.sharedPreferencesManagerProvider.get());
      Alert_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      return instance;
    }
  }

  /**
   * Offers no bindings; the view argument is accepted and not stored.
   */
  private static final class ViewCImpl extends ChargeAssistApplication_HiltComponents.ViewC {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Activity component. It supplies the view-model keys and builders for its activity and creates
   * fragment and view components below it.
   */
  private static final class ActivityCImpl extends ChargeAssistApplication_HiltComponents.ActivityC {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectBaseActivity(BaseActivity activity) {
      injectBaseActivity2(activity);
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
      injectMainActivity2(activity);
    }

    @Override
    public void injectWebViewActivity(WebViewActivity activity) {
      injectWebViewActivity2(activity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Combines the Application, the key set and a new ViewModelCBuilder. View models created for
      // this activity and its fragments therefore hang off the same retained component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // The set holds 31 keys, one per view model, matching the 31 entries in getHiltViewModelMap.
      // Adding a view model means updating this set, the map and the SwitchingProvider cases.
      return SetBuilder.<String>newSetBuilder(31).add(AccountSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AddPaymentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ChargeManagementViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CompletedSessionViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(EmailRegistrationViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FavoritesViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FinalizeAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(HomeSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LocationOptionsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PaymentAddCardViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PaymentAddChargeCardViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PaymentAddGoogleCardViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PersonalChargerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PlugAndChargeEntryViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PlugAndChargeSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(QaDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(QrViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SearchFilterViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SessionConsumptionPickerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SessionFeedbackViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SessionOptionsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SessionsFilterViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SessionsOptionsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SessionsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SupportedPaymentsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TransactionOverviewViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(WalletViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call returns a new builder; a SavedStateHandle must be supplied before build().
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // The new fragment component shares this activity's retained component and this
      // ActivityCImpl.
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // The view builder captures the same parent chain.
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Activities get only AlertManager and Navigator from the base set.
     */
    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      return instance;
    }

    /**
     * After the base two, this adds the shortcuts manager (id 27) and SessionManager (id 28); the
     * latter can start the session and network chain.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      BaseActivity_MembersInjector.injectAlertManager(instance, singletonC.alertManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigator(instance, singletonC.provideNavigatorProvider.get());
      MainActivity_MembersInjector.injectShortcutManager(instance, singletonC.shortcutsManagerProvider.get());
      MainActivity_MembersInjector.injectSessionManager(instance, singletonC.sessionManagerProvider.get());
      return instance;
    }

    /**
     * WebViewActivity is given only the analytics helper.
     */
    private WebViewActivity injectWebViewActivity2(WebViewActivity instance) {
      WebViewActivity_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsManagerProvider.get());
      return instance;
    }
  }

  /**
   * One instance per SavedStateHandle. Its providers are not memoized, so each get() returns a new
   * ViewModel, and keeping one instance per owner is left to the ViewModel store.
   */
  private static final class ViewModelCImpl extends ChargeAssistApplication_HiltComponents.ViewModelC {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed as the first argument to each view model that takes a handle, so those view models
     * read and write this component's saved state.
     */
    private final SavedStateHandle savedStateHandle;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AccountSettingsViewModel> accountSettingsViewModelProvider;

    private Provider<AddPaymentViewModel> addPaymentViewModelProvider;

    private Provider<ChargeManagementViewModel> chargeManagementViewModelProvider;

    private Provider<CompletedSessionViewModel> completedSessionViewModelProvider;

    private Provider<EmailRegistrationViewModel> emailRegistrationViewModelProvider;

    private Provider<FavoritesViewModel> favoritesViewModelProvider;

    private Provider<FinalizeAccountViewModel> finalizeAccountViewModelProvider;

    private Provider<HomeScreenViewModel> homeScreenViewModelProvider;

    private Provider<HomeSearchViewModel> homeSearchViewModelProvider;

    private Provider<LocationOptionsViewModel> locationOptionsViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<PaymentAddCardViewModel> paymentAddCardViewModelProvider;

    private Provider<PaymentAddChargeCardViewModel> paymentAddChargeCardViewModelProvider;

    private Provider<PaymentAddGoogleCardViewModel> paymentAddGoogleCardViewModelProvider;

    private Provider<PersonalChargerViewModel> personalChargerViewModelProvider;

    private Provider<PlugAndChargeEntryViewModel> plugAndChargeEntryViewModelProvider;

    private Provider<PlugAndChargeSettingsViewModel> plugAndChargeSettingsViewModelProvider;

    private Provider<QaDialogViewModel> qaDialogViewModelProvider;

    private Provider<QrViewModel> qrViewModelProvider;

    private Provider<SearchFilterViewModel> searchFilterViewModelProvider;

    private Provider<SessionConsumptionPickerViewModel> sessionConsumptionPickerViewModelProvider;

    private Provider<SessionFeedbackViewModel> sessionFeedbackViewModelProvider;

    private Provider<SessionOptionsViewModel> sessionOptionsViewModelProvider;

    private Provider<SessionsFilterViewModel> sessionsFilterViewModelProvider;

    private Provider<SessionsOptionsViewModel> sessionsOptionsViewModelProvider;

    private Provider<SessionsViewModel> sessionsViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SupportedPaymentsViewModel> supportedPaymentsViewModelProvider;

    private Provider<TransactionOverviewViewModel> transactionOverviewViewModelProvider;

    private Provider<WalletViewModel> walletViewModelProvider;

    private ViewModelCImpl(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam);

    }

    /**
     * Shares LoginDataSource (id 37) and app settings (id 32) with the login and main view models.
     */
    private AccountSettingsViewModel accountSettingsViewModel() {
      return new AccountSettingsViewModel(singletonC.loginDataSourceProvider.get(), singletonC.appSettingsDataSourceProvider.get());
    }

    private AddPaymentViewModel addPaymentViewModel() {
      // Needs the handle and app settings only.
      return new AddPaymentViewModel(savedStateHandle, singletonC.appSettingsDataSourceProvider.get());
    }

    private ChargeManagementViewModel chargeManagementViewModel() {
      // Takes sixteen dependencies, fifteen of them root singletons. Its session, notification and
      // consumption state is therefore the same as that seen by MainViewModel and
      // CompletedSessionViewModel.
      return new ChargeManagementViewModel(savedStateHandle, singletonC.provideAnalyticsManagerProvider.get(), singletonC.chargeCardValidationDataSourceProvider.get(), singletonC.sessionRepositoryProvider.get(), singletonC.favoritePreferencesProvider.get(), singletonC.sessionManagerProvider.get(), singletonC.sharedPreferencesManagerProvider.get(), singletonC.walletPreferencesProvider.get(), singletonC.provideCrashlyticsManagerProvider.get(), singletonC.sessionCouponDataSourceProvider.get(), singletonC.notificationDataSourceProvider.get(), singletonC.durationManagerProvider.get(), singletonC.pnCRegistrationPreferencesProvider.get(), singletonC.plugAndChargeRepositoryProvider.get(), singletonC.sessionConsumptionManagerProvider.get(), singletonC.sessionOptionsDataSourceProvider.get());
    }

    private CompletedSessionViewModel completedSessionViewModel() {
      // Takes the handle plus nine root singletons, several shared with ChargeManagementViewModel
      // (SessionManager, consumption manager and options).
      return new CompletedSessionViewModel(savedStateHandle, singletonC.sessionManagerProvider.get(), singletonC.sessionRepositoryProvider.get(), singletonC.sessionRatingPreferencesProvider.get(), singletonC.favoritePreferencesProvider.get(), singletonC.permissionManagerProvider.get(), singletonC.pnCRegistrationPreferencesProvider.get(), singletonC.plugAndChargeRepositoryProvider.get(), singletonC.sessionConsumptionManagerProvider.get(), singletonC.sessionOptionsDataSourceProvider.get());
    }

    private EmailRegistrationViewModel emailRegistrationViewModel() {
      // This uses the PnC repository and preferences and the shared preferences.
      return new EmailRegistrationViewModel(savedStateHandle, singletonC.plugAndChargeRepositoryProvider.get(), singletonC.pnCRegistrationPreferencesProvider.get(), singletonC.sharedPreferencesManagerProvider.get());
    }

    private FavoritesViewModel favoritesViewModel() {
      // This uses no handle; everything comes from the root.
      return new FavoritesViewModel(singletonC.favoritesRepositoryProvider.get(), singletonC.locationManagerProvider.get(), singletonC.favoritePreferencesProvider.get());
    }

    private FinalizeAccountViewModel finalizeAccountViewModel() {
      // Takes the handle, LoginDataSource and account preferences.
      return new FinalizeAccountViewModel(savedStateHandle, singletonC.loginDataSourceProvider.get(), singletonC.accountPreferencesDataSourceProvider.get());
    }

    private HomeScreenViewModel homeScreenViewModel() {
      // Receives the Application straight from the module rather than through a provider,
      // alongside twelve memoized singletons.
      return new HomeScreenViewModel(singletonC.locationRepositoryProvider.get(), singletonC.provideAnalyticsManagerProvider.get(), singletonC.alertStoreImplProvider.get(), singletonC.favoritePreferencesProvider.get(), singletonC.locationManagerProvider.get(), singletonC.provideNavigatorProvider.get(), singletonC.provideCrashlyticsManagerProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), singletonC.sessionManagerProvider.get(), singletonC.durationManagerProvider.get(), singletonC.accountDataSourceProvider.get(), singletonC.filtersManagerProvider.get(), singletonC.userManagerProvider.get());
    }

    private HomeSearchViewModel homeSearchViewModel() {
      // Shares LocationRepository, FiltersManager and LocationManager with HomeScreenViewModel.
      return new HomeSearchViewModel(singletonC.locationRepositoryProvider.get(), singletonC.geoRepositoryProvider.get(), singletonC.locationManagerProvider.get(), singletonC.favoritePreferencesProvider.get(), singletonC.userManagerProvider.get(), singletonC.filtersManagerProvider.get());
    }

    private LocationOptionsViewModel locationOptionsViewModel() {
      // This combines the handle with the location and favorites repositories and analytics.
      return new LocationOptionsViewModel(savedStateHandle, singletonC.locationManagerProvider.get(), singletonC.locationRepositoryProvider.get(), singletonC.favoritesRepositoryProvider.get(), singletonC.provideAnalyticsManagerProvider.get());
    }

    private LoginViewModel loginViewModel() {
      // Shares three data sources with the account and main view models.
      return new LoginViewModel(singletonC.loginDataSourceProvider.get(), singletonC.appSettingsDataSourceProvider.get(), singletonC.accountPreferencesDataSourceProvider.get());
    }

    private MainViewModel mainViewModel() {
      // Takes twenty-five singletons. The first MainViewModel creation can therefore build most of
      // the root graph, including WorkManager, Google Pay and the forced-update chain.
      return new MainViewModel(singletonC.tokenRepositoryProvider.get(), singletonC.qrRepositoryProvider.get(), singletonC.healthIssuesRepositoryProvider.get(), singletonC.provideAnalyticsManagerProvider.get(), singletonC.sessionManagerProvider.get(), singletonC.settingsManagerProvider.get(), singletonC.userManagerProvider.get(), singletonC.sharedPreferencesManagerProvider.get(), singletonC.pnCRegistrationPreferencesProvider.get(), singletonC.paymentRepositoryProvider.get(), singletonC.plugAndChargeRepositoryProvider.get(), singletonC.locationManagerProvider.get(), singletonC.provideWorkManagerProvider.get(), singletonC.provideGooglePayManagerProvider.get(), singletonC.walletPreferencesProvider.get(), singletonC.chargeCardValidationDataSourceProvider.get(), singletonC.notificationDataSourceProvider.get(), singletonC.accountPreferencesDataSourceProvider.get(), singletonC.provideNavigatorProvider.get(), singletonC.maintenanceDataSourceProvider.get(), singletonC.appSettingsDataSourceProvider.get(), singletonC.provideForcedUpdateRepositoryProvider.get(), singletonC.accountDataSourceProvider.get(), singletonC.loginDataSourceProvider.get(), singletonC.networkStateDateSourceProvider.get());
    }

    private PaymentAddCardViewModel paymentAddCardViewModel() {
      // Shares the Stripe instance (id 66) with the Google-card view model.
      return new PaymentAddCardViewModel(singletonC.provideStripeProvider.get(), singletonC.paymentRepositoryProvider.get(), singletonC.provideAnalyticsManagerProvider.get(), singletonC.walletPreferencesProvider.get(), singletonC.sharedPreferencesManagerProvider.get());
    }

    private PaymentAddChargeCardViewModel paymentAddChargeCardViewModel() {
      // Needs only the payment repository and preferences.
      return new PaymentAddChargeCardViewModel(singletonC.paymentRepositoryProvider.get(), singletonC.sharedPreferencesManagerProvider.get());
    }

    private PaymentAddGoogleCardViewModel paymentAddGoogleCardViewModel() {
      // Uses both GooglePayManager (id 60) and GooglePay (id 67), plus the shared Stripe instance.
      return new PaymentAddGoogleCardViewModel(singletonC.provideGooglePayManagerProvider.get(), singletonC.provideGooglePayProvider.get(), singletonC.paymentRepositoryProvider.get(), singletonC.provideAnalyticsManagerProvider.get(), singletonC.walletPreferencesProvider.get(), singletonC.provideStripeProvider.get(), singletonC.sharedPreferencesManagerProvider.get());
    }

    private PersonalChargerViewModel personalChargerViewModel() {
      // Built from the handle alone.
      return new PersonalChargerViewModel(savedStateHandle);
    }

    private PlugAndChargeEntryViewModel plugAndChargeEntryViewModel() {
      // This combines the handle with PnC registration preferences.
      return new PlugAndChargeEntryViewModel(savedStateHandle, singletonC.pnCRegistrationPreferencesProvider.get());
    }

    private PlugAndChargeSettingsViewModel plugAndChargeSettingsViewModel() {
      // This adds the wallet preferences to the PnC inputs.
      return new PlugAndChargeSettingsViewModel(savedStateHandle, singletonC.pnCRegistrationPreferencesProvider.get(), singletonC.walletPreferencesProvider.get());
    }

    private QaDialogViewModel qaDialogViewModel() {
      // Needs the user and shared preferences only.
      return new QaDialogViewModel(singletonC.userManagerProvider.get(), singletonC.sharedPreferencesManagerProvider.get());
    }

    private QrViewModel qrViewModel() {
      // QrRepository brings LocationRepository with it, so this view model indirectly reaches
      // filters and alerts.
      return new QrViewModel(singletonC.sharedPreferencesManagerProvider.get(), singletonC.provideAnalyticsManagerProvider.get(), singletonC.qrRepositoryProvider.get(), singletonC.provideCrashlyticsManagerProvider.get());
    }

    private SearchFilterViewModel searchFilterViewModel() {
      // Built from FiltersManager alone; HomeScreen and HomeSearch hold the same instance.
      return new SearchFilterViewModel(singletonC.filtersManagerProvider.get());
    }

    private SessionConsumptionPickerViewModel sessionConsumptionPickerViewModel() {
      // Wraps the shared consumption manager (id 49).
      return new SessionConsumptionPickerViewModel(singletonC.sessionConsumptionManagerProvider.get());
    }

    private SessionFeedbackViewModel sessionFeedbackViewModel() {
      // This combines the handle with the session repository and rating preferences.
      return new SessionFeedbackViewModel(savedStateHandle, singletonC.sessionRepositoryProvider.get(), singletonC.sessionRatingPreferencesProvider.get());
    }

    private SessionOptionsViewModel sessionOptionsViewModel() {
      // This uses the PnC preferences and the shared session options (id 50).
      return new SessionOptionsViewModel(savedStateHandle, singletonC.pnCRegistrationPreferencesProvider.get(), singletonC.sessionOptionsDataSourceProvider.get());
    }

    private SessionsFilterViewModel sessionsFilterViewModel() {
      // This combines the handle, SessionManager and wallet preferences.
      return new SessionsFilterViewModel(savedStateHandle, singletonC.sessionManagerProvider.get(), singletonC.walletPreferencesProvider.get());
    }

    private SessionsOptionsViewModel sessionsOptionsViewModel() {
      // Built from the handle alone.
      return new SessionsOptionsViewModel(savedStateHandle);
    }

    private SessionsViewModel sessionsViewModel() {
      // Shares TokenRepository (id 57) with MainViewModel and SettingsViewModel.
      return new SessionsViewModel(savedStateHandle, singletonC.tokenRepositoryProvider.get(), singletonC.sessionManagerProvider.get(), singletonC.paymentRepositoryProvider.get(), singletonC.appSettingsDataSourceProvider.get());
    }

    private SettingsViewModel settingsViewModel() {
      // Takes eleven singletons, including the network-state and maintenance data sources that
      // MainViewModel also holds.
      return new SettingsViewModel(singletonC.tokenRepositoryProvider.get(), singletonC.provideAnalyticsManagerProvider.get(), singletonC.settingsManagerProvider.get(), singletonC.paymentCounterPreferencesProvider.get(), singletonC.sharedPreferencesManagerProvider.get(), singletonC.pnCRegistrationPreferencesProvider.get(), singletonC.userManagerProvider.get(), singletonC.accountDataSourceProvider.get(), singletonC.appSettingsDataSourceProvider.get(), singletonC.networkStateDateSourceProvider.get(), singletonC.maintenanceDataSourceProvider.get());
    }

    private SupportedPaymentsViewModel supportedPaymentsViewModel() {
      // Needs the handle and LocationRepository.
      return new SupportedPaymentsViewModel(savedStateHandle, singletonC.locationRepositoryProvider.get());
    }

    private TransactionOverviewViewModel transactionOverviewViewModel() {
      // Like HomeScreenViewModel, takes the Application straight from the module.
      return new TransactionOverviewViewModel(savedStateHandle, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), singletonC.permissionManagerProvider.get(), singletonC.walletPreferencesProvider.get());
    }

    private WalletViewModel walletViewModel() {
      // This combines the handle with payment, wallet, PnC and app-settings singletons.
      return new WalletViewModel(savedStateHandle, singletonC.paymentRepositoryProvider.get(), singletonC.walletPreferencesProvider.get(), singletonC.pnCRegistrationPreferencesProvider.get(), singletonC.appSettingsDataSourceProvider.get());
    }

    /**
     * Ids 0–30 follow the alphabetical order of the view-model classes, the same order as the map
     * entries. No DoubleCheck is used, so every get() constructs anew.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.accountSettingsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
      this.addPaymentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      this.chargeManagementViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      this.completedSessionViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
      this.emailRegistrationViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
      this.favoritesViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
      this.finalizeAccountViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
      this.homeScreenViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 7);
      this.homeSearchViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 8);
      this.locationOptionsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
      this.paymentAddCardViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 12);
      this.paymentAddChargeCardViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
      this.paymentAddGoogleCardViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 14);
      this.personalChargerViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 15);
      this.plugAndChargeEntryViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 16);
      this.plugAndChargeSettingsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 17);
      this.qaDialogViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 18);
      this.qrViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 19);
      this.searchFilterViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 20);
      this.sessionConsumptionPickerViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 21);
      this.sessionFeedbackViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 22);
      this.sessionOptionsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 23);
      this.sessionsFilterViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 24);
      this.sessionsOptionsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 25);
      this.sessionsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 26);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 27);
      this.supportedPaymentsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 28);
      this.transactionOverviewViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 29);
      this.walletViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 30);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The map has 31 entries keyed by fully qualified view-model class names, so moving or
      // renaming a class changes its key. Each raw Provider cast widens a concrete provider to
      // Provider<ViewModel>, which Java generics would not allow directly.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(31).put("com.cynoria.charge.assist.ui.account.AccountSettingsViewModel", ((Provider) accountSettingsViewModelProvider)).put("com.cynoria.charge.assist.ui.payment.AddPaymentViewModel", ((Provider) addPaymentViewModelProvider)).put("com.cynoria.charge.assist.ui.session.detail.ChargeManagementViewModel", ((Provider) chargeManagementViewModelProvider)).put("com.cynoria.charge.assist.ui.session.history.CompletedSessionViewModel", ((Provider) completedSessionViewModelProvider)).put("com.cynoria.charge.assist.ui.plugandcharge.EmailRegistrationViewModel", ((Provider) emailRegistrationViewModelProvider)).put("com.cynoria.charge.assist.ui.favorites.FavoritesViewModel", ((Provider) favoritesViewModelProvider)).put("com.cynoria.charge.assist.ui.account.FinalizeAccountViewModel", ((Provider) finalizeAccountViewModelProvider)).put("com.cynoria.charge.assist.ui.homescreen.HomeScreenViewModel", ((Provider) homeScreenViewModelProvider)).put("com.cynoria.charge.assist.ui.homesearch.HomeSearchViewModel", ((Provider) homeSearchViewModelProvider)).put("com.cynoria.charge.assist.ui.options.LocationOptionsViewModel", ((Provider) locationOptionsViewModelProvider)).put("com.cynoria.charge.assist.ui.account.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.cynoria.charge.assist.ui.MainViewModel", ((Provider) mainViewModelProvider)).put("com.cynoria.charge.assist.ui.payment.creditcard.PaymentAddCardViewModel", ((Provider) paymentAddCardViewModelProvider)).put("com.cynoria.charge.assist.ui.payment.chargecard.PaymentAddChargeCardViewModel", ((Provider) paymentAddChargeCardViewModelProvider)).put("com.cynoria.charge.assist.ui.payment.googlepay.PaymentAddGoogleCardViewModel", ((Provider) paymentAddGoogleCardViewModelProvider)).put("com.cynoria.charge.assist.ui.personalcharger.PersonalChargerViewModel", ((Provider) personalChargerViewModelProvider)).put("com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeEntryViewModel", ((Provider) plugAndChargeEntryViewModelProvider)).put("com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeSettingsViewModel", ((Provider) plugAndChargeSettingsViewModelProvider)).put("com.cynoria.charge.assist.ui.qa.QaDialogViewModel", ((Provider) qaDialogViewModelProvider)).put("com.cynoria.charge.assist.ui.qrcode.QrViewModel", ((Provider) qrViewModelProvider)).put("com.cynoria.charge.assist.ui.filters.SearchFilterViewModel", ((Provider) searchFilterViewModelProvider)).put("com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionPickerViewModel", ((Provider) sessionConsumptionPickerViewModelProvider)).put("com.cynoria.charge.assist.ui.session.feedback.SessionFeedbackViewModel", ((Provider) sessionFeedbackViewModelProvider)).put("com.cynoria.charge.assist.ui.options.SessionOptionsViewModel", ((Provider) sessionOptionsViewModelProvider)).put("com.cynoria.charge.assist.ui.sessions.sessionsfilter.SessionsFilterViewModel", ((Provider) sessionsFilterViewModelProvider)).put("com.cynoria.charge.assist.ui.sessions.SessionsOptionsViewModel", ((Provider) sessionsOptionsViewModelProvider)).put("com.cynoria.charge.assist.ui.sessions.SessionsViewModel", ((Provider) sessionsViewModelProvider)).put("com.cynoria.charge.assist.ui.settings.SettingsViewModel", ((Provider) settingsViewModelProvider)).put("com.cynoria.charge.assist.ui.supportedpayments.SupportedPaymentsViewModel", ((Provider) supportedPaymentsViewModelProvider)).put("com.cynoria.charge.assist.ui.transactionoverview.TransactionOverviewViewModel", ((Provider) transactionOverviewViewModelProvider)).put("com.cynoria.charge.assist.ui.payment.wallet.WalletViewModel", ((Provider) walletViewModelProvider)).build();
    }

    /**
     * Dispatches by id to one of ViewModelCImpl's factory methods. It keeps the retained component
     * reference for parity with the other switches but does not read it.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Ids must agree with the assignments in initialize(). For example, id 11 goes to
        // mainViewModel(), so assigning 11 to another field would hand out a MainViewModel under
        // the wrong type and fail with ClassCastException at its use site.
        switch (id) {
          case 0: // com.cynoria.charge.assist.ui.account.AccountSettingsViewModel 
          return (T) viewModelCImpl.accountSettingsViewModel();

          case 1: // com.cynoria.charge.assist.ui.payment.AddPaymentViewModel 
          return (T) viewModelCImpl.addPaymentViewModel();

          case 2: // com.cynoria.charge.assist.ui.session.detail.ChargeManagementViewModel 
          return (T) viewModelCImpl.chargeManagementViewModel();

          case 3: // com.cynoria.charge.assist.ui.session.history.CompletedSessionViewModel 
          return (T) viewModelCImpl.completedSessionViewModel();

          case 4: // com.cynoria.charge.assist.ui.plugandcharge.EmailRegistrationViewModel 
          return (T) viewModelCImpl.emailRegistrationViewModel();

          case 5: // com.cynoria.charge.assist.ui.favorites.FavoritesViewModel 
          return (T) viewModelCImpl.favoritesViewModel();

          case 6: // com.cynoria.charge.assist.ui.account.FinalizeAccountViewModel 
          return (T) viewModelCImpl.finalizeAccountViewModel();

          case 7: // com.cynoria.charge.assist.ui.homescreen.HomeScreenViewModel 
          return (T) viewModelCImpl.homeScreenViewModel();

          case 8: // com.cynoria.charge.assist.ui.homesearch.HomeSearchViewModel 
          return (T) viewModelCImpl.homeSearchViewModel();

          case 9: // com.cynoria.charge.assist.ui.options.LocationOptionsViewModel 
          return (T) viewModelCImpl.locationOptionsViewModel();

          case 10: // com.cynoria.charge.assist.ui.account.LoginViewModel 
          return (T) viewModelCImpl.loginViewModel();

          case 11: // com.cynoria.charge.assist.ui.MainViewModel 
          return (T) viewModelCImpl.mainViewModel();

          case 12: // com.cynoria.charge.assist.ui.payment.creditcard.PaymentAddCardViewModel 
          return (T) viewModelCImpl.paymentAddCardViewModel();

          case 13: // com.cynoria.charge.assist.ui.payment.chargecard.PaymentAddChargeCardViewModel 
          return (T) viewModelCImpl.paymentAddChargeCardViewModel();

          case 14: // com.cynoria.charge.assist.ui.payment.googlepay.PaymentAddGoogleCardViewModel 
          return (T) viewModelCImpl.paymentAddGoogleCardViewModel();

          case 15: // com.cynoria.charge.assist.ui.personalcharger.PersonalChargerViewModel 
          return (T) viewModelCImpl.personalChargerViewModel();

          case 16: // com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeEntryViewModel 
          return (T) viewModelCImpl.plugAndChargeEntryViewModel();

          case 17: // com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeSettingsViewModel 
          return (T) viewModelCImpl.plugAndChargeSettingsViewModel();

          case 18: // com.cynoria.charge.assist.ui.qa.QaDialogViewModel 
          return (T) viewModelCImpl.qaDialogViewModel();

          case 19: // com.cynoria.charge.assist.ui.qrcode.QrViewModel 
          return (T) viewModelCImpl.qrViewModel();

          case 20: // com.cynoria.charge.assist.ui.filters.SearchFilterViewModel 
          return (T) viewModelCImpl.searchFilterViewModel();

          case 21: // com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionPickerViewModel 
          return (T) viewModelCImpl.sessionConsumptionPickerViewModel();

          case 22: // com.cynoria.charge.assist.ui.session.feedback.SessionFeedbackViewModel 
          return (T) viewModelCImpl.sessionFeedbackViewModel();

          case 23: // com.cynoria.charge.assist.ui.options.SessionOptionsViewModel 
          return (T) viewModelCImpl.sessionOptionsViewModel();

          case 24: // com.cynoria.charge.assist.ui.sessions.sessionsfilter.SessionsFilterViewModel 
          return (T) viewModelCImpl.sessionsFilterViewModel();

          case 25: // com.cynoria.charge.assist.ui.sessions.SessionsOptionsViewModel 
          return (T) viewModelCImpl.sessionsOptionsViewModel();

          case 26: // com.cynoria.charge.assist.ui.sessions.SessionsViewModel 
          return (T) viewModelCImpl.sessionsViewModel();

          case 27: // com.cynoria.charge.assist.ui.settings.SettingsViewModel 
          return (T) viewModelCImpl.settingsViewModel();

          case 28: // com.cynoria.charge.assist.ui.supportedpayments.SupportedPaymentsViewModel 
          return (T) viewModelCImpl.supportedPaymentsViewModel();

          case 29: // com.cynoria.charge.assist.ui.transactionoverview.TransactionOverviewViewModel 
          return (T) viewModelCImpl.transactionOverviewViewModel();

          case 30: // com.cynoria.charge.assist.ui.payment.wallet.WalletViewModel 
          return (T) viewModelCImpl.walletViewModel();

          // Any id outside 0–30 is a wiring error and fails immediately with the id in the
          // message.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Needs no inputs. Each build() makes a fresh retained component.
   */
  private static final class ActivityRetainedCBuilder implements ChargeAssistApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ChargeAssistApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * Retained-scope component. Its only binding is the retained lifecycle, and it creates activity
   * components and view-model builders.
   */
  private static final class ActivityRetainedCImpl extends ChargeAssistApplication_HiltComponents.ActivityRetainedC {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * A raw Provider wrapped in DoubleCheck, so getActivityRetainedLifecycle returns one object
     * for the life of this component.
     */
    private Provider lifecycleProvider;

    private ActivityRetainedCImpl(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Memoized per retained component. Two retained components get two lifecycle objects.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<Object>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // The new activity builder carries this retained component, so view models created under it
      // share the lifecycle at id 0.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The cast is needed because the provider is raw; id 0 always yields an
      // ActivityRetainedLifecycle.
      return ((ActivityRetainedLifecycle) lifecycleProvider.get());
    }

    /**
     * Holds only the lifecycle binding, at id 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Only id 0 exists; any other id throws AssertionError.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service-scope component. It holds no providers of its own and reads every member from the
   * root.
   */
  private static final class ServiceCImpl extends ChargeAssistApplication_HiltComponents.ServiceC {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;


    }

    @Override
    public void injectFirebaseService(FirebaseService service) {
      // Delegates to the private method that sets the service's four fields.
      injectFirebaseService2(service);
    }

    /**
     * Preferences, notification data, NotificationManagerCompat and the alert store are all root
     * singletons. The service therefore updates the same notification and alert state the UI
     * observes.
     */
    private FirebaseService injectFirebaseService2(FirebaseService instance) {
      FirebaseService_MembersInjector.injectPreferences(instance, singletonC.sharedPreferencesManagerProvider.get());
      FirebaseService_MembersInjector.injectNotificationRepository(instance, singletonC.notificationDataSourceProvider.get());
      FirebaseService_MembersInjector.injectNotificationManager(instance, singletonC.provideNotificationManagerCompatProvider.get());
      FirebaseService_MembersInjector.injectAlertStore(instance, singletonC.alertStoreImplProvider.get());
      return instance;
    }
  }

  /**
   * The root switch covers ids 0–69. Each get() calls the matching factory method or AppModule
   * factory. Memoization is not done here; it comes from the DoubleCheck wrappers set in
   * initialize().
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC;

    private final int id;

    SwitchingProvider(DaggerChargeAssistApplication_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Ids follow the order in which bindings were first reached as dependencies, not
      // alphabetical order. Each case's trailing comment names the binding it returns.
      switch (id) {
        case 0: // com.cynoria.charge.assist.utils.DurationManager 
        return (T) singletonC.durationManager();

        case 1: // androidx.hilt.work.WorkerAssistedFactory<com.cynoria.charge.assist.notifications.AlertWorker> 
        return (T) singletonC.alertWorker_AssistedFactory();

        case 2: // com.cynoria.charge.assist.repository.AlertRepositoryImpl 
        return (T) singletonC.alertRepositoryImpl();

        case 3: // androidx.work.WorkManager 
        return (T) singletonC.workManager();

        case 4: // android.content.Context 
        return (T) singletonC.context();

        case 5: // com.cynoria.charge.assist.utils.AlertStoreImpl 
        return (T) singletonC.alertStoreImpl();

        case 6: // com.cynoria.charge.assist.utils.FirebaseAnalyticsHelper 
        return (T) singletonC.firebaseAnalyticsHelper();

        case 7: // androidx.hilt.work.WorkerAssistedFactory<com.cynoria.charge.assist.notifications.ReceiptWorker> 
        return (T) singletonC.receiptWorker_AssistedFactory();

        case 8: // com.cynoria.charge.assist.repository.ReceiptRepository 
        return (T) singletonC.receiptRepository();

        case 9: // com.cynoria.charge.assist.api.ApiService with extended timeout 
        return (T) singletonC.downloadApiServiceApiService();

        case 10: // retrofit2.Retrofit with extended timeout 
        return (T) singletonC.downloadRetrofitRetrofit();

        case 11: // com.google.gson.Gson 
        // Gson has no dependencies, so the AppModule factory is called directly with no arguments.
        return (T) AppModule_ProvideGsonFactory.provideGson();

        case 12: // okhttp3.OkHttpClient with extended timeout 
        return (T) singletonC.downloadOkHttpClientOkHttpClient();

        case 13: // okhttp3.OkHttpClient 
        return (T) singletonC.defaultOkHttpClientOkHttpClient();

        case 14: // com.cynoria.charge.assist.utils.UserManager 
        return (T) singletonC.userManager();

        case 15: // com.cynoria.charge.assist.utils.SharedPreferencesManager 
        return (T) singletonC.sharedPreferencesManager();

        case 16: // com.cynoria.charge.assist.api.TokenAuthenticator 
        return (T) singletonC.tokenAuthenticator();

        case 17: // com.cynoria.charge.assist.repository.user.MsalDataSource 
        return (T) singletonC.msalDataSource();

        case 18: // com.cynoria.charge.assist.repository.StorageRepository 
        return (T) singletonC.storageRepository();

        case 19: // com.cynoria.charge.assist.utils.CrashlyticsManager 
        // Crashlytics is created from a no-argument AppModule factory.
        return (T) AppModule_ProvideCrashlyticsManagerFactory.provideCrashlyticsManager();

        case 20: // androidx.hilt.work.WorkerAssistedFactory<com.cynoria.charge.assist.notifications.RegistrationWorker> 
        return (T) singletonC.registrationWorker_AssistedFactory();

        case 21: // androidx.hilt.work.WorkerAssistedFactory<com.cynoria.charge.assist.notifications.TransactionOverviewWorker> 
        return (T) singletonC.transactionOverviewWorker_AssistedFactory();

        case 22: // androidx.hilt.work.WorkerAssistedFactory<com.cynoria.charge.assist.repository.ValidationTimeoutWorker> 
        return (T) singletonC.validationTimeoutWorker_AssistedFactory();

        case 23: // com.cynoria.charge.assist.repository.ChargeCardValidationDataSource 
        return (T) singletonC.chargeCardValidationDataSource();

        case 24: // com.cynoria.charge.assist.repository.NotificationDataSource 
        // Id 24 is built with its no-argument constructor and has no dependencies.
        return (T) new NotificationDataSource();

        case 25: // com.cynoria.charge.assist.widget.AlertManager 
        // Id 25 is built with a no-argument constructor.
        return (T) new AlertManager();

        case 26: // com.cynoria.charge.assist.utils.Navigator 
        // The Navigator's AppModule factory takes no arguments.
        return (T) AppModule_ProvideNavigatorFactory.provideNavigator();

        case 27: // com.cynoria.charge.assist.utils.ShortcutsManager 
        return (T) singletonC.shortcutsManager();

        case 28: // com.cynoria.charge.assist.utils.SessionManager 
        return (T) singletonC.sessionManager();

        case 29: // com.cynoria.charge.assist.repository.SessionRepository 
        return (T) singletonC.sessionRepository();

        case 30: // com.cynoria.charge.assist.api.ApiService 
        return (T) singletonC.defaultApiServiceApiService();

        case 31: // retrofit2.Retrofit 
        return (T) singletonC.defaultRetrofitRetrofit();

        case 32: // com.cynoria.charge.assist.repository.settings.AppSettingsDataSource 
        return (T) singletonC.appSettingsDataSource();

        case 33: // androidx.datastore.rxjava2.RxDataStore<com.cynoria.charge.assist.proto.AppSettingsModel> 
        return (T) singletonC.rxDataStoreOfAppSettingsModel();

        case 34: // com.google.crypto.tink.Aead 
        return (T) singletonC.aead();

        case 35: // com.cynoria.charge.assist.utils.SettingsManager 
        return (T) singletonC.settingsManager();

        case 36: // com.cynoria.charge.assist.utils.managers.LocationManager 
        return (T) singletonC.locationManager();

        case 37: // com.cynoria.charge.assist.repository.user.LoginDataSource 
        return (T) singletonC.loginDataSource();

        case 38: // com.cynoria.charge.assist.repository.user.AccountDataSource 
        return (T) singletonC.accountDataSource();

        case 39: // androidx.datastore.rxjava2.RxDataStore<com.cynoria.charge.assist.proto.Account> 
        return (T) singletonC.rxDataStoreOfAccount();

        case 40: // com.cynoria.charge.assist.repository.AccountPreferencesDataSource 
        return (T) singletonC.accountPreferencesDataSource();

        case 41: // androidx.datastore.rxjava2.RxDataStore<androidx.datastore.preferences.core.Preferences> 
        return (T) singletonC.rxDataStoreOfPreferences();

        case 42: // com.cynoria.charge.assist.repository.PaymentRepository 
        return (T) singletonC.paymentRepository();

        case 43: // com.cynoria.charge.assist.utils.preferences.PaymentCounterPreferences 
        return (T) singletonC.paymentCounterPreferences();

        case 44: // com.cynoria.charge.assist.utils.preferences.WalletPreferences 
        return (T) singletonC.walletPreferences();

        case 45: // com.cynoria.charge.assist.utils.FavoritePreferences 
        return (T) singletonC.favoritePreferences();

        case 46: // com.cynoria.charge.assist.repository.SessionCouponDataSource 
        return (T) singletonC.sessionCouponDataSource();

        case 47: // com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences 
        return (T) singletonC.pnCRegistrationPreferences();

        case 48: // com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeRepository 
        return (T) singletonC.plugAndChargeRepository();

        case 49: // com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionManager 
        // Id 49 is built with a no-argument constructor; sharing depends on the id 49 DoubleCheck
        // wrapper.
        return (T) new SessionConsumptionManager();

        case 50: // com.cynoria.charge.assist.ui.options.SessionOptionsDataSource 
        // Id 50 is built with a no-argument constructor.
        return (T) new SessionOptionsDataSource();

        case 51: // com.cynoria.charge.assist.utils.SessionRatingPreferences 
        return (T) singletonC.sessionRatingPreferences();

        case 52: // com.cynoria.charge.assist.utils.managers.PermissionManager 
        return (T) singletonC.permissionManager();

        case 53: // com.cynoria.charge.assist.repository.FavoritesRepository 
        return (T) singletonC.favoritesRepository();

        case 54: // com.cynoria.charge.assist.repository.LocationRepository 
        return (T) singletonC.locationRepository();

        case 55: // com.cynoria.charge.assist.utils.FiltersManager 
        return (T) singletonC.filtersManager();

        case 56: // com.cynoria.charge.assist.repository.GeoRepository 
        return (T) singletonC.geoRepository();

        case 57: // com.cynoria.charge.assist.repository.TokenRepository 
        return (T) singletonC.tokenRepository();

        case 58: // com.cynoria.charge.assist.repository.QrRepository 
        return (T) singletonC.qrRepository();

        case 59: // com.cynoria.charge.assist.repository.HealthIssuesRepository 
        return (T) singletonC.healthIssuesRepository();

        case 60: // com.cynoria.charge.assist.utils.managers.GooglePayManager 
        // GooglePayManager comes from a no-argument AppModule factory.
        return (T) AppModule_ProvideGooglePayManagerFactory.provideGooglePayManager();

        case 61: // com.cynoria.charge.assist.repository.MaintenanceDataSource 
        // Id 61 is built with a no-argument constructor.
        return (T) new MaintenanceDataSource();

        case 62: // com.cynoria.charge.assist.repository.update.ForcedUpdateRepository 
        return (T) singletonC.forcedUpdateRepository();

        case 63: // com.cynoria.charge.assist.repository.update.ForcedUpdatePreferences 
        return (T) singletonC.forcedUpdatePreferences();

        case 64: // com.cynoria.charge.assist.repository.NetworkStateDateSource 
        return (T) singletonC.networkStateDateSource();

        case 65: // android.net.ConnectivityManager 
        return (T) singletonC.connectivityManager();

        case 66: // com.stripe.android.Stripe 
        return (T) singletonC.stripe();

        case 67: // com.cynoria.charge.assist.utils.GooglePay 
        return (T) singletonC.googlePay();

        case 68: // com.cynoria.charge.assist.utils.managers.GooglePayTokenization 
        return (T) singletonC.googlePayTokenization();

        case 69: // androidx.core.app.NotificationManagerCompat 
        return (T) singletonC.notificationManagerCompat();

        // An unknown id fails immediately with AssertionError. A provider with a mistyped id never
        // returns null silently.
        default: throw new AssertionError(id);
      }
    }
  }
}
