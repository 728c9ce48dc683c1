/*
 * Serializable error with a message and a Gson-mapped code. The one-argument constructor sets code
 * to 0, but the field stays nullable.
 */
package uz.airways.data.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ErrorResponse : Serializable {

    constructor(message: String) {
        this.message = message
        this.code = 0
    }

    constructor(message: String, code: Int) {
        this.message = message
        this.code = code
    }

    @SerializedName("code")
    var code: Int? = 0

    @SerializedName("message")
    var message: String?

    override fun toString(): String {
        // Renders as error{message='…', code=…}; a null message or code prints as null.
        return "error{" +
                "message='" + message + '\'' +
                ", code=" + code +
                '}'
    }

}
