package uz.airways

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import apiserver.otpFor
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uz.airways.AccountSteps.cameraInstalled
import uz.airways.AccountSteps.dialogClick
import uz.airways.AccountSteps.pickDate
import uz.airways.AccountSteps.settledOtp
import uz.airways.AccountSteps.shown
import uz.airways.AccountSteps.signIn
import uz.airways.AccountSteps.socialSignIn
import uz.airways.AccountSteps.takePhoto
import uz.airways.Screens.click
import uz.airways.Screens.clickText
import uz.airways.Screens.grantRequestedPermissions
import uz.airways.Screens.lastToast
import uz.airways.Screens.settle
import uz.airways.Screens.top
import uz.airways.Screens.type
import uz.airways.Screens.visibleTexts
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil
import uz.airways.ui.main.LoaderDialog
import uz.airways.ui.profil.SignInFragment

/** The account jobs: the profile, signing in and up, codes, passwords, e-mail and photo. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @get:Rule
    val api = Screens.StandIn()

    private val aziz get() = api.server.users["aziz@example.com"]!!

    @Test
    fun viewMyProfile() {
        // The token is stored before the activity opens, so the app starts already signed in and
        // goes straight to the profile.
        api.signIn("aziz@example.com", "Secret123")
        val main = Screens.openMain()
        main.click(R.id.navProfile)
        main.waitForText("Aziz Karimov")
        assertTrue(visibleTexts(main).containsAll(listOf("aziz@example.com", "Add Air Plus card")))
        // The profile load also writes the surname into the app's settings, not just onto the
        // screen.
        assertEquals("Karimov", App.settings.lastName)
    }

    @Test
    fun signInWithEmailAndPassword() {
        val main = openSignIn()
        main.type(R.id.inputLoginEmail, "aziz@example.com")
        main.type(R.id.inputLoginPassword, "Secret123")
        main.click(R.id.btnSignIn)
        main.waitForText("Aziz Karimov")
        assertEquals("aziz@example.com", App.settings.email)
        assertEquals("aziz@example.com", api.server.tokens[App.settings.authToken])
        // a token the server no longer takes opens sign-in in the profile's place; signing in there after a rotation shows the profile
        App.settings.authToken = "stale"
        val again = Screens.openMain().apply { click(R.id.navProfile) }
        // Waits for the sign-in fragment to be resumed, not just added, so the rotation below
        // happens while it is the visible screen.
        waitUntil { again.supportFragmentManager.fragments.any { it is SignInFragment && it.isResumed } }
        // Recreating the activity stands for a rotation; the sign-in must still work on the
        // rebuilt screen.
        val turned = Screens.main.recreate().get()
        turned.type(R.id.inputLoginEmail, "aziz@example.com")
        turned.type(R.id.inputLoginPassword, "Secret123")
        turned.click(R.id.btnSignIn)
        turned.waitForText("Aziz Karimov")
    }

    @Test
    fun signInWithGoogle() {
        val main = openSignIn()
        main.click(R.id.layoutSignGoogle)
        // Takes the queued start request, so a later read of nextStartedActivityForResult will not
        // see it again.
        val signIn = shadowOf(main).nextStartedActivityForResult
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.intent.action)
        // the Google sign-in activity answers with the account the user picked
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, Intent()
            .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "google-id-token-aziz").putExtra(GoogleSignIn.EXTRA_EMAIL, "aziz@example.com"))
        main.waitForText("Aziz Karimov")
    }

    @Test
    fun signInWithFacebook() {
        val main = openSignIn()
        main.click(R.id.layoutSignFacebook)
        val login = shadowOf(main).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, login.intent.component?.className)
        // FacebookActivity finishes with the SDK's result for the request it was given
        val request = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val token = AccessToken("fb-token-lola", FacebookSdk.getApplicationId(), "10001", request.permissions, null, null, null, null, null, null)
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK,
            Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
        main.waitForText("Lola Rashidova")
        assertEquals("lola@example.com", App.settings.email)
    }

    @Test
    fun signInWithOneId() {
        // the airline's settings switch the OneID row on (the seed has it off)
        (api.server.state["settings"] as JsonObject).addProperty("mobile_android_one_id_social_login", true)
        val main = openSignIn()
        main.shown<View>(R.id.layoutSignOneId)
        main.click(R.id.layoutSignOneId)
        val web = main.top<WebView>(R.id.webViewOneId)
        // Checks that the WebView started on the provider's authorization page before a redirect
        // is faked.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://sso.egov.uz/sso/oauth/Authorization.do"))
        // the OneID page redirects back to the portal with its one-time code
        web.webViewClient.shouldOverrideUrlLoading(web, request("https://sales-portal.example/?code=oneid-code-77&state=IDPW#/auth/login"))
        // A OneID account has no e-mail, so the profile offers to add one.
        main.waitForText("Add email")
        assertEquals("one_id", api.server.users["one_id:oneid-code-77"]!!["login_type"].asString)
    }

    @Test
    fun registerAndConfirmWithTheCode() {
        val main = Screens.openMain()
        main.click(R.id.navProfile)
        main.click(R.id.btnRegister)
        main.type(R.id.inputRegistrationMail, "nodira@example.com")
        main.type(R.id.inputRegistrationName, "Nodira")
        main.type(R.id.inputRegistrationSurname, "Yusupova")
        main.click(R.id.layoutBirthDateRegister)
        // A birth date 30 years back keeps the new user an adult on any run date.
        pickDate(LocalDate.now().minusYears(30))
        main.click(R.id.layoutCitizenship)
        main.waitForText("Uzbekistan")
        main.clickText("Uzbekistan")
        main.clickText("Female")
        main.type(R.id.inputPassword, "Nodira2024")
        main.type(R.id.inputConfirmPassword, "Nodira2024")
        main.click(R.id.btnRegistration)
        assertEquals("nodira@example.com", main.shown<TextView>(R.id.tvConfirmationEmail).text.toString())
        val code = api.settledOtp("nodira@example.com")
        main.type(R.id.inputSmsCode, code)
        main.click(R.id.btnRegistrationConfirm)
        main.waitForText("Nodira Yusupova")
        val user = api.server.users["nodira@example.com"]!!
        assertEquals("verified", user["state"].asString)
        assertEquals("f", user["gender"].asString)
        assertEquals("UZ", user["nationality"].asString)
    }

    @Test
    fun forgotAndRestorePassword() {
        val main = openSignIn()
        main.click(R.id.tvForgotPassword)
        main.type(R.id.inputMail, "aziz@example.com")
        main.click(R.id.btnRestore)
        main.shown<View>(R.id.btnSaveNewPassword)
        main.type(R.id.inputSmsCode, api.settledOtp("aziz@example.com"))
        main.type(R.id.inputPassword, "NewSecret1")
        main.type(R.id.inputConfirmPassword, "NewSecret1")
        main.click(R.id.btnSaveNewPassword)
        main.waitForText("Aziz Karimov")
        assertEquals("NewSecret1", aziz["password"].asString)
    }

    @Test
    fun addAnEmail() {
        // This signs in with a OneID code whose user has no e-mail yet, which is the case where
        // the profile shows "Add email".
        api.socialSignIn("one_id", "oneid-code-5")
        val main = Screens.openMain()
        main.click(R.id.navProfile)
        main.waitForText("Add email")
        main.clickText("Add email")
        main.type(R.id.inputMail, "timur@example.com")
        main.click(R.id.btnAddEmail)
        assertEquals("timur@example.com", main.shown<TextView>(R.id.tvConfirmationEmail).text.toString())
        main.type(R.id.inputSmsCode, api.settledOtp("timur@example.com"))
        main.click(R.id.btnRegistrationConfirm)
        // Polls because the profile field changes only after the confirmation request returns.
        waitUntil { main.top<TextView>(R.id.tvUserEmail).text.toString() == "timur@example.com" }
        assertNotNull(api.server.users["timur@example.com"])
    }

    @Test
    fun changeThePhotoWithTheCamera() {
        api.signIn("aziz@example.com", "Secret123")
        val main = Screens.openMain()
        // The fake camera app must be registered before the photo button is pressed, so the
        // capture intent resolves when the app starts it.
        cameraInstalled(main)
        main.click(R.id.navProfile)
        main.waitForText("Aziz Karimov")
        main.click(R.id.ivProfileImage)
        dialogClick(main, R.id.btnCamera)
        takePhoto(main)
        waitUntil { lastToast() == "Profile photo updated successfully" }
        assertTrue(aziz["picture"].asString.contains("/account/pictures/"))
    }

    /**
     * Opens the profile tab while signed out, then taps through to the sign-in screen.
     */
    private fun openSignIn(): MainActivity {
        val main = Screens.openMain()
        main.click(R.id.navProfile)
        main.click(R.id.btnComeIn)
        return main
    }

    /**
     * A minimal WebResourceRequest marked as a main-frame GET redirect with no gesture and no
     * headers, used to fake the provider sending the browser back.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}

/** Steps shared by the account tests (AccountJobsTest, ProfileJobsTest, LoyaltyJobsTest, AccountRulesTest). */
internal object AccountSteps {
    /** Calls the stand-in as the app would, and gives the answer's data. */
    fun Screens.StandIn.post(path: String, body: Map<String, Any?>, token: String? = null): JsonObject {
        // The path is appended directly to server.url (for example "account/login"), so the url
        // must end with a slash.
        val http = URL(server.url + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        // The bearer header is sent only when a token is given; login and social-auth calls go
        // without one.
        token?.let { http.setRequestProperty("Authorization", "Bearer $it") }
        http.outputStream.use { it.write(server.gson.toJson(body).toByteArray()) }
        // HttpURLConnection throws on an error status when inputStream is read, so a refused call
        // fails the test here. A successful call returns the "data" member of the JSON reply.
        return JsonParser.parseString(http.inputStream.reader().readText()).asJsonObject.getAsJsonObject("data")
    }

    /** Aziz, who signed in on an earlier run, on his profile. */
    fun Screens.StandIn.openProfile(): MainActivity {
        signIn("aziz@example.com", "Secret123")
        val main = Screens.openMain()
        main.click(R.id.navProfile)
        main.waitForText("Aziz Karimov")
        return main
    }

    /** Signs Aziz in on the menu's sign-in screen. */
    fun MainActivity.signIn(password: String = "Secret123") {
        click(R.id.btnComeIn)
        type(R.id.inputLoginEmail, "aziz@example.com")
        type(R.id.inputLoginPassword, password)
        click(R.id.btnSignIn)
        waitUntil { findViewById<View>(R.id.layoutUserInfo).isShown }
    }

    /** A user who signed in on an earlier run: the app keeps the token the stand-in gave. */
    fun Screens.StandIn.signIn(email: String, password: String) {
        // Skips the login screen: it logs in over HTTP and puts the access token straight into the
        // app's settings. Call it before Screens.openMain so the app starts signed in.
        App.settings.authToken = post("account/login", mapOf("email" to email, "password" to password))["access_token"].asString
    }

    fun Screens.StandIn.socialSignIn(provider: String, code: String) {
        App.settings.authToken = post("account/social-auth", mapOf("login_type" to provider, "code" to code))["access_token"].asString
    }

    /** The activities started for a result since the last look, the latest first (a permission request is one of them). */
    fun startedForResult(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivityForResult }.toList()

    /** The code the stand-in sent last to this e-mail, once the app's requests in flight are done. */
    fun Screens.StandIn.settledOtp(email: String): String {
        settle()
        return server.otpFor(email)!!
    }

    /** The bottom sheet or dialog fragment on top (not the loader). */
    fun topDialog(activity: MainActivity): DialogFragment {
        var dialog: DialogFragment? = null
        waitUntil {
            // Takes the last DialogFragment that has a view and is not the loader, so a spinner
            // over a sheet never hides the sheet.
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it !is LoaderDialog && it.view != null }
            dialog != null
        }
        return dialog!!
    }

