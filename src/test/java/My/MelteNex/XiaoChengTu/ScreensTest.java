/*
 * Robolectric tests for the settings, registration, password, help and analysis screens opened
 * from main's menu and cells. Each test opens a screen, feeds bad input until the screen refuses
 * it, then checks what main shows or stores, often across a fresh App.Start.
 */
package My.MelteNex.XiaoChengTu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * 菜单的设置、注册、帮助，XiaoChengPic 的分析，以及启动密码。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
	private static String Text(android.app.Activity a, int id) {
		// Reads the text of a TextView in any activity.
		return ((TextView)a.findViewById(id)).getText().toString();
	}

	@Test
	public void WrongRegistrationCodeIsKeptButDoesNotRegister() {
		main m = App.Start();
		shadowOf(m).clickMenuItem(7);
		SoftRegDlg reg = App.Next(m, SoftRegDlg.class);
		// The serial number shown must be exactly 12 digits.
		assertTrue(Text(reg, R.id.EdtSerNum).matches("[0-9]{12}"));
		App.Text(reg, R.id.EdtRegNum, "12345");
		App.Click(reg, R.id.BtoRegOk);
		// A code under 15 digits is refused before checking, and the dialog stays open.
		assertEquals("注册码应为15位数字！", App.Toast());
		assertFalse(reg.isFinishing());
		App.Text(reg, R.id.EdtRegNum, "123456789012345");
		App.Click(reg, R.id.BtoRegOk);
		assertEquals("注册码不对，注册失败！", App.Toast());
		// A 15-digit wrong code is still kept, but main stays unregistered and its title says so.
		App.Back(m, reg);
		assertFalse(main.m_regFlag);
		assertEquals("周易小成图未注册！", m.getTitle());
		//重启后从 reg.dat 读回
		App.Start();
		assertEquals("123456789012345", main.m_chkSoft.Fregcode);
	}

	@Test
	public void TrueSolarTimeSettingReachesTheNextChart() {
		main m = App.Start();
		shadowOf(m).clickMenuItem(2);
		SetDlg set = App.Next(m, SetDlg.class);
		App.Select(set, R.id.SpnSelDate, 1);
		App.Text(set, R.id.EdtMenuHei, "0");
		App.Click(set, R.id.BtoSet);
		// A menu height of 0 is refused.
		assertEquals("菜单高度：请输入大于0的数字！", App.Toast());
		App.Text(set, R.id.EdtMenuHei, "90");
		App.Click(set, R.id.ChkPassWord);
		App.Click(set, R.id.BtoSet);
		// Ticking the password box with no password blocks saving; unticking it again lets the
		// save finish.
		assertEquals("启用密码时密码不能为空！", App.Toast());
		assertFalse(set.isFinishing());
		App.Click(set, R.id.ChkPassWord);
		App.Click(set, R.id.BtoSet);
		assertTrue(set.isFinishing());
		assertEquals(90, Global.MyMenuHei);
		String text = App.Pai(m, App.Input(m, "陈一", 2000, 6, 1, 12, 0));
		// With index 1 of SpnSelDate chosen, the next chart's text is marked as true solar time.
		assertTrue(text.contains("(真太阳时)"));
	}

	@Test
	public void PasswordGuardsTheNextStart() {
		main m = App.Start();
		shadowOf(m).clickMenuItem(2);
		SetDlg set = App.Next(m, SetDlg.class);
		App.Click(set, R.id.ChkPassWord);
		App.Text(set, R.id.EdtPassWord, "abc");
		App.Click(set, R.id.BtoSet);

		m = App.Start();
		// The password saved by the previous start makes the next start open InputPassDlg first.
		InputPassDlg pass = App.Next(m, InputPassDlg.class);
		App.Text(pass, R.id.EdtPassIn, "abd");
		App.Click(pass, R.id.BtoOkPass);
		assertEquals("密码错误！", App.Toast());
		assertFalse(pass.isFinishing());
		App.Text(pass, R.id.EdtPassIn, "abc");
		App.Click(pass, R.id.BtoOkPass);
		App.Back(m, pass);
		// The right password returns to main, which keeps running; Cancel in the next test run
		// ends main.
		assertFalse(m.isFinishing());

		m = App.Start();
		pass = App.Next(m, InputPassDlg.class);
		App.Click(pass, R.id.BtoCancelPass);
		App.Back(m, pass);
		assertTrue(m.isFinishing());
	}

	@Test
	public void AnalysisShowsTheDeductions() {
		main m = App.Start();
		App.Cell(m, 1);
		// Analysis is refused before any chart has been drawn.
		assertEquals("请先排一个正确的小成图盘！", App.Toast());
		App.Pai(m, App.Input(m, "林二", 2000, 6, 1, 12, 0));
		App.Cell(m, 1);
		ShowDecDlg dec = App.Next(m, ShowDecDlg.class);
		// The analysis text must equal the chart's link text exactly.
		assertEquals(main.m_xiaoCheng.m_strLink, Text(dec, R.id.EdtShowDec));
		assertTrue(Text(dec, R.id.EdtShowDec).contains("1:正推法："));
	}

	@Test
	public void HelpShowsTheHelpText() {
		main m = App.Start();
		shadowOf(m).clickMenuItem(8);
		SoftHelpDlg help = App.Next(m, SoftHelpDlg.class);
		assertEquals(m.getString(R.string.Help_Text), Text(help, R.id.TxtHelp));
	}
}
