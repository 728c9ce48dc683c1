/*
 * Three payment kinds, each carrying its own Int from 1 to 3.
 */
package uz.airways.enums

import java.io.Serializable

enum class PaymentCardType(val value: Int) : Serializable {
    CASH(1), UZCARD(2), HUMO(3)
}
