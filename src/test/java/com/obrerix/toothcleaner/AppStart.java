package com.obrerix.toothcleaner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import com.android.providers.media.MediaProvider;
import com.obrerix.toothcleaner.activity.MainActivity;
import com.obrerix.toothcleaner.service.DeviceStartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android does, under Robolectric: AppApplication (created by Robolectric from the
 * manifest), the service that the application binds, then the launcher activity through resume.
 * Prints the screen that shows and its visible texts, and saves a picture of it as
 * target/start-screen.png. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Uses native graphics so that the picture drawn below holds the real pixels of the screen.
     */
    @Test
    public void start() throws IOException {
        // Robolectric has no MediaStore provider: the stand-in of stubs/ takes its place.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // AppApplication binds DeviceStartService with BIND_AUTO_CREATE; Android would create it.
        Robolectric.buildService(DeviceStartService.class).create();
        // setup() takes the activity through create, start, resume and visible, so its window
        // holds its views.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        View root = activity.getWindow().getDecorView();
        // Without a measure and layout at a fixed size the decor view has no size, and both the
        // text walk and the picture would come out empty.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " / " + Navigation
                .findNavController(activity, R.id.nav_host_fragment_content_main)
                .getCurrentDestination().getLabel());
        printTexts(root);
        Menu drawer = activity.<NavigationView>findViewById(R.id.nav_view).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("  drawer: " + drawer.getItem(i).getTitle());
        }
        // The bitmap has the same 1080 x 1920 size as the layout, so the whole screen fits into
        // it.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file lands under target/ of the working directory.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    /**
     * Prints the non-empty texts of shown views, depth first in layout order; a hidden group skips
     * its whole subtree.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
