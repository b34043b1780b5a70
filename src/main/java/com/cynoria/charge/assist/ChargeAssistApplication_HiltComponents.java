/*
 * Declares the Dagger component tree that supplies dependencies to the application, its services,
 * activities, view models, fragments and views. SingletonC is the root, and each builder module
 * below makes one subcomponent a child of whichever component installs that module. Each builder
 * module also binds the child's builder to the matching Hilt builder interface, so framework
 * managers can create children on demand. The chain runs SingletonC to ActivityRetainedC and
 * ServiceC, ActivityRetainedC to ActivityC and ViewModelC, ActivityC to FragmentC and ViewC, and
 * FragmentC to ViewWithFragmentC. A child sees every binding of its ancestors, so a parent must
 * exist before a child can be built from it.
 */
package com.cynoria.charge.assist;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.cynoria.charge.assist.di.AppModule;
import com.cynoria.charge.assist.di.AppModuleBindings;
import com.cynoria.charge.assist.notifications.AlertWorker_HiltModule;
import com.cynoria.charge.assist.notifications.FirebaseService_GeneratedInjector;
import com.cynoria.charge.assist.notifications.ReceiptWorker_HiltModule;
import com.cynoria.charge.assist.notifications.RegistrationWorker_HiltModule;
import com.cynoria.charge.assist.notifications.TransactionOverviewWorker_HiltModule;
import com.cynoria.charge.assist.repository.ValidationTimeoutWorker_HiltModule;
import com.cynoria.charge.assist.ui.BaseActivity_GeneratedInjector;
import com.cynoria.charge.assist.ui.BaseFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.MainActivity_GeneratedInjector;
import com.cynoria.charge.assist.ui.MainViewModel_HiltModules;
import com.cynoria.charge.assist.ui.account.AccountSettingsFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.account.AccountSettingsViewModel_HiltModules;
import com.cynoria.charge.assist.ui.account.FinalizeAccountFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.account.FinalizeAccountViewModel_HiltModules;
import com.cynoria.charge.assist.ui.account.LoginFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.account.LoginViewModel_HiltModules;
import com.cynoria.charge.assist.ui.favorites.FavoritesFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.favorites.FavoritesViewModel_HiltModules;
import com.cynoria.charge.assist.ui.filters.SearchFilterFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.filters.SearchFilterViewModel_HiltModules;
import com.cynoria.charge.assist.ui.forceupdate.ForcedUpdateFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.homescreen.HomeScreenFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.homescreen.HomeScreenViewModel_HiltModules;
import com.cynoria.charge.assist.ui.homescreen.detail.LocationDetailFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.homescreen.detail.LocationFeatureFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.homesearch.HomeSearchFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.homesearch.HomeSearchViewModel_HiltModules;
import com.cynoria.charge.assist.ui.multiconnector.ConnectorSelector_GeneratedInjector;
import com.cynoria.charge.assist.ui.options.LocationOptionsFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.options.LocationOptionsViewModel_HiltModules;
import com.cynoria.charge.assist.ui.options.SessionOptionsFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.options.SessionOptionsViewModel_HiltModules;
import com.cynoria.charge.assist.ui.payment.AddPaymentViewModel_HiltModules;
import com.cynoria.charge.assist.ui.payment.PaymentAddFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.payment.chargecard.PaymentAddChargeCardFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.payment.chargecard.PaymentAddChargeCardViewModel_HiltModules;
import com.cynoria.charge.assist.ui.payment.creditcard.PaymentAddCardFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.payment.creditcard.PaymentAddCardViewModel_HiltModules;
import com.cynoria.charge.assist.ui.payment.googlepay.PaymentAddGoogleCardFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.payment.googlepay.PaymentAddGoogleCardViewModel_HiltModules;
import com.cynoria.charge.assist.ui.payment.wallet.WalletFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.payment.wallet.WalletViewModel_HiltModules;
import com.cynoria.charge.assist.ui.personalcharger.PersonalChargerFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.personalcharger.PersonalChargerViewModel_HiltModules;
import com.cynoria.charge.assist.ui.plugandcharge.EmailRegistrationFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.plugandcharge.EmailRegistrationViewModel_HiltModules;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeEntryFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeEntryViewModel_HiltModules;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeSettingsFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeSettingsViewModel_HiltModules;
import com.cynoria.charge.assist.ui.prioritycharging.AboutPriorityChargingFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.qa.QaDialogFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.qa.QaDialogViewModel_HiltModules;
import com.cynoria.charge.assist.ui.qrcode.QrFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.qrcode.QrViewModel_HiltModules;
import com.cynoria.charge.assist.ui.serverissues.ServerIssuesFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.servicer.ServicerFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionPickerFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionPickerViewModel_HiltModules;
import com.cynoria.charge.assist.ui.session.detail.ChargeManagementFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.session.detail.ChargeManagementViewModel_HiltModules;
import com.cynoria.charge.assist.ui.session.feedback.SessionFeedbackFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.session.feedback.SessionFeedbackViewModel_HiltModules;
import com.cynoria.charge.assist.ui.session.history.CompletedSessionFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.session.history.CompletedSessionViewModel_HiltModules;
import com.cynoria.charge.assist.ui.sessions.SessionsFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.sessions.SessionsOptionsFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.sessions.SessionsOptionsViewModel_HiltModules;
import com.cynoria.charge.assist.ui.sessions.SessionsViewModel_HiltModules;
import com.cynoria.charge.assist.ui.sessions.sessionsfilter.SessionsFilterFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.sessions.sessionsfilter.SessionsFilterViewModel_HiltModules;
import com.cynoria.charge.assist.ui.settings.AboutPlugAndChargeFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.settings.ChargeGroupsFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.settings.MeasurementFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.settings.SettingsFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.settings.SettingsViewModel_HiltModules;
import com.cynoria.charge.assist.ui.status.StatusUpdateFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.supportedpayments.SupportedPaymentsFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.supportedpayments.SupportedPaymentsViewModel_HiltModules;
import com.cynoria.charge.assist.ui.transactionoverview.TransactionOverviewFragment_GeneratedInjector;
import com.cynoria.charge.assist.ui.transactionoverview.TransactionOverviewViewModel_HiltModules;
import com.cynoria.charge.assist.ui.webview.WebViewActivity_GeneratedInjector;
import com.cynoria.charge.assist.widget.Alert_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder for the nested component and module types, with no state or behavior of its own; callers
 * use the nested types, not this class.
 */
