/*
 * Carries a route, its two dates and each service's optional amount plus a required total, passed
 * whole as a Serializable object.
 */
package uz.airways.data.dto.services

import java.io.Serializable

class ServicePaymentDetailData(var fromStation:String, var toStation:String, var fromDate:String, var toDate:String, var selectSeatAmount :Double?=null, var extremeBaggageAmount :Double?=null, var premiumBaggageAmount :Double?=null,
                                    var mealsAmount :Double?=null, var totalAmount :Double):
    Serializable
