/*
 * Keeps adult, child and baby passenger details in three separate mutable lists, held in a
 * lifecycle-scoped view model.
 */
package uz.airways.viewmodel

import androidx.lifecycle.ViewModel
import uz.airways.data.dto.PassengerInfoData

class PassengerInfoListViewModel : ViewModel() {
    var adultPassengerList = arrayListOf<PassengerInfoData>()
    var childPassengerList = arrayListOf<PassengerInfoData>()
    var babyPassengerList = arrayListOf<PassengerInfoData>()

    /**
     * Returns the current adultPassengerList object itself, so edits through either name are
     * shared, and reassigning adultPassengerList changes the result.
     */
    val adultPassengers: ArrayList<PassengerInfoData>
        get() = adultPassengerList

    private fun loadPassengers() {
    }
}
