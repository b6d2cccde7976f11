package com.calrinor.partyapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calrinor.partyapp.gui.activity.MainActivity;
import com.calrinor.partyapp.sys.data.json.JSONEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the app: the backend stand-in on a free port, then MainActivity under Robolectric, its
 * host, on a device at the test position. Prints the events the list shows and writes a
 * screenshot to target/app-screen.png. Run with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void run() throws IOException {
        MainActivity activity = AppHost.launch().get();
        System.out.println("Backend: " + AppHost.backend().baseUrl());
        AppHost.waitFor("the event list", () -> !AppHost.events(activity).isEmpty());
        AppHost.idle();

        for (JSONEvent event : AppHost.events(activity)) {
            System.out.println(event.getGroup() + "  " + event.getTitle() + "  (" + event.getSubtitle() + ")");
        }

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/app-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/app-screen.png");
    }
}
