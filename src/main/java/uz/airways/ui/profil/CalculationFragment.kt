/*
 * Shows two fare calculators on one screen, an upgrade price and a miles price, each with its own
 * collapsible section, trip-type list and pair of airports. Taps on the option rows store a
 * trip-type number and a class flag in fields. Airport rows open SelectAirportFragment with a slot
 * number, and the chosen place comes back through onPlaceSelected into one of four place fields.
 * The Calculate buttons pass those fields to CalculatorPresenter, and results arrive through the
 * CalculatorView callbacks, which write the price into the matching result row.
 */
package uz.airways.ui.profil

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import moxy.presenter.InjectPresenter

import net.cachapa.expandablelayout.ExpandableLayout

import uz.airways.R
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.data.dto.profile.CalculatorPriceMilesResponse
import uz.airways.data.dto.profile.CalculatorUpgradeResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.profile.CalculatorPresenter
import uz.airways.mvp.profile.CalculatorView
import uz.airways.ui.common.BaseFragment

@SuppressLint("SetTextI18n")
class CalculationFragment : BaseFragment() , CalculatorView, SelectAirportFragment.SelectPlaceInterface{

    /**
     * Open flags for the two sections. The upgrade section starts closed and the points section
     * starts open, and each header tap inverts the flag before applying it.
     */
    private var mIsUpgradeOpen = false
    private var mIsPointsOpen = true

    /**
     * Open flags for the two trip-type lists. Option taps invert these too, so choosing an option
     * closes a list that is open.
     */
    private var mIsTripTypeOpen = true
    private var mIsTripTypeOpenPoints = true

    /**
     * Departure and arrival places for the upgrade calculator, null until chosen; only their code
     * is sent.
     */
    private var mFirstPlacesResponse: GetPlacesResponse? = null
    private var mSecondPlacesResponse: GetPlacesResponse? = null

    /**
     * Departure and arrival places for the miles calculator, filled through slots 3 and 4.
     */
    private var mFirstPlacesResponsePoints: GetPlacesResponse? = null
    private var mSecondPlacesResponsePoints: GetPlacesResponse? = null

    /**
     * Class chosen in the points list. It is read when the miles response arrives, not when the
     * request is sent.
     */
    private var mIsEconom = true
    /**
     * Trip-type codes sent to the presenter: -1 until an option is tapped, 0 for one way and 1 for
     * round trip.
     */
    private var mTripTypeUpgrade = -1
    private var mTripTypePoints = -1
    private var mIsTripOneWay = true

    /**
     * Assigned by CalculationFragment$$PresentersBinder, which creates a new CalculatorPresenter
     * for this field.
     */
    @InjectPresenter
    lateinit var mPresenter: CalculatorPresenter

