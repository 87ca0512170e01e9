/*
 * Builds MainActivity through its whole create, start and resume setup under Robolectric with
 * native graphics, then waits through TestSupport.idleUntil with a condition that holds at once.
 * It dumps the screen in two ways. One is the action bar title plus every visible text or content
 * description, walked depth first through the view tree. The other is a full-size PNG of the
 * window's decor view, which native graphics mode lets draw and compress fill with real pixels.
 */
package com.lorlenex.sodexo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenex.sodexo.view.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run only by the README's start command: starts the replacement servers, opens
 * MainActivity under Robolectric as the host does, prints what the first screen shows and writes
 * its picture to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        TestSupport.startServers();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is already true, so this call only adds whatever idling idleUntil does
        // before it checks.
        TestSupport.idleUntil(() -> true);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getSupportActionBar().getTitle());
        print(screen);
        // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour and
        // alpha.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative, so it resolves against the run's working directory, and the target
        // folder must already exist or FileOutputStream throws.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so returning here skips
        // the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // Non-empty text wins over a content description; a TextView with empty text falls through
        // to its description, if it has one.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        // Children are visited in index order, each fully before the next, so the output follows
        // the layout's nesting.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
