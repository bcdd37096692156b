package com.jalvavia.main;

import android.graphics.Bitmap;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on its host here, Robolectric: it launches MainActivity as Android would, gives
 * the window its first focus, and writes what is on screen, popups included, to target/screen.png.
 * The stand-in DSP box (stubs/) is switched on in range, with Bluetooth on and the permissions that
 * the app asks for granted, so that a scan in the app finds it.
 * Not a test: Surefire's default includes skip it; the README's start command runs it by name.
 */
public class StartApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        MainActivity activity = start();
        powerOnBox();
        System.out.println("page: " + activity.tv_title.getText());
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
