/*
 * Runs MainActivity on Robolectric with native graphics at 360 by 780 dp, draws the window's decor
 * view into an ARGB bitmap and saves it as a PNG. It then prints the effect name of each row the
 * list holds.
 */
package com.torridex.voicechanger;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torridex.igllj.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start on its host, Robolectric (mvn -q test -Dtest=StartMain): opens the main
 * screen, writes it to target/main-screen.png and prints the effect names that the list shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class StartMain {
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling lets posted layout work finish, so the decor view has a nonzero size;
		// createBitmap fails on zero width or height.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ListView list = (ListView) activity.findViewById(R.id.list_effects);
		// Only rows currently attached to the ListView are visited, not every adapter item.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.txt_effect_name);
			// Rows without an effect-name view are skipped.
			if (name != null) {
				System.out.println(name.getText());
			}
		}
		System.out.println("Main screen written to target/main-screen.png");
	}
}
