/*
 * Declares what the passenger-data screen can be told: the country list, the result of the
 * full-data check and fetched passport data. Its Moxy state class queues and replays these calls.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.findTicket.PassportDataResponse
import uz.airways.mvp.common.BaseView

interface FillPassengerDataView : BaseView {

    /**
     * With SingleStateStrategy, queuing any of these three commands clears all earlier commands,
     * so a reattached view replays only the latest one.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun getCountries(list: ArrayList<GetCountryResponse>)

    @StateStrategyType(SingleStateStrategy::class)
    fun checkAllData(bool: Boolean)

    @StateStrategyType(SingleStateStrategy::class)
    fun getPassportData(data: PassportDataResponse)
}
