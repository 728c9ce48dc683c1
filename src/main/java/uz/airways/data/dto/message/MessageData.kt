package uz.airways.data.dto.message

import java.io.Serializable

/**
 * Declares no fields, so any JSON body deserializes into an instance that carries no data.
 */
class MessageData : Serializable
