package com.obrerix.toothcleaner.ui.gallery;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

public class GalleryPagerAdapter extends FragmentStateAdapter {
    /**
     * Each page's fragment is made new whenever the pager asks for it; Map.of keeps the key set
     * fixed.
     */
    private final Map<Integer, Supplier<Fragment>> tabFragmentsCreators = Map.of(
            0, LocalImageFragment::new,
            1, LocalVideoFragment::new
    );

    public GalleryPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 or 1 throws instead of returning null.
        return Objects.requireNonNull(tabFragmentsCreators.get(position)).get();
    }

    @Override
    public int getItemCount() {
        // Page count comes from the map, so pages and titles stay in step only while both list 0
        // and 1.
        return tabFragmentsCreators.size();
    }
}
