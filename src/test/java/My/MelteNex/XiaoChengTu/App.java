/*
 * Drives the app under Robolectric the way a user would: it taps the chart view's top cells, fills
 * and clicks dialog controls, and hands each child activity's result back to its parent. Start
 * resets the static state that tests share. Idle runs queued main-looper work after each selection
 * or click, so listeners have fired before the next step.
 */
package My.MelteNex.XiaoChengTu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * 测试帮手：像用户那样点 main 的五格和各窗口的按钮，把子窗口的结果交回上一层。
 */
class App {
	static main Start() {
		// main keeps this flag and the menu height in statics that outlive a single test, so both
		// are reset here.
		main.m_panFlag = false;
		Global.MyMenuHei = 80;
		return Robolectric.buildActivity(main.class).setup().get();
	}

	static XiaoChengPic Pic(Activity m) {
		return (XiaoChengPic)((ViewGroup)m.findViewById(android.R.id.content)).getChildAt(0);
	}

	//画一次，XiaoChengPic 才有宽度和九宫的位置
	static Bitmap Draw(XiaoChengPic p) {
		Bitmap bmp = Bitmap.createBitmap(p.getWidth(), p.getHeight(), Bitmap.Config.ARGB_8888);
		p.draw(new Canvas(bmp));
		return bmp;
	}

	static void Touch(main m, float x, float y) {
		XiaoChengPic p = Pic(m);
		Draw(p);
		// Only ACTION_DOWN is sent, with time 0.
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	//点上方五格之一：0 新建、1 分析、2 评语、3 课例、4 菜单
	static void Cell(main m, int i) {
		int w = Pic(m).getWidth();
		// x is the middle of the i-th fifth and y the middle of the menu band. With a width of
		// 480, cell 2 is at x=240, y=40.
		Touch(m, w / 5 * i + w / 10, Global.MyMenuHei / 2);
	}

	//打开 parent 刚启动的窗口
	static <T extends Activity> T Next(Activity parent, Class<T> cls) {
		Intent iet = shadowOf(parent).getNextStartedActivity();
		assertEquals(cls.getName(), iet.getComponent().getClassName());
		// The child is built from the started Intent, so the extras the parent set reach it.
		T a = Robolectric.buildActivity(cls, iet).setup().get();
		Idle();
		return a;
	}

	//把 child 的结果交回 parent
	static void Back(Activity parent, Activity child) {
		ShadowActivity sc = shadowOf(child);
		// The result reaches the parent's onActivityResult as if the child had closed.
		shadowOf(parent).receiveResult(child.getIntent(), sc.getResultCode(), sc.getResultIntent());
	}

	static void Idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void Select(Activity a, int id, int pos) {
		((Spinner)a.findViewById(id)).setSelection(pos);
		Idle();
	}

	static void Text(Activity a, int id, String s) {
		((TextView)a.findViewById(id)).setText(s);
	}

	static void Click(Activity a, int id) {
		a.findViewById(id).performClick();
		Idle();
	}

	static String Toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	//新建 → InputDlg，填姓名和公历时间（分为 0），选起卦方式
	static InputDlg Input(main m, String name, int y, int mo, int d, int h, int style) {
		Cell(m, 0);
		InputDlg dlg = Next(m, InputDlg.class);
		Text(dlg, R.id.EdtName, name);
		// Year positions count from 1900, months and days from 1, and hours from 0, so 2010 is
		// position 110.
		Select(dlg, R.id.SpnY, y - 1900);
		Select(dlg, R.id.SpnM, mo - 1);
		Select(dlg, R.id.SpnD, d - 1);
		Select(dlg, R.id.SpnH, h);
		Select(dlg, R.id.SpnMin, 0);
		Select(dlg, R.id.SpniStyle, style);
		return dlg;
	}

	//排盘并交回 main，返回 Run 连出的文字
	static String Pai(main m, InputDlg dlg) {
		Click(dlg, R.id.BtoPai);
		Back(m, dlg);
		return main.m_xiaoCheng.m_strLink;
	}

	static TKlInfo Result(Activity dlg) {
		return (TKlInfo)shadowOf(dlg).getResultIntent().getSerializableExtra("TKlInfo");
	}
}
