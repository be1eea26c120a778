/*
 * Shows help pages in a WebView, choosing the night or day asset page from the current UI mode,
 * and passes the back button to the activity-scoped MainViewModel. The binding is created in
 * onCreateView, used by initView and cleared in onDestroyView, so view access belongs between
 * those calls.
 */
package com.obrerix.toothcleaner.ui.help;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.lifecycle.ViewModelProvider;

import com.obrerix.toothcleaner.activity.MainViewModel;
import com.obrerix.toothcleaner.databinding.FragmentHelpBinding;
import com.obrerix.toothcleaner.ui.BaseFragment;

public class HelpFragment extends BaseFragment {
    private HelpViewModel helpViewModel;
    private MainViewModel mainViewModel;
    private FragmentHelpBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        helpViewModel =  new ViewModelProvider(this).get(HelpViewModel.class);
        // Scoped to the activity, so the back flag set here reaches whatever observes the shared
        // MainViewModel.
        mainViewModel=new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        binding = FragmentHelpBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        initView();
        return root;
    }

    private void initView() {
        WebSettings webSetting = binding.webView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        // Masks out everything but the night bits of uiMode; any value other than night-yes,
        // including undefined, loads the day page.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES) {
            binding.webView.loadUrl("file:///android_asset/help/QA_night.html");
        } else {
            binding.webView.loadUrl("file:///android_asset/help/QA_day.html");
        }
        binding.backHelp.setOnClickListener(v->{
            mainViewModel.setBackClicked(true);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding=null;
    }
}
