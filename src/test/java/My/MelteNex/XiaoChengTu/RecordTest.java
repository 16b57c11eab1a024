/*
 * Robolectric tests for saved charts: the main menu's save item writes the current chart to
 * main.m_openData, and the records dialog lists, loads, comments, deletes and searches those
 * records. The private helpers chain the App calls each flow needs: draw a chart, save it, open
 * DataRecordDlg, read its ListView rows and confirm alert dialogs. Records get ids from 0 in save
 * order, while the list and search results show the newest first. State written in one App.Start
 * is read back by a later one, so tests can check what persists.
 */
package My.MelteNex.XiaoChengTu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 课例：菜单“保存课例”存入 MDataBase，“课例”列出、排、删除、全部删除和查询。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordTest {
	//排一盘（三月三日寅时，省份、类别按序号）并保存
	private static void Save(main m, String name, int sheng, int cls) {
		// Year 2000 is passed here, yet SavedChartIsListed expects the row to read 1999-3-3.
		InputDlg dlg = App.Input(m, name, 2000, 3, 3, 3, 0);
		App.Select(dlg, R.id.SpnSheng, sheng);
		App.Select(dlg, R.id.SpnClassName, cls);
		App.Pai(m, dlg);
		// Menu item 3 is the save command; it only succeeds after a chart has been drawn.
		shadowOf(m).clickMenuItem(3);
		assertEquals("保存成功！", App.Toast());
	}

	private static DataRecordDlg Records(main m) {
		// Cell 3 of main opens the records list; App.Next returns the activity that started.
		App.Cell(m, 3);
		return App.Next(m, DataRecordDlg.class);
	}

	private static ListView List(DataRecordDlg rec) {
		return (ListView)rec.findViewById(R.id.list);
	}

	private static String Row(DataRecordDlg rec, int pos) {
		// Each list item is a HashMap whose "ItemText" entry holds the row text.
		return (String)((HashMap<?, ?>)List(rec).getItemAtPosition(pos)).get("ItemText");
	}

	private static void Confirm() {
		// Clicks the positive button of the newest alert dialog, then lets queued work run before
		// the test checks the result.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.Idle();
	}

	@Test
	public void SavingWithoutAChartStoresNothing() {
		main m = App.Start();
		shadowOf(m).clickMenuItem(3);
		assertEquals("请先点“新建课例”排一个正确的小成图盘才能保存！", App.Toast());
		// The refused save must not add a record.
		assertEquals(0, main.m_openData.GetRecordCount());
	}

	@Test
	public void SavedChartIsListed() {
		main m = App.Start();
		Save(m, "甲", 3, 3);
		DataRecordDlg rec = Records(m);
		assertEquals(1, List(rec).getCount());
		assertEquals("　甲|1999-3-3(公历)|婚姻", Row(rec, 0));
	}

	@Test
	public void LoadedRecordIsDrawnAgain() {
		main m = App.Start();
		Save(m, "乙", 0, 0);
		String text = main.m_xiaoCheng.m_strLink;
		App.Pai(m, App.Input(m, "丙", 2001, 1, 1, 1, 0));
		DataRecordDlg rec = Records(m);
		// Selecting a row puts its record id in the dialog title.
		shadowOf(List(rec)).performItemClick(0);
		assertEquals("选择：0", rec.getTitle());
		// BtoPaiData plus App.Back hands record 0 to main, which must redraw it and replace the
		// link text of the later chart 丙.
		App.Click(rec, R.id.BtoPaiData);
		App.Back(m, rec);
		assertEquals(0, main.m_selMingId);
		assertTrue(main.m_panFlag);
		assertEquals(text, main.m_xiaoCheng.m_strLink);
	}

	@Test
	public void CommentOnALoadedRecordLandsInIt() {
		main m = App.Start();
		Save(m, "丁", 0, 0);
		DataRecordDlg rec = Records(m);
		shadowOf(List(rec)).performItemClick(0);
		App.Click(rec, R.id.BtoPaiData);
		App.Back(m, rec);
		// After a record is loaded, the comment dialog writes to that stored record and shows a
		// different toast.
		App.Cell(m, 2);
		PingYuDlg py = App.Next(m, PingYuDlg.class);
		App.Text(py, R.id.EdtPingYu, "财运平稳");
		App.Click(py, R.id.BtoSave);
		assertEquals("历史记录评语 保存完成", App.Toast());
		TDataStruct data = new TDataStruct();
		assertTrue(main.m_openData.ReadData(0, data));
		// The stored text is trimmed before comparing.
		assertEquals("财运平稳", String.valueOf(data.tagText).trim());
	}

	@Test
	public void SavedChartHoldsOnlyItsOwnComment() {
		main m = App.Start();
		App.Pai(m, App.Input(m, "壬", 2000, 3, 3, 3, 0));
		App.Cell(m, 2);
		PingYuDlg py = App.Next(m, PingYuDlg.class);
		// This comment is longer than the default prompt, so any of its characters left in the
		// next record would change the trimmed text.
		App.Text(py, R.id.EdtPingYu, "第一课的评语比较长一些。");
		App.Click(py, R.id.BtoSave);
		// This bare save stores 壬 as record 0 with its comment; 癸 then becomes record 1.
		shadowOf(m).clickMenuItem(3);
		Save(m, "癸", 0, 0);
		TDataStruct data = new TDataStruct();
		assertTrue(main.m_openData.ReadData(1, data));
		assertEquals("写上你的评语：", String.valueOf(data.tagText).trim());
	}

	@Test
	public void DeletedRecordLeavesTheList() {
		main m = App.Start();
		Save(m, "戊", 0, 0);
		Save(m, "己", 0, 0);
		DataRecordDlg rec = Records(m);
		// The list is newest first, so position 1 is 戊 (id 0); after deletion ReadData(0) must
		// fail.
		shadowOf(List(rec)).performItemClick(1);
		App.Click(rec, R.id.BtoDel);
		Confirm();
		assertEquals(1, List(rec).getCount());
		assertTrue(Row(rec, 0).contains("己"));
		assertFalse(main.m_openData.ReadData(0, new TDataStruct()));
		App.Click(rec, R.id.BtoDel);
		// The selection is cleared by the delete, so a second delete is refused.
		assertEquals("请先选择一条课例！", App.Toast());
	}

	@Test
	public void DeletingAllEndsMainAndNothingIsListedAfter() {
		main m = App.Start();
		Save(m, "庚", 0, 0);
		DataRecordDlg rec = Records(m);
		App.Click(rec, R.id.BtoDelAll);
		// Deleting all takes two confirmations.
		Confirm();
		Confirm();
		// The result code makes main finish once the dialog returns; a fresh start then lists
		// nothing.
		assertEquals(main.Ret_ClearFile, shadowOf(rec).getResultCode());
		App.Back(m, rec);
		assertTrue(m.isFinishing());
		assertEquals(0, List(Records(App.Start())).getCount());
	}

	@Test
	public void RecordsSurviveARestart() {
		// Two App.Start calls share storage, so the record saved by the first is listed by the
		// second.
		Save(App.Start(), "辛", 0, 0);
		DataRecordDlg rec = Records(App.Start());
		assertEquals(1, List(rec).getCount());
		assertTrue(Row(rec, 0).contains("辛"));
	}

	private static SearchDlg OpenSearch(DataRecordDlg rec) {
		App.Click(rec, R.id.BtoSearch);
		return App.Next(rec, SearchDlg.class);
	}

	//按下 button，把结果交回 DataRecordDlg，返回 -2 之前的 id
	private static int[] Found(DataRecordDlg rec, SearchDlg dlg, int button) {
		App.Click(dlg, button);
		App.Back(rec, dlg);
		// The ids come back in the "getId" extra; -2 ends the valid entries.
		int[] ids = shadowOf(dlg).getResultIntent().getIntArrayExtra("getId");
		int n = 0;
		while (ids[n] != -2)
			n++;
		// The records list must shrink to exactly the returned ids.
		assertEquals(n, List(rec).getCount());
		return Arrays.copyOf(ids, n);
	}

	@Test
	public void SearchKeepsOnlyMatchingRecords() {
		main m = App.Start();
		Save(m, "张明", 1, 0);
		Save(m, "李华", 3, 0);
		Save(m, "张华", 3, 0);
		DataRecordDlg rec = Records(m);
		SearchDlg dlg = OpenSearch(rec);
		App.Text(dlg, R.id.EdtNameS, "张");
		App.Click(dlg, R.id.ChkName);
		// Only 张华 (id 2) and 张明 (id 0) contain 张, newest first.
		assertArrayEquals(new int[]{2, 0}, Found(rec, dlg, R.id.BtoSearchData));
		//条件留到下一次：取消姓名，改按北京市
		dlg = OpenSearch(rec);
		App.Click(dlg, R.id.ChkName);
		// Index 4 here picks the records saved with province index 3, ids 2 and 1.
		App.Select(dlg, R.id.SpnShengFen, 4);
		assertArrayEquals(new int[]{2, 1}, Found(rec, dlg, R.id.BtoSearchData));
		dlg = OpenSearch(rec);
		App.Select(dlg, R.id.SpnShengFen, 0);
		App.Text(dlg, R.id.EdtStartY, "1990");
		App.Text(dlg, R.id.EdtEndY, "1998");
		// Every record is stored under 1999, so 1990–1998 finds none and widening to 1999 finds
		// all three.
		assertArrayEquals(new int[0], Found(rec, dlg, R.id.BtoSearchData));
		dlg = OpenSearch(rec);
		App.Text(dlg, R.id.EdtEndY, "1999");
		assertArrayEquals(new int[]{2, 1, 0}, Found(rec, dlg, R.id.BtoSearchData));
		dlg = OpenSearch(rec);
		App.Text(dlg, R.id.EdtStartY, "一九");
		App.Click(dlg, R.id.BtoSearchData);
		// A year that is not a number is refused, and the dialog stays open.
		assertEquals("年份：请输入数字！", App.Toast());
		assertFalse(dlg.isFinishing());
		App.Select(dlg, R.id.SpnShengFen, 4);
		// BtoAll returns every record even with a province chosen.
		assertArrayEquals(new int[]{2, 1, 0}, Found(rec, dlg, R.id.BtoAll));
	}
}
