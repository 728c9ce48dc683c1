/*
 * Declares the root Dagger graph: the nine listed modules supply the bindings, and each inject
 * method lets code that creates the application object or a presenter hand it over so Dagger fills
 * that object's injectable fields. Nothing here builds presenters; callers construct them and then
 * call the matching inject overload. Bindings marked singleton in the modules live as long as the
 * generated component instance, so every presenter injected through the same instance shares the
 * same API, repository and package-info objects.
 */
package uz.airways.dependency.components

import dagger.Component
import javax.inject.Singleton
import uz.airways.App
import uz.airways.dependency.modules.ApiModule
import uz.airways.dependency.modules.AppModule
import uz.airways.dependency.modules.AuthModule
import uz.airways.dependency.modules.DbModule
import uz.airways.dependency.modules.MenuApiModule
import uz.airways.dependency.modules.MessagesModule
import uz.airways.dependency.modules.NetworkModule
import uz.airways.dependency.modules.PackageModule
import uz.airways.dependency.modules.RepositoryModule
import uz.airways.mvp.findTicket.CalendarPresenter
import uz.airways.mvp.findTicket.CheckBookingPresenter
import uz.airways.mvp.findTicket.FillPassengerDataPresenter
import uz.airways.mvp.findTicket.FindFlightPresenter
import uz.airways.mvp.findTicket.FindTicketPresenter
import uz.airways.mvp.findTicket.FlightNotFoundPresenter
import uz.airways.mvp.findTicket.PassengersDataPresenter
import uz.airways.mvp.findTicket.PaymentSuccessPresenter
import uz.airways.mvp.findTicket.PaymentWebViewPresenter
import uz.airways.mvp.findTicket.SelectFlightPresenter
import uz.airways.mvp.findTicket.SelectPlacePresenter
import uz.airways.mvp.findTicket.SelectRebookingFlightPresenter
import uz.airways.mvp.menu.EditProfilePresenter
import uz.airways.mvp.menu.ImportantInfoDialogPresenter
import uz.airways.mvp.menu.LoginPresenter
import uz.airways.mvp.menu.MenuPresenter
import uz.airways.mvp.menu.NewsPresenter
import uz.airways.mvp.menu.NotificationAllTypesPresenter
import uz.airways.mvp.menu.NotificationPresenter
import uz.airways.mvp.menu.NotificationSettingsPresenter
import uz.airways.mvp.menu.RatingTicketPresenter
import uz.airways.mvp.menu.RegisterConfirmationPresenter
import uz.airways.mvp.menu.RegistrationPresenter
import uz.airways.mvp.menu.SaveNewProfileDataPresenter
import uz.airways.mvp.menu.SettingsPresenter
import uz.airways.mvp.menu.SpecialOffersPresenter
import uz.airways.mvp.menu.SuggestionPresenter
import uz.airways.mvp.profile.AddEmailPresenter
import uz.airways.mvp.profile.AddFlightPresenter
import uz.airways.mvp.profile.AddTicketPresenter
import uz.airways.mvp.profile.AirPlusTransactionsPresenter
import uz.airways.mvp.profile.CalculatorPresenter
import uz.airways.mvp.profile.ChangePasswordPresenter
import uz.airways.mvp.profile.ForgotPasswordPresenter
import uz.airways.mvp.profile.LoyaltyProgramAuthPresenter
import uz.airways.mvp.profile.LoyaltyProgramPresenter
import uz.airways.mvp.profile.MyOrdersPresenter
import uz.airways.mvp.profile.MyTicketsPresenter
import uz.airways.mvp.profile.ProfilePresenter
import uz.airways.mvp.profile.RestorePasswordPresenter
import uz.airways.mvp.service.AuthRebookingTicketPresenter
import uz.airways.mvp.service.BaggageByCountPresenter
import uz.airways.mvp.service.BaggageByWeightPresenter
import uz.airways.mvp.service.CheckoutTicketChooseSeatPresenter
import uz.airways.mvp.service.CheckoutTicketInfoPresenter
import uz.airways.mvp.service.CheckoutTicketPresenter
import uz.airways.mvp.service.GetSeatsMapPresenter
import uz.airways.mvp.service.OnlineRegisterPresenter
import uz.airways.mvp.service.RebookingFlightListPresenter
import uz.airways.mvp.service.SeatConfirmPresenter
import uz.airways.mvp.service.ServicePagerPresenter
import uz.airways.mvp.service.ServicePaymentPresenter
import uz.airways.mvp.service.ServicePaymentSuccessPresenter
import uz.airways.mvp.service.ServicesInfoPresenter
import uz.airways.mvp.service.SetPremiumBaggagePresenter
import uz.airways.mvp.service.SpecialMealsListPresenter

/**
 * Scoping the component as singleton is what lets the modules' singleton-scoped provides and binds
 * methods compile, since Dagger rejects a scoped binding in a component of another scope. Module
 * order carries no meaning, but two modules binding the same type with the same qualifier would be
 * a compile-time duplicate-binding error; same-named methods in different modules coexist only
 * because their return types differ.
 */
