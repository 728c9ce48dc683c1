/*
 * Shows the signed-in user's profile, or the sign-in and registration panel when no auth token is
 * stored, and sends each tap to a child screen, a dialog or sign-out. User data comes back from
 * ProfilePresenter through getUserInfo, which fills the views and copies fields into App.settings.
 * The child screens report success through the interfaces this class implements, and each such
 * callback asks the presenter for the user again. A photo change runs from the
 * ChangeImageDialogFragment choice through a PermissionX request and a camera or gallery activity
 * to onActivityResult, which decodes and shows the image and then uploads it as a multipart
 * "picture" part. A confirmed logout, or a profile deletion, clears the token and notifies a
 * ProfileLogoutInterface; an UnauthorisedException also drops the token and then reopens sign-in.
 */
package uz.airways.ui.profil

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.facebook.login.LoginManager
import com.permissionx.guolindev.PermissionX
import java.io.File
import kotlinx.android.synthetic.main.fragment_profile.*
import moxy.presenter.InjectPresenter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import uz.airways.App
import uz.airways.R
import uz.airways.data.api.UnauthorisedException
import uz.airways.data.dto.menu.GetNotificationResponse
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.data.dto.profile.UpdatePhotoResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.profile.ProfilePresenter
import uz.airways.mvp.profile.ProfileView
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.menu.NotificationPagerFragment
import uz.airways.utils.ImageHelper

/**
 * Passes itself as the listener to every child fragment and dialog it opens, so their results come
 * back through the interface methods below. Moxy fills mPresenter through
 * ProfileFragment$$PresentersBinder.
 */
