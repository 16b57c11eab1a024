/*
 * Exercises chart creation end to end under Robolectric. Each test starts main and fills InputDlg
 * through App. It then lets main run the chart, or calls main.m_xiaoCheng.Run directly with the
 * TKlInfo a dialog returns, and checks lines of m_strLink. Custom and number charts go through
 * their sub-dialogs. Other tests cover leap lunar input, day and hour stems, input errors, the
 * current time and place, tapping a palace, and saving a comment.
 */
package My.MelteNex.XiaoChengTu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.util.Calendar;

/**
 * 新建课例：XiaoChengPic 新建 → InputDlg → main.onActivityResult → MXiaoCheng.Run → 画九宫。
 * 未注册时只排随机起卦；其它起卦方式拿 InputDlg 交回的 TKlInfo 直接调 Run。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {
	@Test
	public void RandomChartIsDrawnWithTheYearTakenAs1999() {
		main m = App.Start();
		String text = App.Pai(m, App.Input(m, "张三", 2010, 5, 6, 10, 0));
		// Registration is off, yet the random chart is drawn.
		assertTrue(main.m_panFlag);
		assertTrue(text.startsWith("张三，未知地-未知地"));
		// The entered 2010 shows as 1999, while the month, day and hour are kept.
		assertTrue(text.contains("公历:1999-5-6 10:0(北京时间)"));
		assertTrue(text.contains("(随机起卦)"));
		App.Draw(App.Pic(m));
		// The chart starts below the menu band.
		assertTrue(main.m_xiaoCheng.m_iPanTop > Global.MyMenuHei);
	}

	@Test
	public void TimeChartFollowsTheLunarDate() {
		main m = App.Start();
		InputDlg dlg = App.Input(m, "李四", 1984, 2, 2, 0, 1);
		App.Click(dlg, R.id.BtoPai);
		TKlInfo info = new TKlInfo();
		// A copy is taken before the result goes back to main, and Run is then called with that
		// copy.
		info.CopyData(App.Result(dlg));
		App.Back(m, dlg);
		//未注册：不排
		assertFalse(main.m_panFlag);
		assertTrue(main.m_xiaoCheng.Run(info));
		//亥年12+正月1+初一1=14 得坎，加子时1=15 得艮，15%6=3 动第四爻
		assertTrue(main.m_xiaoCheng.m_strLink.contains("本卦:蹇，变卦:比，中宫:涣"));
	}

	@Test
	public void CustomChartTakesTheFourTrigrams() {
		main m = App.Start();
		InputDlg dlg = App.Input(m, "王五", 2000, 1, 1, 12, 2);
		App.Click(dlg, R.id.BtoPai);
		CustomGuaDlg cus = App.Next(dlg, CustomGuaDlg.class);
		Spinner spn = (Spinner)cus.findViewById(R.id.SpnBen0);
		// Position 7 of the trigram list must be 坤.
		assertEquals("坤", spn.getItemAtPosition(7));
		App.Select(cus, R.id.SpnBen0, 0);
		App.Select(cus, R.id.SpnBen1, 7);
		App.Select(cus, R.id.SpnBian0, 5);
		App.Select(cus, R.id.SpnBian1, 2);
		App.Click(cus, R.id.BtoCusOk);
		App.Back(dlg, cus);
		assertEquals(100, shadowOf(dlg).getResultCode());
		assertTrue(main.m_xiaoCheng.Run(App.Result(dlg)));
		//乾上坤下为否，坎上离下为既济；中宫 111^222=111、212^121=111 为乾
		assertTrue(main.m_xiaoCheng.m_strLink.contains("本卦:否，变卦:既济，中宫:乾"));
		//动爻记为 3/4，九宫里当作 1/2
		TKlInfo info = App.Result(dlg);
		info.benGua[0] += 2;
		info.bianGua[5] += 2;
		// Reruns with the moving-line values to confirm the hexagram names stay the same.
		assertTrue(main.m_xiaoCheng.Run(info));
		assertTrue(main.m_xiaoCheng.m_strLink.contains("本卦:否，变卦:既济，中宫:乾"));
	}

	@Test
	public void NumberChartTakesTheTwoNumbers() {
		main m = App.Start();
		InputDlg dlg = App.Input(m, "赵六", 2000, 1, 1, 0, 3);
		App.Click(dlg, R.id.BtoPai);
		NumGuaDlg num = App.Next(dlg, NumGuaDlg.class);
		App.Text(num, R.id.EdtNum1, "3");
		App.Text(num, R.id.EdtNum2, "5");
		App.Click(num, R.id.BtoOkNum);
		App.Back(dlg, num);
		assertTrue(main.m_xiaoCheng.Run(App.Result(dlg)));
		//3 得离，5 得巽，子时 1+3+5=9，9%6=3 动第四爻
		assertTrue(main.m_xiaoCheng.m_strLink.contains("本卦:鼎，变卦:未济，中宫:夬"));
	}

	@Test
	public void LeapLunarMonthIsConverted() {
		main m = App.Start();
		InputDlg dlg = App.Input(m, "钱七", 2020, 4, 1, 8, 0);
		// The 农历 radio button and the leap box make InputDlg send 2020, leap month 4, day 1, which
		// converts to 2020-5-23.
		App.Click(dlg, R.id.RdoNongLi);
		App.Click(dlg, R.id.ChkRun);
		App.Click(dlg, R.id.BtoPai);
		assertTrue(main.m_xiaoCheng.Run(App.Result(dlg)));
		String text = main.m_xiaoCheng.m_strLink;
		assertTrue(text.contains("农历:二〇二〇年闰四月 初一日"));
		assertTrue(text.contains("公历:2020-5-23 8:0(北京时间)"));
	}

	@Test
	public void LunarDateGivesTheSameDateLinesAsItsSolarDay() {
		main m = App.Start();
		//1999 年正月初一是公历 2 月 16 日
		InputDlg dlg = App.Input(m, "孙八", 1999, 1, 1, 12, 0);
		App.Click(dlg, R.id.RdoNongLi);
		String lunar = App.Pai(m, dlg);
		dlg = App.Input(m, "孙八", 1999, 2, 16, 12, 0);
		App.Click(dlg, R.id.RdoGongLi);
		String solar = App.Pai(m, dlg);
		// The first four lines of the two texts must match, so lunar 1999-1-1 gives the same
		// header and date lines as solar 1999-2-16.
		String[] a = lunar.split("\n"), b = solar.split("\n");
		for (int i = 0; i < 4; i++)
			assertEquals(b[i], a[i]);
		assertTrue(solar.contains("公历:1999-2-16 12:0"));
	}

	@Test
	public void GanZhiOfAKnownDay() {
		main m = App.Start();
		InputDlg dlg = App.Input(m, "周九", 2000, 1, 1, 12, 1);
		App.Click(dlg, R.id.BtoPai);
		assertTrue(main.m_xiaoCheng.Run(App.Result(dlg)));
		assertTrue(main.m_xiaoCheng.m_strLink.contains("己卯  丙子月  戊午日  戊午(时间起卦)"));
		//癸酉日癸丑时：癸日仍属本旬
		TKlInfo info = App.Result(dlg);
		// Moving to the 16th at 2:00 gives a 癸 day and a 癸 hour, so both fall on the last stem of
		// their ten-day cycle.
		info.date[2] = 16;
		info.date[3] = 2;
		assertTrue(main.m_xiaoCheng.Run(info));
		assertTrue(main.m_xiaoCheng.m_strLink.contains("癸酉日  癸丑(时间起卦)\n日空:戌亥-甲子旬,时空:寅卯-甲辰旬"));
	}

	@Test
	public void InputMistakesAreReported() {
		main m = App.Start();
		InputDlg dlg = App.Input(m, "", 2000, 1, 1, 0, 0);
		App.Click(dlg, R.id.BtoPai);
		assertEquals("姓名不能为空", App.Toast());
		// After an error toast the dialog stays open.
		assertFalse(dlg.isFinishing());

		App.Text(dlg, R.id.EdtName, "吴十");
		App.Select(dlg, R.id.SpniStyle, 3);
		App.Click(dlg, R.id.BtoPai);
		NumGuaDlg num = App.Next(dlg, NumGuaDlg.class);
		// An empty first number is refused, and so is a negative second number.
		App.Text(num, R.id.EdtNum1, "");
		App.Click(num, R.id.BtoOkNum);
		assertEquals("第一个数：请输入大于或等于0的数字！", App.Toast());
		App.Text(num, R.id.EdtNum1, "4");
		App.Text(num, R.id.EdtNum2, "-2");
		App.Click(num, R.id.BtoOkNum);
		assertEquals("第二个数：请输入大于或等于0的数字！", App.Toast());
		assertFalse(num.isFinishing());

		//2 月 30 日不存在：main 提示 m_errMsg，不出盘
		App.Pai(m, App.Input(m, "吴十", 2000, 2, 30, 0, 0));
		assertEquals("不存在这个日期", App.Toast());
		assertFalse(main.m_panFlag);

		// m_kein holds the last input main received. A year below 1900 makes Run return false and
		// set m_errMsg.
		TKlInfo info = main.m_kein;
		info.date[0] = 1899;
		assertFalse(main.m_xiaoCheng.Run(info));
		assertEquals("年份在1900-2050之间", main.m_xiaoCheng.m_errMsg);
	}

	@Test
	public void NowAndPlaceReachTheChart() {
		main m = App.Start();
		InputDlg dlg = App.Input(m, "郑一", 1990, 3, 3, 3, 0);
		App.Click(dlg, R.id.BtoNow);
		Calendar now = Calendar.getInstance();
		// BtoNow sets the date spinners to today, using the same 1900 year offset.
		assertEquals(now.get(Calendar.YEAR) - 1900, ((Spinner)dlg.findViewById(R.id.SpnY)).getSelectedItemPosition());
		assertEquals(now.get(Calendar.MONTH), ((Spinner)dlg.findViewById(R.id.SpnM)).getSelectedItemPosition());
		assertEquals(now.get(Calendar.DAY_OF_MONTH) - 1, ((Spinner)dlg.findViewById(R.id.SpnD)).getSelectedItemPosition());

		//每个省的城市表都能读出
		Spinner shi = (Spinner)dlg.findViewById(R.id.SpnShi);
		// Position 0 is skipped; every other province must list more than one city.
		for (int i = 1; i < Global.DiName.length; i++) {
			App.Select(dlg, R.id.SpnSheng, i);
			assertTrue(Global.DiName[i], shi.getCount() > 1);
		}
		// Position 28 must be the province whose city list holds 喀什. Otherwise no city is selected
		// and the header check fails.
		App.Select(dlg, R.id.SpnSheng, 28);
		for (int i = 0; i < shi.getCount(); i++)
			if (shi.getItemAtPosition(i).equals("喀什"))
				App.Select(dlg, R.id.SpnShi, i);
		// idate 2 is stored before main runs the chart, so local time is used.
		m.getSharedPreferences(Global.PreName, Context.MODE_PRIVATE).edit().putInt("idate", 2).commit();
		String text = App.Pai(m, dlg);
		assertTrue(text.startsWith("郑一，新疆-喀什,经度:76.0,纬度:39.5\n"));
		assertTrue(text.contains("(地方时)"));
	}

	@Test
	public void TappingAPalaceAndWritingAComment() throws Exception {
		main m = App.Start();
		App.Pai(m, App.Input(m, "冯二", 2000, 1, 1, 0, 0));
		App.Draw(App.Pic(m));
		int w = App.Pic(m).getWidth();
		// The point half a width across and half a width below m_iPanTop falls on the centre
		// palace, whose name starts the toast.
		App.Touch(m, w / 2, main.m_xiaoCheng.m_iPanTop + w / 2);
		assertTrue(App.Toast().startsWith("中宫"));

		App.Cell(m, 2);
		// Cell 2 opens the comment dialog.
		PingYuDlg py = App.Next(m, PingYuDlg.class);
		App.Text(py, R.id.EdtPingYu, "利于出行");
		App.Click(py, R.id.BtoSave);
		assertEquals("保存完成", App.Toast());
		assertEquals("利于出行", Read(m));
		// 501 characters is one over the limit, so the save is refused and the file keeps the
		// earlier text.
		App.Text(py, R.id.EdtPingYu, new String(new char[501]).replace('\0', '好'));
		App.Click(py, R.id.BtoSave);
		assertEquals("评语字数过多，最多只允许有500个字", App.Toast());
		assertEquals("利于出行", Read(m));
	}

	private static String Read(main m) throws Exception {
		FileInputStream fis = m.openFileInput("PingYu.txt");
		// Reads at most 2000 bytes, which is enough for these short texts. An empty file makes
		// read return -1, giving "".
		byte[] buf = new byte[2000];
		int n = fis.read(buf);
		fis.close();
		return n < 0 ? "" : new String(buf, 0, n, "UTF-8");
	}
}
