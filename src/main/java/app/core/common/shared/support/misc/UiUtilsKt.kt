/*
 * Standalone UI helpers: dialing and Play Store intents, clipboard writes, showing and hiding the
 * keyboard, input filtering and selection blocking for EditText fields, unit conversion, string
 * cleanup and span highlighting. The functions keep no state of their own. Those that need Android
 * services get them from the Context or Activity passed in, except getScreenWidth, which uses the
 * system resources. Failures from intents or the input method service are printed and swallowed
 * rather than thrown.
 */
@file:JvmName("UiUtilsKt")

package app.core.common.shared.support.misc

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.DisplayMetrics
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

fun dialPhoneNumber(phoneNumber: String, context: Context) {
    val intent = Intent(Intent.ACTION_DIAL)
    // ACTION_DIAL only fills the dialer with the number and does not place the call. When no app
    // resolves the intent, nothing happens.
    intent.data = Uri.parse("tel: $phoneNumber")
    if (intent.resolveActivity(context.packageManager) != null)
        context.startActivity(intent)
}

fun copyToClipboard(label: String, text: String, appContext: Context) {
    val clipboard =
        appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Setting the primary clip replaces whatever the clipboard held; label is the clip's
    // description and text is its content.
    val clip = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)
}

fun disableTextSelection(editText: EditText) {
    // Both callbacks clear the menu and return false from onCreateActionMode. This stops the
    // insertion and selection action modes from starting, so no cut, copy or paste bar appears.
    editText.customInsertionActionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            menu.clear()
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {}
    }

    editText.customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            menu.clear()
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {}
    }

    editText.isLongClickable = false
    editText.setTextIsSelectable(false)
}


fun setBlockedCharsFilter(editText: EditText, blockCharSet: String, maxLength: Int) {
    // Assigning filters replaces any filters set before, including a length limit from the layout.
    // For example, with blockCharSet "<>", typing or pasting "a<b>" inserts "ab", and the length
    // filter then trims that to fit maxLength.
    editText.filters = arrayOf(
        InputFilter { source, start, end, _, _, _ ->
            if (!TextUtils.isEmpty(source)) {
                // Every character of the inserted text that appears in blockCharSet is removed.
                // Returning null keeps the input, and the length filter runs afterward.
                val inserted = source.subSequence(start, end)
                if (inserted.any { blockCharSet.contains(it) }) {
                    return@InputFilter inserted.filterNot { blockCharSet.contains(it) }
                }
            }
            null
        },
        InputFilter.LengthFilter(maxLength)
    )

}

fun dpToPx(dp: Int, context: Context): Int {
    val displayMetrics = context.resources.displayMetrics
    // This uses the density bucket. For example, with density 2.0, 10 dp becomes 20 px.
    return ((dp * displayMetrics.density).roundToInt())
}

/**
 * For example, "dir/sub/pic.png" gives "pic.png". A path with no slash comes back whole, and one
 * ending in a slash gives an empty string.
 */
fun getFileName(filePath: String): String {
    var fileName = filePath
    val charToSplitTheImage = '/'
    if (!TextUtils.isEmpty(fileName)) {
        // Keep only the part after the last slash
        val startIndex =
            if (fileName.contains(charToSplitTheImage.toString())) fileName.lastIndexOf(
                charToSplitTheImage
            ) + 1 else 0
        fileName = fileName.substring(startIndex)
    }

    return fileName
}

fun getScreenWidth(): Int {
    // This reads the system resources, so it needs no Context; the width is in pixels.
    return Resources.getSystem().displayMetrics.widthPixels
}

fun toTitleCase(inputString: String): String {
    // The string is lowercased first, so "hELLO wORLD" becomes "Hello World". Splitting on single
    // spaces keeps runs of spaces: "a  b" yields an empty word and comes back as "A  B".
    val trimmed = inputString.lowercase().trim { it <= ' ' }
    val words = trimmed.split(Regex(" "))
    return if (words.isNotEmpty()) {
        val builder = StringBuilder()
        for (word in words) {
            val capitalized = word.take(1).uppercase() + word.drop(1)
            builder.append(capitalized).append(" ")
        }
        builder.toString().trim { it <= ' ' }
    } else trimmed
}


fun hideKeyboard(context: Activity) {
    try {
        // With no focused view, the token passed is null. Any exception, such as a missing service
        // making the !! fail, is printed and swallowed.
        val inputMethodManager =
            context.applicationContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager!!.hideSoftInputFromWindow(context.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

fun isTimeExpired(lastTimeInMs: Long, expireHour: Int): Boolean {
    // A lastTimeInMs in the future makes diff negative, so the result is false. For example,
    // expireHour 2 gives 7,200,000 ms, and expireHour 0 counts as expired at once.
    val diff = System.currentTimeMillis() - lastTimeInMs
    return (diff >= expireHour * 60 * 60 * 1000)
}

fun openPlayStore(context: Context, applicationId: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse("market://details?id=${applicationId}")
    // Does nothing when nothing handles the market: scheme.
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun pxToSp(px: Int, context: Context): Float {
    // This divides by the font-scaled density; with scaledDensity 1.5, 30 px gives 20 sp.
    return px / context.resources.displayMetrics.scaledDensity
}

fun highlightSubstring(
    msg: String,
    subString: String,
    textColor: Int,
    relativeSize: Float,
    context: Context
): SpannableString {
    val spannableString = SpannableString(msg)

    // Only the first occurrence is styled, and textColor is a color resource id resolved through
    // ContextCompat. For example, msg "Pay 50 now" with subString "50" covers indices 4 to 6. If
    // subString is empty or absent, msg comes back unstyled.
    if (!TextUtils.isEmpty(subString) && msg.contains(subString)) {
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    textColor
                )
            ),
            msg.indexOf(subString),
            msg.indexOf(subString) + subString.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        if (msg.contains(subString) && msg.indexOf(subString) < msg.indexOf(subString) + subString.length) {
            spannableString.setSpan(
                RelativeSizeSpan(relativeSize),
                msg.indexOf(subString),
                msg.indexOf(subString) + subString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }
    return spannableString
}

fun showKeyboard(context: Activity) {
    // Unlike hideKeyboard, this gets the service from the activity itself. The focused view may be
    // null, and any exception is printed and swallowed.
    try {
        val imm =
            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.showSoftInput(context.currentFocus, InputMethodManager.SHOW_IMPLICIT)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * File name of the seasonal splash animation saved for the language: the primary animation for
 * English, the secondary one otherwise.
 */
fun getEidAnimationFile(language: String): String {
    // The check against "En" ignores case, and any other value picks the secondary file.
    // getFileName then strips any directory from the stored path.
    val prefManager = com.sydevan.me.data.preference.PrefManager.getInstance()
    return getFileName(if (language.equals("En", ignoreCase = true)) prefManager.primaryLottie else prefManager.secondaryLottie)
}

/** The dine-in screen's name for [hideKeyboard]. */
fun hideSoftKeyboard(context: Activity) = hideKeyboard(context)
