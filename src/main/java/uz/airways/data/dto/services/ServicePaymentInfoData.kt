/*
 * Carries a route, one date and a service count as a Serializable object.
 */
package uz.airways.data.dto.services

import java.io.Serializable

class ServicePaymentInfoData(var fromStation:String, var toStation:String, var date:String, var serviceCount:Int): Serializable
