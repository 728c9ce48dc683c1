/*
 * Binds a list of fare offers into a RecyclerView, one card per offer. Each card shows the fare
 * class codes, a cabin label, the remaining seats, hand and checked baggage, rename and refund
 * rules, the price and an optional miles price. The adapter owns the backing list: setData,
 * addData, updateData and clearData change it and send the matching RecyclerView notification, so
 * row positions stay in step with the list. Each ViewHolder registers its click listeners once,
 * when it is created, and looks up the offer by adapterPosition at click time. onBind first
 * decides whether the last filled segment belongs to the matched carrier, and that flag then picks
 * muted or red styling for each missing feature.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.layout_item_tariff.view.*
import uz.airways.R
import uz.airways.data.dto.findTicket.OfferData
import uz.airways.enums.AirlineType
import uz.airways.utils.NumberFormatHelper

/**
 * mListener receives all three click callbacks. mInfoViewVisible is fixed at construction and
 * decides whether the price info icon is shown on every card.
 */
class TariffsAdapter(private val mContext: Context, private var mListener: TariffsAdapterInterface, private var mInfoViewVisible: Boolean) :
    RecyclerView.Adapter<TariffsAdapter.ViewHolder>() {
    /**
     * The caller's lists are copied into this list with addAll, so adding to or removing from the
     * caller's list later does not change the rows shown. The OfferData objects themselves are
     * shared, not copied.
     */
    private var mList = mutableListOf<OfferData>()
    private var mAirlineType = AirlineType.uzairways

    /**
     * All callbacks fire from views inside a card. selectTariff also receives the adapter position
     * at click time, which is the same index form that updateData takes.
     */
    interface TariffsAdapterInterface {
        fun selectTariff(selectedData: OfferData, selectPos: Int)
        fun detailClickListener(selectedData: OfferData)
        fun priceDetailClickListener(selectedData: OfferData)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
     * only so the inflated root gets its layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.layout_item_tariff, parent, false
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Replaces the whole content and redraws every row. An empty list leaves the adapter empty.
     */
    fun setData(list: List<OfferData>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Same replacement as setData(list), and it also stores the airline type.
     */
    fun setData(list: List<OfferData>, airlineType: AirlineType) {
        this.mAirlineType = airlineType
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * startPos is read before addAll, so the inserted range starts at the old size. Example: 20
     * rows plus 20 new ones gives notifyItemRangeInserted(20, 20). A null list changes nothing and
     * reports a range of 0.
     */
    fun addData(list: List<OfferData>?) {
        val startPos = this.mList.size
        if (list != null) this.mList.addAll(list)
        notifyItemRangeInserted(startPos, list?.size ?: 0)
    }

    /**
     * position must be in 0 until mList.size, or set throws IndexOutOfBoundsException. Only that
     * one row is rebound.
     */
    fun updateData(data: OfferData, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    /**
     * Declared inner so the holder can read the adapter's mList, mListener, mContext and
     * mInfoViewVisible.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Captures the hand-luggage icon's original tint on API 21+. onBind puts it back when a
         * recycled holder that was tinted red for a missing-hand-luggage offer shows an offer that
         * has hand luggage.
         */
        private val mDefaultHandTint = if (Build.VERSION.SDK_INT >= 21) itemView.ivHandLuggage.backgroundTintList else null

        /**
         * A click can arrive after the row was removed, or while the holder has no position.
         * Indexing mList with NO_POSITION (-1) would throw, so each listener returns early in that
         * case.
         */
        init {
            itemView.findViewById<AppCompatTextView>(R.id.tvCheckout).setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                mListener.selectTariff(
                    mList[adapterPosition],
                    adapterPosition
                )
            }
            itemView.findViewById<AppCompatTextView>(R.id.tvDetailTariff).setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                mListener.detailClickListener(
                    mList[adapterPosition]
                )
            }
            itemView.findViewById<AppCompatImageView>(R.id.ivPriceInfo).setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                mListener.priceDetailClickListener(
                    mList[adapterPosition]
                )
            }
        }

        /**
         * Holders are recycled, so each section below writes text, colour and icon for whichever
         * state it lands in, replacing what the previous offer left.
         */
        fun onBind(data: OfferData) {
            if (mList.size % 20 == 0 && adapterPosition == mList.size) {
            }
            itemView.apply {
                // This one flag drives both the aircraft suffix on the economy label and the muted
                // (instead of red) styling of missing features.
                val isUzHelicopters = getBoardIsHelicopter(data)
                Log.d("TTT", "isUzHelicopters ${isUzHelicopters}")
                // Set tariffClass
                tvTariffClassOutbound.text =
                    (data.outboundClassSegment1 ?: "") + (data.outboundClassSegment2 ?: "")
                // Null segment codes become empty strings before joining, so a code in segment 1
                // and null in segment 2 shows just the first code. The inbound view is hidden when
                // both inbound codes are null or empty.
                tvTariffClassInbound.text =
                    (data.inboundClassSegment1 ?: "") + (data.inboundClassSegment2 ?: "")

                tvTariffClassInbound.visibility = if (tvTariffClassInbound.text.isEmpty()) View.GONE else View.VISIBLE

                // Set tariffStatus
                when(data.outboundCabinSegment1) {
                    "bussines" -> tvTariffStatus.text =
                        mContext.getString(R.string.businnesess)
                    "economy" -> {
                        // A business cabin gets the business label, and an economy cabin gets the
                        // economic label, plus a fixed aircraft suffix when the flag is set. Any
                        // other value, including null, falls back to the plain economic label.
                        if (isUzHelicopters) tvTariffStatus.text = mContext.getString(R.string.economic) + " - LET L-410"
                        else tvTariffStatus.text =
                            mContext.getString(R.string.economic)
                    }
                    else -> tvTariffStatus.text =
                        mContext.getString(R.string.economic)
                }

                tvRemainsPlacesCount.text = mContext.getString(R.string.remains_seats) + " " + data.seats
                if (isUzHelicopters) tvTariffStatus.setTextColor(ContextCompat.getColor(mContext,
                    R.color.sea_buckthorn))
                else tvTariffStatus.setTextColor(ContextCompat.getColor(mContext,
                    R.color.black_pearl))
                // Set handLuggage
                if (data.mostLimitedBaggage?.hand != null && (data.mostLimitedBaggage?.hand ?: 0) > 0) {
                    layoutHandLuggage.isSelected = false
                    ivHandLuggage.setImageResource(R.drawable.ic_luggage)
                    // Restores the tint captured in mDefaultHandTint, undoing any red tint set by
                    // an earlier bind of this holder.
                    if (Build.VERSION.SDK_INT >= 21) ivHandLuggage.backgroundTintList = mDefaultHandTint
                    tvHandLuggage.setTextColor(ContextCompat.getColor(mContext,
                        R.color.black_pearl))
                    tvHandLuggage.text = mContext.getString(R.string.hand_luggage) + " " + mContext.getString(
                        R.string.weight_format, data.mostLimitedBaggage?.hand ?: "")
                } else {
                    // Missing hand luggage: with the flag set, the text is muted and the icon
                    // inactive. Otherwise the text is red and, on API 21+, the icon background is
                    // also tinted red.
                    if (isUzHelicopters) {
                        tvHandLuggage.setTextColor(ContextCompat.getColor(mContext,
                            R.color.black_pearl60))
                        ivHandLuggage.setImageResource(R.drawable.ic_luggage_inactive)
                    }else{
                        tvHandLuggage.setTextColor(ContextCompat.getColor(mContext,
                            R.color.red2))
                        ivHandLuggage.setImageResource(R.drawable.ic_luggage_inactive)
                        if (android.os.Build.VERSION.SDK_INT >= 21) {
                            ivHandLuggage.backgroundTintList = mContext.resources.getColorStateList(R.color.red2)
                        }
                    }
                    layoutHandLuggage.isSelected = true
                    tvHandLuggage.text =
                        mContext.getString(R.string.without_hand_luggage)
                }
                // A null isBaggageAllowed is treated as false, so the offer shows without_baggage.
                if (data.isBaggageAllowed ?: false) {
                    layoutLuggageForPlace.isSelected = false

                    // Picks the checked-baggage text from mostLimitedBaggage, treating null and 0
                    // alike. With both pc and baggage set, say pc=1 and baggage=23, the text is "1
                    // <places> <23 in weight_format>". With neither set, it is without_baggage.
                    // With only pc set, pc is shown with baggage_places_count after baggage_title.
                    // With only baggage set, baggage is shown in weight_format after it.
                    val text: String = if (data.mostLimitedBaggage?.pc != null && data.mostLimitedBaggage?.pc != 0 && data.mostLimitedBaggage?.baggage != null && data.mostLimitedBaggage?.baggage != 0) {
                        data.mostLimitedBaggage?.pc.toString() + " " + mContext.getString(R.string.baggage_places_count) + " " + mContext.getString(
                            R.string.weight_format, data.mostLimitedBaggage?.baggage.toString())
                    } else
                        if ((data.mostLimitedBaggage?.pc == null || data.mostLimitedBaggage?.pc == 0)
                            && (data.mostLimitedBaggage?.baggage == null || data.mostLimitedBaggage?.baggage == 0)) {
                            mContext.getString(R.string.without_baggage)
                        }
                        else
                            if (data.mostLimitedBaggage?.pc != null && data.mostLimitedBaggage?.pc != 0) {
                                if (data.mostLimitedBaggage?.baggage != null && data.mostLimitedBaggage?.baggage != 0) {
                                data.mostLimitedBaggage?.pc.toString() + " " + mContext.getString(R.string.baggage_places_count) + " " + mContext.getString(
                                    R.string.weight_format, data.mostLimitedBaggage?.baggage.toString())
                            } else {
                                mContext.getString(R.string.baggage_title) + " " + data.mostLimitedBaggage?.pc.toString() + " " + mContext.getString(R.string.baggage_places_count)
                            }
                        } else {
                            mContext.getString(R.string.baggage_title) + " " + mContext.getString(R.string.weight_format, (data.mostLimitedBaggage?.baggage ?: 0).toString())
                        }
                    tvPlaceLuggage.text = text
                    tvPlaceLuggage.setTextColor(ContextCompat.getColor(mContext, R.color.black_pearl))
                    ivPlaceLuggage.setImageResource(R.drawable.ic_place_luggage)
                } else {
                    // The text is always without_baggage here. Only the colour and icon depend on
                    // the flag: muted for the matched carrier, red for others.
                    if (isUzHelicopters){
                        layoutLuggageForPlace.isSelected = true
                        tvPlaceLuggage.setTextColor(ContextCompat.getColor(mContext, R.color.black_pearl60))
                        ivPlaceLuggage.setImageResource(R.drawable.ic_place_luggage_inactive)
                    }else{
                        layoutLuggageForPlace.isSelected = true
                        ivPlaceLuggage.setImageResource(R.drawable.ic_excess_baggage_inactive2)
                        tvPlaceLuggage.setTextColor(ContextCompat.getColor(mContext, R.color.red2))
                    }
                    tvPlaceLuggage.text = mContext.getString(R.string.without_baggage)
                }

                when {
                    (data.penalty?.before?.rename?.available == true && data.penalty?.after?.rename?.available == true) -> {
                        // Reached only when rename is available both before and after departure.
                        // Any null link in the penalty chain compares unequal to true.
                        layoutRenewal.isSelected = false
                        tvRenewal.text = mContext.getString(R.string.has_possibility_renewal)
                        tvRenewal.setTextColor(ContextCompat.getColor(mContext,
                            R.color.black_pearl))
                        ivRenewal.setImageResource(R.drawable.ic_has_renewal)
                    }
                    (data.penalty?.before?.rename?.available == true || data.penalty?.after?.rename?.available == true) -> {
                        // Reached when exactly one of before or after allows rename, since the
                        // case where both are true was caught above. The text is the same
                        // whichever side is true.
                        layoutRenewal.isSelected = false
                        tvRenewal.text = mContext.getString(R.string.re_registration_before_departure)
                        tvRenewal.setTextColor(ContextCompat.getColor(mContext,
                            R.color.black_pearl))
                        ivRenewal.setImageResource(R.drawable.ic_has_renewal)
                    }
                    else -> {
                        // Reached when neither side allows rename, including when penalty is null.
                        // The flag picks muted or red styling.
                        if (isUzHelicopters) {
                            layoutRenewal.isSelected = true
                            tvRenewal.setTextColor(ContextCompat.getColor(mContext,
                                R.color.black_pearl60))
                            ivRenewal.setImageResource(R.drawable.ic_has_renewal_inactive)

                        }else{
                            layoutRenewal.isSelected = true
                            tvRenewal.setTextColor(ContextCompat.getColor(mContext,
                                R.color.red2))
                            ivRenewal.setImageResource(R.drawable.ic_has_renewal_inactive2)
                        }
                        tvRenewal.text = mContext.getString(R.string.has_not_possibility_renewal)
                    }
                }

                when {
                    (data.penalty?.before?.returnBack?.available == true && data.penalty?.after?.returnBack?.available == true) -> {
                        // Refund is shown as available only when both before and after allow it. A
                        // refund allowed on one side only falls to the not-refundable branch.
                        layoutRefund.isSelected = false
                        tvRefund.setTextColor(ContextCompat.getColor(mContext,
                            R.color.black_pearl))
                        tvRefund.text = mContext.getString(R.string.has_refund_ticket)
                        ivRefund.setImageResource(R.drawable.ic_refund)
                    }
                    else -> {
                        if (isUzHelicopters) {
                            layoutRefund.isSelected = true
                            tvRefund.setTextColor(ContextCompat.getColor(mContext,
                                R.color.black_pearl60))
                            ivRefund.setImageResource(R.drawable.ic_refund_inactive)
                        }else{
                            layoutRefund.isSelected = true
                            tvRefund.setTextColor(ContextCompat.getColor(mContext,
                                R.color.red2))
                            ivRefund.setImageResource(R.drawable.ic_refund_inactive2)
                        }
                        tvRefund.text = mContext.getString(R.string.has_not_refund_ticket)
                    }
                }

                // The same constructor flag applies to every row, so either all cards show the
                // info icon or none do.
                ivPriceInfo.visibility = if (mInfoViewVisible) View.VISIBLE else View.GONE
                // A null price is shown as 0.0 and passed through NumberFormatHelper.
                tvTariffPrice.text = NumberFormatHelper.formatBalanceFromCents(data.price ?: 0.0)

                // The miles price and its label and divider appear only when priceMiles is
                // non-null and not 0.0. Otherwise all three are hidden, so a recycled row does not
                // keep an earlier miles price.
                if (data.priceMiles != null && data.priceMiles != 0.0) {
                    tvBallAmount.visibility = View.VISIBLE
                    tvBallType.visibility = View.VISIBLE
                    viewLineBall.visibility = View.VISIBLE
                    tvBallAmount.text = NumberFormatHelper.formatBalanceFromCents(data.priceMiles!!)
                } else {
                    tvBallAmount.visibility = View.GONE
                    tvBallType.visibility = View.GONE
                    viewLineBall.visibility = View.GONE
                }
                // A null currency shows the unknown string.
                tvTariffPriceType.text = data.currency ?: mContext.getString(R.string.unknown)
                tvDetailTariff.visibility = View.VISIBLE
                layoutClassTariff.visibility = View.VISIBLE
            }
        }

        // Checks the carrier of the last filled segment (inbound 2, inbound 1, outbound 2, outbound 1)
        fun getBoardIsHelicopter(offerData: OfferData): Boolean {
            // Null and empty names both count as an unfilled segment. Example: if inbound segment
            // 2 names another carrier, the result is false even when outbound segment 1 matches.
            // Only when both inbound segments and outbound segment 2 are empty is outbound segment
            // 1 compared.
            var isUzHelicopters = false
            if (offerData.inboundCarrierNameSegment2.isNullOrEmpty()) {
                if (offerData.inboundCarrierNameSegment1.isNullOrEmpty()) {
                    if (offerData.outboundCarrierNameSegment2.isNullOrEmpty()) {
                        if (offerData.outboundCarrierNameSegment1 == "uzhelicopters") {
                            isUzHelicopters = true
                        }
                    } else {
                        if (offerData.outboundCarrierNameSegment2 == "uzhelicopters") {
                            isUzHelicopters = true
                        }
                    }
                } else {
                    if (offerData.inboundCarrierNameSegment1 == "uzhelicopters") {
                        isUzHelicopters = true
                    }
                }
            } else {
                if (offerData.inboundCarrierNameSegment2 == "uzhelicopters") {
                    isUzHelicopters = true
                }
            }
            return isUzHelicopters
        }
    }

}
