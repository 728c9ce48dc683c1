/*
 * Shows one news notification in detail and lets the user share its link. onViewCreated wires the
 * buttons and reads the item passed under "newsData". It then picks, by the item's type, which
 * fields go to setView, which fills the title, the HTML text and a Glide image. Two helpers choose
 * a localized event title or content from the app language setting.
 */
package uz.airways.ui.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.fragment_news_item.*
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationEventData
import uz.airways.enums.AppLanguage
import uz.airways.ui.common.BaseFragment

class NewsItemFragment : BaseFragment(), View.OnClickListener {
    override fun onErrorHandlerListener(error: Throwable) {}

    /**
     * Set in onViewCreated and read again by onClick when sharing.
     */
    private var mNewsData: NotificationAllTypesResponse? = null
    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()

        // The cast is to a non-null type, so the fragment must be given a "newsData" argument, as
        // NewsFragment.selectPlace does. Without it, the cast throws.
        mNewsData = arguments?.getSerializable("newsData") as NotificationAllTypesResponse
        // Sharing sends the event URL, so the button shows only when that URL is non-empty.
        tvShare.visibility =
            if (mNewsData?.event?.url.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Each nullable field goes through toString(), which turns null into the text "null"
        // before setView sees it.
        when (mNewsData?.type) {
            "app_version" -> {
                setView(
                    mNewsData?.event?.image.toString(),
                    mNewsData?.title.toString(),
                    mNewsData?.event?.description.toString(),
                    mNewsData?.body.toString()
                )
            }
            "uzplus" -> {
                setView(
                    mNewsData?.event?.image.toString(),
                    mNewsData?.title.toString(),
                    mNewsData?.event?.description.toString(),
                    mNewsData?.body.toString()
                )
            }
            "news" -> {
                setView(
                    mNewsData?.event?.image.toString(),
                    mNewsData?.title.toString(),
                    mNewsData?.event?.description.toString(),
                    mNewsData?.body.toString()
                )
            }
            "special_offers" -> {
                // Special offers take the image from bg_photo and pass the body as both
                // description and body, so their text always comes from body.
                setView(
                    mNewsData?.event?.bg_photo.toString(),
                    mNewsData?.title.toString(),
                    mNewsData?.body.toString(),
                    mNewsData?.body.toString()
                )
            }
            "technical_alerts" -> {
                setView(
                    mNewsData?.event?.image.toString(),
                    mNewsData?.title.toString(),
                    mNewsData?.event?.description.toString(),
                    mNewsData?.body.toString()
                )
            }
            "promotions" -> {
                setView(
                    mNewsData?.event?.image.toString(),
                    mNewsData?.title.toString(),
                    mNewsData?.event?.description.toString(),
                    mNewsData?.body.toString()
                )
            }
            else -> {
                setView(
                    mNewsData?.event?.image.toString(),
                    mNewsData?.title.toString(),
                    mNewsData?.event?.description.toString(),
                    mNewsData?.body.toString()
                )
            }
        }


    }

    /**
     * Matches the stored language against the uz, ru and en AppLanguage names. Any other value
     * falls back to content_ru, and a null eventData gives the text "null".
     */
    private fun getDescriptionByLanguage(eventData: NotificationEventData?): String {
        val language = App.settings.language
        return when {
            language == AppLanguage.uz.toString() -> {
                eventData?.content_uz.toString()
            }
            language == AppLanguage.ru.toString() -> {
                eventData?.content_ru.toString()
            }
            language == AppLanguage.en.toString() -> {
                eventData?.content_en.toString()
            }
            else -> {
                eventData?.content_ru.toString()
            }
        }
    }

    /**
     * Matches languages the same way, but an unknown language falls back to the plain title
     * instead of the Russian one.
     */
    private fun getTitleByLanguage(eventData: NotificationEventData?): String {
        val language = App.settings.language
        return when {
            language == AppLanguage.uz.toString() -> {
                eventData?.title_uz.toString()
            }
            language == AppLanguage.ru.toString() -> {
                eventData?.title_ru.toString()
            }
            language == AppLanguage.en.toString() -> {
                eventData?.title_en.toString()
            }
            else -> {
                eventData?.title.toString()
            }
        }
    }

    private fun setView(url: String, title: String, description: String, body: String) {
        tvNewsTitle.text = title
        // A missing description arrives as the text "null"; fall back to the body then
        if (description.isNotEmpty() && description != "null") {
            tvNewsDescription.text =
                HtmlCompat.fromHtml(description,HtmlCompat.FROM_HTML_MODE_LEGACY)

        } else {
            tvNewsDescription.text =
                HtmlCompat.fromHtml(body,HtmlCompat.FROM_HTML_MODE_LEGACY)

        }


        // The request is tied to the activity's lifecycle, and ic_loader shows until the cropped
        // image is loaded.
        val options = Glide.with(requireActivity()).load(url).centerCrop()
            .placeholder(R.drawable.ic_loader)
        options.into(ivNewsImage)

    }

    private fun initListener() {
        ivExit.setOnClickListener(this)
        tvShare.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            uz.uzairways.R.id.ivExit -> {
                parentFragmentManager.popBackStack()
            }
            uz.uzairways.R.id.tvShare -> {
                shareApp(mNewsData?.event?.url ?: "")
            }
        }
    }

    /**
     * Sends the text through a system chooser. Any exception from starting it is caught and
     * ignored, which leaves the screen unchanged.
     */
    private fun shareApp(shareMessage: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    "choose one"
                )
            )
        } catch (e: Exception) {
        }
    }

}
