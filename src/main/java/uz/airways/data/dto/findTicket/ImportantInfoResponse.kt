/*
 * Declares an empty type that is Serializable and has no properties.
 */
package uz.airways.data.dto.findTicket

import java.io.Serializable

class ImportantInfoResponse() : Serializable
