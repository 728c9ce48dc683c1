/*
 * Shows a bottom sheet that breaks a ticket price into fare, fuel and tax for adults, children and
 * infants, plus a total. The fare and price objects come in through the two-argument constructor.
 * They are written to the saved state and read back in onViewCreated before initView fills the
 * views. The currency and the passenger counts are read from App.settings instead. Every view
 * lookup goes through requireView, so initView can only run once the view exists.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import uz.airways.App
import uz.airways.R
import uz.airways.basic.BasicBottomFragment
import uz.airways.data.dto.findTicket.FareDetailsData
import uz.airways.data.dto.findTicket.PriceData
import uz.airways.enums.PaymentType
import uz.airways.utils.NumberFormatHelper

class PaymentInfoFragment() : BasicBottomFragment() {

    /**
     * Supplies the per-type amounts; when null, all three passenger rows are hidden and every
     * amount shows 0.0 formatted.
     */
    private var mFareDetails: FareDetailsData? = null
    /**
     * Used only for the total line.
     */
    private var mPriceData: PriceData? = null
    private var mCurrency = ""

    /**
     * Only this constructor fills the fare and price fields; after a recreation through the
     * no-argument one, onViewCreated takes them back from the saved state.
     */
    constructor(fareDetails: FareDetailsData?, priceData: PriceData?) : this() {
        mFareDetails = fareDetails
        mPriceData = priceData
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onViewCreated; both objects are stored as
        // Serializable.
        outState.putSerializable("fareDetails", mFareDetails)
        outState.putSerializable("priceData", mPriceData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_info_payment, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first creation the bundle is null and the constructor values stand; after recreation
        // the bundle values replace the fields.
        savedInstanceState?.let {
            mFareDetails = it.getSerializable("fareDetails") as FareDetailsData?
            mPriceData = it.getSerializable("priceData") as PriceData?
        }
        // The close control only dismisses the sheet and passes nothing back.
        requireView().findViewById<AppCompatTextView>(R.id.tvClose)
            .setOnClickListener {
                dismiss()
            }
        // Runs after restoration so the views show the restored data.
        initView()
    }

    private fun initView() {
        // The setting holds the enum's string form, so it is compared with toString(); an
        // unmatched value leaves the currency empty, and each amount then ends with a bare space.
        val currency = when (App.settings.paymentType) {
            PaymentType.UZS.toString() -> getString(R.string.uzs)
            PaymentType.RUB.toString() -> getString(R.string.rub)
            PaymentType.USD.toString() -> getString(R.string.usd)
            else -> ""
        }
        // Counts come from global settings, not from mFareDetails, so a count is shown even when
        // its row below is hidden.
        val adultCount = App.settings.adultCount
        val childCount = App.settings.childCount
        val babyCount = App.settings.babyCount

        adultCount.let {
            requireView().findViewById<AppCompatTextView>(R.id.tvAdultsCount).text =
                "$it ${getString(R.string.adult_title)}"
        }
        childCount.let {
            requireView().findViewById<AppCompatTextView>(R.id.tvChildCount).text =
                "$it ${getString(R.string.baby_)}"
        }
        babyCount.let {
            requireView().findViewById<AppCompatTextView>(R.id.tvBabyCount).text =
                "$it ${getString(R.string.infant)}"
        }

        // Each row is visible only when that passenger type has fare details; hidden rows still
        // get their amounts set below.
        requireView().findViewById<View>(R.id.layoutAdult).setVisibility(if (mFareDetails?.adult != null) View.VISIBLE else View.GONE);
        requireView().findViewById<View>(R.id.layoutChild).setVisibility(if (mFareDetails?.child != null) View.VISIBLE else View.GONE);
        requireView().findViewById<View>(R.id.layoutBaby).setVisibility(if (mFareDetails?.infant != null) View.VISIBLE else View.GONE);

        // A missing value falls back to 0.0 before formatting, then a space and the currency
        // symbol are appended.
        requireView().findViewById<AppCompatTextView>(R.id.tvAdultsTariffPaymentAmount).text =
            NumberFormatHelper.formatBalanceFromCents(mFareDetails?.adult?.fare ?: 0.0) + ' ' + currency
        requireView().findViewById<AppCompatTextView>(R.id.tvAdultsFuelPaymentAmount).text =
            NumberFormatHelper.formatBalanceFromCents(mFareDetails?.adult?.fuel ?: 0.0) + ' ' +  currency
        requireView().findViewById<AppCompatTextView>(R.id.tvAdultsTaxesPaymentAmount).text =
            NumberFormatHelper.formatBalanceFromCents(mFareDetails?.adult?.tax ?: 0.0) + ' ' + currency

        requireView().findViewById<AppCompatTextView>(R.id.tvChildTariffPaymentAmount).text =
            NumberFormatHelper.formatBalanceFromCents(mFareDetails?.child?.fare ?: 0.0) + ' ' + currency
        requireView().findViewById<AppCompatTextView>(R.id.tvChildFuelPaymentAmount).text =
            NumberFormatHelper.formatBalanceFromCents(mFareDetails?.child?.fuel ?: 0.0) + ' ' +  currency
        requireView().findViewById<AppCompatTextView>(R.id.tvChildTaxesPaymentAmount).text =
            NumberFormatHelper.formatBalanceFromCents(mFareDetails?.child?.tax ?: 0.0) + ' ' + currency

        requireView().findViewById<AppCompatTextView>(R.id.tvBabyTariffPaymentAmount).text =
            NumberFormatHelper.formatBalanceFromCents(mFareDetails?.infant?.fare ?: 0.0) + ' ' + currency
        requireView().findViewById<AppCompatTextView>(R.id.tvBabyFuelPaymentAmount).text =
            NumberFormatHelper.formatBalanceFromCents(mFareDetails?.infant?.fuel ?: 0.0) + ' ' +  currency
        requireView().findViewById<AppCompatTextView>(R.id.tvBabyTaxesPaymentAmount).text =
            NumberFormatHelper.formatBalanceFromCents(mFareDetails?.infant?.tax ?: 0.0) + ' ' + currency

        // The total is taken from mPriceData.all rather than summed from the rows above, so it
        // need not equal their sum.
        requireView().findViewById<AppCompatTextView>(R.id.tvTotalPaymentAmount).text =
            NumberFormatHelper.formatBalanceFromCents(mPriceData?.all ?: 0.0) + ' ' + currency
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }
}
