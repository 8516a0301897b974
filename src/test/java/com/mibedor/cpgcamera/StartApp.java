package com.mibedor.cpgcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibedor.cpgcamera.activities.ActivitySplash;
import stubserver.StubServer;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would: the stub server, then the launcher activity,
 * following each activity it starts. Writes the activity it ends on and the screen's visible texts
 * (hints in brackets) to target/start.txt, and a picture of the screen to target/start.png.
 * Run: mvn -q -B test -Dtest=StartApp; cat target/start.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("cpgcamera.server", StubServer.start(0).url());

        Activity activity = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }

        StringBuilder report = new StringBuilder("Activity: " + activity.getClass().getName() + "\n");
        View root = activity.getWindow().getDecorView();
        addTexts(root, report);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        report.append("Picture: target/start.png\n");
        Files.write(Paths.get("target/start.txt"), report.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void addTexts(View view, StringBuilder report) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            report.append(text.length() > 0 ? "  " + text.getText() : "  [" + text.getHint() + "]").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), report);
            }
        }
    }
}
