/*
 * Stateless top-level helpers for the app: restarting or closing the activity task, switching the
 * app locale, turning language and subtitle codes into readable labels, rewriting a streaming
 * playlist URL to list its renditions and subtitles, making QR bitmaps, formatting times and
 * dates, and probing the device's RAM, decoder limits and signing certificate. None of the
 * functions share state. The only order they rely on is within a single call, such as restartApp
 * finishing the current task before it starts a new one.
 */
package com.torritro.dixmax.androidtv.core.helpers

import com.torritro.dixmax.androidtv.activities.MainActivity
import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaCodecList
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.util.Base64
import android.util.Patterns
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.createBitmap
import androidx.core.graphics.set
import androidx.core.os.LocaleListCompat
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.models.LanguageItem
import com.torritro.dixmax.androidtv.core.plain.DEFAULT_LANGUAGE_CODE
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.net.URI
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.random.Random

/**
 * The cast throws ClassCastException if the context is not an Activity. The task is finished first
 * and MainActivity is then started in a new task, with profileId passed as a string extra, or null
 * when it is absent.
 */
fun restartApp(context: Context,profileId: Int?=null) {
    val activity = context as Activity
    activity.finishAffinity()
    val intent = Intent(
        context,
        MainActivity::class.java
    ).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        putExtra("profileId",profileId?.toString())
    }
    activity.startActivity(intent)
}


fun displayLanguages(): List<LanguageItem> {
    return listOf(
        LanguageItem(languageCode = "es", displayLanguage = "Español"),
        LanguageItem(languageCode = "en", displayLanguage = "English"),
        LanguageItem(languageCode = "fr", displayLanguage = "Français")
    )
}

/**
 * When apply is false nothing happens. On API 33 and later the framework LocaleManager is used; on
 * older versions AppCompatDelegate applies the same language tag.
 */
fun changeLanguageHelper(context: Context, apply: Boolean, languageCode: String) {

    if (!apply) return
    if (Build.VERSION.SDK_INT >= 33) {
        val lm = context.getSystemService(LocaleManager::class.java)
        lm?.setApplicationLocales(
            LocaleList.forLanguageTags(languageCode)
        )
    } else {
        AppCompatDelegate.setApplicationLocales(
            LocaleListCompat.forLanguageTags(languageCode)
        )
    }
}

/**
 * The code "et" is shown as Spanish with a " 2" suffix, so "et" gives the Spanish name followed by
 * " 2". Names are rendered in the device language, or in DEFAULT_LANGUAGE_CODE when none is given.
 */
fun getLanguageLabel(langCode: String, deviceLangCode: String? = null): String {
    val uiLang = if (langCode == "et") "es" else langCode
    val targetLocale = Locale.forLanguageTag(deviceLangCode ?: DEFAULT_LANGUAGE_CODE)
    val sourceLocale = Locale.forLanguageTag(uiLang)

    val name = sourceLocale.getDisplayLanguage(targetLocale)
    return if (langCode == "et") "$name 2" else name
}

/**
 * Only the part before the first underscore names the language. If it is longer than three
 * characters, its last character is treated as a number. For example, "spa2_forced" gives locale
 * "spa2", num '2' and cleanLocale "spa", so the label is the Spanish name plus " 2 (Forzado)". The
 * forced check looks at the whole string.
 */
fun getSubtitleLabel(langCode: String, deviceLangCode: String? = null): String {
    val parts = langCode.split("_")

    val locale = parts[0]
    val isForced = langCode.contains("forced")
    val hasNumber = locale.length > 3
    val num = if (hasNumber) locale.last() else null

    val cleanLocale = if (hasNumber) locale.substring(0, 3) else locale
    val targetLocale = Locale.forLanguageTag(deviceLangCode ?: DEFAULT_LANGUAGE_CODE)
    val sourceLocale = Locale.forLanguageTag(cleanLocale)
    var label = sourceLocale.getDisplayLanguage(targetLocale)


    if (hasNumber) label += " $num"
    if (isForced) label += " (Forzado)"
    return label
}

/**
 * Null or blank codes give "Desconocido". The "et" suffix comes from R.string.afor when a context
 * is given, and is "2" otherwise. The first letter is always upper-cased, because some locales
 * return lower-case language names.
 */
