/*
 * Shows a QR code built from the signed-in user's stored settings, with a close button that pops
 * this fragment off the back stack. The text is encoded with ZXing into a bit matrix, turned into
 * a bitmap and set on the image view.
 */
package uz.airways.ui.profil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder

import uz.airways.App
import uz.airways.R
import uz.airways.ui.common.BaseFragment

class QrCodeFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_qr_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener { parentFragmentManager.popBackStack() }

        val multiFormatWriter = MultiFormatWriter()
        try {
            // The payload joins a fixed "UP" prefix, the airPlusNumber, the last name and the
            // username with slashes, encoded as a 400×400 QR matrix.
            val bitMatrix = multiFormatWriter.encode(
                "UP/${App.settings.airPlusNumber}/${App.settings.lastName}/${App.settings.username}",
                BarcodeFormat.QR_CODE,
                400,
                400
            )
            val barcodeEncoder = BarcodeEncoder()
            val bitmap = barcodeEncoder.createBitmap(bitMatrix)
            requireView().findViewById<AppCompatImageView>(R.id.ivQrCode).setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }

    /**
     * Errors passed to this handler are ignored.
     */
    override fun onErrorHandlerListener(error: Throwable) {}
}
