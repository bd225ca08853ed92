/*
 * Runs the app from its launcher activity to check what a first start looks like. The three
 * launcher apps are installed before HomeScreen is built, so the activity finds them when it is
 * created, started and resumed. After each step the main looper is drained, and then the texts
 * under container_body are printed. The decor view's drawing at the end uses the size it got from
 * layout.
 */
package com.selrira.fancyapplocker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would, on Robolectric's device stand-in with a few launcher apps
 * installed; prints what the home screen shows and writes target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Device.installLauncherApp("com.whatsapp", "WhatsApp");
        Device.installLauncherApp("com.example.notes", "Notes");
        Device.installLauncherApp("com.example.camera", "Camera");
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Runs the main-thread tasks posted during setup, which would otherwise stay queued and
        // leave the screen unfilled when it is printed.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = home.getWindow().getDecorView();
        print("On the first start the app asks for a lock type:", screen);
        screen.findViewById(R.id.btnPatternLock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        print("Once one is picked (its set screen opens on top), the home screen shows:", screen);
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes the
        // drawing produce real pixels. The target folder must already exist, or FileOutputStream
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home-screen.png");
    }

    private static void print(String title, View screen) {
        System.out.println(title);
        // Each string that Device.texts returns for the container_body subtree is printed on its
        // own line, indented by two spaces.
        for (String text : Device.texts(screen.findViewById(R.id.container_body))) {
            System.out.println("  " + text);
        }
    }
}