fun displayLanguage(langCode: String?, deviceLangCode: String? = null, useOneNumber: Boolean = false, context: Context? = null): String {
    if (langCode.isNullOrBlank()) return "Desconocido"
    val locale = Locale.forLanguageTag(if (langCode == "et") "es" else langCode)
    var displayLang = locale.getDisplayLanguage(deviceLangCode?.let { Locale.forLanguageTag(it) } ?: Locale.forLanguageTag(DEFAULT_LANGUAGE_CODE))

    if (langCode == "et") {
        val nameNumber = context?.getString(R.string.afor) ?: "2"
        displayLang = "$displayLang $nameNumber"
    }
    return displayLang.replaceFirstChar { it.uppercase() }
}

/**
 * The ids here match the ones returned by langIdByCode.
 */
fun audioLanguages(useLatino: Boolean = false): List<LanguageItem> {
    val latinName = if (useLatino) "Español (Latinoamericano)" else "Español 2"

    return listOf(
        LanguageItem(id = 1, languageCode = "es_ES", displayLanguage = "Español"),
        LanguageItem(id = 2, languageCode = "ee_EST", displayLanguage = latinName),
        LanguageItem(id = 3, languageCode = "en_EN", displayLanguage = "English")
    )
}

/**
 * Any code outside these three makes the !! throw a NullPointerException.
 */
fun langIdByCode(langCode: String): Int {
    return mapOf(
        "es_ES" to 1,
        "ee_EST" to 2,
        "en_EN" to 3
    )[langCode]!!
}

fun encodeBase64(msg: String): String {
    // Base64.DEFAULT breaks the output into lines and ends it with a newline.
    return android.util.Base64.encodeToString(msg.toByteArray(StandardCharsets.UTF_8), android.util.Base64.DEFAULT)
}

fun decryptVideoAuth(input: String): String {
    // Each character found in the map is replaced by its mapped character, and all other
    // characters pass through unchanged. For example, "a2b3" becomes "a.b:".
    val replacements = mapOf('2' to '.', '3' to ':', '4' to '-', '6' to '?', 'M' to '!', 'N' to '_')
    return input.map { replacements[it] ?: it }.joinToString("")
}

fun profileImageUrl(avatar: String? = null): String {
    // A null avatar gives an empty string. Otherwise the avatar is appended directly to a fixed
    // base, so it must carry its own leading separator.
    if (avatar == null) return ""
    return "https://profile-images.example$avatar"
}

fun generateQrCode(text: String, size: Int = 512): Bitmap {
    // Low error correction gives the fewest modules for a given text, and the quiet-zone margin is
    // 2 modules.
    val hints = mapOf(
        EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.L,
        EncodeHintType.MARGIN to 2
    )

    val writer = MultiFormatWriter()
    val bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, size, size, hints)

    val bitmap = createBitmap(size, size, Bitmap.Config.RGB_565)

    // The matrix is the same size as the bitmap, so each matrix cell maps to exactly one black or
    // white pixel.
    for (x in 0 until size) {
        for (y in 0 until size) {
            bitmap[x, y] = if (bitMatrix[x, y]) {
                Color.BLACK
            } else {
                Color.WHITE
            }
        }
    }

    return bitmap
}

/**
 * This turns the single ".play/master.m3u8" path into a comma list of renditions and subtitle
 * files. Take "x/_108,72,0p,.mp4.play/master.m3u8" with subtitles ["spa", "spa2"]. The qualities
 * are "108" and "72", because "0p" and blank entries are dropped. The result is
 * "x/,_1080p.mp4,_720p.mp4,lang/spa/_spa.vtt,lang/est/_spa2.vtt,.play/master.m3u8". An empty
 * subtitle list, or a URL that does not match, is returned unchanged.
 */
