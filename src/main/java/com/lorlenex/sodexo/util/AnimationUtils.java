/*
 * Fades a view out or in over 500 ms with the YoYo library and sets its final visibility with a
 * Handler post timed to the same 500 ms.
 */
package com.lorlenex.sodexo.util;

import android.os.Handler;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class AnimationUtils {

    public static void fadeOut(final View view) {
        YoYo.with(Techniques.FadeOut)
                .duration(500)
                .playOn(view);

        // The Handler binds to the calling thread's Looper, so calls must come from a Looper
        // thread such as the main thread. GONE is set only after the fade, so the view stays
        // visible while it animates and then stops taking layout space.
        final Handler handler = new Handler();
        Runnable hideView = new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(hideView, 500);
    }

    public static void fadeIn(final View view) {
        // Made visible first, or the fade-in would play on a hidden view.
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn)
                .duration(500)
                .playOn(view);

        final Handler handler = new Handler();
        Runnable showView = new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        };
        // Sets VISIBLE again after the fade. If fadeOut ran just before, its earlier-posted GONE
        // fires first, so this post leaves the view visible.
        handler.postDelayed(showView, 500);
    }
}
