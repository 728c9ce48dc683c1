/*
 * Holds one card transaction for payment. The primary constructor sets only pan, uuid and date,
 * and the secondary constructor also fills the card and fee fields. Two helpers split cardExpiry
 * into year and month.
 */
package uz.airways.data.dto.payment

import java.io.Serializable

data class Billet(
    var pan: String,
    var uuid: String,
    var date: Long,
) : Serializable {

    var track2: String? = null
    var f55: String? = null
    var cardExpiry: String? = null
    var amount: Long = 0
    var billetNumber: Long = 0
    /**
     * Defaults to two numbers separated by a semicolon.
     */
    var gpsData: String = "0.0;0.0"
    var billetType: BilletType = BilletType.EVM_CARD

    /**
     * The acl argument becomes pan, and feeRate is stored as amount.
     */
    constructor(
        acl: String,
        uuid: String,
        date: Long,
        track2: String,
        f55: String,
        expDate: String,
        feeRate: Long,
        billetNumber: Long,
        gpsData: String,
        type: BilletType
    ) : this(acl, uuid, date) {
        this.track2 = track2
        this.f55 = f55
        this.cardExpiry = expDate
        this.amount = feeRate
        this.billetNumber = billetNumber
        this.gpsData = gpsData
        this.billetType = type
    }

    enum class BilletType(val id: Int) {
        EVM_CARD(0);

        companion object {
            /**
             * Maps each id to its constant, so find returns null for an unknown id.
             */
            private val map = values().associateBy(BilletType::id)
            fun find(id: Int) = map[id]
        }
    }

    /**
     * Reads a 4-character cardExpiry as year then month, for example "2512" gives "25". Any other
     * length uses characters 2 to 4, so "202512" gives "25".
     */
    fun getShortYear() : String {
        return if(cardExpiry.isNullOrEmpty()){
            ""
        }else
            if (cardExpiry!!.length == 4) cardExpiry!!.substring(0, 2) else cardExpiry!!.substring(
                2,
                4
            )
    }

    /**
     * For example, "2512" gives "12" and "202512" gives "12". Lengths other than 4 need at least 6
     * characters, or substring throws.
     */
    fun getMonth() : String {
        return if(cardExpiry.isNullOrEmpty()){
            ""
        }else
            if (cardExpiry!!.length == 4) cardExpiry!!.substring(2, 4) else cardExpiry!!.substring(
                4,
                6
            )
    }

}