fun transformKalturaUrl(originalUrl: String, subtitles: List<String>): String {
    if(subtitles.isEmpty()) return originalUrl
    var spaAsEst = false
    val regexFolder = Regex("""/(_[^/]+\.mp4)\.play/master\.m3u8$""")
    val match = regexFolder.find(originalUrl) ?: return originalUrl

    val folder = match.groupValues[1]

    val quality = folder.removePrefix("_").removeSuffix(".mp4")
        .split(",")              // separar calidades
        .filter { it.isNotBlank() && it != "0p" } // eliminar "0p"

    // Each quality value gets a "0" appended, so "108" becomes "_1080p.mp4".
    val audio = quality.map { "_${it}0p.mp4" }

    val vtt = subtitles.map {
        val name = when {
            it == "spa" -> {
                "spa"
            }
            // Spanish variants other than plain "spa" are read from the "est" folder, while the
            // file name keeps the original code.
            it.startsWith("spa") -> {
                spaAsEst = true
                "est"
            }
            else -> {
                it
            }
        }
        "lang/$name/_$it.vtt"
    }

    // The match includes the leading slash, so one is added back after the match is cut off.
    val base = originalUrl.removeSuffix(match.value) + "/"

    val final = buildString {
        append(base)
        append(",")
        append(audio.joinToString(","))
        append(",")
        append(vtt.joinToString(","))
        append(",.play/master.m3u8")
    }

    return final
}

fun isValidEmail(email: String): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

/**
 * A zero or future timestamp means no cooldown. Free users wait 60 seconds. Other users are
 * blocked until the calendar day changes, using the default time zone, so an info at 23:59 expires
 * at midnight.
 */
fun isInfoCooldownActive(lastInfoAt: Long, isFreeUser: Boolean): Boolean {
    if (lastInfoAt == 0L) return false
    val now = System.currentTimeMillis()
    if (lastInfoAt > now) return false

    if (isFreeUser) {
        return (now - lastInfoAt) < 60_000
    }

    val today = Calendar.getInstance()
    val lastInfo = Calendar.getInstance().apply { timeInMillis = lastInfoAt }

    return today.get(Calendar.YEAR) == lastInfo.get(Calendar.YEAR) &&
            today.get(Calendar.DAY_OF_YEAR) == lastInfo.get(Calendar.DAY_OF_YEAR)
}

fun displayableHour(min: Long): String {
    // Negative input is shown as "0 min". For example, 125 gives "2 h 5 min" and 120 gives "2 h".
    if (min < 60) return if (min < 0) "0 min" else "$min min"

    val h = min / 60
    val m = min % 60

    return when {
        m == 0L -> "$h h"
        else -> "$h h $m min"
    }
}

fun deviceHasEnoughRam(context: Context, requiredMb: Long = 512): Boolean {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
    val mem = android.app.ActivityManager.MemoryInfo()
    am.getMemoryInfo(mem)
    // availMem is in bytes. Integer division into MiB rounds down, so 511.9 MiB fails the default
    // 512 check.
    return (mem.availMem / (1024 * 1024)) >= requiredMb
}

/**
 * The result comes from the first decoder that lists AVC and exposes video capabilities, not from
 * the largest one found. Decoders that reject the capability query are skipped, and null means no
 * decoder qualified.
 */
fun getMaxSupportedResolution(): Pair<Int, Int>? {
    val codecList = MediaCodecList(MediaCodecList.ALL_CODECS)

    for (info in codecList.codecInfos) {
        if (!info.isEncoder) {
            if (info.supportedTypes.contains(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                try {
                    val caps = info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)
                    val video = caps?.videoCapabilities

                    if (video != null) {
                        val maxWidth = video.supportedWidths.upper
                        val maxHeight = video.supportedHeights.upper

                        return maxWidth to maxHeight
                    }
                } catch (_: IllegalArgumentException) {
                    // ignoramos
                }
            }
        }
    }
    return null
}

fun getVideoQuality(maxHeight: Int): String {
    // Heights between the thresholds round down, so 900 gives "HD 720p".
    return when {
        maxHeight >= 1080 -> "HD 1080p"
        maxHeight >= 720 -> "HD 720p"
        else -> "SD 480p"
    }
}

/**
 * Contexts that are not an Activity are left alone.
 */
fun exitApp(context: Context) {
    if (context is Activity) {
        context.finishAffinity()
    }
}

