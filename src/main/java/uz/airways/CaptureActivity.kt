package uz.airways

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import org.jmrtd.lds.icao.MRZInfo

/**
 * A stand-in for the camera passport scanner: the camera and its text recognition are not rebuilt.
 * The machine-readable zone (MRZ) lines are typed into the screen, or passed in as the intent extra
 * "MRZ_LINES" (the lines separated by line breaks). The activity parses them with jmrtd and answers
 * RESULT_OK with the parsed MRZInfo under "MRZ_RESULT". Lines that can't be parsed answer RESULT_OK
 * without "MRZ_RESULT", which the caller reports as an input error; Back answers RESULT_CANCELED.
 * The requested document kind comes under "DOC_TYPE" (passport_scanner.model.DocType); it is not
 * needed, as MRZInfo reads every ICAO document format.
 */
class CaptureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lines = intent.getStringExtra(MRZ_LINES)
        if (lines != null) {
            answer(lines)
            return
        }
        setContentView(R.layout.main_activity_capture)
        val input = findViewById<EditText>(R.id.inputMrzLines)
        findViewById<Button>(R.id.btnReadMrz).setOnClickListener {
            answer(input.text.toString())
        }
    }

    /**
     * Blanks and line breaks between the lines are both accepted; MRZ letters are upper case.
     */
    private fun answer(lines: String) {
        val text = lines.trim().split(Regex("\\s+")).joinToString("\n").toUpperCase(java.util.Locale.ROOT)
        val result = Intent()
        try {
            result.putExtra(MRZ_RESULT, MRZInfo(text))
        } catch (e: Exception) {
            // No MRZ_RESULT: the caller shows its input error.
        }
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {
        const val DOC_TYPE = "DOC_TYPE"
        const val MRZ_LINES = "MRZ_LINES"
        const val MRZ_RESULT = "MRZ_RESULT"
    }
}
