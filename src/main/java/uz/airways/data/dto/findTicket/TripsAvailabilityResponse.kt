/*
 * Declares no fields, so any JSON body parses to an empty object.
 */
package uz.airways.data.dto.findTicket

import java.io.Serializable

class TripsAvailabilityResponse : Serializable
