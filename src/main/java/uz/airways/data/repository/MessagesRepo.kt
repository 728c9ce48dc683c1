/*
 * Declares suspend calls for fetching, reading and counting messages, and for creating or updating
 * device records.
 */
package uz.airways.data.repository

import uz.airways.data.dto.menu.CreateDevicesRequest
import uz.airways.data.dto.menu.CreateDevicesResponse
import uz.airways.data.dto.menu.UpdateDevicesRequest
import uz.airways.data.dto.message.GetMessageCountResponse
import uz.airways.data.dto.message.GetMessagesResponse
import uz.airways.data.dto.message.MessageData

interface MessagesRepo {
    suspend fun getMessages(skip: Int, count: Int): GetMessagesResponse
    suspend fun readMessage(messageId: Int): MessageData
    suspend fun createDevice(request: CreateDevicesRequest): CreateDevicesResponse
    suspend fun getMessageCount(): GetMessageCountResponse
    /**
     * The device id is a String here, while readMessage takes an Int message id.
     */
    suspend fun updateDevices(id: String, request: UpdateDevicesRequest): CreateDevicesResponse
}
