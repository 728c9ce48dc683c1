/*
 * Plain value holder of an inspector, a date string and a Long balance.
 */
package uz.airways.data.dto.payment

data class BalanceBillet (
    val inspector: String,
    val date: String,
    val balance: Long
)
