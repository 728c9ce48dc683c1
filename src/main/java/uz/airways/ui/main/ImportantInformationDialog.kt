/*
 * Shows a bottom sheet whose text is filled from ImportantInfoDialogPresenter. The request is made
 * once the view exists. A successful reply is shown as a list of dash-prefixed paragraphs, and a
 * failure puts a fixed string resource in its place. Both the cancel view and the OK button simply
 * dismiss the sheet, and loading state is ignored.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.dialog_important_information.*
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.basic.BasicBottomFragment
import uz.airways.mvp.menu.ImportantInfoDialogPresenter
import uz.airways.mvp.menu.ImportantInfoDialogView

class ImportantInformationDialog : BasicBottomFragment(), ImportantInfoDialogView {

    @InjectPresenter
    lateinit var mPresenter: ImportantInfoDialogPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_important_information, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request goes out from onViewCreated because both replies write to tvImportantInfo,
        // which has to be inflated first.
        mPresenter.getFlightInfo()
        tvCancel.setOnClickListener {
            dismiss()
        }

        btnOk.setOnClickListener {
            dismiss()
        }
    }

    override fun showLoading(show: Boolean) {

    }

    /**
     * Each item becomes a dash line followed by a blank line. For example, ["A", "B"] gives "-
     * A\n\n- B\n\n". An empty list clears the text view.
     */
    override fun getImportantInfo(response: ArrayList<String>) {
        var text = ""
        for (item in response) {
            Log.d("TTT", "text ----------------$item")
            text += "- $item\n\n"
        }
        tvImportantInfo.text = text
    }

    /**
     * The error itself is dropped, and any failure shows the same fallback text.
     */
    override fun showError(error: Throwable) {
        tvImportantInfo.text = getString(R.string.important_information_description1)
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }
}
