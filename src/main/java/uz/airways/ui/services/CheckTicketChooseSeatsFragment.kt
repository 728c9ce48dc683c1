/*
 * Collects a ticket number and surname, plus an Air Plus number when that option is toggled, and
 * sends a checkout request in the currency picked from a tab row. On view creation it restores the
 * service type, clears the inputs, asks the presenter for static links (whose response builds the
 * currency tabs) and, for a signed-in user, loads their tickets page by page into a list. Picking
 * a listed ticket or pressing continue both issue CheckoutTicketRequest with mPaymentType, which
 * the tab listener sets and setEnableTabItems resets. Presenter callbacks then open
 * PassengerTicketInfoFragment on success, or show a toast or the not-found screen on error.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import java.net.UnknownHostException

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.R
import uz.airways.data.api.NetworkException
import uz.airways.data.dto.findTicket.AvailableCurrencies
import uz.airways.data.dto.findTicket.CheckoutTicketRequest
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.findTicket.StaticLinksResponse
import uz.airways.data.dto.profile.GetMyTicketResponse
import uz.airways.data.dto.profile.MyTicketData
import uz.airways.enums.PaymentType
import uz.airways.enums.SelectedServiceType
import uz.airways.extensions.showToast
import uz.airways.mvp.service.CheckoutTicketChooseSeatPresenter
import uz.airways.mvp.service.CheckoutTicketChooseSeatView
import uz.airways.ui.adapters.MyTicketsAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.main.FragmentTicketNotFound

/**
 * The fragment implements its own listener interfaces, so initListener and the adapter in
 * onViewCreated register this same instance for clicks, text changes and ticket selection.
 */
