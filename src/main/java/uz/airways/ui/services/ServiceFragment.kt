/*
 * Shows the services menu and routes each tile tap to the screen for that service. onViewCreated
 * registers this fragment as the click listener for sixteen tiles. onClick dispatches on the
 * tapped view id and adds the target fragment into frameContainerAllScreen, with true passed as
 * the third argument each time. Five tiles open CheckTicketChooseSeatsFragment with a different
 * SelectedServiceType. Online registration builds a language-specific URL from App.settings.
 * Insurance, ticket return and flight schedule only show a toast.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_services.*

import uz.airways.App
import uz.airways.enums.AppLanguage
import uz.airways.enums.SelectedServiceType
import uz.airways.extensions.showToast
import uz.airways.ui.common.BaseFragment
import uz.uzairways.R

class ServiceFragment : BaseFragment(), View.OnClickListener {

    /**
     * The status bar is set to white on every resume, not only when the view is first created.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor(uz.airways.R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(uz.airways.R.layout.fragment_services, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initListener, and both run after the view exists, so the synthetic
        // tile references resolve against the inflated layout.
        initView()
        initListener()
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    private fun initView() {

        visibleLayouts()
    }
    private fun visibleLayouts() {
    }

    private fun initListener() {

        // Every tile shares this fragment as its listener. A tile that is not registered here
        // never reaches onClick, and a tile that is registered but has no branch in onClick does
        // nothing.
        layoutCheckoutTicket.setOnClickListener(this)
        layoutRebookingTicket.setOnClickListener(this)
        layoutSelectPlace.setOnClickListener(this)
        layoutInternetOnBoard.setOnClickListener(this)
        layoutAllServices.setOnClickListener(this)
        layoutSpecialMeals.setOnClickListener(this)
        layoutExcessBaggage.setOnClickListener(this)
        layoutOnlineRegister.setOnClickListener(this)
        layoutRentAuto.setOnClickListener(this)
        layoutInsurance.setOnClickListener(this)
        layoutTicketReturn.setOnClickListener(this)
        layoutFlightSchedule.setOnClickListener(this)
        layoutPremiumBaggage.setOnClickListener(this)
        layoutFlightTracking.setOnClickListener(this)
        layoutAirportMap.setOnClickListener(this)
        layoutBookingHotel.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so the tap is ignored.
        when (view?.id) {
            R.id.layoutCheckoutTicket -> {
                addFragment(
                    CheckoutTicketFragment(), uz.airways.R.id.frameContainerAllScreen, true
                )
            }
            R.id.layoutRebookingTicket -> {
                addFragment(
                    AuthRebookingTicketFragment(), uz.airways.R.id.frameContainerAllScreen, true
                )
            }

            R.id.layoutSelectPlace -> {
                // The seat, internet, all-services, meals and excess-baggage tiles open the same
                // ticket-check screen and differ only in the SelectedServiceType they pass.
                addFragment(
                    CheckTicketChooseSeatsFragment(SelectedServiceType.CHOOSE_SEAT),
                    uz.airways.R.id.frameContainerAllScreen,
                    true
                )
            }
            R.id.layoutInternetOnBoard -> {
                addFragment(
                    CheckTicketChooseSeatsFragment(SelectedServiceType.INTERNET_ON_BOARD),
                    uz.airways.R.id.frameContainerAllScreen,
                    true
                )
            }

            R.id.layoutAllServices -> {
                addFragment(
                    CheckTicketChooseSeatsFragment(SelectedServiceType.ALL_SERVICES),
                    uz.airways.R.id.frameContainerAllScreen, true
                )
            }
            R.id.layoutSpecialMeals -> {
                addFragment(
                    CheckTicketChooseSeatsFragment(SelectedServiceType.SPECIAL_MEALS),
                    uz.airways.R.id.frameContainerAllScreen,
                    true
                )
            }

            R.id.layoutExcessBaggage -> {
                addFragment(
                    CheckTicketChooseSeatsFragment(SelectedServiceType.EXCESS_BAGGAGE),
                    uz.airways.R.id.frameContainerAllScreen, true
                )
            }

            R.id.layoutOnlineRegister -> {

                val fragment = OnlineRegisterWebViewFragment()
                val bundle = Bundle()
                // The settings language string is compared with each AppLanguage value's
                // toString(). For example, a language equal to AppLanguage.uz.toString() picks
                // onlineRegisterLinkUz. A null link or an unmatched language puts an empty string
                // under "url".
                bundle.putString(
                    "url", when (App.settings.language) {
                        AppLanguage.ru.toString() -> {
                            App.settings.onlineRegisterLinkRu ?: ""
                        }
                        AppLanguage.uz.toString() -> {
                            App.settings.onlineRegisterLinkUz ?: ""
                        }
                        AppLanguage.en.toString() -> {
                            App.settings.onlineRegisterLinkEn ?: ""
                        }
                        else -> ""
                    }
                )
                // The URL travels in the arguments bundle rather than a constructor parameter.
                fragment.arguments = bundle
                addFragment(
                    fragment, uz.airways.R.id.frameContainerAllScreen, true
                )
            }

            R.id.layoutRentAuto -> {
                addFragment(
                    RentCarlWebViewFragment(), uz.airways.R.id.frameContainerAllScreen, true
                )
            }
            R.id.layoutInsurance -> {
                // These three tiles open nothing and only show the "soon" toast.
                showMessage()
            }
            R.id.layoutTicketReturn -> {
                showMessage()
            }
            R.id.layoutFlightSchedule -> {
                showMessage()
            }
            R.id.layoutPremiumBaggage -> {
                // Premium baggage, flight tracking, the airport map and hotel booking each open
                // their own fragment with no arguments.
                addFragment(SetPremiumBaggageFragment(), uz.airways.R.id.frameContainerAllScreen, true)
            }
            R.id.layoutFlightTracking -> {
                addFragment(FlightTrackingWebViewFragment(), uz.airways.R.id.frameContainerAllScreen, true)
            }
            R.id.layoutAirportMap -> {
                addFragment(PlacesFragment(), uz.airways.R.id.frameContainerAllScreen, true)
            }
            R.id.layoutBookingHotel -> {

                addFragment(BookingHotelWebViewFragment(), uz.airways.R.id.frameContainerAllScreen, true)
            }
        }
    }

    // Shown for services that are not available yet
    private fun showMessage() {
        // The text comes from R.string.soon and is shown through the showToast extension using the
        // fragment's context.
        getString(uz.airways.R.string.soon).showToast(requireContext())
    }

}
