/*
 * Wraps a server payload and an optional ApiError, and implements Parcelable by hand. Because data
 * is written with writeValue, T must be a type that Parcel.writeValue accepts, or writing fails.
 */
package uz.airways.data.dto

import android.os.Parcel
import android.os.Parcelable

data class ApiResponse<T>(
    var data: T,
    var errors: ApiError?,
) : Parcelable {

    // The class loader for the payload is taken from the property reference class
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readValue((ApiResponse<T>::data).javaClass.classLoader) as T,
        parcel.readParcelable<ApiError>(ApiError::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel constructor must read in this same order: data first, then errors.
        parcel.writeValue(data)
        parcel.writeParcelable(errors, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiResponse<*>> {
        override fun createFromParcel(parcel: Parcel): ApiResponse<*> {
            return ApiResponse<Any?>(parcel)
        }

        override fun newArray(size: Int): Array<ApiResponse<*>?> {
            return arrayOfNulls(size)
        }
    }
}
