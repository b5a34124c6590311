package com.me.correlation_premium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: drives the screens as a user would. */
final class Screens {
    private Screens() {
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sets the app's own "Premium" preference, as only a test may. */
    static void setPaid() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Premium", Context.MODE_PRIVATE)
                .edit().putBoolean("Premium", true).commit();
    }

    /** Sets the row count with the Set button and fills the rows from x,y pairs. */
    static void rows(MainActivity main, String... xy) {
        main.rows.setText(String.valueOf(xy.length / 2));
        main.setLayoutButton.performClick();
        for (int i = 0; i < xy.length / 2; i++) {
            main.xEditTextInputArray.get(i).setText(xy[2 * i]);
            main.yEditTextInputArray.get(i).setText(xy[2 * i + 1]);
        }
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity that the given one last started, with its intent. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of a view tree's TextViews, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
