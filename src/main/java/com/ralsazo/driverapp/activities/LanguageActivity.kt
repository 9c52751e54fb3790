/*
 * Screen for picking the app language from a three-column grid. onCreate reads the target screen
 * from the intent, starts with the stored language preference and builds the grid. A tap records a
 * language code in newLang. Continue either saves the locale straight away or, for a logged-in
 * user, first sends the choice to the server and applies it only after a "200" response code.
 * Applying the locale restarts the app on a fresh task, opening a screen chosen by the "screen"
 * extra.
 */
package com.ralsazo.driverapp.activities

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.adapters.LanguageAdapter
import com.ralsazo.driverapp.interfaces.RetrofitImpl
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.DataProvider
import com.ralsazo.driverapp.utils.LocaleManager
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.SpacesItemDecoration
import com.ralsazo.driverapp.utils.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LanguageActivity : BaseActivity() {
    lateinit var button_continue: Button
    lateinit var progressBar: ProgressBar
    /**
     * Language code that Continue applies. onCreate overwrites it with the stored preference, and
     * each grid tap overwrites it again.
     */
    var newLang: String = "en"
    /**
     * Holds the "screen" extra. When the extra is absent it holds the text "null", because
     * toString on a null String gives "null".
     */
    var screen: String=""

    /**
     * Maps the tapped label to its code, for example "தமிழ்" gives "ta". Any unknown label falls
     * back to "en". Every tap enables Continue.
     */
    private fun itemClicked(language: String, position: Int) {
        button_continue.isEnabled = true
        when (language) {
            "English" -> {
                newLang = "en"
            }
            "हिंदी" -> newLang = "hi"
            "मराठी" -> newLang = "mr"
            "বাংলা" -> newLang = "bn"
            "తెలుగు" -> newLang = "te"
            "தமிழ்" -> newLang = "ta"
            "ಕನ್ನಡ" -> newLang = "kn"
            "ଓଡିଆ" -> newLang = "or"
            "ગુજરાતી" -> newLang = "gu"
            "ਪੰਜਾਬੀ" -> newLang = "pa"
            "മലയാളം" -> newLang = "ml"
            else -> newLang = "en"
        }
    }

    private fun manageStatusBar() {
        try {
            val window = window
            // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
            // window paint its own status bar before the text colour is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            Utils.setStatusTextColor(this, window)
        } catch (e: Exception) {
        }
    }

    /**
     * Saves the locale, then starts the destination with NEW_TASK and CLEAR_TASK and calls
     * finishAffinity, so no screen built under the old language stays on the back stack.
     */
    private fun setNewLocale(mContext: AppCompatActivity, @LocaleManager.LANGUAGE lang: String) {
        LocaleManager.setNewLocale(this, lang)
        // An empty or "null" screen means no extra was passed, and the user is sent to login.
        // "LoadListing" and "ExternalDriverRegistration" open their own screens, and any other
        // value opens the dashboard.
        if (screen.isNotEmpty()&&!screen.equals("null")){
            if (screen.equals("LoadListing")) {
                startActivity(Intent(this, LoadListingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                this.finishAffinity()
            }else if (screen.equals("ExternalDriverRegistration")) {
                startActivity(Intent(this, ExternalDriverRegistrationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                this.finishAffinity()
            }else {
                startActivity(Intent(this, DashbordActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                this.finishAffinity()
            }
        }else{
            startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            this.finishAffinity()
        }
    }


    fun languageChangeApiCall(lang: String) {
        if (Utils.isInternetAvailable(this)) {
            // Touch input is blocked while the request is pending. Both onResponse and onFailure
            // unblock it.
            Utils.disableClik(true, this)
            val json =
                DataProvider.getLanguageRequest(this, lang)
            Utils.println("loginApiCall requestParameter:$json")
            val call = RetrofitImpl.RetrofitService(this)!!.requestUpdateLangService(
                Utils.getApiHeaders(this), json
            )
            call.enqueue(object : Callback<JsonObject?> {
                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>?) {
                    Utils.disableClik(false, this@LanguageActivity)
                    val jsonResponse = response!!.body()
                    Utils.println("languageChangeApiCall response code:"+response.code())
                    Utils.println("languageChangeApiCall response:$jsonResponse")
                    // A null body shows something_went_wrong. A body without responseMessage, a
                    // code other than "200", or an exception in the success path shows error_msg.
                    if (jsonResponse != null) {
                        if (jsonResponse.has("responseMessage")) {
                            val responseMessage =
                                jsonResponse["responseMessage"].asString
                            val responseCode = jsonResponse["responseCode"].asString
                            try {
                                // The code is compared as a string, so it must be the text "200".
                                // The analytics event is sent before setNewLocale, because
                                // setNewLocale finishes this activity.
                                if (responseCode.equals("200")) {
                                     sendFaEvent(newLang)
                                    setNewLocale(this@LanguageActivity,newLang)
                                } else {
                                    Utils.ShowToastStr(
                                        this@LanguageActivity,
                                        getString(R.string.error_msg)
                                    )
                                }
                            } catch (e: Exception) {
                                Utils.ShowToastStr(
                                    this@LanguageActivity,
                                    getString(R.string.error_msg)
                                )
                            }
                        } else {
                            Utils.ShowToastStr(
                                this@LanguageActivity,
                                getString(R.string.error_msg)
                            )
                        }
                    } else {
                        Utils.ShowToastStr(
                            this@LanguageActivity,
                            getString(R.string.something_went_wrong)
                        )
                    }
                }

                // Network or parsing failures unblock input and leave the language unchanged.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    Utils.disableClik(false, this@LanguageActivity)
                    Utils.ShowToastStr(
                        this@LanguageActivity,
                        getString(R.string.something_went_wrong)
                    )
                }
            })
        } else {
            Utils.ShowToastStr(this@LanguageActivity, getString(R.string.no_internet))
        }
    }

    fun loadLanguageList() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // A vertical grid with three columns, so ten languages fill four rows.
        val mLayoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = mLayoutManager
        // spacing between grid items, from a dimension resource
        val spacingInPixels = resources.getDimensionPixelSize(2131100316)
        recyclerView.addItemDecoration(
            SpacesItemDecoration(
                spacingInPixels
            )
        )
        val adapter = LanguageAdapter(Utils.getLanguageList()) { s, i ->
            itemClicked(s,i)
        }

        recyclerView.adapter = adapter
        // The stored language code is looked up in Utils.languages to find the label to mark as
        // selected when the screen opens.
        val selectedItem: Any? = Utils.languages[LocaleManager.getLanguagePref(this)]
        adapter.setSelction(selectedItem as String?)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        manageStatusBar()
        Utils.AnalyticsLog(this, "activity_language")
        button_continue = findViewById(R.id.button_continue)

        val `in` = intent
        // Read once here, and setNewLocale uses it later to choose where to go.
        screen = `in`?.getStringExtra("screen").toString()

        newLang= LocaleManager.getLanguagePref(this).toString()
        // Login state is read once at creation. Continue uses it to choose between the server call
        // and a local-only change.
        val isLogedIn = PreferenceHelper.getInstance(this).getValueBoolien(Constant.IS_LOGED_IN,false)
        button_continue.setOnClickListener {
            if (isLogedIn) languageChangeApiCall(newLang) else setNewLocale(this@LanguageActivity,
                newLang
            )
        }
        //adapater load of recylerview
        loadLanguageList()
    }

    /**
     * Turns the language code into an event suffix through Utils.getLanguagesFirebaseEvents and
     * logs "Language_<suffix>". It logs nothing when there is no mapping or the suffix is empty.
     */
    fun sendFaEvent(lang: String){
        // Exceptions are caught here so that an analytics error cannot stop the locale change that
        // follows in the caller.
        try {
            val langFA = Utils.getLanguagesFirebaseEvents()[lang]
            Utils.println("sendFaEvent getLanguagesFirebaseEvents- $langFA")
            if (langFA!=null&&langFA.isNotEmpty()){
                Utils.AnalyticsLog(this, "Language_$langFA")
            }
        } catch (e: Exception) {
        }
    }


}
