package uz.airways.data.dto.payment

import java.io.Serializable

/**
 * Declares no fields, so any JSON body deserializes into an instance that carries no data.
 */
class PaymentTokenData : Serializable
