/*
 * Starts main in Robolectric, draws its window into a PNG under target and prints main's title; it
 * runs as a test only to serve as a launch command.
 */
package My.MelteNex.XiaoChengTu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * 启动命令（不是测试）：在 Robolectric 上启动 main，把屏幕画到 target/start.png。
 * mvn -q test -Dtest=ShowStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowStart {
	@Test
	public void Start() throws Exception {
		main m = Robolectric.buildActivity(main.class).setup().get();
		View v = m.getWindow().getDecorView();
		// The bitmap is sized from the laid-out decor view; a zero width or height makes
		// createBitmap throw.
		Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		// The path is relative to the working directory, so the target folder must already exist
		// there.
		FileOutputStream fos = new FileOutputStream("target/start.png");
		bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		System.out.println("target/start.png: " + m.getTitle());
	}
}
