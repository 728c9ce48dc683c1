package uz.airways.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import uz.airways.R
import uz.airways.ui.common.BaseFragment

/**
 * Forced update screen, shown for the server's error code 1005. It has no way back to the app: its
 * only button opens the app's store page, as AdviceUpdateFragment's update does.
 */
class MandatoryUpdateFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_fragment_mandatory_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatButton>(R.id.btnUpdateApp).setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=uz.uzairways")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=uz.uzairways")
                    )
                )
            }
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }
}