@Singleton
@Component(
        modules = [
            AppModule::class,
            PackageModule::class,
            AuthModule::class,
            DbModule::class,
            MenuApiModule::class,
            MessagesModule::class,
            ApiModule::class,
            RepositoryModule::class,
            NetworkModule::class
        ]
)
/**
 * Dagger generates the implementation at build time and checks that every injectable field
 * reachable from these methods has a binding, so a presenter needing a type that no module or
 * constructor-injected class supplies fails the build rather than failing at run time.
 */
interface AppComponent {
    /**
     * Members injection picks the overload by the argument's static type: passing a subclass of
     * one of these types injects only the fields declared on the type named here, not those added
     * by the subclass.
     */
    fun inject(app: App)
    /**
     * Each presenter needs its own overload; a new presenter class with injected fields must get a
     * line here, or there is no way to inject it through this component.
     */
    fun inject(calendarPresenter: CalendarPresenter)
    fun inject(checkBookingPresenter: CheckBookingPresenter)
    fun inject(fillPassportData: FillPassengerDataPresenter)
    fun inject(findFlight: FindFlightPresenter)
    fun inject(findTicket: FindTicketPresenter)
    fun inject(flightNotFoundPresenter: FlightNotFoundPresenter)
    fun inject(passengersDataPresenter: PassengersDataPresenter)
    fun inject(paymentSuccessPresenter: PaymentSuccessPresenter)
    fun inject(paymentwebViewPresenter: PaymentWebViewPresenter)
    fun inject(selectFlightPresenter: SelectFlightPresenter)
    fun inject(selectPlaces: SelectPlacePresenter)
    fun inject(selectRebookingFlightPresenter: SelectRebookingFlightPresenter)
    fun inject(editProfilePresenter: EditProfilePresenter)
    fun inject(importantInfoDialogPresenter: ImportantInfoDialogPresenter)
    fun inject(loginPresenter: LoginPresenter)
    fun inject(menuPresenter: MenuPresenter)
    fun inject(newsPresenter: NewsPresenter)
    fun inject(notificationAllTypesPresenter: NotificationAllTypesPresenter)
    fun inject(notificationPresenter: NotificationPresenter)
    fun inject(notificationSettingsPresenter: NotificationSettingsPresenter)
    fun inject(ratingTicketPresenter: RatingTicketPresenter)
    fun inject(registerConfirmationPresenter: RegisterConfirmationPresenter)
    fun inject(registrationPresenter: RegistrationPresenter)
    fun inject(saveNewProfileDataPresenter: SaveNewProfileDataPresenter)
    fun inject(settingsPresenter: SettingsPresenter)
    fun inject(specialOffersPresenter: SpecialOffersPresenter)
    fun inject(suggestionPresenter: SuggestionPresenter)
    fun inject(addEmailPresenter: AddEmailPresenter)
    fun inject(addFlightPresenter: AddFlightPresenter)
    fun inject(addTicketPresenter: AddTicketPresenter)
    fun inject(airPlusTransactionsPresenter: AirPlusTransactionsPresenter)
    fun inject(calculatorPresenter: CalculatorPresenter)
    /**
     * Parameter names, including the spacing before the colon, are irrelevant to Dagger; only the
     * parameter type selects what is injected.
     */
    fun inject(changePasswordPresenter : ChangePasswordPresenter)
    fun inject(forgotPasswordPresenter : ForgotPasswordPresenter)
    fun inject(loyaltyProgramAuthPresenter: LoyaltyProgramAuthPresenter)
    fun inject(loyaltyProgramPresenter: LoyaltyProgramPresenter)
    fun inject(myOrdersPresenter : MyOrdersPresenter)
    fun inject(myTicketsPresenter : MyTicketsPresenter)
    fun inject(profilePresenter : ProfilePresenter)
    fun inject(restorePasswordPresenter: RestorePasswordPresenter)
    /**
     * Overloads are grouped by the presenter's package (ticket search, menu, profile, service),
     * and this grouping has no effect on the generated code.
     */
    fun inject(authRebookingTicketPresenter: AuthRebookingTicketPresenter)
    fun inject(baggageByCountPresenter : BaggageByCountPresenter)
    fun inject(baggageByWeightPresenter : BaggageByWeightPresenter)
    fun inject(checkoutTicketChooseSeatPresenter: CheckoutTicketChooseSeatPresenter)
    fun inject(checkoutTicketInfoPresenter : CheckoutTicketInfoPresenter)
    fun inject(checkoutTicketPresenter: CheckoutTicketPresenter)
    fun inject(getSeatsMapPresenter: GetSeatsMapPresenter)
    fun inject(onlineRegisterPresenter: OnlineRegisterPresenter)
    fun inject(rebookingFlightListPresenter: RebookingFlightListPresenter)
    fun inject(seatConfirmPresenter: SeatConfirmPresenter)
    fun inject(servicePagerPresenter: ServicePagerPresenter)
    fun inject(servicePaymentPresenter: ServicePaymentPresenter)
    fun inject(servicePaymentSuccessPresenter: ServicePaymentSuccessPresenter)
    fun inject(servicesInfoPresenter : ServicesInfoPresenter)
    fun inject(setPremiumBaggagePresenter : SetPremiumBaggagePresenter)
    fun inject(specialMealsListPresenter: SpecialMealsListPresenter)
}