    /**
     * Shows the upgrade price and marks the result row selected; nothing in this fragment clears
     * the selected state afterwards.
     */
    override fun getUpgradeResponse(response: CalculatorUpgradeResponse) {
        requireView().findViewById<AppCompatTextView>(R.id.tvCalculation).text = response.price
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutCalculation).isSelected = true
    }

    /**
     * The response carries prices for both classes: priceX is shown for economy and priceZ for
     * business. The choice follows mIsEconom at arrival time, so switching class after pressing
     * Calculate changes which price appears.
     */
    override fun getPriceMilesResponse(response: CalculatorPriceMilesResponse) {
        if (mIsEconom){
            requireView().findViewById<AppCompatTextView>(R.id.tvCalculationPoints).text = response.priceX
        }else{
            requireView().findViewById<AppCompatTextView>(R.id.tvCalculationPoints).text = response.priceZ
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutCalculationPoints).isSelected = true
    }

    /**
     * Called when the presenter reports unfilled fields; shows a localized toast.
     */
    override fun shorFillingError() {
        getString(R.string.please_fill_in_the_fields).showToast(requireContext())
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    // 1/2: upgrade departure/arrival, 3/4: points departure/arrival
    override fun onPlaceSelected(isToFrom: Int, data: GetPlacesResponse) {
        // Any other number is ignored. Each slot stores the place and shows its name in the
        // matching row, replacing an earlier choice for that slot.
        when (isToFrom) {
            1 -> {
                mFirstPlacesResponse = data
                requireView().findViewById<AppCompatTextView>(R.id.tvDepartureAirport).text = data.name
            }
            2 -> {
                mSecondPlacesResponse = data
                requireView().findViewById<AppCompatTextView>(R.id.tvArrivalAirport).text = data.name
            }
            3->{
                mFirstPlacesResponsePoints = data
                requireView().findViewById<AppCompatTextView>(R.id.tvDepartureAirportPoints).text = data.name
            }
            4 -> {
                mSecondPlacesResponsePoints = data
                requireView().findViewById<AppCompatTextView>(R.id.tvArrivalAirportPoints).text = data.name
            }
        }
    }

    /**
     * Only inflates the layout; every listener is attached in onViewCreated, because they all go
     * through requireView().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_calculator, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Header tap for the upgrade section: the arrow turns to 270 degrees when open and to 90
        // when closed.
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutExpandOpenUpgrade).setOnClickListener {
            mIsUpgradeOpen = !mIsUpgradeOpen
            requireView().findViewById<ExpandableLayout>(R.id.layoutExpandUpgrade).setExpanded(mIsUpgradeOpen)
            if (mIsUpgradeOpen){
                requireView().findViewById<AppCompatImageView>(R.id.tvIconUpgrade).rotation = 270f
            }else{
                requireView().findViewById<AppCompatImageView>(R.id.tvIconUpgrade).rotation = 90f
            }
        }
        // Same toggle for the points section, which starts open.
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutExpandOpenPoints).setOnClickListener {
            mIsPointsOpen = !mIsPointsOpen
            requireView().findViewById<ExpandableLayout>(R.id.layoutExpandPoints).setExpanded(mIsPointsOpen)
            if (mIsPointsOpen){
                requireView().findViewById<AppCompatImageView>(R.id.tvIconPoints).rotation = 270f
            }else{
                requireView().findViewById<AppCompatImageView>(R.id.tvIconPoints).rotation = 90f
            }
        }

        // Shows or hides the upgrade trip-type option list.
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutTypeFlight).setOnClickListener {
            mIsTripTypeOpen = !mIsTripTypeOpen
            requireView().findViewById<ExpandableLayout>(R.id.expandLayoutTripType).setExpanded(mIsTripTypeOpen)
        }

        requireView().findViewById<LinearLayoutCompat>(R.id.layoutTypeFlightPoints).setOnClickListener {
            mIsTripTypeOpenPoints = !mIsTripTypeOpenPoints
            requireView().findViewById<ExpandableLayout>(R.id.expandLayoutTripTypePoints).setExpanded(mIsTripTypeOpenPoints)
        }

        // One way sets trip type 0 and the label, then toggles the list, which closes it when it
        // is open.
        requireView().findViewById<AppCompatTextView>(R.id.tvOneWay).setOnClickListener {
            mIsTripOneWay = true
            mTripTypeUpgrade = 0
            requireView().findViewById<AppCompatTextView>(R.id.tvTypeFlight).text = getString(R.string.one_way)
        mIsTripTypeOpen = !mIsTripTypeOpen
            requireView().findViewById<ExpandableLayout>(R.id.expandLayoutTripType).setExpanded(mIsTripTypeOpen)
        }

        // Each of the four points options sets both trip type and class; for example, economy one
        // way gives 0 and true, and business round trip gives 1 and false.
        requireView().findViewById<AppCompatTextView>(R.id.tvOneWayEconomy).setOnClickListener {
            mTripTypePoints = 0
            mIsEconom = true
            requireView().findViewById<AppCompatTextView>(R.id.tvTypeFlightPoints).text = getString(R.string.economy_one_way)
            mIsTripTypeOpenPoints = !mIsTripTypeOpenPoints
            requireView().findViewById<ExpandableLayout>(R.id.expandLayoutTripTypePoints).setExpanded(mIsTripTypeOpenPoints)

        }
        requireView().findViewById<AppCompatTextView>(R.id.tvOneWayBusiness).setOnClickListener {
            mTripTypePoints = 0
            mIsEconom = false
            requireView().findViewById<AppCompatTextView>(R.id.tvTypeFlightPoints).text = getString(R.string.business_one_way)
            mIsTripTypeOpenPoints = !mIsTripTypeOpenPoints
            requireView().findViewById<ExpandableLayout>(R.id.expandLayoutTripTypePoints).setExpanded(mIsTripTypeOpenPoints)

        }
        requireView().findViewById<AppCompatTextView>(R.id.tvRoundTripEconomy).setOnClickListener {
            mTripTypePoints = 1
            mIsEconom = true
            requireView().findViewById<AppCompatTextView>(R.id.tvTypeFlightPoints).text = getString(R.string.economy_roundtrip)
            mIsTripTypeOpenPoints = !mIsTripTypeOpenPoints
            requireView().findViewById<ExpandableLayout>(R.id.expandLayoutTripTypePoints).setExpanded(mIsTripTypeOpenPoints)

        }
        requireView().findViewById<AppCompatTextView>(R.id.tvRoundTripBusiness).setOnClickListener {
            mTripTypePoints = 1
            mIsEconom = false
            requireView().findViewById<AppCompatTextView>(R.id.tvTypeFlightPoints).text = getString(R.string.business_roundtrip)
            mIsTripTypeOpenPoints = !mIsTripTypeOpenPoints
            requireView().findViewById<ExpandableLayout>(R.id.expandLayoutTripTypePoints).setExpanded(mIsTripTypeOpenPoints)

        }
        // Round trip for the upgrade calculator gives trip type 1.
        requireView().findViewById<AppCompatTextView>(R.id.tvRoundTrip).setOnClickListener {
            mIsTripOneWay = false
            mTripTypeUpgrade = 1
            requireView().findViewById<AppCompatTextView>(R.id.tvTypeFlight).text = getString(R.string.roundtrip)
            mIsTripTypeOpen = !mIsTripTypeOpen
            requireView().findViewById<ExpandableLayout>(R.id.expandLayoutTripType).setExpanded(mIsTripTypeOpen)

        }

        // Each airport row opens SelectAirportFragment in frameContainerAllScreen with its slot
        // number 1 to 4 and this fragment as the listener. These numbers match the branches of
        // onPlaceSelected.
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutDepartureAirport).setOnClickListener {
            addFragment(SelectAirportFragment(1, this), R.id.frameContainerAllScreen, true)
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutArrivalAirport).setOnClickListener {
            addFragment(SelectAirportFragment(2,this), R.id.frameContainerAllScreen, true)
        }

        requireView().findViewById<LinearLayoutCompat>(R.id.layoutDepartureAirportPoints).setOnClickListener {
            addFragment(SelectAirportFragment(3, this), R.id.frameContainerAllScreen, true)
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutArrivalAirportPoints).setOnClickListener {
            addFragment(SelectAirportFragment(4,this), R.id.frameContainerAllScreen, true)
        }
        // Leaves by popping the parent fragment manager's back stack.
        requireView().findViewById<ImageView>(R.id.ivExit).setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Sends the upgrade trip type and both codes as they stand: a missing place goes as an
        // empty code and an untouched trip type as -1, since this fragment does no checks itself.
        requireView().findViewById<AppCompatButton>(R.id.btnCalculate).setOnClickListener {
            mPresenter.getUpgradePrice(mTripTypeUpgrade, mFirstPlacesResponse?.code ?: "", mSecondPlacesResponse?.code?:"")
        }
        // Same for miles. The class is not sent; it only decides which price of the response is
        // shown.
        requireView().findViewById<AppCompatButton>(R.id.btnCalculatePoints).setOnClickListener {
            mPresenter.getPriceMiles(mTripTypePoints, mFirstPlacesResponsePoints?.code ?: "", mSecondPlacesResponsePoints?.code?:"")
        }
    }
}