@Suppress("DEPRECATION")
class ProfileFragment : BaseFragment, View.OnClickListener,
    ProfileView, RegistrationFragment.RegistrationFinishInterface, SignInFragment.LoginInterface,
    EditProfileFragment.EditProfileFinishInterface, LogoutDialogFragment.LogoutDialogInterface,
    LoyaltyProgramAuthAuthFragment.LoyaltyProgramInterface, ChangeImageDialogFragment.ChangeImageDialogInterface,
    AddEmailFragment.AddEmailInterface, NotificationPagerFragment.NotificationOfferSelectListener {

    lateinit var currentPhotoPath: String

    @InjectPresenter
    lateinit var mPresenter: ProfilePresenter

    /**
     * Last user loaded by getUserInfo. Until the first response it is null, and onClick then
     * treats the user as having no email and as not verified for the loyalty program.
     */
    private var mUserMeResponse: UserMeResponse? = null
    /**
     * Starts true, set true by getUserInfo and false by deleteProfile; it is passed to
     * RegistrationFragment under "userVerifiedData".
     */
    private var mIsVerified: Boolean = true
    /**
     * Saved copy of the captured or picked image, returned by the presenter's saveBitmapTOFile. An
     * upload is sent only when this is non-null.
     */
    private var mSelectedImage: File? = null
    /**
     * Rebuilt from mSelectedImage each time that file is non-null, so the part sent always matches
     * the latest saved file.
     */
    private var fileToUpload: MultipartBody.Part? = null
    private var mImageUri: Uri? = null
    /**
     * Last decoded image shown in ivProfileImage. It is null when decoding fails.
     */
    private var bitmap: Bitmap? = null
    /**
     * Target file for the camera. openCamera creates it before it launches the capture, and
     * onActivityResult reads it back. It is kept under "imageFile" across fragment recreation,
     * because the fragment can be recreated while the camera app is in front.
     */
    private var imageFile: File? = null
    /**
     * Set by getUserInfo. While true, tapping tvUserEmail does nothing.
     */
    private var mIsHasEmail = false

    /**
     * Only the one-argument constructor sets this. deleteProfile reads it, and notifies the host
     * activity instead when an instance built with the no-argument constructor left it unset.
     */
    private lateinit var mListener: ProfileLogoutInterface

    /**
     * Android recreates fragments through the no-argument constructor, so this one must exist even
     * though it leaves mListener unset.
     */
    constructor() : super()

    constructor(listener: ProfileLogoutInterface) : super() {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target path written by onSaveInstanceState, so a camera result that
        // arrives after recreation still finds its file.
        savedInstanceState?.getString("imageFile")?.let { imageFile = File(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initView()

        // A null or empty token counts as signed out, and deleteProfile writes "" for exactly that
        // reason. A non-empty token starts loading, and the answer arrives in getUserInfo or in
        // onErrorHandlerListener.
        val token = App.settings.authToken

        if (!token.isNullOrEmpty()) {
            mPresenter.getUserInfo()
        } else {
            view.findViewById<View>(R.id.layoutAuthorization).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the path is saved, not the bitmap; onCreate rebuilds the File from it.
        imageFile?.let { outState.putString("imageFile", it.absolutePath) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult $data")

        // Cancelled or failed results are ignored, and the current picture stays.
        if (resultCode == Activity.RESULT_OK) {
            // The camera wrote the full photo into imageFile through the FileProvider URI given as
            // EXTRA_OUTPUT. For that reason data is not read here, and the photo is read back from
            // the file.
            if (requestCode == REQUEST_CAMERA) {
                Log.d(TAG, "Imagefile $imageFile")
                val uri = Uri.fromFile(imageFile)
                // `use` closes the stream after decoding. decodeStream returns null for data it
                // cannot decode, and the view then shows no bitmap.
                bitmap = uri?.let {
                    requireContext().contentResolver.openInputStream(it)
                }.use { BitmapFactory.decodeStream(it) }
                ivProfileImage.setImageBitmap(bitmap)
                mSelectedImage = imageFile?.let {
                    mPresenter.saveBitmapTOFile(it, requireContext())
                }

                Log.d(TAG, "mSelectedImage $mSelectedImage")
                mSelectedImage?.let { file ->
                    val reqFile = file.asRequestBody("image/jpg".toMediaTypeOrNull())
                    fileToUpload =
                        MultipartBody.Part.createFormData("picture", file.name, reqFile)
                }

                // Both values must exist before anything is sent. Otherwise the picture is only
                // shown locally.
                if (mSelectedImage != null && fileToUpload != null) {
                    mPresenter.updatePhoto(fileToUpload!!)
                }
            } else if (requestCode == REQUEST_GALLERY) {
                Log.d(TAG, "data?.data? ${data?.data}")
                val inputStream = data?.data?.let {
                    requireContext().contentResolver.openInputStream(it)
                }
                bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                Log.d(TAG, "bitmap $bitmap")
                ivProfileImage.setImageBitmap(bitmap)

                // When onImagePicked returns null, because there is no data or the lookup threw,
                // mSelectedImage becomes null and nothing is uploaded.
                mSelectedImage = onImagePicked(data, requestCode, requireActivity())
                    ?.let { mPresenter.saveBitmapTOFile(it, requireContext()) }
                Log.d(TAG, "mSelectedImage $mSelectedImage")
                mSelectedImage?.let { file ->
                    val reqFile = file.asRequestBody("image/jpg".toMediaTypeOrNull())
                    fileToUpload =
                        MultipartBody.Part.createFormData("picture", file.name, reqFile)
                }

                if (mSelectedImage != null && fileToUpload != null) {
                    mPresenter.updatePhoto(fileToUpload!!)
                }
            }
        }
    }

    /**
     * Runs in onViewCreated before any user data has loaded, so taps made early see
     * mUserMeResponse as null.
     */
    private fun initListener() {
        tvUserEmail.setOnClickListener(this)
        ivProfileImage.setOnClickListener(this)
        layoutBooking.setOnClickListener(this)
        layoutAirPlusPoints.setOnClickListener(this)
        btnAddUzAirPlus.setOnClickListener(this)
        btnEditProfile.setOnClickListener(this)
        btnLogout.setOnClickListener(this)
        layoutMyOrders.setOnClickListener(this)
        layoutMyTickets.setOnClickListener(this)
        layoutAdditionalServices.setOnClickListener(this)
        layoutNotification.setOnClickListener(this)
        btnRegister.setOnClickListener(this)
        btnComeIn.setOnClickListener(this)
    }

    /**
     * Sends each tap by view id. Sign-in, registration, editing, email and the loyalty program
     * open in frameContainerAllScreen, and orders, tickets, notifications and loyalty linking open
     * in frameContainerMain.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnAddUzAirPlus -> {
                addFragment(
                    LoyaltyProgramAuthAuthFragment(this),
                    R.id.frameContainerMain, true
                )
            }
            // Рейсы и бронь
            R.id.layoutBooking -> {
                clearAllFragmentAndOpenMain()
            }
            // Доп услуги
            R.id.layoutAdditionalServices -> {
                clearAllFragmentAndOpenService()
            }
            // Заказы
            R.id.layoutMyOrders -> {
                addFragment(
                    MyOrdersFragment(),
                    R.id.frameContainerMain, true
                )
            }
            // Мои билеты
            R.id.layoutMyTickets -> {
                addFragment(
                    MyTicketsFragment(),
                    R.id.frameContainerMain, true
                )
            }
            // Уведомление
            R.id.layoutNotification -> {
                addFragment(
                    NotificationPagerFragment(this),
                    R.id.frameContainerMain, true
                )
            }
            // Войти
            R.id.btnComeIn -> {
                addFragment(
                    SignInFragment(this),
                    R.id.frameContainerAllScreen, true
                )
            }
            // Зарегестрироваться
            R.id.btnRegister -> {
                addFragment(
                    RegistrationFragment(this)
                        .apply {
                            Log.d(TAG, "USER_VERIFIED_DATA $mIsVerified")
                            // RegistrationFragment receives mIsVerified as it stands when tapped:
                            // true at first and after a load, false after deleteProfile.
                            arguments = Bundle().apply {
                                putBoolean("userVerifiedData", mIsVerified)
                            }
                        },
                    R.id.frameContainerAllScreen, true
                )
            }
            // Выйти
            R.id.btnLogout -> {
                // The user's choice comes back through onLogoutButtonClickListener.
                LogoutDialogFragment(false, this).show(
                    parentFragmentManager,
                    "TAG"
                )
            }
            // Изменить данные профиля
            R.id.btnEditProfile -> {
                val fragment = EditProfileFragment(this)
                val bundle = Bundle()
                // Puts the last loaded response in the bundle under "userData". It is null if no
                // profile has loaded yet.
                bundle.putSerializable("userData", mUserMeResponse)
                fragment.arguments = bundle

                addFragment(fragment, R.id.frameContainerAllScreen, true)
            }
            // Добавить email
            R.id.tvUserEmail -> {
                // Opens only while no email is on record. After getUserInfo finds an email, the
                // tap does nothing.
                if (!mIsHasEmail) {
                    addFragment(
                        AddEmailFragment(this),
                        R.id.frameContainerAllScreen, true
                    )
                }
            }
            // Сменить фото профиля
            R.id.ivProfileImage -> {
                // Changing the photo needs an email on the loaded profile. A profile that has not
                // loaded counts as having no email and shows the toast.
                if (mUserMeResponse?.email.isNullOrEmpty()) {
                    showToast(
                        getString(R.string.please_before_add_email),
                        requireContext()
                    )
                } else {
                    ChangeImageDialogFragment(this).show(
                        parentFragmentManager,
                        "TAG"
                    )
                }
            }
            // Открыть программу лояльности
            R.id.layoutAirPlusPoints -> {
                // Opens only when uzairplus_verified is true. Both false and null do nothing.
                if (mUserMeResponse?.uzairplus_verified == true) {
                    addFragment(
                        LoyaltyProgramFragment(),
                        R.id.frameContainerAllScreen, true
                    )
                }
            }
        }
    }

    /**
     * For REQUEST_GALLERY it resolves the returned URI to a file path through ImageHelper. Any
     * other code builds the file from mImageUri's path. Any exception is printed and gives null,
     * and so does a missing intent or URI.
     */
    private fun onImagePicked(imageReturnedIntent: Intent?, requestCode: Int, activity: Activity): File? {
        var file: File? = null

        try {
            if (requestCode == REQUEST_GALLERY) {
                if (imageReturnedIntent != null && imageReturnedIntent.data != null) {
                    val imgFilePath = ImageHelper.getRealPathFromUri(
                        imageReturnedIntent.data, activity
                    )
                    file = File(imgFilePath)
                }
            } else {
                file = mImageUri?.path?.let { File(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * On API 33 and above, storage access is split into the READ_MEDIA permissions, so those are
     * requested together with CAMERA. Below 33 the external-storage pair is requested together
     * with CAMERA. After that both branches run the same steps. If no camera app resolves the
     * intent, nothing happens and no message is shown. If any permission is denied, a toast lists
     * the denied ones.
     */
    private fun openCamera() {
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionX.init(requireActivity())
                .permissions(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.CAMERA
                )
                .request { allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String> ->
                    if (allGranted) {
                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        if (cameraIntent.resolveActivity(requireContext().packageManager) != null) {
                            // A name such as img_<millis>.jpg makes each capture a new file in
                            // filesDir/images. The file is shared with the camera through the
                            // authority packageName + ".file_provider".
                            imageFile = createNewImageFile(requireContext(), "img_" + System.currentTimeMillis() + ".jpg")
                            cameraIntent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(
                                    requireContext(),
                                    requireContext().packageName + ".file_provider",
                                    imageFile!!
                                )
                            )
                            startActivityForResult(cameraIntent, REQUEST_CAMERA)
                        }
                    } else {
                        Toast.makeText(requireContext(), "These permissions are denied: $deniedList", Toast.LENGTH_LONG).show()
                    }
                }
        } else {
            PermissionX.init(requireActivity())
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
                .request { allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String> ->
                    if (allGranted) {
                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        if (cameraIntent.resolveActivity(requireContext().packageManager) != null) {
                            imageFile = createNewImageFile(requireContext(), "img_" + System.currentTimeMillis() + ".jpg")
                            cameraIntent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(
                                    requireContext(),
                                    requireContext().packageName + ".file_provider",
                                    imageFile!!
                                )
                            )
                            startActivityForResult(cameraIntent, REQUEST_CAMERA)
                        }
                    } else {
                        Toast.makeText(requireContext(), "These permissions are denied: $deniedList", Toast.LENGTH_LONG).show()
                    }
                }
        }
    }

    /**
     * Uses the same per-API permission split as openCamera, without CAMERA. When all are granted
     * it opens the system picker on external images under REQUEST_GALLERY. When any is denied it
     * logs and toasts the denied list.
     */
    private fun openGallery() {
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionX.init(requireActivity())
                .permissions(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
                .request { allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String> ->
                    if (allGranted) {
                        startActivityForResult(
                            Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            ),
                            REQUEST_GALLERY
                        )
                    } else {
                        Log.d(TAG, deniedList.toString())
                        Toast.makeText(requireContext(), "These permissions are denied: $deniedList", Toast.LENGTH_LONG).show()
                    }
                }
        } else {
            PermissionX.init(requireActivity())
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request { allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String> ->
                    if (allGranted) {
                        startActivityForResult(
                            Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            ),
                            REQUEST_GALLERY
                        )
                    } else {
                        Log.d(TAG, deniedList.toString())
                        Toast.makeText(requireContext(), "These permissions are denied: $deniedList", Toast.LENGTH_LONG).show()
                    }
                }
        }
    }

    /**
     * Presenter callback after a successful load. It switches to the user layout, keeps the
     * response for onClick and copies it into App.settings. A null picture is loaded as "", so
     * Glide shows ic_add_user.
     */
    override fun getUserInfo(response: UserMeResponse) {
        requireView().findViewById<View>(R.id.layoutAuthorization).visibility = View.GONE
        requireView().findViewById<View>(R.id.layoutUserInfo).visibility = View.VISIBLE
        mUserMeResponse = response
        saveUserData(response)

        requireActivity().let {
            Glide.with(it)
                .load(response.picture ?: "")
                .error(R.drawable.ic_add_user)
                .centerInside()
                .into(ivProfileImage)
        }

        // Only an explicit false shows the add-loyalty button. A null value shows the points
        // counter.
        if (response.uzairplus_verified == false) {
            btnAddUzAirPlus.visibility = View.VISIBLE
            tvUzAirPlusNumber.visibility = View.GONE
        } else {
            tvUzAirPlusNumber.visibility = View.VISIBLE
            btnAddUzAirPlus.visibility = View.GONE
        }

        mIsVerified = true
        layoutUserInfo.visibility = View.VISIBLE
        layoutAuthorization.visibility = View.GONE

        // If both names are empty, the account name is used. Otherwise each missing part gets a
        // placeholder: a null last name gives "<first> ----", and a null first name gives "----, "
        // followed by a space and the last name.
        if (response.first_name.isNullOrEmpty() && response.last_name.isNullOrEmpty()) {
            tvUserName.text = response.name
        } else {
            tvUserName.text = "${response.first_name ?: "----, "} ${response.last_name ?: "----"}"
        }

        if (response.email.isNullOrEmpty()) {
            mIsHasEmail = false
            tvUserEmail.text = getString(R.string.add_email)
        } else {
            mIsHasEmail = true
            tvUserEmail.text = response.email
        }

        // A null points value shows as "0".
        tvUzAirPlusNumber.text = "${response.uzairplus_points ?: 0}"
    }

    /**
     * Writes each profile field to App.settings as it was received, so other screens can read it
     * without this response. deleteProfile clears only some of these values.
     */
    private fun saveUserData(response: UserMeResponse) {
        App.settings.username = response.first_name
        App.settings.lastName = response.last_name
        App.settings.birthDate = response.birthdate
        App.settings.gender = response.gender
        App.settings.nationality = response.nationality
        App.settings.nationalityCode = response.nationality
        App.settings.passportSerial = response.passport_number
        App.settings.idCardSerial = response.id_card_number
        App.settings.driverLicenceSerial = response.driver_licence_serial
        App.settings.passportValidDate = response.passport_expiry_date
        App.settings.idCardValidDate = response.id_card_expiry_date
        App.settings.airPlusNumber = response.uzairplus_number
        App.settings.email = response.email
        App.settings.phoneNumber = response.phone
    }

    /**
     * Picks the first non-empty document number in this order: passport, ID card, international
     * passport. It returns "" when all three are null or empty.
     */
    private fun getUserDocNumber(response: UserMeResponse): String {
        return if (!response.passport_number.isNullOrEmpty())
            response.passport_number ?: ""
        else if (!response.id_card_number.isNullOrEmpty()) response.id_card_number ?: ""
        else if (!response.international_passport_number.isNullOrEmpty())
            response.international_passport_number ?: ""
        else ""
    }

    /**
     * Clears the session exactly as a successful logout does.
     */
    override fun onDeleteProfile() {
        deleteProfile()
    }

    /**
     * Runs after the upload succeeds. It replaces the locally decoded bitmap with the server's
     * url, falling back to ic_add_user when url is null, and confirms with a toast.
     */
    override fun updatePhoto(response: UpdatePhotoResponse) {
        requireActivity().let {
            Glide.with(it)
                .load(response.url ?: "")
                .error(R.drawable.ic_add_user)
                .centerInside()
                .into(ivProfileImage)
        }
        showToast(getString(R.string.profile_photo_updated_successfully), requireContext())
    }

    /**
     * Called by the presenter after the logout request succeeds, so the local session is cleared
     * only once the server has answered.
     */
    override fun logout(response: SuccessResponse) {
        deleteProfile()
    }

    private fun showMessage() {
        showToast(getString(R.string.soon), requireContext())
    }

    /**
     * Only these three settings keys are reset here. Values written by saveUserData stay stored.
     * When mListener was never set, the host activity is notified instead.
     */
    private fun deleteProfile() {
        // An empty token makes onViewCreated show the sign-in panel on the next view creation.
        App.settings.authToken = ""
        App.settings.email = ""
        App.settings.fullName = ""
        mIsVerified = false
        (if (::mListener.isInitialized) mListener else activity as? ProfileLogoutInterface)?.onProfileLogoutListener()
    }

    /**
     * An UnauthorisedException sets the token to null, replaces frameContainerMain with a
     * SignInFragment, and pops the back stack. Any other error hides the user info and shows the
     * authorization panel, even though the token is still stored.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        Log.d(TAG, error.cause.toString())
        val isUnauthorisedException = (error is UnauthorisedException)
        Log.d(TAG, "error is UnauthorisedException  $isUnauthorisedException")
        if (isUnauthorisedException) {
            App.settings.authToken = null

            startFragment(
                SignInFragment(this, true),
                R.id.frameContainerMain, false
            )
            parentFragmentManager.popBackStack()
        } else {
            requireView().findViewById<View>(R.id.layoutUserInfo).visibility = View.GONE
            requireView().findViewById<View>(R.id.layoutAuthorization).visibility = View.VISIBLE
        }
    }

    private fun createNewImageFile(
        context: Context, fileName: String
    ): File {
        val imageFile = File(getImagesDir(context), fileName)
        // createNewFile returns false, with no error, when a file of that name already exists.
        imageFile.createNewFile()
        return imageFile
    }

    /**
     * Keeps photos under the app's private filesDir/images and creates the folder when it is
     * missing.
     */
    private fun getImagesDir(context: Context): File {
        val imagesDir = File(context.filesDir, "images")
        if (!imagesDir.isDirectory || !imagesDir.exists()) {
            imagesDir.mkdirs() // create the images directory if it doesn't exist
        }
        return imagesDir
    }

    /**
     * Result of ChangeImageDialogFragment: true opens the camera flow and false opens the gallery
     * flow.
     */
    override fun onItemClickListener(isCameraClicked: Boolean) {
        if (isCameraClicked) {
            openCamera()
        } else {
            openGallery()
        }
    }

    companion object {
        private const val TAG = "TTT"
        /**
         * These codes tell the two activity results apart in onActivityResult.
         */
        private const val REQUEST_GALLERY = 0x8
        private const val REQUEST_CAMERA = 0x9
    }

    /**
     * Each success callback from a child screen reloads the user, so the views and App.settings
     * show the change.
     */
    override fun onRegistrationSuccess() {
        mPresenter.getUserInfo()
    }

    override fun onAuthorizationFinish() {
        Log.d(TAG, "after onAuthorizationFinish error")

        mPresenter.getUserInfo()
    }

    override fun onUpdateSuccess() {
        mPresenter.getUserInfo()
    }

    /**
     * On confirm it signs out of the Google sign-in client and both Facebook login managers, then
     * asks the presenter to log out. The Google client on App is cleared only after its
     * asynchronous sign-out succeeds, while the App login manager is cleared at once. A cancel
     * does nothing.
     */
    override fun onLogoutButtonClickListener(isLogoutClicked: Boolean) {
        if (isLogoutClicked) {
            Log.d(TAG, "onCanisLogoutClickedceled")
            App.instance.mGoogleSignInClient?.signOut()?.addOnCompleteListener {
                if (it.isSuccessful) {
                    Log.d(TAG, "it.isSuccessful")
                    App.instance.mGoogleSignInClient = null
                }
            }
            LoginManager.getInstance().logOut()
            App.instance.mLoginManager?.logOut()
            App.instance.mLoginManager = null

            mPresenter.logout()
        }
    }

    override fun onAddEmailRestored() {
        mPresenter.getUserInfo()
    }

    override fun onAirPlusPointsSaved() {
        mPresenter.getUserInfo()
    }

    override fun onNotificationExitListener() {

    }

    override fun onOfferSelectListener(selectNotification: GetNotificationResponse) {

    }

    /**
     * Implemented by whoever must react after deleteProfile clears the session: either the
     * listener passed to the constructor or the host activity.
     */
    interface ProfileLogoutInterface {
        fun onProfileLogoutListener()
    }

    /**
     * Forwards to onOfferSelectListener, which has an empty body.
     */
    override fun onOfferTypeSelectListener(selectNotification: NotificationAllTypesResponse) {
        onOfferSelectListener(selectNotification)
    }

    private fun initView() {

    }

}
