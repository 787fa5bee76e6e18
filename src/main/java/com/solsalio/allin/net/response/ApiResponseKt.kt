/*
 * Builds multipart upload pieces: plain-text bodies from strings, and image parts from files.
 */
package com.solsalio.allin.net.response

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun String.toTextRequestBody(): RequestBody = toRequestBody("text/plain".toMediaTypeOrNull())

fun createImagePart(file: File, name: String): MultipartBody.Part {
    val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
    // The part takes the given form field name and uses the file's own name as its filename.
    return MultipartBody.Part.createFormData(name, file.name, requestBody)
}
