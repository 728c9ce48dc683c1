package uz.airways.passport_scanner.model

import java.io.Serializable

/**
 * The kind of document CaptureActivity is asked to read (intent extra "DOC_TYPE"). It is not
 * uz.airways.enums.DocType, which names the document types of a passenger's data.
 */
enum class DocType : Serializable {
    PASSPORT, ID_CARD, OTHER
}
