/*
 * Declares no properties, so Gson maps nothing from JSON into it.
 */
package uz.airways.data.dto.menu

import java.io.Serializable

class SpecialOffersList : Serializable
