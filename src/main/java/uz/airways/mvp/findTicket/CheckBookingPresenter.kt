/*
 * Loads, checks and cancels bookings through the injected FindTicketRepo and passes each result to
 * the view state. It also turns the payment link that matches a chosen type into content the view
 * can show. A GET link's URL goes straight to the view. Any other link has its POST parameters
 * mapped into a PaymentRequestData and sent to the payment API, and the response body is handed
 * over as HTML.
 */
package uz.airways.mvp.findTicket

import android.util.Log
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uz.airways.App
import uz.airways.data.api.PaymentRequestApi
import uz.airways.data.dto.findTicket.PaymentLinksData
import uz.airways.data.dto.findTicket.PostParamsData
import uz.airways.data.dto.payment.PaymentRequestData
import uz.airways.data.repository.FindTicketRepo
import uz.airways.mvp.common.BasePresenter

class CheckBookingPresenter : BasePresenter<CheckBookingView>() {

    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    /**
     * Injection runs at construction, so mFindTicketRepo is set before any public method reads it.
     */
    init {
        App.appComponent.inject(this)
    }

    fun checkBooking(id: Int) {
        runAsync {
            val response = mFindTicketRepo.checkBooking(id)
            viewState.checkBooking(response)
        }
    }

    fun getBookingData(id: Int) {
        runAsync {
            val response = mFindTicketRepo.getBookingResponse(id)
            viewState.getBookingData(response)
        }
    }

    fun cancelBooking(id: Int, isForClearing: Boolean) {
        runAsync {
            val response = mFindTicketRepo.cancelBooking(id)
            viewState.cancelBooking(response, isForClearing)
        }
    }

    fun getPaymentUrl(type: String, payment_links: ArrayList<PaymentLinksData>?) {
        // A null or empty list does nothing, with no view callback and no progress bar. Every link
        // whose name equals type is handled, so two links with the same name send two requests.
        payment_links?.let { it ->
            if (it.isNotEmpty()) {
                it.forEach {
                    if (it.name == type) {
                        // Elvis binds tighter than ==, so a null requestType becomes "" and takes
                        // the POST branch. Only the exact string "GET" passes the URL straight to
                        // the view.
                        if (it?.requestType?:"" == "GET"){
                            viewState.getHtmlCode(it?.url?:"","GET")
                        } else {
                            // A non-GET link with null postParams sends no request at all.
                            it.postParams?.let { params ->
                                getParams(params).let {
                                    getHtmlCode(it)
                                }
                            }
                        }
                        getRequestType(it)
                    }
                }
            }
        }
    }


    /**
     * Only the six known parameter names are copied, and any other name is ignored. A missing name
     * leaves its field as "", and a repeated name keeps the last value seen.
     */
    private fun getParams(params: ArrayList<PostParamsData>): PaymentRequestData {
        val data = PaymentRequestData("", "", "", "", "", "")
        params.forEach {

            when (it.name.toString()) {
                "account[reservcode]" -> data.accountCode = it.value.toString()
                "amount" -> data.amount = it.value.toString()
                "detail" -> data.detail = it.value.toString()
                "merchant" -> data.merchant = it.value.toString()
                "callback" -> data.callback = it.value.toString()
                "lang" -> data.lang = it.value.toString()
            }
        }

        return data
    }

    /**
     * Builds a new client on every payment request, with lenient Gson parsing, full body logging
     * and a 60-second connect timeout.
     */
    private fun createRetrofit(): Retrofit {
        val gson = GsonBuilder()
            .setLenient()
            .create()

        val httpClient = OkHttpClient.Builder()
        val client = httpClient.addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }).apply {
            connectTimeout(60, TimeUnit.SECONDS)
        }.build()

        return Retrofit.Builder()
            .baseUrl(App.settings.paymentUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
    }


    /**
     * The progress bar is shown here and hidden on both the exception path and the response path.
     * A non-successful HTTP response hides it without sending any HTML.
     */
    private fun getHtmlCode(requestData: PaymentRequestData) {
        viewState.progressBar(true)
        val api = createRetrofit().create(PaymentRequestApi::class.java)
        // The network call runs on the IO dispatcher, and each view update switches back to Main.
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                api.getHtmlModel(
                    requestData.merchant,
                    requestData.accountCode,
                    requestData.amount,
                    requestData.lang,
                    requestData.callback,
                    requestData.detail
                )
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { viewState.progressBar(false) }
                return@launch
            }
            withContext(Dispatchers.Main) {
                viewState.progressBar(false)
                if (response.isSuccessful) {
                    // A null body becomes the literal string "null", because toString is applied
                    // after the safe call.
                    val s = response.body()?.string().toString()
                    Log.d("TTT","response.javaClass $s")
                    viewState.getHtmlCode(s,"POST")
                }
            }
        }
    }

    private fun getRequestType(paymentLinksData: PaymentLinksData): String {
        return paymentLinksData.requestType?:""
    }

}
