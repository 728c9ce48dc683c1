/*
 * Groups the economy and business cabins, each as a list of rows and a list of layout strings.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The economy layout is exposed as rowLetter, though its JSON key stays economy_row_layout.
 */
class SeatMapData(
    @SerializedName("economy_rows")
    val economy_rows: ArrayList<RowSeatsData>? = null,
    @SerializedName("economy_row_layout")
    val rowLetter: ArrayList<String>? = null,
    @SerializedName("business_rows")
    val business_rows: ArrayList<RowSeatsData>? = null,
    @SerializedName("business_row_layout")
    val business_row_layout: ArrayList<String>? = null
): Serializable
