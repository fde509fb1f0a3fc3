/*
 * Hosts one web page: onCreateView inflates the binding, then onViewCreated loads
 * ApiClient.manualInstallUrl in the WebView with JavaScript on, and passes the back image's clicks
 * to a ClickHandler built from this fragment and the code 4.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.helping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import app.network.ClickHandler
import app.ui.binding.WebViewBinding
import network.ApiClient

class ImportingHelpingFragment : Fragment(){
    private lateinit var binding: WebViewBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebViewBinding.inflate(layoutInflater, null, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.webView){
            loadUrl(ApiClient.manualInstallUrl)
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView rather than handing
            // it to another app.
            webViewClient = WebViewClient()
        }
        binding.imgBack.setOnClickListener(ClickHandler(this, 4))
    }
}
