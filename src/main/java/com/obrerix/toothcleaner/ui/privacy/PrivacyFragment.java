/*
 * Shows a remote privacy-policy page in a WebView and switches between a progress bar, the page
 * and an error layout as loading proceeds. loadWebpage resets the loadSuccess flag and shows the
 * spinner. The WebViewClient clears the flag on a main-frame error, and onPageFinished passes the
 * flag to handleLoadSuccess. That method picks the visible view and, after a good load, tells the
 * page to use dark or light mode. mailto links open an email chooser, and the back button only
 * signals the activity-scoped MainViewModel.
 */
package com.obrerix.toothcleaner.ui.privacy;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.obrerix.toothcleaner.activity.MainViewModel;
import com.obrerix.toothcleaner.databinding.FragmentPrivacyBinding;

public class PrivacyFragment extends Fragment {

    private PrivacyViewModel privacyViewModel;
    /**
     * Starts true and is reset to true on every load; only a main-frame error sets it false, so a
     * failure reported before onPageFinished keeps the error layout shown when that callback
     * arrives.
     */
    private boolean loadSuccess = true;
    private MainViewModel mainViewModel;
    private FragmentPrivacyBinding binding;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        privacyViewModel =
                new ViewModelProvider(this).get(PrivacyViewModel.class);
        // Scoped to the host activity, so whatever observes this MainViewModel in the activity
        // sees the back click set below.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        binding = FragmentPrivacyBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        initView();
        return root;
    }

    private void initView() {
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        loadWebpage();
        binding.webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 on, errors are handled by the request-based callback
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    return;
                loadSuccess = false;
                handleLoadSuccess(false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed sub-resources such as images or scripts are ignored; only a failed main
                // page turns the error layout on.
                if (!request.isForMainFrame()) return;
                loadSuccess = false;
                handleLoadSuccess(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Also fires after a failed load, so it reuses the stored flag rather than
                // assuming success.
                handleLoadSuccess(loadSuccess);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto links are handed to an email app and the WebView does not navigate; other
                // URLs go to the default handling.
                if (url.startsWith("mailto:")) {
                    sendMail(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Reload restarts the whole cycle: flag reset, spinner shown, page and error layout
        // hidden.
        binding.btnReload.setOnClickListener(view -> loadWebpage());
        binding.backPrivacy.setOnClickListener(view -> {
            // The fragment does not pop itself; the activity observing backClicked does the
            // navigation.
            mainViewModel.setBackClicked(true);
        });
    }

    private void sendMail(String url) {
        // ACTION_SENDTO with the mailto URI as data is matched by apps that handle that scheme;
        // EXTRA_EMAIL also carries the address.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(url));
        // strip the "mailto:" prefix to get the address
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{url.substring(7)});
        getActivity().startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets handleLoadSuccess detect WebView callbacks that arrive after
        // the view is gone.
        binding = null;
    }

    private void loadWebpage() {
        loadSuccess = true;
        binding.webView.loadUrl("https://www.vendor.example/Privacy_policy_Grinning.html");
        binding.loadProgressBar.setVisibility(View.VISIBLE);
        binding.webView.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.GONE);
    }

    private void handleLoadSuccess(boolean success) {
        // The page can finish or fail after the view is gone; there is nothing left to show then.
        if (binding == null) {
            return;
        }
        binding.loadProgressBar.setVisibility(View.GONE);
        // After this, exactly one of the page and the error layout is visible, and the spinner is
        // hidden in both cases.
        if (success) {
            binding.webView.setVisibility(View.VISIBLE);
            binding.errorLayout.setVisibility(View.GONE);
        } else {
            binding.webView.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.VISIBLE);
        }
        if (success) {
            // Masks uiMode down to its night bits, so the other flags packed into uiMode do not
            // affect the check.
            int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                // Calls a setMode function that the loaded page must define; the returned value is
                // ignored, and a failed load skips this step.
                binding.webView.evaluateJavascript("javascript:setMode('dark')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            } else {
                binding.webView.evaluateJavascript("javascript:setMode('light')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        }

    }
}
