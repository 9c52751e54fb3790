package com.ralsazo.driverapp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.inputmethod.EditorInfo
import android.view.View
import android.view.ViewGroup
import android.widget.AbsSpinner
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.evtetro.sdk.maps.MapView
import com.ralsazo.driverapp.activities.map
import com.ralsazo.driverapp.interfaces.RetrofitImpl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The app's start, as the README runs it: `mvn test -Dtest=StartApp` (not part of the test run,
 * as its name does not end in Test). It starts the backend stand-in and points the app at it, then
 * launches the activity the manifest names for MAIN/LAUNCHER,
 * follows each activity that gets started, prints every screen it reaches (activity and visible
 * texts, with any dialog and toast) and saves a screenshot of it under target/screens/.
 * `-Dsteps="click:English;click:Continue;type:editText_mobile=9876543210"` plays a user's taps and
 * typing in order, one step per screen change: `click:` a view by its id name or its text, `type:`
 * text into a view by id name (`@otp:<mobile>` types the OTP the stand-in last sent to that
 * number), `select:<id>=<text>` a spinner's row by its text, `span:<id>=<n>` the n-th link in a
 * text, `link:<url>` a web link tapped outside the app, `search:<id>` the keyboard's search key in
 * a text field, `pin:<title>` a map pin (its info window opens), `back`, `offline` (the device loses
 * its connection), `wait:<ms>`, `gps:<latitude>,<longitude>,<state>` (the phone's GPS fix and the
 * state its Geocoder names for it). A screen of the phone's own that the app opens (settings, the
 * dialler) is printed, and the app stays on its screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PhoneGeocoder::class])
class StartApp {
    private val screens = File("target/screens").apply { mkdirs() }
    private var shot = 0
    private var toasts = 0
    private var linked: Intent? = null

    @Test
    fun start() {
        val backend = Backend.start()
        println("backend stand-in: ${backend.baseUrl()} (its log prints each OTP it sends)")
        System.setProperty(RetrofitImpl.BASE_URL_PROPERTY, backend.baseUrl())
        System.setProperty("driverapp.appsyncUrl", backend.graphqlUrl())
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
        // The user allows every permission the app asks for.
        shadowOf(app).grantPermissions(*(info.requestedPermissions ?: emptyArray()))
        DashboardServer.keepPicturesLocal(app)
        BackendRule.installCamera(app)
        val steps = ArrayDeque(System.getProperty("steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() })
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        // The screens under the current one, as the phone keeps them for the back key.
        val below = ArrayDeque<Activity>()
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) below.clear()
            activity?.takeIf { !it.isFinishing }?.let { below.addLast(it) }
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle(activity)
            show(activity)
            intent = next(activity)
            while (intent == null && steps.isNotEmpty()) {
                play(activity!!, steps.removeFirst())
                settle(activity)
                show(activity)
                intent = next(activity)
                if (intent == null && activity.isFinishing && below.isNotEmpty()) {
                    activity = below.removeLast()
                    show(activity)
                }
            }
        }
    }

    private fun next(activity: Activity?): Intent? {
        linked?.let { linked = null; return it }
        while (true) {
            val intent = activity?.let { shadowOf(it).nextStartedActivity }
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
            if (intent.component != null) return intent
            println("    phone screen: ${intent.action} ${intent.data ?: ""}")
        }
    }

