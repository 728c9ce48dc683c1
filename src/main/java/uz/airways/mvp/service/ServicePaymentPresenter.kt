/*
 * Turns service payment data into view calls. The repository is injected in init, and
 * serviceSyncBooking passes its result to the view from inside runAsync. getPaymentUrl looks for
 * payment links whose name matches the chosen type. A GET link's URL goes straight to the view,
 * while a POST link's parameters are mapped into a PaymentRequestData and sent through a Retrofit
 * client built for that one request, and the returned HTML then goes to the view.
 * getServicePaymentDetailList builds one priced detail row per flight segment from the booked
 * services.
 */
package uz.airways.mvp.service

import android.util.Log
import com.google.gson.GsonBuilder
import javax.inject.Inject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uz.airways.App
import uz.airways.data.api.PaymentRequestApi
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.findTicket.PaymentLinksData
import uz.airways.data.dto.findTicket.PostParamsData
import uz.airways.data.dto.findTicket.ServiceData
import uz.airways.data.dto.payment.PaymentRequestData
import uz.airways.data.dto.services.GetServicePaymentLinksResponse
import uz.airways.data.dto.services.ServicePaymentDetailData
import uz.airways.data.dto.services.ServiceSyncBookingRequest
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter
import uz.airways.utils.TimeHelper

class ServicePaymentPresenter : BasePresenter<ServicePaymentView>() {

    @Inject
    lateinit var mServicesRepo: ServicesRepo

    init {
        // Fills the lateinit mServicesRepo while the presenter is being constructed, so the
        // property is set before any method can read it.
        App.appComponent.inject(this)
    }

    fun serviceSyncBooking(request: ServiceSyncBookingRequest) {
        runAsync {
            val response = mServicesRepo.serviceSyncBooking(request)
            viewState.serviceSyncBooking(response)
        }
    }

    fun getPaymentUrl(
        type: String,
        paymentLinksResponse: GetServicePaymentLinksResponse?
    ) {
        if (!paymentLinksResponse?.paymentLinks.isNullOrEmpty()) {
            // Every link whose name equals type is handled, not only the first, so two matching
            // links give two view calls or two requests.
            paymentLinksResponse?.paymentLinks?.forEach {data: PaymentLinksData ->
                if (data.name == type) {
                    // A GET link with a null url sends "" to the view, and a POST link with null
                    // postParams sends nothing.
                    if (data.requestType == "GET"){
                        viewState.getHtmlCode(data.url ?: "","GET")
                    }else{
                        val postParams = data.postParams
                        val requestData: PaymentRequestData? =
                            postParams?.let { getParams(it) }
                        if (requestData != null) {
                            getHtmlCode(requestData)
                        }

                    }
                    getRequestType(data)
                }
            }
        }
    }

