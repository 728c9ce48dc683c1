/*
 * Shows the first-run language picker, whose prompt text rotates among Uzbek, English and Russian
 * on a countdown timer until the user taps one of three language rows. A tap passes the chosen key
 * to ContextLocaleWrapper.setNewLocale, marks the app as no longer first-run and starts
 * MainActivity. Because the flag is cleared, LauncherActivity skips this screen on later launches.
 * The timer is cancelled in onStop and rebuilt in onStart from the remaining time kept in timer.
 */
package uz.airways.ui.launch

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import uz.airways.App
import uz.airways.MainActivity
import uz.airways.R
import uz.airways.enums.AppLanguage
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.ContextLocaleWrapper

class SelectLanguageFragment : BaseFragment(), View.OnClickListener {

    /**
     * The countdown length is 1800000 ms, i.e. 30 minutes. timer holds the time still left, and
     * each newly built CountDownTimer counts down from it.
     */
    private val start = 1800000L
    private var timer = start
    lateinit var countDownTimer: CountDownTimer

    /**
     * This starts as ru, but every click branch overwrites it before it is used.
     */
    private var mLangKey = AppLanguage.ru.toString()

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_launch_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        startTimer()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutEn -> {
                mLangKey = AppLanguage.en.toString()
                // The locale is set before MainActivity is started. The three branches differ only
                // in the key they pass.
                setLanguage(mLangKey)
                openMainActivity()
            }
            R.id.layoutRu -> {
                mLangKey = AppLanguage.ru.toString()
                setLanguage(mLangKey)
                openMainActivity()
            }
            R.id.layoutUzb -> {
                mLangKey = AppLanguage.uz.toString()
                setLanguage(mLangKey)
                openMainActivity()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Resumes the ticks that onStop cancelled, from the last remaining value.
        if (::countDownTimer.isInitialized) {
            // On the first onStart, the timer created in onViewCreated already exists. It is
            // cancelled and replaced by one that starts from the same remaining time.
            countDownTimer.cancel()
            startTimer()
        }
    }

    override fun onStop() {
        super.onStop()
        // No initialization check is needed here, because onViewCreated creates the timer before
        // onStart, and onStop only follows onStart.
        countDownTimer.cancel()
    }

    private fun initListener() {
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutEn).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutRu).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutUzb).setOnClickListener(this)
    }

    private fun openMainActivity() {
        // Clearing the flag makes LauncherActivity take its else path on later launches.
        // finishAffinity removes the launcher and this fragment's activity from the task.
        App.settings.isFirstTime = false
        startActivity(Intent(requireContext(), MainActivity::class.java))
        requireActivity().finishAffinity()
    }

    private fun setLanguage(langKey: String) {
        ContextLocaleWrapper.setNewLocale(requireContext(), langKey)
    }

    private fun startTimer() {
        // The timer ticks every 2000 ms and stores each remaining value in timer for restarts.
        // onFinish is empty, so after 30 minutes the last shown prompt stays.
        countDownTimer = object : CountDownTimer(timer, 2000) {
            override fun onTick(millisUntilFinished: Long) {
                timer = millisUntilFinished
                setTextTimer(timer)
            }

            override fun onFinish() {

            }
        }.start()
    }

    private fun setTextTimer(mTimer: Long) {
        // Whole seconds left, modulo 3, picks the language. For example, 1798000 ms gives 1798 % 3
        // = 1, English; two seconds later 1796 % 3 = 2, Russian; then 1794 % 3 = 0, Uzbek. Each 2
        // s tick moves the remainder on by one, so the prompts cycle every 6 s.
        when ((mTimer / 1000).toInt() % 3) {
            0 -> {
                requireView().findViewById<AppCompatTextView>(R.id.tvSelectLanguage).text = "Iltimos, tilni tanlang"
                requireView().findViewById<AppCompatTextView>(R.id.tvWhichLanguage).text = "Sizga qanday til maqul?"
            }
            1 -> {
                requireView().findViewById<AppCompatTextView>(R.id.tvSelectLanguage).text = "Please select language"
                requireView().findViewById<AppCompatTextView>(R.id.tvWhichLanguage).text = "Which language is comfortable for you?"
            }
            2 -> {
                requireView().findViewById<AppCompatTextView>(R.id.tvSelectLanguage).text = "Пожалуйста, выберите язык"
                requireView().findViewById<AppCompatTextView>(R.id.tvWhichLanguage).text = "Какой язык вы предпочитаете?"
            }
        }
    }

}
