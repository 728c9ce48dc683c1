/*
 * Shows the adult fare, fuel and tax of one offer. Each amount is formatted by
 * NumberFormatHelper.formatBalanceFromCents and followed by the offer's currency. The OfferData
 * arrives only through the one-argument constructor. When the fragment is built without it,
 * onViewCreated dismisses it before touching any view. The Cancel text also dismisses it.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import uz.airways.R
import uz.airways.basic.BasicBottomFragment
import uz.airways.data.dto.findTicket.OfferData
import uz.airways.utils.NumberFormatHelper

class PriceAllFragment : BasicBottomFragment {
    private lateinit var mOfferData: OfferData
    constructor() : super()

    constructor(offerData: OfferData) : super() {
        mOfferData = offerData
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_price_all, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading the lateinit field unset would throw UninitializedPropertyAccessException. This
        // check covers construction through the no-argument constructor.
        if (!::mOfferData.isInitialized) {
            dismiss()
            return
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        // A missing fareDetails, adult or amount is formatted as 0.0. If currency is null, the
        // string template prints the word null after the number.
        requireView().findViewById<AppCompatTextView>(R.id.tvPriceTariff).text =
            "${NumberFormatHelper.formatBalanceFromCents(mOfferData.fareDetails?.adult?.fare ?: 0.0)} ${mOfferData.currency}"
        requireView().findViewById<AppCompatTextView>(R.id.tvPriceFuel).text =
            "${NumberFormatHelper.formatBalanceFromCents(mOfferData.fareDetails?.adult?.fuel ?: 0.0)} ${mOfferData.currency}"
        requireView().findViewById<AppCompatTextView>(R.id.tvPriceTax).text =
            "${NumberFormatHelper.formatBalanceFromCents(mOfferData.fareDetails?.adult?.tax ?: 0.0)} ${mOfferData.currency}"
    }
}