public final class ChargeAssistApplication_HiltComponents {
  /**
   * Private so nothing can create an instance of the holder.
   */
  private ChargeAssistApplication_HiltComponents() {}

  /**
   * Installed in SingletonC, this module makes ServiceC a child of the application component, so
   * each service component inherits every application binding.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Lets Hilt's service manager, which asks for the generic ServiceComponentBuilder, receive
     * ServiceC.Builder; without this alias that request has no binding and the graph cannot be
     * built.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so ActivityRetainedC is created from the application component; a
   * retained component outlives configuration changes of its activity, which lets view model state
   * survive rotation.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Aliases the retained builder to the framework type returned by the retained-builder entry
     * point that SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component can use retained bindings, while a
   * new ActivityC is still built for each activity instance, including after rotation.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Supplies ActivityC.Builder under the framework type that ActivityRetainedC exposes through
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so view models see retained bindings but
   * never activity bindings such as the activity itself, which do not outlive a rotation.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * The view model factory asks for ViewModelComponentBuilder and builds one ViewModelC for each
     * view model it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, making ViewC a child of the activity component for views hosted
   * directly by an activity.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Bound under the type returned by the ViewComponentManager builder entry point that ActivityC
     * implements.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each fragment component is built from its host activity's component
   * and fragments can use activity bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Gives FragmentComponentManager, which reaches ActivityC through
     * FragmentComponentBuilderEntryPoint, the builder it needs to create a FragmentC for a
     * fragment.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views inside a fragment can use both fragment and activity
   * bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Resolved through the ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Leaf of the tree: it lists no modules and no injectors, so it offers only the bindings it
   * inherits from FragmentC and that component's ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Declares no setters of its own, so the only seed values are those taken by the methods
     * inherited from ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component created for each injected fragment from its activity's component. Each injector
   * interface it extends adds the method through which one fragment or widget class receives its
   * fields, so a class missing from this list cannot be injected here.
   * DefaultViewModelFactories.FragmentEntryPoint lets a fragment obtain the view model factory,
   * which then creates view models through ViewModelC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements BaseFragment_GeneratedInjector,
      AccountSettingsFragment_GeneratedInjector,
      FinalizeAccountFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      FavoritesFragment_GeneratedInjector,
      SearchFilterFragment_GeneratedInjector,
      ForcedUpdateFragment_GeneratedInjector,
      HomeScreenFragment_GeneratedInjector,
      LocationDetailFragment_GeneratedInjector,
      LocationFeatureFragment_GeneratedInjector,
      HomeSearchFragment_GeneratedInjector,
      ConnectorSelector_GeneratedInjector,
      LocationOptionsFragment_GeneratedInjector,
      SessionOptionsFragment_GeneratedInjector,
      PaymentAddFragment_GeneratedInjector,
      PaymentAddChargeCardFragment_GeneratedInjector,
      PaymentAddCardFragment_GeneratedInjector,
      PaymentAddGoogleCardFragment_GeneratedInjector,
      WalletFragment_GeneratedInjector,
      PersonalChargerFragment_GeneratedInjector,
      EmailRegistrationFragment_GeneratedInjector,
      PlugAndChargeEntryFragment_GeneratedInjector,
      PlugAndChargeSettingsFragment_GeneratedInjector,
      AboutPriorityChargingFragment_GeneratedInjector,
      QaDialogFragment_GeneratedInjector,
      QrFragment_GeneratedInjector,
      ServerIssuesFragment_GeneratedInjector,
      ServicerFragment_GeneratedInjector,
      SessionConsumptionPickerFragment_GeneratedInjector,
      ChargeManagementFragment_GeneratedInjector,
      SessionFeedbackFragment_GeneratedInjector,
      CompletedSessionFragment_GeneratedInjector,
      SessionsFragment_GeneratedInjector,
      SessionsOptionsFragment_GeneratedInjector,
      SessionsFilterFragment_GeneratedInjector,
      AboutPlugAndChargeFragment_GeneratedInjector,
      ChargeGroupsFragment_GeneratedInjector,
      MeasurementFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      StatusUpdateFragment_GeneratedInjector,
      SupportedPaymentsFragment_GeneratedInjector,
      TransactionOverviewFragment_GeneratedInjector,
      Alert_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Inherits its only setter, the fragment, from FragmentComponentBuilder; that value must be
    // supplied before build is called.
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views placed directly in an activity; like ViewWithFragmentC it adds no
   * modules or injectors, so it offers only activity and ancestor bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Seeded only through the setter inherited from ViewComponentBuilder.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds the bindings used to build view models. Each BindsModule adds its view model's provider
   * to the map the factory reads, keyed by the view model's class name. The matching KeyModule in
   * ActivityRetainedC lists the same class as one the factory should create. The two lists must
   * therefore name the same view models: a key without a binding would let the factory accept a
   * class it has no provider for.
   */
  @Subcomponent(
      modules = {
          AccountSettingsViewModel_HiltModules.BindsModule.class,
          AddPaymentViewModel_HiltModules.BindsModule.class,
          ChargeManagementViewModel_HiltModules.BindsModule.class,
          CompletedSessionViewModel_HiltModules.BindsModule.class,
          EmailRegistrationViewModel_HiltModules.BindsModule.class,
          FavoritesViewModel_HiltModules.BindsModule.class,
          FinalizeAccountViewModel_HiltModules.BindsModule.class,
          HomeScreenViewModel_HiltModules.BindsModule.class,
          HomeSearchViewModel_HiltModules.BindsModule.class,
          LocationOptionsViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          PaymentAddCardViewModel_HiltModules.BindsModule.class,
          PaymentAddChargeCardViewModel_HiltModules.BindsModule.class,
          PaymentAddGoogleCardViewModel_HiltModules.BindsModule.class,
          PersonalChargerViewModel_HiltModules.BindsModule.class,
          PlugAndChargeEntryViewModel_HiltModules.BindsModule.class,
          PlugAndChargeSettingsViewModel_HiltModules.BindsModule.class,
          QaDialogViewModel_HiltModules.BindsModule.class,
          QrViewModel_HiltModules.BindsModule.class,
          SearchFilterViewModel_HiltModules.BindsModule.class,
          SessionConsumptionPickerViewModel_HiltModules.BindsModule.class,
          SessionFeedbackViewModel_HiltModules.BindsModule.class,
          SessionOptionsViewModel_HiltModules.BindsModule.class,
          SessionsFilterViewModel_HiltModules.BindsModule.class,
          SessionsOptionsViewModel_HiltModules.BindsModule.class,
          SessionsViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SupportedPaymentsViewModel_HiltModules.BindsModule.class,
          TransactionOverviewViewModel_HiltModules.BindsModule.class,
          WalletViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Seeded through ViewModelComponentBuilder with per-view-model values such as its
    // SavedStateHandle, so one component serves only one view model.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component made per activity instance. HiltWrapper_ActivityModule supplies the activity itself
   * as a binding. The default view model factory module lets ActivityEntryPoint return the factory
   * that activities use. The creator entry point and the fragment and view builder entry points
   * are how framework managers, given only this component, reach the view model factory and the
   * builders of FragmentC and ViewC.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          HiltWrapper_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements BaseActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      WebViewActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Its seed is the activity, passed through the setter inherited from ActivityComponentBuilder
    // before build.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component kept across configuration changes of one activity. It installs one KeyModule per
   * view model, giving the set of class names the factory checks before creating a view model
   * through ViewModelC. It also installs the lifecycle module that supplies the retained
   * lifecycle, whose cleared listeners run when the activity finishes for good.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AccountSettingsViewModel_HiltModules.KeyModule.class,
          AddPaymentViewModel_HiltModules.KeyModule.class,
          ChargeManagementViewModel_HiltModules.KeyModule.class,
          CompletedSessionViewModel_HiltModules.KeyModule.class,
          EmailRegistrationViewModel_HiltModules.KeyModule.class,
          FavoritesViewModel_HiltModules.KeyModule.class,
          FinalizeAccountViewModel_HiltModules.KeyModule.class,
          HomeScreenViewModel_HiltModules.KeyModule.class,
          HomeSearchViewModel_HiltModules.KeyModule.class,
          LocationOptionsViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          PaymentAddCardViewModel_HiltModules.KeyModule.class,
          PaymentAddChargeCardViewModel_HiltModules.KeyModule.class,
          PaymentAddGoogleCardViewModel_HiltModules.KeyModule.class,
          PersonalChargerViewModel_HiltModules.KeyModule.class,
          PlugAndChargeEntryViewModel_HiltModules.KeyModule.class,
          PlugAndChargeSettingsViewModel_HiltModules.KeyModule.class,
          QaDialogViewModel_HiltModules.KeyModule.class,
          QrViewModel_HiltModules.KeyModule.class,
          SearchFilterViewModel_HiltModules.KeyModule.class,
          SessionConsumptionPickerViewModel_HiltModules.KeyModule.class,
          SessionFeedbackViewModel_HiltModules.KeyModule.class,
          SessionOptionsViewModel_HiltModules.KeyModule.class,
          SessionsFilterViewModel_HiltModules.KeyModule.class,
          SessionsOptionsViewModel_HiltModules.KeyModule.class,
          SessionsViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SupportedPaymentsViewModel_HiltModules.KeyModule.class,
          TransactionOverviewViewModel_HiltModules.KeyModule.class,
          WalletViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Obtained through the retained-builder entry point on SingletonC; any seed values come from
    // the methods of ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component made per injected service and a direct child of SingletonC, so services get
   * application bindings but none from activities or fragments. The injector listed here is the
   * only service injector this component provides.
   */
  @Subcomponent
  public abstract static class ServiceC implements FirebaseService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Seeded with the service instance through ServiceComponentBuilder, then built by
     * ServiceComponentManager via the entry point on SingletonC.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          AppModuleBindings.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          AlertWorker_HiltModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ReceiptWorker_HiltModule.class,
          RegistrationWorker_HiltModule.class,
          TransactionOverviewWorker_HiltModule.class,
          ValidationTimeoutWorker_HiltModule.class,
          ApplicationContextModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements ChargeAssistApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
