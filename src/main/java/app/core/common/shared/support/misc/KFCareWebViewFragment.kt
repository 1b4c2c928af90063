/*
 * Hosts a chat web page inside a child fragment and hands it a URL and request headers. onCreate
 * reads the URL from the arguments. onViewCreated applies the stored language, picks the layout
 * direction and builds the view model. It then collects headers from stored preferences and device
 * details, and passes the URL and headers through a parcelable loader to a SupportWebViewFragment
 * placed in the container. onStateChanged updates the close button and overlays, and onDestroyView
 * resets the status bar and releases the binding and view model.
 */
package app.core.common.shared.support.misc

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.HomeActivity
import com.sydevan.me.ui.kfccare.model.KFCareWebViewLoader
import com.kfc.jordan.R
import java.util.Locale

class KFCareWebViewFragment:BaseFragment(), KFCareEventListener, View.OnClickListener {
    override fun onEvent(type: Int, data: Any?) {

    }

    override fun onStateChanged(state: Int) {
        // State 1 shows the close button, state 2 hides the empty state and state 3 hides the
        // retry view; any other value is ignored.
        when(state)
        {
            2 -> hideEmptyState()
            3 -> hideRetry()
            1 -> {
                binding?.ivKfcareCross?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The binding is set in onCreateView and cleared in onDestroyView, so every access uses safe
     * calls.
     */
    private var binding: FragmentKfcareWebviewBinding? = null
    private var chatbotUrl:String?=null
    private var viewModel: KFCareWebViewModel? = null

    /**
     * Only the close button is registered with this listener, and a tap hands off to the host
     * activity's back handling.
     */
    override fun onClick(v: View?) {
        (activity as BaseActivity?)?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Stays null when the argument is missing, and the value is passed to the loader
            // unchanged.
            chatbotUrl = it.getString("chatbot_url", null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentKfcareWebviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        val activity = activity
        // The status bar is set back to white only when the host is HomeActivity.
        if(activity!=null && activity is HomeActivity) {
            activity.setStatusBarColor(
                ResourceProvider.forContext(App.getAppContext()).getColor(
                    R.color.white
                ), true
            )
        }
        binding = null
        viewModel = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as BaseActivity).setLocale(PrefManager.getInstance().appLanguage)
        binding?.ivKfcareCross?.setOnClickListener(this)

        // A language of "En", in any letter case, gives left-to-right; every other value gives
        // right-to-left.
        binding?.consKfCareSplash?.layoutDirection = if(StringUtils.getInstance().equals(PrefManager.getInstance().appLanguage, "En",true)) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL

        val appComponent = AppComponent.getInstance();
        val mHomeRepository = HomeRepository(appComponent)
        val mHomeModelFactory = HomeViewModelFactory(mHomeRepository)
        // The view model is scoped to this fragment and built from a home repository through the
        // factory.
        viewModel = ViewModelProvider(this, mHomeModelFactory).get(KFCareWebViewModel::class.java)
        val finalUrl:String? = chatbotUrl
        // Request headers handed to the embedded chat web view
        val headers:HashMap<String,String>? = viewModel?.let {
            HashMap<String, String>().apply {
                put("retrycount", "1")
                put("Authorization", "Bearer " + PrefManager.getInstance().accessToken)
                put("Content-Type", "application/x-www-form-urlencoded")
                PrefManager.getInstance().appLanguage
                put("language", PrefManager.getInstance().appLanguage)
                put("appversion", "7.0.8")
                put("devicemodel", DeviceInfo.getModel())
                put("osversion", Build.VERSION.SDK_INT.toString())
                put("country", PrefManager.getInstance().country.uppercase(Locale.getDefault()))
                // When ANDROID_ID returns null, the header is sent as an empty string.
                put("deviceid", Settings.Secure.getString(App.getAppContext().contentResolver, Settings.Secure.ANDROID_ID) ?: "")
                put("brand","KFC")
                put("devicetype", "ANDROID")
                put("timezone", DeviceInfo.getTimeZoneName())
                put("channel", "kfcapp")
                put("appbundle", "com.kfc.jordan")

                val trueCountry: String = "JOR"
                put("truecountry", trueCountry.uppercase())

            }
        }
        val webViewLoader = KFCareWebViewLoader(finalUrl, "kfcjordan", headers as HashMap<String, String>)
        // The loader is put in the child's arguments, so the child reads the URL and headers from
        // its bundle.
        val kfCareLoaderFragment = SupportWebViewFragment().apply {
            arguments = Bundle().apply {
                putParcelable("WebViewLoader", webViewLoader)
            }
        }

        // Replace swaps out any earlier child in the container, and the class-name tag lets it be
        // found again by tag.
        childFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_animation,0,0,R.anim.exit_animation)
            .replace(R.id.webviewContainer, kfCareLoaderFragment, SupportWebViewFragment::class.java.simpleName).commit()
    }
}
