/*
 * Callbacks the add-flight presenter sends: the loaded applications, the add result and a
 * missing-field notice. Each keeps only its latest call, to replay to views that attach later.
 */
package uz.airways.mvp.profile

import java.util.ArrayList

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.profile.AddFlightApplicationsResponse
import uz.airways.data.dto.profile.FlightApplicationsResponse
import uz.airways.mvp.common.BaseView

interface AddFlightView : BaseView {
    @AddToEndSingle
    fun getApplications(response: ArrayList<FlightApplicationsResponse>)

    @AddToEndSingle
    fun addFlight(response: AddFlightApplicationsResponse)

    @AddToEndSingle
    fun shorFillingError()
}
