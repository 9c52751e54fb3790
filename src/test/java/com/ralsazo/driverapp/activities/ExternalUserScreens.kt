package com.ralsazo.driverapp.activities

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.sun.net.httpserver.HttpServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/**
 * What the tests of the external users' host activities share: the signed-in user, the backend
 * on 127.0.0.1 and the destinations the tests do not look at.
 */
object ExternalUserScreens {

    /** Dialog destinations of the two graphs: their placeholders must be dialogs too. */
    private val dialogs = setOf(
        "com.ralsazo.driverapp.fragments.registration.dialogue.RoleSelectBottomSheet",
        "com.ralsazo.driverapp.fragments.registration.dialogue.BottomSpinnerDialogueFragment"
    )

    /**
     * The graph's screens open as empty fragments, except those named in [real]: a test sees
     * which destination the host reaches and with which arguments, and only the host's own rules
     * (toolbar, Back, routing) act.
     */
    fun openOtherDestinationsEmpty(vararg real: String) {
        val factory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                when {
                    !className.startsWith("com.ralsazo.driverapp.") || className in real ->
                        super.instantiate(classLoader, className)
                    className in dialogs -> DialogFragment()
                    else -> Fragment()
                }
        }
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as? FragmentActivity)?.supportFragmentManager?.fragmentFactory = factory
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** A logged-in external user who accepted the terms and finished registration. */
    fun signIn(role: String) {
        // The helper keeps the first context it was given: a test starts with its own app's.
        PreferenceHelper.setInstance(null)
        val pref = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication())
        pref.save(Constant.IS_LOGED_IN, true)
        pref.save(Constant.PRIVACY_TERMS_ACCEPTED, true)
        pref.save(Constant.ISREGISTRATIONDONE, true)
        pref.save(Constant.DRIVERTYPE, "EXTERNAL_DRIVER")
        pref.save(Constant.DRIVERROLE, role)
        pref.save(Constant.DRIVER_MOBILE_NO, "9876543210")
        pref.save(Constant.AUTH_KRY, "Bearer token-1")
    }

    fun pref(): PreferenceHelper = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication())

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main thread until [done] holds (replies arrive on OkHttp's threads). */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * The backend the app is pointed at (driverapp.baseUrl), one for the whole run, so a Retrofit
     * built once keeps reaching it. Every request gets [status] and [body]; [reset] restores a
     * reply the screens take as "nothing new".
     */
    object Backend {
        @Volatile var status = 200
        @Volatile var body = ""
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                exchange.requestBody.readBytes()
                val bytes = body.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }

        fun reset() {
            System.setProperty("driverapp.baseUrl", "http://127.0.0.1:${server.address.port}/")
            status = 200
            body = """{"responseCode":"404","responseMessage":"No data"}"""
        }
    }
}
