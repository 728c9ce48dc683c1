/*
 * Backs the profile screen: loading user info, uploading a photo and logging out each call
 * MenuRepo inside runAsync and forward the response to the matching ProfileView method. It also
 * prepares a picked image for upload by decoding a downscaled bitmap, applying its EXIF rotation
 * and returning a Compressor-compressed copy of the file. The init block injects the repository
 * field when the presenter is created.
 */
package uz.airways.mvp.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.util.Log

import androidx.exifinterface.media.ExifInterface

import java.io.File
import java.io.FileInputStream

import javax.inject.Inject

import id.zelory.compressor.Compressor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody

import uz.airways.App
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class ProfilePresenter : BasePresenter<ProfileView>() {

    init {
        App.appComponent.inject(this)
    }

    @Inject
    lateinit var mMenuRepo: MenuRepo

    fun getUserInfo() {
        runAsync {
            val response = mMenuRepo.getUserInfo()
            viewState.getUserInfo(response)
        }
    }

    fun updatePhoto(photo: MultipartBody.Part) {
        runAsync {
            val response = mMenuRepo.updatePhoto(photo)
            viewState.updatePhoto(response)
        }
    }

    fun logout() {
        runAsync {
            val response = mMenuRepo.logout()
            viewState.logout(response)
        }
    }

    /**
     * Returns Compressor's output for the original file, or the input file unchanged if any step
     * throws, because the exception is caught and only logged. The calling thread blocks while
     * compression runs.
     */
    fun saveBitmapTOFile(file: File, context: Context): File {
        var imageFile = file
        try {
            val optionsNew = BitmapFactory.Options()
            // This bounds-only decode allocates no pixels and only fills outWidth and outHeight.
            optionsNew.inJustDecodeBounds = true
            optionsNew.inSampleSize = 6

            var fis = FileInputStream(file)
            BitmapFactory.decodeStream(fis, null, optionsNew)
            fis.close()

            // Power-of-two sample size for the downscaled decode
            var scale = 1
            // The scale doubles while halving again keeps both sides at or above 75. For example,
            // 1200x800 goes to 2, 4 and 8, then stops because 800/8/2 is 50, so the scale is 8.
            while (optionsNew.outWidth / scale / 2 >= 75 && optionsNew.outHeight / scale / 2 >= 75) {
                scale *= 2
            }

            val options2 = BitmapFactory.Options()
            options2.inSampleSize = scale
            // The bounds decode consumed the first stream, so a fresh stream is opened for the
            // pixel decode.
            fis = FileInputStream(file)
            Log.d("TTT", "file $imageFile")
            val selectedBitmap = BitmapFactory.decodeStream(
                fis,
                null, options2
            )
            val ei: ExifInterface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Log.d("TTT", "Build.VERSION.SDK_INT")
                ExifInterface(imageFile!!)
            } else {
                Log.d("TTT", "Build.VERSION.SDK_INT else")
                ExifInterface(imageFile!!)
            }

            // A missing orientation tag yields ORIENTATION_UNDEFINED, which falls into the else
            // branch and keeps the bitmap as decoded.
            val orientation: Int = ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            // This is null when decoding failed, and then no rotation is attempted.
            val rotatedBitmap = selectedBitmap?.let {
                Log.d("TTT", "orientation $orientation")
                Log.d("TTT", "ExifInterface.ORIENTATION_ROTATE_90 ${ExifInterface.ORIENTATION_ROTATE_90}")
                Log.d("TTT", "ExifInterface.ORIENTATION_ROTATE_180 ${ExifInterface.ORIENTATION_ROTATE_180}")
                Log.d("TTT", "ExifInterface.ORIENTATION_ROTATE_270 ${ExifInterface.ORIENTATION_ROTATE_270}")
                Log.d("TTT", "ExifInterface.ORIENTATION_NORMAL ${ExifInterface.ORIENTATION_NORMAL}")

                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> rotateImageCorrectnes(it, 90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> rotateImageCorrectnes(it, 180f)
                    ExifInterface.ORIENTATION_ROTATE_270 -> rotateImageCorrectnes(it, 270f)
                    else -> it
                }
            }
            fis.close()
            Log.d("TTT", "selectedBitmap $selectedBitmap")
            Log.d("TTT", "file1 $imageFile")
            rotatedBitmap?.recycle()

            Log.d("TTT", "file2 $imageFile")

            // Compressor.compress is a suspend function, so runBlocking waits for it on the IO
            // dispatcher and the result can be returned synchronously.
            imageFile = runBlocking {
                withContext(Dispatchers.IO) {
                    Compressor.compress(context, file)
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.d("TTT", "${Unit}--- message== ${ex.message}")
        }
        return imageFile
    }

    /**
     * Rotates the whole bitmap with a Matrix. createBitmap sizes the output to fit, so 90 and 270
     * degrees swap width and height, and the filter flag smooths the resampling.
     */
    private fun rotateImageCorrectnes(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }
}
