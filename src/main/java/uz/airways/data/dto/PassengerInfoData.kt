/*
 * Holds one passenger's name, birth date, gender, citizenship and document details as mutable
 * fields, each under a Gson key equal to its property name.
 */
package uz.airways.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only pinfl is nullable. citizenshipCode and the ID card, birth document and driver licence
 * fields default to empty strings, so a caller filling only passport data can skip them. The
 * passport fields, type, docType, filled, isValidUzPlus and uzairplus must always be given, and
 * isInternational defaults to false.
 */
class PassengerInfoData(
    @SerializedName("pinfl")
    var pinfl: String? = null,
    @SerializedName("surname")
    var surname: String,
    @SerializedName("firstName")
    var firstName: String,
    @SerializedName("birthDate")
    var birthDate: String,
    @SerializedName("gender")
    var gender: String,
    @SerializedName("citizenship")
    var citizenship: String,
    @SerializedName("citizenshipCode")
    var citizenshipCode: String = "",
    @SerializedName("passportSerial")
    var passportSerial: String,
    @SerializedName("idCardSerial")
    var idCardSerial: String = "",
    @SerializedName("birthDocSerial")
    var birthDocSerial: String = "",
    @SerializedName("driverLicenceSerial")
    var driverLicenceSerial: String = "",
    @SerializedName("type")
    var type: String,
    @SerializedName("passportType")
    var passportType: String,
    @SerializedName("docType")
    var docType: String,
    @SerializedName("passportGetDate")
    var passportGetDate: String,
    @SerializedName("passportValidDate")
    var passportValidDate: String,
    @SerializedName("idCardValidDate")
    var idCardValidDate: String = "",
    @SerializedName("driverLicenceValidDate")
    var driverLicenceValidDate: String = "",
    @SerializedName("filled")
    var filled: Boolean,
    @SerializedName("isValidUzPlus")
    var isValidUzPlus: Boolean,
    @SerializedName("uzairplus")
    var uzairplus: String,
    @SerializedName("isInternational")
    var isInternational: Boolean = false
) : Serializable