    /** Lets the screen run: the main looper's timers, and up to 3 s for replies from the network threads. */
    private fun settle(activity: Activity? = null) {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (activity != null && shadowOf(activity).peekNextStartedActivity() != null) return
            Thread.sleep(100)
        }
    }

    private fun play(activity: Activity, step: String) {
        println("> $step")
        val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView
        when {
            step == "back" -> ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.onBackPressed() ?: activity.onBackPressed()
            step.startsWith("gps:") -> step.substring(4).split(",", limit = 3).let { (lat, lon, state) ->
                phoneAt(lat.toDouble(), lon.toDouble(), state)
            }
            step == "offline" -> shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            step.startsWith("wait:") -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step.substring(5).toLong()))
            step.startsWith("type:") -> {
                val (id, text) = step.substring(5).split("=", limit = 2)
                val typed = if (text.startsWith("@otp:")) Backend.lastOtp(text.substring(5)) else text
                (find(activity, root, id) as EditText).setText(typed)
            }
            step.startsWith("link:") -> {
                // A web link tapped outside the app: the phone opens the activity whose intent filter takes it.
                val view = Intent(Intent.ACTION_VIEW, Uri.parse(step.substring(5))).setPackage(activity.packageName)
                val info = activity.packageManager.resolveActivity(view, 0)?.activityInfo ?: error("no activity of the app opens ${view.data}")
                linked = view.setClassName(info.packageName, info.name)
            }
            step.startsWith("pin:") -> {
                // A tap on a map pin (by a part of its title): the map shows the pin's info window over itself.
                val mapView = views(root).first { it is MapView } as MapView
                val map = activity.map(mapView.id)
                val pin = map.markers.firstOrNull { it.title?.contains(step.substring(4)) == true }
                    ?: error("no pin '${step.substring(4)}' among ${map.markers.map { it.title }}")
                mapView.addView(map.infoWindowAdapter.getInfoWindow(pin))
            }
            step.startsWith("search:") -> (find(activity, root, step.substring(7)) as TextView).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            step.startsWith("span:") -> {
                // The n-th link (from 1) inside a text view's text.
                val (id, n) = step.substring(5).split("=", limit = 2)
                val view = find(activity, root, id) as TextView
                val text = view.text as Spanned
                text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }[n.toInt() - 1].onClick(view)
            }
            step.startsWith("click:") -> (find(activity, root, step.substring(6)) ?: error("nothing to click for '$step' on this screen")).let { v ->
                val list = v.parent as? AdapterView<*>
                if (list != null) list.performItemClick(v, list.getPositionForView(v), 0) else v.performClick()
                answerCamera(activity)
            }
            step.startsWith("select:") -> {
                // A spinner's row by its text, chosen as a device reports it: with the row laid out.
                val (id, text) = step.substring(7).split("=", limit = 2)
                val spinner = find(activity, root, id) as AbsSpinner
                spinner.setSelection((0 until spinner.count).first { i ->
                    views(spinner.adapter.getView(i, null, spinner)).any { it is TextView && it.text.toString().equals(text, true) }
                }, false)
            }
        }
    }

    private fun find(activity: Activity, root: View, key: String): View? {
        val id = activity.resources.getIdentifier(key, "id", activity.packageName)
        // A shown view first: a pager keeps its other pages, with the same ids, off the screen.
        if (id != 0) (views(root).firstOrNull { it.id == id && it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) } ?: root.findViewById<View>(id))?.let { return it }
        return views(root).firstOrNull { it is TextView && it.isShown && it.text.toString().equals(key, true) }
            ?.let { v -> if (v.parent is AdapterView<*>) v else generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v }
    }

    /** A click that asked the phone's camera for a photo (a dialog's list item is clicked by its text): it takes one. */
    private fun answerCamera(activity: Activity) {
        val request = shadowOf(activity).peekNextStartedActivity()?.takeIf { it.action == MediaStore.ACTION_IMAGE_CAPTURE } ?: return
        shadowOf(activity).nextStartedActivity
        println("    camera: takes a photo")
        BackendRule.takePhoto(activity, request)
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun texts(root: View): List<String> = views(root).filter { it.isShown && it is TextView }.mapNotNull {
        val t = it as TextView
        when {
            t.text.isNotEmpty() -> t.text.toString()
            t is EditText && !t.hint.isNullOrEmpty() -> "[${t.hint}]"
            else -> null
        }
    }

    private fun show(activity: Activity?) {
        activity ?: return
        println("=== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        println("    " + texts(activity.window.decorView).joinToString(" | "))
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        dialog?.window?.decorView?.let { println("    dialog: " + texts(it).joinToString(" | ")) }
        if (ShadowToast.shownToastCount() > toasts) println("    toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
        save(activity.javaClass.simpleName, dialog?.window?.decorView ?: activity.window.decorView)
    }

    private fun save(name: String, view: View) {
        if (view.width <= 0 || view.height <= 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(screens, String.format("%02d-%s.png", ++shot, name))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("    screenshot: ${file.path}")
    }
}
