package uz.airways.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.utils.NumberFormatHelper

/**
 * Bottom sheet with the price breakdown of a rebooking before payment. The ticket comes from the
 * optional "checkoutTicketData" argument and the new date from the optional "newDepDate"
 * argument. Without them the ticket number, the last picked date and the currency are read from
 * App.settings, and an amount that is not known is shown as a dash.
 */
class RebookingFlightPriceInfoFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.services_dialog_rebooking_price_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ticketData = arguments?.getSerializable("checkoutTicketData") as? GetTicketResponse
        val newDate = arguments?.getString("newDepDate") ?: App.settings.lastFromDate

        view.findViewById<AppCompatTextView>(R.id.tvPriceInfoTicketNumber).text =
            App.settings.ticketNumber ?: getString(R.string.services_no_data)
        view.findViewById<AppCompatTextView>(R.id.tvPriceInfoNewDate).text =
            newDate ?: getString(R.string.services_no_data)
        view.findViewById<AppCompatTextView>(R.id.tvPriceInfoSeat).text =
            getAmountText(ticketData?.servicePaymentAmounts?.seat)
        view.findViewById<AppCompatTextView>(R.id.tvPriceInfoBaggage).text =
            getAmountText(ticketData?.servicePaymentAmounts?.baggageAmount)
        view.findViewById<AppCompatTextView>(R.id.tvPriceInfoMeals).text =
            getAmountText(ticketData?.servicePaymentAmounts?.mealsAmount)
        view.findViewById<AppCompatTextView>(R.id.tvPriceInfoTotal).text =
            getAmountText(ticketData?.total_amount)

        view.findViewById<AppCompatButton>(R.id.btnPriceInfoClose).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Amounts come in cents, like on the service payment screen, and are shown in the chosen
     * payment currency.
     */
    private fun getAmountText(amount: Double?): String {
        return if (amount == null) {
            getString(R.string.services_no_data)
        } else {
            "${NumberFormatHelper.formatBalanceFromCents(amount)} ${App.settings.paymentType ?: ""}"
        }
    }
}
