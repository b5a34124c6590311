/*
 * Finds the launcher activity through the package manager, drives it through setup and prints its
 * toolbar title and every visible text view. It then does the same for the latest dialog if that
 * dialog is still showing. Output goes to standard output for reading, and nothing is asserted.
 */
package com.me.correlation_premium;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part: starts the activity that the manifest declares as the launcher through its
 * whole start-up and prints what the screen shows. Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // The cast assumes the launcher activity is an AppCompatActivity with a support action
        // bar.
        System.out.println("== " + type.getSimpleName() + ": " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    static void print(View view) {
        // Returning here skips the whole subtree, so children of a hidden or gone group are never
        // printed, even when they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields extend TextView, so their text and hints are printed too.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (hint: " + text.getHint() + ")";
            System.out.println(view.getClass().getSimpleName() + ": " + text.getText() + hint);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
