/*
 * Walks the app screen by screen under Robolectric. It starts StubServer, launches
 * BeginLoadingActivity and prints the texts that screen shows. It then waits up to 10 s for the
 * screen to start another activity and builds that activity from the started Intent, repeating
 * until no Intent comes. print visits the decor view tree depth-first.
 */
package com.midator.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midator.music.ui.BeginLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test (surefire's default patterns leave it out): starts the app as Android would, MyApplication and then the
 * launcher, against the server stand-in, follows each screen it opens and prints what the screen shows.
 * Run it with: mvn -B -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        AppTestSupport.server();
        Activity screen = Robolectric.buildActivity(BeginLoadingActivity.class).setup().get();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            // await idles the main looper, so the screen's posted work and delays run; it returns
            // as soon as an Intent is queued, or after 10 s.
            AppTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            // Taking the Intent removes it from the queue, so the next round waits for a new
            // start; null ends the loop.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The class comes from the Intent's component name, so every started Intent must name
            // its component explicitly.
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Each shown text (a hint in brackets where a field is empty), in layout order. */
    private static void print(View view) {
        // isShown also checks the ancestors, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint in brackets, e.g. hint "Phone" prints
            // "[Phone]"; with neither text nor hint, nothing is printed.
            CharSequence s = text.getText().length() > 0 ? text.getText() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (s.length() > 0) {
                System.out.println("  " + s);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