    /**
     * Starts from six empty strings and fills only the fields whose parameter names it knows.
     * Unknown names are ignored, a repeated name keeps its last value, and a null value becomes
     * the text "null" through Kotlin's nullable toString.
     */
    private fun getParams(params: ArrayList<PostParamsData>): PaymentRequestData {
        var data: PaymentRequestData = PaymentRequestData("", "", "", "", "", "")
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
     * Builds a new client on every call, with a lenient Gson, a logger set to print full request
     * and response bodies, a 60-second connect timeout and the base URL from
     * App.settings.paymentUrl.
     */
    private fun createRetrofit(): Retrofit {
        val gson = GsonBuilder()
            .setLenient()
            .create()
        val client = OkHttpClient.Builder().apply {
            addInterceptor(
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                })
            connectTimeout(60, TimeUnit.SECONDS)
        }.build()

        return Retrofit.Builder()
            .baseUrl(App.settings.paymentUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
    }

    private fun getHtmlCode(requestData: PaymentRequestData) {
        // The spinner is hidden after any response. The view gets HTML only on a successful
        // status, and an exception from the call only hides the spinner.
        viewState.progressBar(true)
        val api: PaymentRequestApi = createRetrofit().create(
            PaymentRequestApi::class.java
        )
        CoroutineScope(Dispatchers.IO).launch {
            val response: Response<ResponseBody> = try {
                api.getHtmlModel(
                    requestData.merchant,
                    requestData.accountCode,
                    requestData.amount,
                    requestData.lang,
                    requestData.callback,
                    requestData.detail
                )
            } catch (e: Exception) {
                Log.d("TTT", "getHtmlModel failed ${e.message}")
                // View calls are switched back to the main dispatcher because the request runs on
                // the IO dispatcher.
                withContext(Dispatchers.Main) {
                    viewState.progressBar(false)
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                viewState.progressBar(false)

                if (response.isSuccessful) {
                    // If the body is null, the safe call gives null and toString turns it into the
                    // text "null", which is then passed on as the HTML.
                    val html = response.body()?.string().toString()
                    Log.d("TTT", "response.javaClass ${html}")
                    viewState.getHtmlCode("${html}","POST")
                }
            }
        }
    }


    private fun getRequestType(paymentLinksData: PaymentLinksData): String {
        // A null requestType is reported as "".
        return paymentLinksData.requestType ?: ""
    }

    /**
     * Returns one entry per flight segment, in segment order. A null ticket, null segments or an
     * empty list all give an empty result. Each date is a day number and a month name joined by a
     * space, or "" when the date is missing.
     */
    fun getServicePaymentDetailList(data: GetTicketResponse): ArrayList<ServicePaymentDetailData> {
        var servicePaymentDetailList: ArrayList<ServicePaymentDetailData> = ArrayList()
        data.ticket?.let { ticket ->
            ticket.flight_segments?.let { segments ->
                if (!segments.isNullOrEmpty()) {
                    segments.forEach {
                        servicePaymentDetailList.add(
                            ServicePaymentDetailData(
                                fromStation = getCityName(it.fromStation?.name ?: ""),
                                toStation = getCityName(it.toStation?.name ?: ""),
                                fromDate = it.dep_date?.let { it1 -> "${TimeHelper.getDayNumber(it1)} ${TimeHelper.getMonthName(it1)}" } ?: "",
                                toDate =it.arr_date?.let { it1 -> "${TimeHelper.getDayNumber(it1)} ${TimeHelper.getMonthName(it1)}" } ?: "",
                                selectSeatAmount = getSeatsAmount(it.booked_services),
                                extremeBaggageAmount = getBaggageAmount(it.booked_services),
                                mealsAmount = getMealsAmount(it.booked_services),
                                totalAmount = getTotalAmount(it.booked_services)
                            )
                        )
                    }
                }
            }
        }
        return servicePaymentDetailList
    }

    /**
     * If several services have the type "seat", the price of the last one wins. The result is null
     * when there is none.
     */
    private fun getSeatsAmount(services: ArrayList<ServiceData>?): Double? {
        var amount: Double? = null
        if (!services.isNullOrEmpty()) {
            for (data in services) {
                if (data.type == "seat") {
                    amount = data.price
                }
            }
        }
        return amount
    }

    /**
     * Works like getSeatsAmount for the type "meal": the last matching price is kept, or null when
     * none matches.
     */
    private fun getMealsAmount(services: ArrayList<ServiceData>?): Double? {
        var amount: Double? = null
        if (!services.isNullOrEmpty()) {
            for (data in services) {
                if (data.type == "meal") {
                    amount = data.price
                }
            }
        }
        return amount
    }

    /**
     * Unlike the seat and meal lookups, this one adds up every "abag" price and counts a null
     * price as 0.0. For example, prices 10.0, 15.0 and null give 25.0, and the result stays null
     * only when no "abag" entry exists.
     */
    private fun getBaggageAmount(services: ArrayList<ServiceData>?): Double? {
        var amount: Double? = null
        if (!services.isNullOrEmpty()) {
            for (data in services) {
                if (data.type == "abag") {
                    amount = (amount ?: 0.0) + (data.price ?: 0.0)
                }
            }
        }
        return amount
    }

    /**
     * Adds up every booked service whatever its type, counting a null price as 0.0, and returns
     * 0.0 for a null or empty list. For example, seat 25.0, meal 12.5 and abag 10.0 give 47.5.
     */
    private fun getTotalAmount(services: ArrayList<ServiceData>?): Double {
        var totalAmount = 0.0
        if (!services.isNullOrEmpty()) {
            for (data in services) {
                totalAmount += data.price ?: 0.0
            }
        }
        return totalAmount
    }

    // Part of the station name before the first comma, or "" when there is no comma.
    private fun getCityName(name: String): String {
        // For example, "Samarkand, Central" gives "Samarkand", while ",X" gives "" because the
        // comma is at index 0.
        return if (name.contains(",")) name.substring(0, name.indexOf(",")) else ""
    }
}
