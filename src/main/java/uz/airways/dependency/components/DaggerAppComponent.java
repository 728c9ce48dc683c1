/*
 * Builds and holds the app's shared object graph, then sets those objects on the App and on each
 * presenter that asks for them. A Builder collects module instances, and its build method creates
 * the component, whose constructor runs initialize once to link a chain of memoizing providers.
 * Data flows from AppSettings and a trust-manager array into an interceptor and an SSL context,
 * then into one OkHttp client and one Retrofit instance, from which four API interfaces and then
 * four repositories are made. Because DoubleCheck wraps each stored provider except the two
 * repository-implementation factories, those objects are created on first get and then shared by
 * everything injected through the same component. Each public inject overload hands its target to
 * a private helper that pulls values from these providers and sets them through the matching
 * member injector.
 */
package uz.airways.dependency.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import uz.airways.App;
import uz.airways.AppSettings;
import uz.airways.App_MembersInjector;
import uz.airways.data.api.FindTicketApi;
import uz.airways.data.api.MenuApi;
import uz.airways.data.api.MessageApi;
import uz.airways.data.api.ServicesApi;
import uz.airways.data.repository.FindTicketRepo;
import uz.airways.data.repository.MenuRepo;
import uz.airways.data.repository.MessagesRepo;
import uz.airways.data.repository.ServicesRepo;
import uz.airways.data.repository.impl.FindTicketRepoImpl;
import uz.airways.data.repository.impl.FindTicketRepoImpl_Factory;
import uz.airways.data.repository.impl.ServicesRepoImpl;
import uz.airways.data.repository.impl.ServicesRepoImpl_Factory;
import uz.airways.dependency.modules.ApiModule;
import uz.airways.dependency.modules.ApiModule_ProvideFindTicketApiFactory;
import uz.airways.dependency.modules.ApiModule_ProvideServicesApiFactory;
import uz.airways.dependency.modules.AppModule;
import uz.airways.dependency.modules.AppModule_ProvideAppSettingsFactory;
import uz.airways.dependency.modules.AuthModule;
import uz.airways.dependency.modules.DbModule;
import uz.airways.dependency.modules.MenuApiModule;
import uz.airways.dependency.modules.MenuApiModule_ProvideServicesApiFactory;
import uz.airways.dependency.modules.MenuApiModule_ProvideServicesRepoFactory;
import uz.airways.dependency.modules.MessagesModule;
import uz.airways.dependency.modules.MessagesModule_ProvideMessageApiFactory;
import uz.airways.dependency.modules.MessagesModule_ProvideMessagesRepoFactory;
import uz.airways.dependency.modules.NetworkModule;
import uz.airways.dependency.modules.NetworkModule_ProvideAuthInterceptorFactory;
import uz.airways.dependency.modules.NetworkModule_ProvideConverterFactoryFactory;
import uz.airways.dependency.modules.NetworkModule_ProvideHttpClientFactory;
import uz.airways.dependency.modules.NetworkModule_ProvideRetrofitFactory;
import uz.airways.dependency.modules.NetworkModule_ProvideSslContextFactory;
import uz.airways.dependency.modules.NetworkModule_ProvideTrustedManagerFactory;
import uz.airways.dependency.modules.PackageModule;
import uz.airways.dependency.modules.PackageModule_ProvideDeviceNameFactory;
import uz.airways.mvp.findTicket.CalendarPresenter;
import uz.airways.mvp.findTicket.CalendarPresenter_MembersInjector;
import uz.airways.mvp.findTicket.CheckBookingPresenter;
import uz.airways.mvp.findTicket.CheckBookingPresenter_MembersInjector;
import uz.airways.mvp.findTicket.FillPassengerDataPresenter;
import uz.airways.mvp.findTicket.FillPassengerDataPresenter_MembersInjector;
import uz.airways.mvp.findTicket.FindFlightPresenter;
import uz.airways.mvp.findTicket.FindFlightPresenter_MembersInjector;
import uz.airways.mvp.findTicket.FindTicketPresenter;
import uz.airways.mvp.findTicket.FindTicketPresenter_MembersInjector;
import uz.airways.mvp.findTicket.FlightNotFoundPresenter;
import uz.airways.mvp.findTicket.FlightNotFoundPresenter_MembersInjector;
import uz.airways.mvp.findTicket.PassengersDataPresenter;
import uz.airways.mvp.findTicket.PassengersDataPresenter_MembersInjector;
import uz.airways.mvp.findTicket.PaymentSuccessPresenter;
import uz.airways.mvp.findTicket.PaymentSuccessPresenter_MembersInjector;
import uz.airways.mvp.findTicket.PaymentWebViewPresenter;
import uz.airways.mvp.findTicket.PaymentWebViewPresenter_MembersInjector;
import uz.airways.mvp.findTicket.SelectFlightPresenter;
import uz.airways.mvp.findTicket.SelectFlightPresenter_MembersInjector;
import uz.airways.mvp.findTicket.SelectPlacePresenter;
import uz.airways.mvp.findTicket.SelectPlacePresenter_MembersInjector;
import uz.airways.mvp.findTicket.SelectRebookingFlightPresenter;
import uz.airways.mvp.findTicket.SelectRebookingFlightPresenter_MembersInjector;
import uz.airways.mvp.menu.EditProfilePresenter;
import uz.airways.mvp.menu.EditProfilePresenter_MembersInjector;
import uz.airways.mvp.menu.ImportantInfoDialogPresenter;
import uz.airways.mvp.menu.ImportantInfoDialogPresenter_MembersInjector;
import uz.airways.mvp.menu.LoginPresenter;
import uz.airways.mvp.menu.LoginPresenter_MembersInjector;
import uz.airways.mvp.menu.MenuPresenter;
import uz.airways.mvp.menu.MenuPresenter_MembersInjector;
import uz.airways.mvp.menu.NewsPresenter;
import uz.airways.mvp.menu.NewsPresenter_MembersInjector;
import uz.airways.mvp.menu.NotificationAllTypesPresenter;
import uz.airways.mvp.menu.NotificationAllTypesPresenter_MembersInjector;
import uz.airways.mvp.menu.NotificationPresenter;
import uz.airways.mvp.menu.NotificationPresenter_MembersInjector;
import uz.airways.mvp.menu.NotificationSettingsPresenter;
import uz.airways.mvp.menu.NotificationSettingsPresenter_MembersInjector;
import uz.airways.mvp.menu.RatingTicketPresenter;
import uz.airways.mvp.menu.RatingTicketPresenter_MembersInjector;
import uz.airways.mvp.menu.RegisterConfirmationPresenter;
import uz.airways.mvp.menu.RegisterConfirmationPresenter_MembersInjector;
import uz.airways.mvp.menu.RegistrationPresenter;
import uz.airways.mvp.menu.RegistrationPresenter_MembersInjector;
import uz.airways.mvp.menu.SaveNewProfileDataPresenter;
import uz.airways.mvp.menu.SaveNewProfileDataPresenter_MembersInjector;
import uz.airways.mvp.menu.SettingsPresenter;
import uz.airways.mvp.menu.SettingsPresenter_MembersInjector;
import uz.airways.mvp.menu.SpecialOffersPresenter;
import uz.airways.mvp.menu.SpecialOffersPresenter_MembersInjector;
import uz.airways.mvp.menu.SuggestionPresenter;
import uz.airways.mvp.menu.SuggestionPresenter_MembersInjector;
import uz.airways.mvp.profile.AddEmailPresenter;
import uz.airways.mvp.profile.AddEmailPresenter_MembersInjector;
import uz.airways.mvp.profile.AddFlightPresenter;
import uz.airways.mvp.profile.AddFlightPresenter_MembersInjector;
import uz.airways.mvp.profile.AddTicketPresenter;
import uz.airways.mvp.profile.AddTicketPresenter_MembersInjector;
import uz.airways.mvp.profile.AirPlusTransactionsPresenter;
import uz.airways.mvp.profile.AirPlusTransactionsPresenter_MembersInjector;
import uz.airways.mvp.profile.CalculatorPresenter;
import uz.airways.mvp.profile.CalculatorPresenter_MembersInjector;
import uz.airways.mvp.profile.ChangePasswordPresenter;
import uz.airways.mvp.profile.ChangePasswordPresenter_MembersInjector;
import uz.airways.mvp.profile.ForgotPasswordPresenter;
import uz.airways.mvp.profile.ForgotPasswordPresenter_MembersInjector;
import uz.airways.mvp.profile.LoyaltyProgramAuthPresenter;
import uz.airways.mvp.profile.LoyaltyProgramAuthPresenter_MembersInjector;
import uz.airways.mvp.profile.LoyaltyProgramPresenter;
import uz.airways.mvp.profile.LoyaltyProgramPresenter_MembersInjector;
import uz.airways.mvp.profile.MyOrdersPresenter;
import uz.airways.mvp.profile.MyOrdersPresenter_MembersInjector;
import uz.airways.mvp.profile.MyTicketsPresenter;
import uz.airways.mvp.profile.MyTicketsPresenter_MembersInjector;
import uz.airways.mvp.profile.ProfilePresenter;
import uz.airways.mvp.profile.ProfilePresenter_MembersInjector;
import uz.airways.mvp.profile.RestorePasswordPresenter;
import uz.airways.mvp.profile.RestorePasswordPresenter_MembersInjector;
import uz.airways.mvp.service.AuthRebookingTicketPresenter;
import uz.airways.mvp.service.AuthRebookingTicketPresenter_MembersInjector;
import uz.airways.mvp.service.BaggageByCountPresenter;
import uz.airways.mvp.service.BaggageByCountPresenter_MembersInjector;
import uz.airways.mvp.service.BaggageByWeightPresenter;
import uz.airways.mvp.service.BaggageByWeightPresenter_MembersInjector;
import uz.airways.mvp.service.CheckoutTicketChooseSeatPresenter;
import uz.airways.mvp.service.CheckoutTicketChooseSeatPresenter_MembersInjector;
import uz.airways.mvp.service.CheckoutTicketInfoPresenter;
import uz.airways.mvp.service.CheckoutTicketInfoPresenter_MembersInjector;
import uz.airways.mvp.service.CheckoutTicketPresenter;
import uz.airways.mvp.service.CheckoutTicketPresenter_MembersInjector;
import uz.airways.mvp.service.GetSeatsMapPresenter;
import uz.airways.mvp.service.GetSeatsMapPresenter_MembersInjector;
import uz.airways.mvp.service.OnlineRegisterPresenter;
import uz.airways.mvp.service.OnlineRegisterPresenter_MembersInjector;
import uz.airways.mvp.service.RebookingFlightListPresenter;
import uz.airways.mvp.service.RebookingFlightListPresenter_MembersInjector;
import uz.airways.mvp.service.SeatConfirmPresenter;
import uz.airways.mvp.service.SeatConfirmPresenter_MembersInjector;
import uz.airways.mvp.service.ServicePagerPresenter;
import uz.airways.mvp.service.ServicePagerPresenter_MembersInjector;
import uz.airways.mvp.service.ServicePaymentPresenter;
import uz.airways.mvp.service.ServicePaymentPresenter_MembersInjector;
import uz.airways.mvp.service.ServicePaymentSuccessPresenter;
import uz.airways.mvp.service.ServicePaymentSuccessPresenter_MembersInjector;
import uz.airways.mvp.service.ServicesInfoPresenter;
import uz.airways.mvp.service.ServicesInfoPresenter_MembersInjector;
import uz.airways.mvp.service.SetPremiumBaggagePresenter;
import uz.airways.mvp.service.SetPremiumBaggagePresenter_MembersInjector;
import uz.airways.mvp.service.SpecialMealsListPresenter;
import uz.airways.mvp.service.SpecialMealsListPresenter_MembersInjector;

