/*
 * Implements MessagesRepo by wrapping each MessageApi call in apiCall and returning the declared
 * DTO type. The class keeps no state of its own, so its methods can be called in any order.
 */
package uz.airways.data.repository.impl

import uz.airways.data.api.MessageApi
import uz.airways.data.api.apiCall
import uz.airways.data.dto.menu.CreateDevicesRequest
import uz.airways.data.dto.menu.CreateDevicesResponse
import uz.airways.data.dto.menu.UpdateDevicesRequest
import uz.airways.data.dto.message.GetMessageCountResponse
import uz.airways.data.dto.message.GetMessagesResponse
import uz.airways.data.dto.message.MessageData
import uz.airways.data.repository.MessagesRepo

class MessageRepoImpl(
    private val messageApi: MessageApi,
) : MessagesRepo {

    override suspend fun getMessageCount(): GetMessageCountResponse = apiCall {
        messageApi.getMessageCount()
    }

    override suspend fun getMessages(skip: Int, count: Int): GetMessagesResponse = apiCall {
        // skip and count are passed by position, so they must match the parameter order of
        // MessageApi.getMessages.
        messageApi.getMessages(skip, count)
    }

    override suspend fun readMessage(messageId: Int): MessageData = apiCall {
        messageApi.readMessage(messageId)
    }

    override suspend fun createDevice(request: CreateDevicesRequest): CreateDevicesResponse =
        apiCall {
            messageApi.devicesCreate(request)
        }

    override suspend fun updateDevices(id: String, request: UpdateDevicesRequest): CreateDevicesResponse =
        apiCall {
            // id is passed alongside the request body, and the reply uses the same
            // CreateDevicesResponse type that createDevice returns.
            messageApi.devicesUpdate(id, request)
        }
}
