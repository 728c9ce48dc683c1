/*
 * Prepares images and video for OkHttp multipart uploads and converts between Bitmaps and PNG
 * bytes. The byte-array methods write the bytes to a new randomly named .png file in the cache
 * directory and then wrap that file in a form part; getImage names the field "Image" and getPhoto
 * names it "file". The parts read their files only when the request body is written, so each file
 * must stay until the upload is sent, and nothing here deletes it. getRealPathFromUri resolves a
 * content Uri to a file path through MediaStore.
 */
package uz.airways.utils

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class ImageHelper {
    companion object {

        /**
         * Returns the DATA column of the first row; a null Uri or Context, an empty result or any
         * query error gives null, and the cursor is closed in every case.
         */
        fun getRealPathFromUri(contentUri: Uri?, context: Context?): String? {
            var cursor: Cursor? = null
            try {
                val proj = arrayOf(MediaStore.Images.Media.DATA)
                cursor = contentUri?.let { context?.contentResolver?.query(it, proj, null, null, null) }
                val column_index: Int? = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor?.moveToFirst()
                return column_index?.let { cursor?.getString(it) }
            } catch (e: Exception) {

            } finally {
                cursor?.close()
            }
            return null
        }

        private fun getImage(photoFile: File?): MultipartBody.Part? {
            if (photoFile == null) {
                return null
            }
            val requestFile = RequestBody.create("image/png".toMediaTypeOrNull(), photoFile)
            return MultipartBody.Part.createFormData("Image", photoFile.name, requestFile)
        }

        fun getImage(image: ByteArray, context: Context): MultipartBody.Part? {
            val cacheDir = context.cacheDir
            val imageName = UUID.randomUUID().toString() + ".png"
            val imageFile = File(cacheDir, imageName)
            // If creating the file fails with an I/O error, the exception leaves the method, since
            // only the stream steps catch their errors.
            imageFile.createNewFile()

            var fos: FileOutputStream?

            try {
                fos = FileOutputStream(imageFile)
            } catch (e: FileNotFoundException) {
                // With no stream nothing is written, yet a part is still built for the empty file.
                fos = null
                e.printStackTrace()
            }

            try {
                fos?.write(image)
                fos?.flush()
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return getImage(imageFile)
        }

        /**
         * The path is not checked here, and the file is read only when the request body is
         * written.
         */
        fun getVideo(videoFile: String): MultipartBody.Part {
            val file = File(videoFile)
            val requestFileURL = RequestBody.create("video/mp4".toMediaTypeOrNull(), file)
            return MultipartBody.Part.createFormData("Video", file.name, requestFileURL)
        }


        fun convertBitmapToByte(bitmap: Bitmap): ByteArray {
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val byteArray = stream.toByteArray()
            return byteArray
        }

        fun convertByteArrayToBitmap(byteArray: ByteArray): Bitmap {
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        }


        private fun getPhotoFile(photoFile: File?): MultipartBody.Part? {
            if (photoFile == null) {
                return null
            }
            val requestFile = RequestBody.create("image/png".toMediaTypeOrNull(), photoFile)
            return MultipartBody.Part.createFormData("file", photoFile.name, requestFile)
        }

        fun getPhoto(image: ByteArray, context: Context): MultipartBody.Part? {
            var photoBody: MultipartBody.Part? = null
            val cacheDir = context.cacheDir
            val imageName = UUID.randomUUID().toString() + ".png"
            val imageFile = File(cacheDir, imageName)
            imageFile.createNewFile()

            var fos: FileOutputStream?

            try {
                fos = FileOutputStream(imageFile)
            } catch (e: FileNotFoundException) {
                fos = null
                e.printStackTrace()
            }

            try {
                fos?.write(image)
                fos?.flush()
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            photoBody = getPhotoFile(imageFile)

            return photoBody
        }
    }

}
