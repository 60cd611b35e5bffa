/*
 * Drives the app headlessly for manual inspection. It builds the start intent from system
 * properties and can replace FirstActivity's config and list fields, then launches the activity.
 * For a time window, -Dsettle milliseconds and 8000 by default, it idles the main looper and
 * switches to each explicitly started activity. When the window ends it prints the visible texts
 * of the last activity and renders its window to a PNG.
 */
package com.app.atlas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Starts the app in Robolectric as Android would: the manifest's launcher activity, or the one named by
 * -Dactivity=.Name with -Dextras=key=value,key=value string extras, and -Dconfig=JSON for the config. Follows the activities it starts until
 * the main looper settles, prints the one it ends on with the texts on screen, and saves target/screen.png.
 * Run: mvn -q test -Dtest=Start [-Dactivity=.SearchActivity] [-Dextras=k=v] [-Dconfig='{"":[{"":"{}"}]}']
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // With no activity named, the package manager's launch intent is used, which
            // Robolectric resolves from the manifest's launcher entry.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            // A leading dot makes the name relative to the package: with package p, ".X" becomes
            // "p.X"; any other name is used as a full class name.
            intent = new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
        }
        // Pairs are split at the first "=", so "a=b=c" gives key a and value "b=c"; pieces with no
        // "=" are skipped, including the single empty piece an unset property yields.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        String config = System.getProperty("config", "");
        if (!config.isEmpty()) {
            // Stands in for the hidden config URL's answer. Its keys are hidden too, so every list reads the one under "".
            Gson gson = new Gson();
            // Gson reads the whole JSON into a map; JSON numbers come back as Double.
            FirstActivity.config = gson.fromJson(config, new TypeToken<HashMap<String, Object>>() {}.getType());
            // Each public FirstActivity field declared as ArrayList with HashMap in its generic
            // type gets the same config entry. The JSON round trip converts Gson's own map objects
            // into the field's declared element type, and the null receiver writes the static
            // field.
            for (Field field : FirstActivity.class.getFields()) {
                if (field.getGenericType().getTypeName().contains("HashMap") && field.getType() == ArrayList.class) {
                    field.set(null, gson.fromJson(gson.toJson(FirstActivity.config.get("")), field.getGenericType()));
                }
            }
        }
        Activity activity = launch(intent);
        // Long.getLong reads the settle property as a number and falls back to 8000 ms when it is
        // absent.
        long end = System.currentTimeMillis() + Long.getLong("settle", 8000);
        while (System.currentTimeMillis() < end) {
            // Each pass first runs pending main-looper tasks, then follows any activity the
            // current one has started; only the most recently launched activity is watched after
            // that.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Started intents without a component, such as implicit ones, are not followed.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            }
            // The pause gives background threads time to post their results before the next idle.
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Activity: " + activity.getClass().getName());
        printTexts(root);
        // The window is measured and laid out at an explicit 1080 by 2160 so that drawing fills a
        // bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2160);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2160, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode, set on the class, makes this draw produce real pixels.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory and needs an existing target folder.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The component's class is loaded by name; asSubclass throws if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with non-empty text are printed, so empty labels and fields add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
