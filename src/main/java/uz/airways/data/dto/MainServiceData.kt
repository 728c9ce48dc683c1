/*
 * Describes one service entry by its SelectedServiceType and type string, plus mutable boolean
 * flags; each flag maps to a Gson key of the same name.
 */
package uz.airways.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.airways.enums.SelectedServiceType

/**
 * Only serviceType, type, isBuying and isFree must be passed; the other flags default to false
 * except isVisible, which starts true.
 */
class MainServiceData(
    @SerializedName("serviceType")
    var serviceType: SelectedServiceType,
    @SerializedName("type")
    var type: String,
    @SerializedName("isBuying")
    var isBuying: Boolean,
    @SerializedName("isFree")
    var isFree: Boolean,
    @SerializedName("isSelected")
    var isSelected: Boolean = false,
    @SerializedName("isAvailable")
    var isAvailable: Boolean = false,
    @SerializedName("isVisible")
    var isVisible: Boolean = true,
    @SerializedName("isTabSelected")
    var isTabSelected: Boolean = false,
    @SerializedName("isFilled")
    var isFilled: Boolean = false
) : Serializable
