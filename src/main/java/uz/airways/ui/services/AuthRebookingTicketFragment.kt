/*
 * Collects a ticket number and surname, lets the user pick a payment currency from tabs, and asks
 * the presenter to check out the ticket. On view creation the inputs are cleared and given
 * watchers, then the presenter is asked for static links. Its getStatisticLinks callback stores
 * the currency list and builds the tabs. Each text change re-runs the presenter's checkInput and
 * caches the result in mFilled, which gates the Continue button. A checkout response opens
 * RebookingTicketInfoFragment, and any error opens FragmentTicketNotFound.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.fragment_auth_rebooking_ticket.*

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.AvailableCurrencies
import uz.airways.data.dto.findTicket.CheckoutTicketRequest
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.findTicket.StaticLinksResponse
import uz.airways.enums.PaymentType
import uz.airways.enums.SelectedServiceType
import uz.airways.mvp.service.AuthRebookingTicketPresenter
import uz.airways.mvp.service.AuthRebookingTicketView
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.main.FragmentTicketNotFound

class AuthRebookingTicketFragment() : BaseFragment(), View.OnClickListener,
    AuthRebookingTicketView, TextWatcher {

    @InjectPresenter
    lateinit var mPresenter: AuthRebookingTicketPresenter

    private var mTicketNumber: String = ""
    private var mSurname: String = ""
    /**
     * Cached result of mPresenter.checkInput for the current field values; while it is false,
     * Continue does nothing.
     */
    private var mFilled: Boolean = false
    /**
     * Stays UZS until a currency tab is selected, and is sent as the payment type of the checkout
     * request.
     */
    private var mPaymentType: String = PaymentType.UZS.toString()
    /**
     * Null until a response brings a non-null available_currencies; while it is null, initTab adds
     * no tabs.
     */
    private var mCurrencyList: ArrayList<AvailableCurrencies>? = null
    private var mSelectedServiceType : SelectedServiceType? = null

    /**
     * The no-arg constructor is what the platform uses to recreate a fragment, and a fragment made
     * that way keeps mSelectedServiceType null.
     */
    constructor(serviceType : SelectedServiceType) : this() {
        mSelectedServiceType = serviceType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_auth_rebooking_ticket, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        mPresenter.getStatisticLinks()
    }

    private fun initView() {
        // The fields are cleared before initListener attaches the watcher, so these calls do not
        // reach afterTextChanged, and mFilled is computed by hand below.
        inputTicketNumber.setText("")
        inputSurname.setText("")

        mTicketNumber = inputTicketNumber.text.toString()
        mSurname = inputSurname.text.toString()
        mFilled = mPresenter.checkInput(mTicketNumber, mSurname)
    }

    private fun initListener() {
        inputTicketNumber.addTextChangedListener(this)
        inputSurname.addTextChangedListener(this)
        btnContinue.setOnClickListener(this)
        ivClose.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnContinue -> {
                if (mFilled) {
                    // The settings are written with the same three values sent in the request;
                    // here mPaymentType is stored as currency, while tab selection stores it as
                    // paymentType.
                    mPresenter.checkoutTicket(CheckoutTicketRequest(mTicketNumber, mSurname, mPaymentType))
                    App.settings.ticketNumber = mTicketNumber
                    App.settings.currency = mPaymentType
                    App.settings.lastName = mSurname
                }
            }


            R.id.ivClose -> parentFragmentManager.popBackStack()

            else -> {}
        }
    }

    private fun initTab() {
        // The listener is registered before any tab is added, so the automatic selection of the
        // first added tab already updates mPaymentType.
        tabLayoutCurrency.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Matches on the tab's label, so a code other than USD, UZS or RUB leaves
                // mPaymentType unchanged.
                when(tab?.text){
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

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        mCurrencyList?.forEach {
            // A null code becomes an empty label, which matches none of the branches in
            // onTabSelected.
            tabLayoutCurrency.addTab(tabLayoutCurrency.newTab().setText(it.code ?: ""))
        }
    }


    override fun checkoutTicketChooseSeat(response: GetTicketResponse) {
        addFragment(
            RebookingTicketInfoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("checkoutTicketData", response)
                    putBoolean("isSelectable", true)
                    putBoolean("isForPayment", false)
                    // With a null mSelectedServiceType this puts the text "null".
                    putString("selectedServiceType",mSelectedServiceType.toString())
                }
            },
            R.id.frameContainerAllScreen,
            true
        )
    }

    override fun getStatisticLinks(response: StaticLinksResponse) {
        App.settings.flightTrackingUrl = response.flight_tracking_url

        // A null currency list keeps any earlier list, but initTab is still called.
        if (response.available_currencies != null) {
            mCurrencyList = response.available_currencies
        }
        initTab()
    }

    /**
     * Every error reported to this view leads to the not-found screen, whatever its cause.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        addFragment(FragmentTicketNotFound(), R.id.frameContainerAllScreen, true)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Both fields are read, not just s, because one watcher serves both inputs.
        mTicketNumber = inputTicketNumber.text.toString()
        mSurname = inputSurname.text.toString()
        mFilled = mPresenter.checkInput(mTicketNumber, mSurname)
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }
}
