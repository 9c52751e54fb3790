package com.ralsazo.driverapp

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import backend.Backend
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonObject
import com.ralsazo.driverapp.activities.ExternalDriverRegistrationActivity
import com.ralsazo.driverapp.utils.Utils
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import android.widget.EditText
import android.widget.TextView
import com.ralsazo.driverapp.activities.LoginActivity
import com.ralsazo.driverapp.activities.OtpValidationActivity
import com.ralsazo.driverapp.activities.SpalshActivity
import com.ralsazo.driverapp.interfaces.RetrofitImpl
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.rules.ExternalResource
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

/**
 * Starts the backend stand-in in-process for one test and points the app at it (the JVM
 * properties driverapp.baseUrl and driverapp.appsyncUrl), with fresh seed data and preferences.
 */
open class BackendRule : ExternalResource() {
    lateinit var backend: Backend

    override fun before() {
        backend = Backend.start()
        System.setProperty(RetrofitImpl.BASE_URL_PROPERTY, backend.baseUrl())
        System.setProperty("driverapp.appsyncUrl", backend.graphqlUrl())
        // PreferenceHelper keeps the first context it was given; each test has a new application.
        PreferenceHelper.setInstance(null)
        // As in a new process, the load search's last picks (kept in Constant) are empty.
        Constant.LAST_SCHEDULE_DATE = ""
        Constant.SELECTED_SLOT = ""
        Constant.SELECTED_STATE = ""
        Constant.SELECTED_DAY_OR_DATE = -1
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
        // The user allows every permission the app asks for.
        shadowOf(app).grantPermissions(*(info.requestedPermissions ?: emptyArray()))
        installCamera(app)
    }

    override fun after() {
        backend.stop()
        System.clearProperty(RetrofitImpl.BASE_URL_PROPERTY)
        System.clearProperty("driverapp.appsyncUrl")
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    fun nextActivity(activity: Activity): Intent {
        var next: Intent? = null
        waitFor("an activity started by ${activity.javaClass.simpleName}") {
            next = shadowOf(activity).nextStartedActivity; next != null
        }
        return next!!
    }

    /** The user types the mobile number on the login screen and sends it; returns the login screen. */
    fun sendMobile(mobile: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.editText_mobile).setText(mobile)
        login.findViewById<Button>(R.id.button_send_otp).performClick()
        return login
    }

    /** Logs in with the mobile number up to the OTP screen the login screen opens. */
    fun openOtpScreen(mobile: String): OtpValidationActivity = launch(nextActivity(sendMobile(mobile)))

    /** The user types the OTP the stand-in "sent by SMS" and taps Verify. */
    fun enterOtp(otpScreen: OtpValidationActivity, otp: String = Backend.lastOtp(otpScreen.preferredMobile())) {
        otpScreen.findViewById<EditText>(R.id.pinView).setText(otp)
        otpScreen.findViewById<Button>(R.id.button_verify).performClick()
    }

    /** A new external user logs in and reaches the registration screen the OTP screen opens. */
    fun openRegistration(mobile: String): ExternalDriverRegistrationActivity {
        val otpScreen = openOtpScreen(mobile)
        enterOtp(otpScreen)
        return launch(nextActivity(otpScreen))
    }

    /** On the registration screen the user picks [role] in the role sheet and taps Next. */
    fun chooseRole(screen: ExternalDriverRegistrationActivity, role: Int) {
        screen.findViewById<android.view.View>(R.id.role_container_1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val roles = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.role_list)
        (0 until roles.childCount).map { roles.getChildAt(it) as android.widget.TextView }.first { it.text == screen.getString(role) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<android.view.View>(R.id.btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The profile the stand-in keeps for the logged-in user (users/userProfile). */
    fun storedProfile(context: Context): JsonObject =
        RetrofitImpl.RetrofitService(context).requestUserProfileService(Utils.getApiHeaders(context), Utils.getReqJsonObje(context))
            .execute().body()!!.getAsJsonObject("serviceDTO")

    companion object {
        /** The phone's camera app, so that an image capture intent finds it. */
        fun installCamera(app: Application) {
            // FileProvider keeps the folders of the first app it served for good; each test's app
            // has new ones.
            FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
            val camera = ComponentName("com.android.camera", "com.android.camera.Camera")
            shadowOf(app.packageManager).addActivityIfNotPresent(camera)
            shadowOf(app.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }

        /**
         * The camera answers [request]: it writes a photo to the file the app's FileProvider URI in
         * EXTRA_OUTPUT names (res/xml/file_paths.xml: cache, pictures, documents) and returns OK.
         */
        fun takePhoto(activity: Activity, request: Intent) {
            @Suppress("DEPRECATION")
            val out = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.pathSegments
            val root = when (out[0]) {
                "cache" -> activity.cacheDir
                "pictures" -> activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                else -> activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            }
            FileOutputStream(File(root, out.drop(1).joinToString("/"))).use {
                Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent())
        }
    }

    /** Logs in through the login and OTP screens; returns the OTP screen, which opened the next one. */
    fun logInOnScreens(mobile: String): OtpValidationActivity {
        val otpScreen = openOtpScreen(mobile)
        enterOtp(otpScreen)
        nextActivity(otpScreen)
        return otpScreen
    }

    /** Starts the activity an intent names, as Android would. */
    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers[controller.get()] = controller
        return controller.get()
    }

    private val controllers = HashMap<Activity, ActivityController<out Activity>>()

    /** A launched screen as the phone recreates it when it turns: state saved, then restored. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> turn(activity: T): T {
        val turned = controllers.remove(activity)!!.recreate()
        controllers[turned.get()] = turned
        shadowOf(Looper.getMainLooper()).idle()
        return turned.get() as T
    }

    private fun Activity.preferredMobile() = PreferenceHelper.getInstance(this).getValueString(Constant.DRIVER_MOBILE_NO)

    /** Logs the user in and starts the screen the launcher's splash then opens for him. */
    fun <T : Activity> startFromSplash(mobile: String): T {
        logInOnScreens(mobile)
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).save(Constant.ISFIRSTTIME, false)
        return launch(nextActivity(launch<SpalshActivity>(Intent(RuntimeEnvironment.getApplication(), SpalshActivity::class.java))))
    }
}

/** Every fragment of a screen, its children's included. */
fun allFragments(manager: FragmentManager): List<Fragment> =
    manager.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

/** The text views under [root] a user sees showing [text]. */
fun shown(root: View, text: String): List<TextView> {
    fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    return views(root).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == text }
}

/** Taps the shown text [text] under [root] (or the row holding it), as a user taps a list row or a button. */
fun tap(root: View, text: String) {
    generateSequence<View>(shown(root, text).first()) { it.parent as? View }.first { it.isClickable }.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The phone's GPS has a fix here, and its Geocoder names [state] as the fix's state. Classes that
 * use it run with @Config(shadows = [PhoneGeocoder::class]).
 */
fun phoneAt(latitude: Double, longitude: Double, state: String) {
    val app = RuntimeEnvironment.getApplication()
    PhoneGeocoder.place = Address(Locale.ENGLISH).apply {
        this.latitude = latitude
        this.longitude = longitude
        adminArea = state
        setAddressLine(0, state)
    }
    shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
        accuracy = 5f
    })
}

/**
 * The phone's Geocoder: every Geocoder answers with the place phoneAt set (Robolectric's own keeps
 * an answer per Geocoder object, and the app makes a new one for each lookup).
 */
@Implements(Geocoder::class)
class PhoneGeocoder {
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOfNotNull(place)

    companion object {
        var place: Address? = null
    }
}
