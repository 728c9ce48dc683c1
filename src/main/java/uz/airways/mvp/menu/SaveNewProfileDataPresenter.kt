/*
 * Presenter for a profile form that feeds the view a country list, checks that the required fields
 * are filled, and sends new or edited profile data as multipart parts through the menu repository.
 * Both repositories are injected when the presenter is built, so every method can use them right
 * away. Each operation reports back only through viewState: countries go to getCountries, the fill
 * check goes to onInputFilled, and both upload paths end in saveNewProfileData. saveBitmapTOFile
 * is separate from the uploads: it decodes the chosen photo file and returns a compressed file, or
 * null on any failure.
 */
package uz.airways.mvp.menu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import id.zelory.compressor.Compressor
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import uz.airways.App
import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.data.repository.FindTicketRepo
import uz.airways.data.repository.MenuRepo
import uz.airways.enums.PassportType
import uz.airways.extensions.localization
import uz.airways.mvp.common.BasePresenter

class SaveNewProfileDataPresenter : BasePresenter<NewProfileDataView>() {

    /**
     * Fills the lateinit repositories below. Until this runs, reading them would throw.
     */
    init {
        App.appComponent.inject(this)
    }

    /**
     * Used only to load the country list.
     */
    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    /**
     * Used for all profile uploads, new or edited.
     */
    @Inject
    lateinit var mMenuRepo: MenuRepo


    /**
     * Returns the name of the first entry whose code matches. It falls back to the code itself
     * when nothing matches or the matched name is null.
     */
    fun getCountryName(code: String, list: ArrayList<GetCountryResponse>): String {
        var result = code

        for (i in list) {
            if (i.code == code) {
                result = i.name ?: code
                break
            }
        }

        return result
    }

    /**
     * First is the yyyy-MM-dd form sent to the API. Second is the dd-MM-yyyy form used for the
     * birth date. Both use the app's localization locale.
     */
    fun getDate(date: Date): Pair<String, String> {
        val formatForApi = SimpleDateFormat("yyyy-MM-dd", localization)
        val formatForBirth = SimpleDateFormat("dd-MM-yyyy", localization)

        return Pair(
            formatForApi.format(date),
            formatForBirth.format(date)
        )
    }

    fun getCountries() {
        runAsync {
            val countries = mFindTicketRepo.getCountries()

            viewState.getCountries(countries)
        }
    }

    /**
     * Reports true only when a photo part exists and all ten strings are non-empty. Email is not
     * checked, and a string of spaces counts as filled.
     */
    fun checkInput(
        photo: MultipartBody.Part?,
        name: String,
        surname: String,
        birthDate: String,
        nationality: String,
        gender: String,
        idCardNumber: String,
        idCardExpiry: String,
        idCardFirstName: String,
        idCardLastName: String,
        phone: String,
    ) {
        if (photo != null &&
            name.isNotEmpty() &&
            surname.isNotEmpty() &&
            birthDate.isNotEmpty() &&
            nationality.isNotEmpty() &&
            gender.isNotEmpty() &&
            idCardNumber.isNotEmpty() &&
            idCardExpiry.isNotEmpty() &&
            idCardFirstName.isNotEmpty() &&
            idCardLastName.isNotEmpty() &&
            phone.isNotEmpty()
        ) viewState.onInputFilled(true)
        else viewState.onInputFilled(false)
    }

    /**
     * Registers a full profile with ID card, passport and international passport data in one
     * request.
     */
    fun setNewProfile(
        photo: MultipartBody.Part,
        email: RequestBody,
        name: RequestBody,
        surname: RequestBody,
        birthDate: RequestBody,
        nationality: RequestBody,
        gender: RequestBody,
        idCardNumber: RequestBody,
        idCardExpiry: RequestBody,
        idCardFirstName: RequestBody,
        idCardLastName: RequestBody,
        passportNumber: RequestBody,
        passportExpiry: RequestBody,
        passportFirstName: RequestBody,
        passportLastName: RequestBody,
        intPassportNumber: RequestBody,
        intPassportExpiry: RequestBody,
        intPassportFirstName: RequestBody,
        intPassportLastName: RequestBody,
        phone: RequestBody,
    ) {
        runAsync {
            // Arguments are passed by position in the repository's own order, which differs from
            // this method's parameters. Gender comes before nationality, and phone comes before
            // the passport, ID card and international passport groups. Any change must keep the
            // two orders aligned.
            val response = mMenuRepo.updateNewProfileData(
                photo,
                email,
                name,
                surname,
                birthDate,
                gender,
                nationality,
                phone,
                passportNumber,
                passportExpiry,
                passportFirstName,
                passportLastName,
                idCardNumber,
                idCardExpiry,
                idCardFirstName,
                idCardLastName,
                intPassportNumber,
                intPassportExpiry,
                intPassportFirstName,
                intPassportLastName,
            )

            viewState.saveNewProfileData(response)
        }
    }