fun getResolutionLabel(qualityString: String): String {
    // The checks are substring checks in this order, so "1080p" matches "108" before it could
    // match "48". A string with none of these gives an empty string.
    return when {
        qualityString.contains("108") -> "HD 1080"
        qualityString.contains("72") -> "HD 720"
        qualityString.contains("48") -> "SD 480"
        else -> ""
    }
}

fun formatDate(millis: Long): String {
    val date = Date(millis)
    // The default locale and time zone decide both the month name and the hour.
    val sdf = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())
    return sdf.format(date)
}

/**
 * For example, 3725000 ms is 3725 s, which gives "1:02:05", while 65000 ms gives "01:05" with no
 * hour field.
 */
fun formatTime(ms: Long): String {
    val totalSec = ms / 1000
    val h = totalSec / 3600
    val m = (totalSec % 3600) / 60
    val s = totalSec % 60
    return if (h > 0) {
        String.format("%d:%02d:%02d", h, m, s)
    } else {
        String.format("%02d:%02d", m, s)
    }
}

/**
 * max is inclusive. When max is Int.MAX_VALUE, max + 1 overflows and nextInt throws, as it does
 * whenever min is greater than max.
 */
fun ran(min: Int = 1, max: Int = 2): Int {
    return Random.nextInt(min, max + 1)
}

/**
 * Items are sorted by year, and the list is rotated so that years after the current one come
 * first, followed by the rest. With related years 2010, 2015 and 2020 and a current year of 2015,
 * the result is 2020, 2010, 2015. Items without a year sort as 0 but are filtered as
 * Int.MAX_VALUE, so they end up in the first group. If the current item has no year, the plain
 * sorted list is returned.
 */
fun rotateByCurrent(related: List<Ficha>, current: Ficha): List<Ficha> {

    val sorted = related.sortedBy { it.year?.toIntOrNull() ?: 0 }
    val currentYear = current.year?.toIntOrNull() ?: return sorted

    val after  = sorted.filter { (it.year?.toIntOrNull() ?: Int.MAX_VALUE) >  currentYear }
    val before = sorted.filter { (it.year?.toIntOrNull() ?: Int.MAX_VALUE) <= currentYear }

    return after + before
}

fun openUrlInBrowser(context: Context, url: String) {
    // Any failure, such as no app able to handle the intent or a bad URI, is silently ignored.
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
        context.startActivity(intent)
    } catch (_: Exception) {
    }
}

fun extractStreamServerName(url: String): String? {
    return try {
        val host = URI(url).host ?: return null
        // Toma la primera parte del host y conviértela a mayúsculas
        var parts = host.lowercase().split('.')
        if(parts.firstOrNull() == "www"){
            parts = parts.drop(1)
        }
        if (parts.size < 3 ){
            null
        } else {
            parts.first().uppercase()
        }

    } catch (_: Exception) {
        null
    }
}

/**
 * notId is a string resource id, which is resolved before the toast is shown.
 */
fun notify(notId: Int, context: Context){
    Toast.makeText(context, context.getString(notId), Toast.LENGTH_LONG).show()
}

fun deviceName(): String {
    val manufacturer = Build.MANUFACTURER.replaceFirstChar { it.uppercase() }
    return "$manufacturer ${Build.MODEL}"
}

fun defaultMaxQuality(): String {
    return "HD 1080p"
}

fun getAppSignatureBase64(context: Context): String? {
    return try {
        // From API 28, signing info is read with GET_SIGNING_CERTIFICATES; older versions use the
        // deprecated signatures field.
        val sigInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_SIGNING_CERTIFICATES
            )
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_SIGNATURES
            )
        }

        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            sigInfo.signingInfo?.apkContentsSigners
        } else {
            @Suppress("DEPRECATION")
            sigInfo.signatures
        }

        // Only the first signer is hashed. Its SHA-1 digest is Base64-encoded without line breaks,
        // and any exception along the way gives null.
        signatures?.firstOrNull()?.let { signature ->
            val md = MessageDigest.getInstance("SHA-1")
            md.update(signature.toByteArray())
            Base64.encodeToString(md.digest(), Base64.NO_WRAP)
        }
    } catch (e: Exception) {
        null
    }
}