    fun dialogClick(activity: MainActivity, id: Int) {
        topDialog(activity).requireView().findViewById<View>(id).performClick()
        // Idles after the click, so whatever the click starts (requests, fragment changes) runs
        // before the next step.
        Screens.idle()
    }

    fun dialogTexts(activity: MainActivity): List<String> = texts(topDialog(activity).requireView())

    /**
     * Walks the view tree depth first. A view that is not shown drops its whole subtree, and blank
     * TextViews (buttons and edit fields included) are left out.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is android.widget.TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }

    /** Picks a day in the date picker the screen opened, and confirms it. */
    fun pickDate(date: LocalDate) {
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months start at zero while LocalDate months start at one, so March (3)
        // is passed as 2.
        dialog.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idle()
    }

    /** The view with this id once a screen shows it. */
    fun <T : View> MainActivity.shown(id: Int): T {
        // top throws while the view is missing, so this polls until a screen has it and then looks
        // it up once more to return it.
        waitUntil { runCatching { top<View>(id) }.isSuccess }
        return top(id)
    }

    /** The row at [position] of the shown list, scrolled to as a user would. */
    fun MainActivity.row(listId: Int, position: Int): View = row(top(listId), position)

    fun row(list: RecyclerView, position: Int): View {
        // Waits for the adapter to hold the row. With 3 items, position 3 keeps waiting, while
        // position 2 goes on.
        waitUntil { (list.adapter?.itemCount ?: 0) > position }
        list.scrollToPosition(position)
        // After scrolling, the holder is bound only on a later layout pass, so this waits for it
        // before returning its itemView.
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The phone has a camera app. */
    fun cameraInstalled(activity: Activity) {
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        shadowOf(activity.packageManager).addActivityIfNotPresent(camera)
        // The implicit capture intent resolves only to an activity whose filter has the DEFAULT
        // category, so the category is added with the action.
        shadowOf(activity.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** The user allows the camera, and the camera app writes its photo where the app asked: the file its FileProvider gave out. */
    fun takePhoto(activity: MainActivity) {
        // The app asks for the camera permission first; the capture intent is only started after
        // the permission is granted.
        waitUntil { shadowOf(activity).lastRequestedPermission != null }
        grantRequestedPermissions(activity)
        // Empties the started-for-result queue and picks the capture request from it; the
        // permission request comes out of the queue as well.
        val capture = startedForResult(activity).first { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Writes the photo where the app's output Uri points: filesDir/images plus the Uri's last
        // path segment, as a 120×90 JPEG at quality 90.
        File(activity.filesDir, "images/" + output.lastPathSegment).outputStream().use {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // Sends RESULT_OK with no data, because the photo is already in the file the app gave the
        // camera.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        Screens.idle()
    }
}