/**
 * One instance owns one set of providers, so objects are shared only among targets injected
 * through the same DaggerAppComponent; a second component built elsewhere would create its own
 * client, Retrofit and repositories.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized device name from PackageModule; read only by injectApp, so it is computed on the
   * first inject(App) call.
   */
  private Provider<String> provideDeviceNameProvider;

  /**
   * Single AppSettings instance; besides any direct use, it is the input the auth interceptor
   * provider is built from.
   */
  private Provider<AppSettings> provideAppSettingsProvider;

  /**
   * Interceptor instance placed on the shared HTTP client; built from the AppSettings provider.
   */
  private Provider<NetworkModule.AuthAndLocaleInterceptor> provideAuthInterceptorProvider;

  /**
   * Memoized trust-manager array, consumed only by the SSL context provider.
   */
  private Provider<TrustManager[]> provideTrustedManagerProvider;

  /**
   * Memoized SSLContext built from the trust managers; feeds the HTTP client provider.
   */
  private Provider<SSLContext> provideSslContextProvider;

  /**
   * The one OkHttpClient, combining the interceptor and the SSL context; every API in this
   * component goes through it via Retrofit.
   */
  private Provider<OkHttpClient> provideHttpClientProvider;

  /**
   * Memoized Converter.Factory handed to Retrofit alongside the client.
   */
  private Provider<Converter.Factory> provideConverterFactoryProvider;

  /**
   * The single Retrofit root; all four API providers below are created from it, so they share its
   * client and converter.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * FindTicketApi built from the shared Retrofit; the only input of the FindTicketRepoImpl
   * factory.
   */
  private Provider<FindTicketApi> provideFindTicketApiProvider;

  /**
   * Not memoized: each get on this factory builds a new FindTicketRepoImpl, so it is read only
   * through the DoubleCheck wrapper stored in provideFindTicketRepoProvider.
   */
  private Provider<FindTicketRepoImpl> findTicketRepoImplProvider;

  /**
   * The shared FindTicketRepo handed to presenters; it is the memoized view of
   * findTicketRepoImplProvider.
   */
  private Provider<FindTicketRepo> provideFindTicketRepoProvider;

  /**
   * MessageApi from MessagesModule, built from the same Retrofit.
   */
  private Provider<MessageApi> provideMessageApiProvider;

  /**
   * MessagesRepo from MessagesModule; in this file only FindTicketPresenter receives it.
   */
  private Provider<MessagesRepo> provideMessagesRepoProvider;

  /**
   * Despite its name this holds a MenuApi made by MenuApiModule; ServicesApi lives in
   * provideServicesApiProvider2.
   */
  private Provider<MenuApi> provideServicesApiProvider;

  /**
   * The shared MenuRepo from MenuApiModule; every injectMMenuRepo call below reads this field, not
   * provideServicesRepoProvider2.
   */
  private Provider<MenuRepo> provideServicesRepoProvider;

  /**
   * ServicesApi from ApiModule, the counterpart of provideServicesApiProvider with the suffix 2 to
   * keep the names apart.
   */
  private Provider<ServicesApi> provideServicesApiProvider2;

  /**
   * Unscoped factory that builds a new ServicesRepoImpl on each get; wrapped once in
   * provideServicesRepoProvider2.
   */
  private Provider<ServicesRepoImpl> servicesRepoImplProvider;

  /**
   * The shared ServicesRepo used by the service-flow presenters through their injectMServicesRepo
   * or injectMServiceRepo setters.
   */
  private Provider<ServicesRepo> provideServicesRepoProvider2;

  /**
   * Private, so instances come only from Builder.build, which has already filled in every module;
   * no provider is usable until initialize has returned.
   */
  private DaggerAppComponent(
      AppModule appModuleParam,
      PackageModule packageModuleParam,
      MenuApiModule menuApiModuleParam,
      MessagesModule messagesModuleParam,
      ApiModule apiModuleParam,
      NetworkModule networkModuleParam) {
    initialize(
        appModuleParam,
        packageModuleParam,
        menuApiModuleParam,
        messagesModuleParam,
        apiModuleParam,
        networkModuleParam);
  }

  /**
   * Entry point for creating a component: call builder(), set at least appModule, then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only links providers together; no module method runs here, since each DoubleCheck wrapper
   * defers creation until its first get. The statements must stay in dependency order: each
   * factory create call captures the current value of the provider fields it receives, so moving a
   * line above the line that sets one of its inputs would hand it a null field.
   */
  private void initialize(
      final AppModule appModuleParam,
      final PackageModule packageModuleParam,
      final MenuApiModule menuApiModuleParam,
      final MessagesModule messagesModuleParam,
      final ApiModule apiModuleParam,
      final NetworkModule networkModuleParam) {
    // Wrapping in DoubleCheck.provider makes the first get call the module once and return that
    // same value from then on.
    this.provideDeviceNameProvider =
        DoubleCheck.provider(PackageModule_ProvideDeviceNameFactory.create(packageModuleParam));
    this.provideAppSettingsProvider =
        DoubleCheck.provider(AppModule_ProvideAppSettingsFactory.create(appModuleParam));
    // Receives the AppSettings provider rather than a value, so AppSettings is created only when
    // the interceptor is first needed.
    this.provideAuthInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideAuthInterceptorFactory.create(
                networkModuleParam, provideAppSettingsProvider));
    this.provideTrustedManagerProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideTrustedManagerFactory.create(networkModuleParam));
    // Depends on provideTrustedManagerProvider, which is why the trust-manager line comes first.
    this.provideSslContextProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideSslContextFactory.create(
                networkModuleParam, provideTrustedManagerProvider));
    // Needs both the interceptor and the SSL context providers, so both must already be assigned
    // when this line runs.
    this.provideHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideHttpClientFactory.create(
                networkModuleParam, provideAuthInterceptorProvider, provideSslContextProvider));
    this.provideConverterFactoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideConverterFactoryFactory.create(networkModuleParam));
    // Retrofit is created from the shared client and converter; the first get here creates the
    // client, interceptor, AppSettings, trust managers, SSL context and converter in turn.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitFactory.create(
                networkModuleParam, provideHttpClientProvider, provideConverterFactoryProvider));
    // Every API provider below takes provideRetrofitProvider, so all of them must come after the
    // line that sets it.
    this.provideFindTicketApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvideFindTicketApiFactory.create(apiModuleParam, provideRetrofitProvider));
    // Plain factory with no caching of its own; the next statement adds the caching.
    this.findTicketRepoImplProvider =
        FindTicketRepoImpl_Factory.create(provideFindTicketApiProvider);
    // The raw Provider cast is needed because a Provider of FindTicketRepoImpl is not a Provider
    // of FindTicketRepo under Java generics; DoubleCheck then turns the factory into one shared
    // repository.
    this.provideFindTicketRepoProvider =
        DoubleCheck.provider((Provider) findTicketRepoImplProvider);
    this.provideMessageApiProvider =
        DoubleCheck.provider(
            MessagesModule_ProvideMessageApiFactory.create(
                messagesModuleParam, provideRetrofitProvider));
    // MessagesRepo is built by the module from the MessageApi provider set just above.
    this.provideMessagesRepoProvider =
        DoubleCheck.provider(
            MessagesModule_ProvideMessagesRepoFactory.create(
                messagesModuleParam, provideMessageApiProvider));
    // Stored in the field named provideServicesApiProvider, but this is MenuApiModule's API, typed
    // MenuApi.
    this.provideServicesApiProvider =
        DoubleCheck.provider(
            MenuApiModule_ProvideServicesApiFactory.create(
                menuApiModuleParam, provideRetrofitProvider));
    // MenuRepo is produced by the module method from the MenuApi provider, unlike the two
    // repositories built straight from their Impl factories.
    this.provideServicesRepoProvider =
        DoubleCheck.provider(
            MenuApiModule_ProvideServicesRepoFactory.create(
                menuApiModuleParam, provideServicesApiProvider));
    // Second ServicesApi-style provider, this one from ApiModule; it shares the same Retrofit
    // instance as the three APIs above.
    this.provideServicesApiProvider2 =
        DoubleCheck.provider(
            ApiModule_ProvideServicesApiFactory.create(apiModuleParam, provideRetrofitProvider));
    this.servicesRepoImplProvider =
        ServicesRepoImpl_Factory.create(provideServicesApiProvider2);
    // Same raw cast and wrapping as for FindTicketRepo, so every presenter that asks for
    // ServicesRepo gets one ServicesRepoImpl.
    this.provideServicesRepoProvider2 =
        DoubleCheck.provider((Provider) servicesRepoImplProvider);
  }

  /**
   * Each public inject overload only forwards to a private helper that returns its argument; that
   * return value is ignored here, so the call's effect is the fields set on the passed object.
   */
  @Override
  public void inject(App app) {
    // The only path that reads provideDeviceNameProvider, so the device name is not computed until
    // the App is injected.
    injectApp(app);
  }

  /**
   * Presenters are not created by this component: callers construct them and then pass them in
   * here to receive their repositories.
   */
  @Override
  public void inject(SelectPlacePresenter presenter) {
    injectSelectPlacePresenter(presenter);
  }

  @Override
  public void inject(FindTicketPresenter presenter) {
    injectFindTicketPresenter(presenter);
  }

  @Override
  public void inject(AddTicketPresenter presenter) {
    injectAddTicketPresenter(presenter);
  }

  @Override
  public void inject(LoginPresenter presenter) {
    injectLoginPresenter(presenter);
  }

  @Override
  public void inject(FindFlightPresenter presenter) {
    injectFindFlightPresenter(presenter);
  }

  @Override
  public void inject(SelectFlightPresenter presenter) {
    injectSelectFlightPresenter(presenter);
  }

  @Override
  public void inject(FillPassengerDataPresenter presenter) {
    injectFillPassengerDataPresenter(presenter);
  }

  @Override
  public void inject(AirPlusTransactionsPresenter presenter) {
    injectAirPlusTransactionsPresenter(presenter);
  }

  @Override
  public void inject(PassengersDataPresenter presenter) {
    injectPassengersDataPresenter(presenter);
  }

  @Override
  public void inject(PaymentSuccessPresenter presenter) {
    injectPaymentSuccessPresenter(presenter);
  }

  /**
   * CheckoutTicketPresenter is wired to ServicesRepo from the ApiModule chain, not to MenuRepo.
   */
  @Override
  public void inject(CheckoutTicketPresenter presenter) {
    injectCheckoutTicketPresenter(presenter);
  }

  @Override
  public void inject(LoyaltyProgramPresenter presenter) {
    injectLoyaltyProgramPresenter(presenter);
  }

  @Override
  public void inject(SpecialOffersPresenter presenter) {
    injectSpecialOffersPresenter(presenter);
  }

  @Override
  public void inject(NewsPresenter presenter) {
    injectNewsPresenter(presenter);
  }

  @Override
  public void inject(NotificationPresenter presenter) {
    injectNotificationPresenter(presenter);
  }

  @Override
  public void inject(CalendarPresenter presenter) {
    injectCalendarPresenter(presenter);
  }

  @Override
  public void inject(ImportantInfoDialogPresenter presenter) {
    injectImportantInfoDialogPresenter(presenter);
  }

  @Override
  public void inject(MyOrdersPresenter presenter) {
    injectMyOrdersPresenter(presenter);
  }

  @Override
  public void inject(CheckBookingPresenter presenter) {
    injectCheckBookingPresenter(presenter);
  }

  /**
   * One of the presenters that receives three repositories; see
   * injectCheckoutTicketChooseSeatPresenter.
   */
  @Override
  public void inject(CheckoutTicketChooseSeatPresenter presenter) {
    injectCheckoutTicketChooseSeatPresenter(presenter);
  }

  @Override
  public void inject(GetSeatsMapPresenter presenter) {
    injectGetSeatsMapPresenter(presenter);
  }

  @Override
  public void inject(PaymentWebViewPresenter presenter) {
    injectPaymentWebViewPresenter(presenter);
  }

  @Override
  public void inject(SeatConfirmPresenter presenter) {
    injectSeatConfirmPresenter(presenter);
  }

  @Override
  public void inject(RebookingFlightListPresenter presenter) {
    injectRebookingFlightListPresenter(presenter);
  }

  @Override
  public void inject(SpecialMealsListPresenter presenter) {
    injectSpecialMealsListPresenter(presenter);
  }

  @Override
  public void inject(CalculatorPresenter presenter) {
    injectCalculatorPresenter(presenter);
  }

  @Override
  public void inject(BaggageByCountPresenter presenter) {
    injectBaggageByCountPresenter(presenter);
  }

  @Override
  public void inject(ServicePagerPresenter presenter) {
    injectServicePagerPresenter(presenter);
  }

  @Override
  public void inject(ServicesInfoPresenter presenter) {
    injectServicesInfoPresenter(presenter);
  }

  @Override
  public void inject(CheckoutTicketInfoPresenter presenter) {
    injectCheckoutTicketInfoPresenter(presenter);
  }

  @Override
  public void inject(RestorePasswordPresenter presenter) {
    injectRestorePasswordPresenter(presenter);
  }

  @Override
  public void inject(AuthRebookingTicketPresenter presenter) {
    injectAuthRebookingTicketPresenter(presenter);
  }

  @Override
  public void inject(ServicePaymentPresenter presenter) {
    injectServicePaymentPresenter(presenter);
  }

  @Override
  public void inject(ServicePaymentSuccessPresenter presenter) {
    injectServicePaymentSuccessPresenter(presenter);
  }

  @Override
  public void inject(BaggageByWeightPresenter presenter) {
    injectBaggageByWeightPresenter(presenter);
  }

  @Override
  public void inject(SuggestionPresenter presenter) {
    injectSuggestionPresenter(presenter);
  }

  @Override
  public void inject(OnlineRegisterPresenter presenter) {
    injectOnlineRegisterPresenter(presenter);
  }

  /**
   * MenuPresenter gets both MenuRepo and FindTicketRepo.
   */
  @Override
  public void inject(MenuPresenter presenter) {
    injectMenuPresenter(presenter);
  }

  @Override
  public void inject(FlightNotFoundPresenter presenter) {
    injectFlightNotFoundPresenter(presenter);
  }

  @Override
  public void inject(ForgotPasswordPresenter presenter) {
    injectForgotPasswordPresenter(presenter);
  }

  @Override
  public void inject(EditProfilePresenter presenter) {
    injectEditProfilePresenter(presenter);
  }

  @Override
  public void inject(ChangePasswordPresenter presenter) {
    injectChangePasswordPresenter(presenter);
  }

  @Override
  public void inject(SetPremiumBaggagePresenter presenter) {
    injectSetPremiumBaggagePresenter(presenter);
  }

  @Override
  public void inject(AddFlightPresenter presenter) {
    injectAddFlightPresenter(presenter);
  }

  @Override
  public void inject(SelectRebookingFlightPresenter presenter) {
    injectSelectRebookingFlightPresenter(presenter);
  }

  @Override
  public void inject(RegistrationPresenter presenter) {
    injectRegistrationPresenter(presenter);
  }

  @Override
  public void inject(RegisterConfirmationPresenter presenter) {
    injectRegisterConfirmationPresenter(presenter);
  }

  @Override
  public void inject(SaveNewProfileDataPresenter presenter) {
    injectSaveNewProfileDataPresenter(presenter);
  }

  @Override
  public void inject(ProfilePresenter presenter) {
    injectProfilePresenter(presenter);
  }

  @Override
  public void inject(MyTicketsPresenter presenter) {
    injectMyTicketsPresenter(presenter);
  }

  @Override
  public void inject(LoyaltyProgramAuthPresenter presenter) {
    injectLoyaltyProgramAuthPresenter(presenter);
  }

  @Override
  public void inject(AddEmailPresenter presenter) {
    injectAddEmailPresenter(presenter);
  }

  @Override
  public void inject(NotificationSettingsPresenter presenter) {
    injectNotificationSettingsPresenter(presenter);
  }

  @Override
  public void inject(NotificationAllTypesPresenter presenter) {
    injectNotificationAllTypesPresenter(presenter);
  }

  @Override
  public void inject(SettingsPresenter presenter) {
    injectSettingsPresenter(presenter);
  }

  @Override
  public void inject(RatingTicketPresenter presenter) {
    injectRatingTicketPresenter(presenter);
  }

  /**
   * Sets the device name through App_MembersInjector; calling it again sets the same memoized
   * string.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectDeviceName(instance, provideDeviceNameProvider.get());
    return instance;
  }

  /**
   * If this is the first request for FindTicketRepo, this get builds the whole chain in order:
   * AppSettings, interceptor, trust managers, SSL context, HTTP client, converter, Retrofit,
   * FindTicketApi and finally FindTicketRepoImpl. Later calls from any presenter return that
   * cached repository.
   */
  private SelectPlacePresenter injectSelectPlacePresenter(SelectPlacePresenter instance) {
    SelectPlacePresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  /**
   * MessagesRepo is injected before FindTicketRepo; the two repositories come from different
   * modules but share the one Retrofit.
   */
  private FindTicketPresenter injectFindTicketPresenter(FindTicketPresenter instance) {
    FindTicketPresenter_MembersInjector.injectMessageRepo(
        instance, provideMessagesRepoProvider.get());
    FindTicketPresenter_MembersInjector.injectFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  /**
   * The MenuRepo chain starts with MenuApiModule's MenuApi but reuses the cached Retrofit if
   * another repository already built it.
   */
  private AddTicketPresenter injectAddTicketPresenter(AddTicketPresenter instance) {
    AddTicketPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  /**
   * Gets both the MenuRepo and the FindTicketRepo; each get returns the component-wide instance,
   * not a new object per presenter.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenter_MembersInjector.injectMMenuRepo(instance, provideServicesRepoProvider.get());
    LoginPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  /**
   * Same FindTicketRepo instance as SelectPlacePresenter and the other find-ticket presenters, so
   * any state the repository keeps is visible to all of them.
   */
  private FindFlightPresenter injectFindFlightPresenter(FindFlightPresenter instance) {
    FindFlightPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  private SelectFlightPresenter injectSelectFlightPresenter(SelectFlightPresenter instance) {
    SelectFlightPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  private FillPassengerDataPresenter injectFillPassengerDataPresenter(
      FillPassengerDataPresenter instance) {
    FillPassengerDataPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  private AirPlusTransactionsPresenter injectAirPlusTransactionsPresenter(
      AirPlusTransactionsPresenter instance) {
    AirPlusTransactionsPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  private PassengersDataPresenter injectPassengersDataPresenter(
      PassengersDataPresenter instance) {
    PassengersDataPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  private PaymentSuccessPresenter injectPaymentSuccessPresenter(
      PaymentSuccessPresenter instance) {
    PaymentSuccessPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  /**
   * Reads provideServicesRepoProvider2; the first such get creates ServicesApi from Retrofit and
   * then one ServicesRepoImpl.
   */
  private CheckoutTicketPresenter injectCheckoutTicketPresenter(
      CheckoutTicketPresenter instance) {
    CheckoutTicketPresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    return instance;
  }

  /**
   * Loyalty, offers, news and notification presenters below all take the MenuRepo through an
   * injectMMenuRepo setter.
   */
  private LoyaltyProgramPresenter injectLoyaltyProgramPresenter(
      LoyaltyProgramPresenter instance) {
    LoyaltyProgramPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  private SpecialOffersPresenter injectSpecialOffersPresenter(
      SpecialOffersPresenter instance) {
    SpecialOffersPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  private NewsPresenter injectNewsPresenter(NewsPresenter instance) {
    NewsPresenter_MembersInjector.injectMMenuRepo(instance, provideServicesRepoProvider.get());
    return instance;
  }

  private NotificationPresenter injectNotificationPresenter(NotificationPresenter instance) {
    NotificationPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  private CalendarPresenter injectCalendarPresenter(CalendarPresenter instance) {
    CalendarPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  /**
   * The setter here is named injectMMainRepo, yet it is given the FindTicketRepo.
   */
  private ImportantInfoDialogPresenter injectImportantInfoDialogPresenter(
      ImportantInfoDialogPresenter instance) {
    ImportantInfoDialogPresenter_MembersInjector.injectMMainRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  private MyOrdersPresenter injectMyOrdersPresenter(MyOrdersPresenter instance) {
    MyOrdersPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  private CheckBookingPresenter injectCheckBookingPresenter(CheckBookingPresenter instance) {
    CheckBookingPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  /**
   * Receives one repository from each of the three presenter-facing chains: ServicesRepo, MenuRepo
   * and FindTicketRepo. Once it has run, all three repositories and both unscoped Impl factories
   * have been used at least once.
   */
  private CheckoutTicketChooseSeatPresenter injectCheckoutTicketChooseSeatPresenter(
      CheckoutTicketChooseSeatPresenter instance) {
    CheckoutTicketChooseSeatPresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    CheckoutTicketChooseSeatPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    // The setter name has a doubled m, injectMmFindTicketRepo, unlike the single-m setters
    // elsewhere; it still receives the shared FindTicketRepo.
    CheckoutTicketChooseSeatPresenter_MembersInjector.injectMmFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  /**
   * Seat-map, seat-confirm, meals and baggage presenters below all share the one ServicesRepo.
   */
  private GetSeatsMapPresenter injectGetSeatsMapPresenter(GetSeatsMapPresenter instance) {
    GetSeatsMapPresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    return instance;
  }

  private PaymentWebViewPresenter injectPaymentWebViewPresenter(
      PaymentWebViewPresenter instance) {
    PaymentWebViewPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  private SeatConfirmPresenter injectSeatConfirmPresenter(SeatConfirmPresenter instance) {
    SeatConfirmPresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    return instance;
  }

  private RebookingFlightListPresenter injectRebookingFlightListPresenter(
      RebookingFlightListPresenter instance) {
    RebookingFlightListPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  private SpecialMealsListPresenter injectSpecialMealsListPresenter(
      SpecialMealsListPresenter instance) {
    SpecialMealsListPresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    return instance;
  }

  /**
   * CalculatorPresenter uses MenuRepo, not ServicesRepo, even though it sits among service
   * presenters in the inject list.
   */
  private CalculatorPresenter injectCalculatorPresenter(CalculatorPresenter instance) {
    CalculatorPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  private BaggageByCountPresenter injectBaggageByCountPresenter(
      BaggageByCountPresenter instance) {
    BaggageByCountPresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    return instance;
  }

  private ServicePagerPresenter injectServicePagerPresenter(ServicePagerPresenter instance) {
    ServicePagerPresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    return instance;
  }

  private ServicesInfoPresenter injectServicesInfoPresenter(ServicesInfoPresenter instance) {
    ServicesInfoPresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    return instance;
  }

  private CheckoutTicketInfoPresenter injectCheckoutTicketInfoPresenter(
      CheckoutTicketInfoPresenter instance) {
    CheckoutTicketInfoPresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    return instance;
  }

  private RestorePasswordPresenter injectRestorePasswordPresenter(
      RestorePasswordPresenter instance) {
    RestorePasswordPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  /**
   * Takes ServicesRepo plus FindTicketRepo through the doubled-m setter injectMmFindTicketRepo,
   * the same setter name used for CheckoutTicketChooseSeatPresenter.
   */
  private AuthRebookingTicketPresenter injectAuthRebookingTicketPresenter(
      AuthRebookingTicketPresenter instance) {
    AuthRebookingTicketPresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    AuthRebookingTicketPresenter_MembersInjector.injectMmFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  private ServicePaymentPresenter injectServicePaymentPresenter(
      ServicePaymentPresenter instance) {
    ServicePaymentPresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    return instance;
  }

  private ServicePaymentSuccessPresenter injectServicePaymentSuccessPresenter(
      ServicePaymentSuccessPresenter instance) {
    ServicePaymentSuccessPresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    return instance;
  }

  private BaggageByWeightPresenter injectBaggageByWeightPresenter(
      BaggageByWeightPresenter instance) {
    BaggageByWeightPresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    return instance;
  }

  private SuggestionPresenter injectSuggestionPresenter(SuggestionPresenter instance) {
    SuggestionPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  /**
   * The setter is named injectMServiceRepo, singular, but it is given the same ServicesRepo that
   * the injectMServicesRepo setters receive.
   */
  private OnlineRegisterPresenter injectOnlineRegisterPresenter(
      OnlineRegisterPresenter instance) {
    OnlineRegisterPresenter_MembersInjector.injectMServiceRepo(
        instance, provideServicesRepoProvider2.get());
    return instance;
  }

  /**
   * MenuRepo is set before FindTicketRepo; each setter call is independent, so the order only
   * decides which chain is built first if neither exists yet.
   */
  private MenuPresenter injectMenuPresenter(MenuPresenter instance) {
    MenuPresenter_MembersInjector.injectMMenuRepo(instance, provideServicesRepoProvider.get());
    MenuPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  private FlightNotFoundPresenter injectFlightNotFoundPresenter(
      FlightNotFoundPresenter instance) {
    FlightNotFoundPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  private ForgotPasswordPresenter injectForgotPasswordPresenter(
      ForgotPasswordPresenter instance) {
    ForgotPasswordPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  /**
   * Edit, change-password, registration and save-profile presenters below each take both MenuRepo
   * and FindTicketRepo.
   */
  private EditProfilePresenter injectEditProfilePresenter(EditProfilePresenter instance) {
    EditProfilePresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    EditProfilePresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  private ChangePasswordPresenter injectChangePasswordPresenter(
      ChangePasswordPresenter instance) {
    ChangePasswordPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    ChangePasswordPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  /**
   * Uses ServicesRepo, matching the other baggage presenters.
   */
  private SetPremiumBaggagePresenter injectSetPremiumBaggagePresenter(
      SetPremiumBaggagePresenter instance) {
    SetPremiumBaggagePresenter_MembersInjector.injectMServicesRepo(
        instance, provideServicesRepoProvider2.get());
    return instance;
  }

  /**
   * Gets MenuRepo only, unlike AddTicketPresenter's sibling flows that also need FindTicketRepo.
   */
  private AddFlightPresenter injectAddFlightPresenter(AddFlightPresenter instance) {
    AddFlightPresenter_MembersInjector.injectMMenuRepo(instance, provideServicesRepoProvider.get());
    return instance;
  }

  private SelectRebookingFlightPresenter injectSelectRebookingFlightPresenter(
      SelectRebookingFlightPresenter instance) {
    SelectRebookingFlightPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  /**
   * Two setters, MenuRepo then FindTicketRepo, both from memoized providers.
   */
  private RegistrationPresenter injectRegistrationPresenter(RegistrationPresenter instance) {
    RegistrationPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    RegistrationPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  private RegisterConfirmationPresenter injectRegisterConfirmationPresenter(
      RegisterConfirmationPresenter instance) {
    RegisterConfirmationPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  private SaveNewProfileDataPresenter injectSaveNewProfileDataPresenter(
      SaveNewProfileDataPresenter instance) {
    SaveNewProfileDataPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    SaveNewProfileDataPresenter_MembersInjector.injectMFindTicketRepo(
        instance, provideFindTicketRepoProvider.get());
    return instance;
  }

  /**
   * Profile, tickets, loyalty-auth, email, notification and settings presenters from here on each
   * receive only the MenuRepo.
   */
  private ProfilePresenter injectProfilePresenter(ProfilePresenter instance) {
    ProfilePresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  private MyTicketsPresenter injectMyTicketsPresenter(MyTicketsPresenter instance) {
    MyTicketsPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  private LoyaltyProgramAuthPresenter injectLoyaltyProgramAuthPresenter(
      LoyaltyProgramAuthPresenter instance) {
    LoyaltyProgramAuthPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  private AddEmailPresenter injectAddEmailPresenter(AddEmailPresenter instance) {
    AddEmailPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  private NotificationSettingsPresenter injectNotificationSettingsPresenter(
      NotificationSettingsPresenter instance) {
    NotificationSettingsPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  private NotificationAllTypesPresenter injectNotificationAllTypesPresenter(
      NotificationAllTypesPresenter instance) {
    NotificationAllTypesPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
    SettingsPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  /**
   * Last helper; like the others it returns the same object it was given, with its MenuRepo set.
   */
  private RatingTicketPresenter injectRatingTicketPresenter(RatingTicketPresenter instance) {
    RatingTicketPresenter_MembersInjector.injectMMenuRepo(
        instance, provideServicesRepoProvider.get());
    return instance;
  }

  /**
   * Collects module instances before creating the component. Each setter rejects null by throwing
   * from Preconditions.checkNotNull; setters may be called in any order, and calling one twice
   * keeps the later module.
   */
  public static final class Builder {
    /**
     * The only module build insists on; there is no default for it.
     */
    private AppModule appModule;

    private PackageModule packageModule;

    private ApiModule apiModule;

    private NetworkModule networkModule;

    private MenuApiModule menuApiModule;

    private MessagesModule messagesModule;

    private Builder() {
    }

    /**
     * Required before build; a null argument throws here rather than at build time.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional; build uses a new PackageModule when this is never called.
     */
    public Builder packageModule(PackageModule packageModule) {
      this.packageModule = Preconditions.checkNotNull(packageModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder authModule(AuthModule authModule) {
      // The argument is checked for null and then dropped, so passing a module here changes
      // nothing in the graph.
      Preconditions.checkNotNull(authModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder dbModule(DbModule dbModule) {
      // Same as authModule: a null check only, with no field stored.
      Preconditions.checkNotNull(dbModule);
      return this;
    }

    /**
     * Optional; replaces the default MenuApiModule that provides MenuApi and MenuRepo.
     */
    public Builder menuApiModule(MenuApiModule menuApiModule) {
      this.menuApiModule = Preconditions.checkNotNull(menuApiModule);
      return this;
    }

    /**
     * Optional; replaces the default MessagesModule behind MessageApi and MessagesRepo.
     */
    public Builder messagesModule(MessagesModule messagesModule) {
      this.messagesModule = Preconditions.checkNotNull(messagesModule);
      return this;
    }

    /**
     * Optional; replaces the default ApiModule behind FindTicketApi and ServicesApi.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Optional; replaces the default NetworkModule that builds the interceptor, SSL context,
     * client, converter and Retrofit.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public AppComponent build() {
      // Throws if appModule was never set, so no component can exist without it.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Missing optional modules are filled with no-argument instances and stored back into the
      // Builder, so a second build call on the same Builder reuses these module objects while
      // still creating a fresh component with its own providers and singletons.
      if (packageModule == null) {
        this.packageModule = new PackageModule();
      }
      if (menuApiModule == null) {
        this.menuApiModule = new MenuApiModule();
      }
      if (messagesModule == null) {
        this.messagesModule = new MessagesModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // Arguments follow the constructor's parameter order, which differs from the order the
      // Builder fields are declared in.
      return new DaggerAppComponent(
          appModule,
          packageModule,
          menuApiModule,
          messagesModule,
          apiModule,
          networkModule);
    }
  }
}