class CheckTicketChooseSeatsFragment : BaseFragment,
    View.OnClickListener,
    CheckoutTicketChooseSeatView,
    TextWatcher,
    MyTicketsAdapter.MyTicketsAdapterInterface {

    /**
     * Assigned by the presenters binder's bind method; this class only uses it from view and
     * presenter callbacks.
     */
    @InjectPresenter
    lateinit var mPresenter: CheckoutTicketChooseSeatPresenter

    /**
     * These three mirror the input fields and are re-read from the EditTexts in afterTextChanged
     * and on the continue click.
     */
    private var mTicketNumber = ""
    private var mSurname = ""
    private var mAirPlusNumber = ""
    /**
     * Toggled by tvPoint; while true the Air Plus input is shown and the currency tabs are
     * disabled.
     */
    private var mIsPointSelected = false
    /**
     * Currency code sent in every checkout request: UZS by default, overwritten by the tab
     * listener, and reset to UZS when the tabs are re-enabled.
     */
    private var mPaymentType = PaymentType.UZS.toString()
    private var mFilled = false
    /**
     * Filled from the static links response; while null, initTab adds no tabs.
     */
    private var mCurrencyList: ArrayList<AvailableCurrencies>? = null
    private lateinit var mAdapter: MyTicketsAdapter
    /**
     * mPage is the last page requested and mLastPage comes from the response meta; with last_page
     * 3, scrolling to the end requests page 2, then 3, then stops.
     */
    private var mPage = 1
    private var mLastPage = 1
    private var mSelectedServiceType: SelectedServiceType? = null

    /**
     * The platform recreates fragments through the no-argument constructor, so state must travel
     * in the arguments rather than only in fields.
     */
    constructor()
    /**
     * The no-argument constructor leaves mSelectedServiceType null until it is read back from the
     * arguments. The bundle then carries the string "null" as selectedServiceType.
     */
    constructor(serviceType: SelectedServiceType) {
        mSelectedServiceType = serviceType
        // Existing arguments are kept and extended, so the type survives recreation and
        // onViewCreated can read it back.
        arguments = (arguments ?: Bundle()).apply {
            putSerializable("selectedServiceType", serviceType)
        }
    }

    /**
     * Presenter callback after a successful checkout. The service type is forwarded as a string,
     * unlike the Serializable stored in this fragment's own arguments.
     */
    override fun checkoutTicketChooseSeat(response: GetTicketResponse) {
        val bundle = Bundle()
        bundle.putSerializable("checkoutTicketData", response)
        bundle.putBoolean("isSelectable", true)
        bundle.putBoolean("isForPayment", false)
        bundle.putString("selectedServiceType", mSelectedServiceType.toString())
        val passengerTicketInfoFragment = PassengerTicketInfoFragment()
        passengerTicketInfoFragment.arguments = bundle
        addFragment(
            fragment = passengerTicketInfoFragment,
            layoutResId = R.id.frameContainerAllScreen,
            addToBackStack = true
        )
    }

    /**
     * The currency list is replaced only when the response carries one; initTab then builds the
     * tabs from whatever list is held.
     */
    override fun getStatisticLinks(response: StaticLinksResponse) {
        App.settings.flightTrackingUrl = response.flight_tracking_url
            response.available_currencies?.let {
            mCurrencyList = response.available_currencies
        }
        initTab()
    }

    /**
     * The header shows only for a non-empty list. A missing meta gives last page 0, so
     * onLastItemVisible never requests more.
     */
    override fun getMyTickets(response: GetMyTicketResponse) {
        requireView().findViewById<View>(R.id.tvActiveTickets)
                .isVisible = !response.tickets.isNullOrEmpty()

        mLastPage = response.meta?.last_page ?: 0
        response.tickets?.let {
            mAdapter.setData(
                    it,
                    true
            )
        }
    }


    /**
     * Adapter callback: checks out the tapped ticket with the current currency, sending null
     * number or name fields as empty strings. Unlike the continue button, it skips checkInput and
     * leaves the Air Plus settings untouched.
     */
    override fun selectTicket(selectedData: MyTicketData) {
        mPresenter.checkoutTicket(
                CheckoutTicketRequest(
                    selectedData.ticket_number ?: "",
                    selectedData.last_name ?: "",
                    mPaymentType
        ))

        App.settings.ticketNumber = selectedData.ticket_number ?: ""
        App.settings.currency = mPaymentType
        App.settings.lastName = selectedData.last_name ?: ""
    }

    /**
     * Rating selection is ignored on this screen.
     */
    override fun selectRatingPage(selectedData: MyTicketData) {

    }

    /**
     * The page and size arguments are unused; paging relies only on mPage and mLastPage.
     */
    override fun onLastItemVisible(page: Int, size: Int) {
        if (mLastPage > mPage) {
            mPage++
            mPresenter.getMyTickets(mPage)
        }
    }

    /**
     * Only afterTextChanged does any work for this listener.
     */
    override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
    ) = Unit

    override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
    ) = Unit

    /**
     * Registered only on the ticket number and surname inputs, yet it re-reads all three fields,
     * so an Air Plus edit is picked up on the next change to one of those two fields or on the
     * continue click.
     */
    override fun afterTextChanged(s: Editable?) {
        mTicketNumber = requireView().findViewById<EditText>(R.id.inputTicketNumber).text.toString()
        mSurname = requireView().findViewById<EditText>(R.id.inputSurname).text.toString()
        mAirPlusNumber = requireView().findViewById<EditText>(R.id.inputAirPlusNumber).text.toString()
        mFilled = mPresenter.checkInput(mTicketNumber, mSurname, mIsPointSelected, mAirPlusNumber)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Inputs are re-read here instead of trusting the cached values, so validation sees
            // the current Air Plus text too.
            R.id.btnContinue -> {
                mTicketNumber =
                        requireView().findViewById<EditText>(R.id.inputTicketNumber).text.toString()
                mSurname = requireView().findViewById<EditText>(R.id.inputSurname).text.toString()
                mAirPlusNumber =
                        requireView().findViewById<EditText>(R.id.inputAirPlusNumber).text.toString()
                mFilled = mPresenter.checkInput(
                    mTicketNumber,
                    mSurname,
                    mIsPointSelected,
                    mAirPlusNumber
                )
                if (mFilled) {
                    mPresenter.checkoutTicket(
                            CheckoutTicketRequest(
                        mTicketNumber,
                        mSurname,
                        mPaymentType
                    ))
                    // The submitted values are copied into App.settings alongside the request.
                    App.settings.ticketNumber = mTicketNumber
                    App.settings.currency = mPaymentType
                    App.settings.lastName = mSurname
                    App.settings.isPointSelected = mIsPointSelected
                    App.settings.airPlusNumberService = mAirPlusNumber
                } else {
                    showToast(getString(R.string.please_fill_in_the_fields), requireContext())
                }
            }
            // Closing pops the top entry of the parent fragment manager's back stack.
            R.id.ivClose -> parentFragmentManager.popBackStack()
            R.id.tvPoint -> {
                mIsPointSelected = !mIsPointSelected
                requireView().findViewById<AppCompatTextView>(R.id.tvPoint).isSelected =
                        mIsPointSelected
                requireView().findViewById<View>(R.id.inputAirPlusNumber).isVisible =
                        mIsPointSelected
                // Turning Air Plus on disables and deselects every currency tab and switches the
                // toggle to white text and icon; turning it off re-enables the tabs, resets the
                // currency to UZS and restores the dark style.
                if (mIsPointSelected) {
                    setEnableTabItems(false)
                    requireView().findViewById<AppCompatTextView>(R.id.tvPoint).setTextColor(
                            ContextCompat.getColor(
                                    requireContext(),
                                    R.color.white
                            )
                    )
                    requireView().findViewById<AppCompatTextView>(R.id.tvPoint)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_air_plus_white_logo,
                                    0
                            )
                } else {
                    setEnableTabItems(true)
                    requireView().findViewById<AppCompatTextView>(R.id.tvPoint).setTextColor(
                            ContextCompat.getColor(
                                    requireContext(),
                                    R.color.nero
                            )
                    )
                    requireView().findViewById<AppCompatTextView>(R.id.tvPoint)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_air_plus_blue,
                                    0
                            )
                }

            }
        }
    }

    /**
     * Presenter error callback: network-type errors show their own message, and all others go
     * through the comma-code parsing below.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        Log.d("TTT", error.message.toString())
        when (error) {
            is UnknownHostException,
            is NetworkException ->{
                error.message?.let {
                    showToast(it, requireContext())
                }
            }
            else ->{
                // The message ends with ",<code>"; every code except 1022 opens the not-found screen
                if (error.message.isNullOrEmpty().not() && error.message.toString().contains(",")) {
                    // Splitting at the last comma lets the message itself contain commas: "Not
                    // found, try again,7" gives message "Not found, try again" and code "7". A
                    // message without a comma only gets logged.
                    val lastIndexOf = error.message?.lastIndexOf(",") ?: 0
                    val errorMessage = error.message?.substring(0, lastIndexOf)
                    val errorCode = error.message?.substring(lastIndexOf + 1)
                    Log.d("TTT", "$errorCode $errorMessage")
                    if ("1022" != errorCode) {
                        addFragment(
                            fragment = FragmentTicketNotFound(),
                            layoutResId = R.id.frameContainerAllScreen,
                            addToBackStack = true
                        )
                    }
                }
            }
        }
        Log.d("TTT", "error.message :${error}---${error.message}")
    }

    /**
     * The status bar colour is reapplied on every resume, not just once at creation.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_check_choose_seat, container, false)


    /**
     * The service type must be restored before initView reads it, and mAdapter must exist before
     * getMyTickets is requested, because the response calls mAdapter.setData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mSelectedServiceType == null) {
            mSelectedServiceType =
                    arguments?.getSerializable("selectedServiceType") as? SelectedServiceType
        }
        initView()
        initListener()
        mPresenter.getStatisticLinks()
        mAdapter = MyTicketsAdapter(
                requireContext(),
                false,
                this
        )
        requireView().findViewById<RecyclerView>(R.id.rvMyTickets).layoutManager =
                LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvMyTickets).adapter = mAdapter

        // Tickets load only when an auth token is stored.
        if (App.settings.authToken.isNullOrEmpty().not()){
            mPresenter.getMyTickets(mPage)
        }
    }

    /**
     * Each new view starts with empty inputs and a cleared isPointSelected setting, and mFilled is
     * recomputed from those empty values. CHOOSE_SEAT shows the extra service text, and
     * EXCESS_BAGGAGE hides the Air Plus toggle.
     */
    private fun initView() {
        App.settings.isPointSelected = false

        requireView().findViewById<EditText>(R.id.inputTicketNumber).setText("")
        requireView().findViewById<EditText>(R.id.inputSurname).setText("")
        mTicketNumber =
                requireView().findViewById<EditText>(R.id.inputTicketNumber).text.toString()
        mSurname = requireView().findViewById<EditText>(R.id.inputSurname).text.toString()
        mFilled = mPresenter.checkInput(mTicketNumber, mSurname, mIsPointSelected, mAirPlusNumber)
        if (mSelectedServiceType == SelectedServiceType.CHOOSE_SEAT) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutServiceText).visibility =
                    View.VISIBLE
        }
        if (mSelectedServiceType == SelectedServiceType.EXCESS_BAGGAGE) {
            requireView().findViewById<View>(R.id.tvPoint).visibility = View.GONE
        }
    }

    /**
     * The Air Plus input gets no text listener, so its text is only read alongside the other
     * fields.
     */
    private fun initListener() {
        requireView().findViewById<EditText>(R.id.inputTicketNumber).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.inputSurname).addTextChangedListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnContinue).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvPoint).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
    }

    private fun initTab() {
        // The listener is attached before the tabs are added, so the automatic selection of the
        // first tab reaches it and mPaymentType matches the shown tab.
        requireView().findViewById<TabLayout>(R.id.tabLayoutCurrency).addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs are matched by their text against the PaymentType names; a currency code
                // outside USD, UZS and RUB leaves mPaymentType unchanged.
                when (tab?.text) {
                    PaymentType.USD.toString() -> {
                        App.settings.paymentType = PaymentType.USD.toString()
                        mPaymentType = PaymentType.USD.toString()
                    }
                    PaymentType.UZS.toString() -> {
                        App.settings.paymentType = PaymentType.UZS.toString()
                        mPaymentType = PaymentType.UZS.toString()
                    }
                    PaymentType.RUB.toString() -> {
                        App.settings.paymentType = PaymentType.RUB.toString()
                        mPaymentType = PaymentType.RUB.toString()
                    }
                }
            }

            // A reselected tab is handled as a fresh selection, so the current choice is written
            // again.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

        if (mCurrencyList != null) {

            // Each available currency becomes one tab labelled with its code, and a missing code
            // gives an empty label.
            for (currencies in mCurrencyList!!) {
                requireView().findViewById<TabLayout>(R.id.tabLayoutCurrency).addTab(
                        requireView().findViewById<TabLayout>(R.id.tabLayoutCurrency).newTab()
                                .setText(
                                        currencies.code ?: ""
                                )
                )
            }
        }

    }

    /**
     * With three tabs, false makes all three unclickable, disabled and unselected and leaves
     * mPaymentType as it was. True re-enables them, marks the first tab's view selected and sets
     * the currency back to UZS.
     */
    private fun setEnableTabItems(isEnable: Boolean) {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayoutCurrency)
        val tabCount = tabLayout.tabCount
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                tabLayout.getTabAt(i)?.view?.isClickable = isEnable
                tabLayout.getTabAt(i)?.view?.isEnabled = isEnable
                if (!isEnable)
                    tabLayout.getTabAt(i)?.view?.isSelected = false
            }
        }
        if (isEnable) {
            tabLayout.getTabAt(0)?.view?.isSelected = true
            mPaymentType = PaymentType.UZS.toString()
        }
    }

}
