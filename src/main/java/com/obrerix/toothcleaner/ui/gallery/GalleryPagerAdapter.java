package com.obrerix.toothcleaner.ui.gallery;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Map;
import java.util.Objects;

public class GalleryPagerAdapter extends FragmentStateAdapter {
    /**
     * Both page fragments are made once per adapter; Map.of keeps the key set fixed.
     */
    private final Map<Integer, Fragment> tabFragmentsCreators = Map.of(
            0, new LocalImageFragment(),
            1, new LocalVideoFragment()
    );

    public GalleryPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 or 1 throws instead of returning null.
        return Objects.requireNonNull(tabFragmentsCreators.get(position));
    }

    @Override
    public int getItemCount() {
        // Page count comes from the map, so pages and titles stay in step only while both list 0
        // and 1.
        return tabFragmentsCreators.size();
    }
}