    /**
     * Updates the profile with a single document. The idCard* parameters carry that document's
     * number, expiry and names whatever type says.
     */
    fun editProfile(
        photo: MultipartBody.Part,
        email: RequestBody,
        name: RequestBody,
        surname: RequestBody,
        birthDate: RequestBody,
        nationality: RequestBody,
        gender: RequestBody,
        idCardNumber: RequestBody,
        idCardExpiry: RequestBody,
        idCardFirstName: RequestBody,
        idCardLastName: RequestBody,
        type: PassportType,
        phone: RequestBody,
    ) {
        runAsync {
            // Placeholder value, replaced by the repository result in each branch below.
            var response = SuccessResponse()

            // Picks the repository endpoint by document type. All three calls take the same
            // arguments in the same order.
            when (type) {
                PassportType.PASSPORT -> {
                    Log.d("TTT", "PassportType.PASSPORT")
                    response = mMenuRepo.updateProfilePassData(
                        photo,
                        email,
                        name,
                        surname,
                        birthDate,
                        gender,
                        nationality,
                        phone,
                        idCardNumber,
                        idCardExpiry,
                        idCardFirstName,
                        idCardLastName,
                    )

                }
                PassportType.INTERNATIONAL_PASSPORT -> {
                    Log.d("TTT", "PassportType.INTERNATIONAL_PASSPORT")
                    response = mMenuRepo.updateProfileIntPassData(
                        photo,
                        email,
                        name,
                        surname,
                        birthDate,
                        gender,
                        nationality,
                        phone,
                        idCardNumber,
                        idCardExpiry,
                        idCardFirstName,
                        idCardLastName,
                    )

                }
                PassportType.ID_CARD -> {
                    Log.d("TTT", "PassportType.ID_CARD")
                    response = mMenuRepo.updateProfileIDData(
                        photo,
                        email,
                        name,
                        surname,
                        birthDate,
                        gender,
                        nationality,
                        phone,
                        idCardNumber,
                        idCardExpiry,
                        idCardFirstName,
                        idCardLastName,
                    )
                }
            }

            // Edits report through the same view callback as new profiles.
            viewState.saveNewProfileData(response)
        }
    }

    /**
     * Takes the photo file and returns a compressed file from Compressor. It returns null if
     * decoding, EXIF reading or compression throws; the catch also closes any open stream.
     */
    fun saveBitmapTOFile(context: Context, file: File): File? {

        var inputStream: FileInputStream? = null
        try {

            val options = BitmapFactory.Options()
            // The bounds pass only fills outWidth and outHeight and allocates no pixels, so the
            // stream is closed straight after.
            options.inJustDecodeBounds = true
            options.inSampleSize = 6

            inputStream = FileInputStream(file)
            BitmapFactory.decodeStream(inputStream, null, options)
            inputStream.close()

            val REQUIRED_SIZE = 75

            // Halve the sample size step by step while the image stays at least REQUIRED_SIZE on both sides
            var scale = 1
            // Example: if bounds report 4000x3000, scale grows while both sides halved stay at
            // least 75. At scale 16 the halved sides are 125 and 93, so scale becomes 32. At 32
            // the width gives 62, so the loop stops with scale 32.
            while (options.outWidth / scale / 2 >= REQUIRED_SIZE && options.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2
            }


            val options2 = BitmapFactory.Options()
            options2.inSampleSize = scale
            // A fresh stream is needed because the bounds pass already consumed and closed the
            // first one.
            inputStream = FileInputStream(file)

            var selectedBitmap = BitmapFactory.decodeStream(inputStream, null, options2)

            var ei: ExifInterface
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                Log.d("TTT", "Build.VERSION.SDK_INT")
                ei = ExifInterface(file)
            } else {
                Log.d("TTT", "Build.VERSION.SDK_INT else")
                ei = ExifInterface(file)
            }
            // A photo without an orientation tag yields ORIENTATION_UNDEFINED, which matches no
            // rotation case.
            val orientation = ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            if (selectedBitmap != null) {
                Log.d("TTT", "orientation $orientation")
                Log.d("TTT", "ExifInterface.ORIENTATION_ROTATE_90 ${ExifInterface.ORIENTATION_ROTATE_90}")
                Log.d("TTT", "ExifInterface.ORIENTATION_ROTATE_180 ${ExifInterface.ORIENTATION_ROTATE_180}")
                Log.d("TTT", "ExifInterface.ORIENTATION_ROTATE_270 ${ExifInterface.ORIENTATION_ROTATE_270}")
                Log.d("TTT", "ExifInterface.ORIENTATION_NORMAL ${ExifInterface.ORIENTATION_NORMAL}")
                // Only the 90, 180 and 270 degree tags rotate. Normal, undefined and mirrored
                // orientations leave the bitmap as decoded.
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> selectedBitmap = rotateImageCorrectnes(selectedBitmap, 90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> selectedBitmap = rotateImageCorrectnes(selectedBitmap, 180f)
                    ExifInterface.ORIENTATION_ROTATE_270 -> selectedBitmap = rotateImageCorrectnes(selectedBitmap, 270f)
                }
            }

            inputStream.close()

            // Frees the decoded pixel memory before compression.
            selectedBitmap?.recycle()
            Log.d("TTT", "file2 $file")
            // runBlocking holds the calling thread until compression on the IO dispatcher
            // finishes. It then returns the compressed file built from the original file.
            return runBlocking {
                withContext(Dispatchers.IO) {
                    Compressor.compress(context,
                        file)
                }
            }

        } catch (e: Exception) {
            inputStream?.close()
            return null
        }
    }

    /**
     * Builds a new bitmap from the whole source, rotated by angle with filtering on. For 90 or 270
     * degrees, the width and height of the result are swapped.
     */
    private fun rotateImageCorrectnes(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
}
