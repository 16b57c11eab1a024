/*
 * Lets the user filter by sex, province, year range, class and name, then scans the open database
 * from the newest id down and returns the matching ids to DataRecordDlg. The incoming TSearchData
 * fills the controls, and GetInput writes them back. The same Intent returns the filters, the
 * class position and the ids, so the next search opens where this one ended. "All" clears every
 * filter before the same scan.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Arrays;

/**
 * 查询课例：按 TSearchData 的条件从新到旧读记录，符合的 id（最多 500 个，以 -2 结尾）放在
 * "getId" 里，连同条件 "TSearchData" 和类别 "classInd" 以 DataRecordDlg.Ret_SearchData 返回。
 */
public class SearchDlg extends Activity implements View.OnClickListener {
	//同 InputDlg 的 SpnClassName
	static final private String ClassName[]={"财运","疾病","天气","婚姻","出行","行人","股票","彩票",
		"开业","终身","住宅","生意","考学","求职","事业","临时保存"};
	private Spinner SpnSex,SpnShengFen,SpnClassBie;
	private EditText EdtStartY,EdtEndY,EdtNameS;
	private CheckBox ChkClass,ChkName;
	private Button BtoAll,BtoSearch,BtoClose;
	private TSearchData m_search;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		m_search = (TSearchData)getIntent().getSerializableExtra("TSearchData");
		SpnSex = (Spinner)findViewById(R.id.SpnSex);
		SpnShengFen = (Spinner)findViewById(R.id.SpnShengFen);
		SpnClassBie = (Spinner)findViewById(R.id.SpnClassBie);
		EdtStartY = (EditText)findViewById(R.id.EdtStartY);
		EdtEndY = (EditText)findViewById(R.id.EdtEndY);
		EdtNameS = (EditText)findViewById(R.id.EdtNameS);
		ChkClass = (CheckBox)findViewById(R.id.ChkClass);
		ChkName = (CheckBox)findViewById(R.id.ChkName);
		BtoAll = (Button)findViewById(R.id.BtoAll);
		BtoSearch = (Button)findViewById(R.id.BtoSearchData);
		BtoClose = (Button)findViewById(R.id.BtoClose);
		BtoAll.setOnClickListener(this);
		BtoSearch.setOnClickListener(this);
		BtoClose.setOnClickListener(this);

		ArrayAdapter<String> adSheng = NewAdapter(new String[]{"全部"});
		adSheng.addAll(Global.DiName);
		SpnSex.setAdapter(NewAdapter(new String[]{"全部","男","女"}));
		SpnShengFen.setAdapter(adSheng);
		SpnClassBie.setAdapter(NewAdapter(ClassName));

		// When Bsex is false there is no filter (position 0). Otherwise true maps to 男 at position
		// 1 and false to 女 at position 2.
		SpnSex.setSelection(m_search.Bsex ? (m_search.sex ? 1 : 2) : 0);
		//sheng 为 -1 表示全部
		SpnShengFen.setSelection(m_search.sheng + 1);
		if (m_search.Bdate) {
			EdtStartY.setText(String.valueOf(m_search.y1));
			EdtEndY.setText(String.valueOf(m_search.y2));
		}
		SpnClassBie.setSelection(getIntent().getIntExtra("classInd", 0));
		ChkClass.setChecked(m_search.Icname != 0);
		EdtNameS.setText(String.valueOf(m_search.name).trim());
		ChkName.setChecked(m_search.Iname != 0);
	}

	private ArrayAdapter<String> NewAdapter(String[] items) {
		// The adapter is built empty and filled with addAll because an ArrayAdapter made from an
		// array wraps a fixed-size list. adSheng needs Global.DiName appended after "全部".
		ArrayAdapter<String> ad = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ad.addAll(items);
		return ad;
	}

	@Override
	public void onClick(View v) {
		if (v == BtoClose) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		if (v == BtoAll) {
			m_search.ZeroData();
			// sheng 0 would mean the first province, so -1 restores the any-province filter after
			// ZeroData.
			m_search.sheng = -1;
		} else if (!GetInput())
			return;
		// Reusing the launching Intent sends its other extras back unchanged.
		Intent iet = getIntent();
		iet.putExtra("TSearchData", m_search);
		iet.putExtra("classInd", SpnClassBie.getSelectedItemPosition());
		iet.putExtra("getId", Search());
		setResult(DataRecordDlg.Ret_SearchData, iet);
		finish();
	}

	//读界面上的条件；年份不是数字时提示并返回 false
	private boolean GetInput() {
		String y1 = EdtStartY.getText().toString().trim();
		String y2 = EdtEndY.getText().toString().trim();
		// The year filter is on only when both boxes hold text; one empty box turns it off.
		m_search.Bdate = y1.length() > 0 && y2.length() > 0;
		if (m_search.Bdate) {
			try {
				m_search.y1 = Short.parseShort(y1);
				m_search.y2 = Short.parseShort(y2);
			} catch (NumberFormatException e) {
				Toast.makeText(this, "年份：请输入数字！", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		m_search.Bsex = SpnSex.getSelectedItemPosition() > 0;
		m_search.sex = SpnSex.getSelectedItemPosition() == 1;
		// Position 0 is "全部" and becomes -1; position k becomes province index k-1.
		m_search.sheng = (short)(SpnShengFen.getSelectedItemPosition() - 1);
		m_search.Icname = (byte)(ChkClass.isChecked() ? 1 : 0);
		// Clearing first leaves zero padding after the copied text, which trim removes when Search
		// compares.
		Arrays.fill(m_search.cname, (char)0);
		String stmp = ClassName[SpnClassBie.getSelectedItemPosition()];
		stmp.getChars(0, stmp.length(), m_search.cname, 0);
		m_search.Iname = (byte)(ChkName.isChecked() ? 1 : 0);
		Arrays.fill(m_search.name, (char)0);
		stmp = EdtNameS.getText().toString().trim();
		// A name longer than the array is cut to the array's length.
		stmp.getChars(0, Math.min(stmp.length(), m_search.name.length), m_search.name, 0);
		return true;
	}

	private int[] Search() {
		TDataStruct data = new TDataStruct();
		// There are 501 slots, so the -2 end marker still fits after 500 hits.
		int[] ids = new int[501];
		int n = 0;
		// Counting down lists the newest records first. The scan stops at 500 hits even if older
		// matches remain.
		for (int id = main.m_openData.GetRecordCount() - 1; id >= 0 && n < 500; id--) {
			if (!main.m_openData.ReadData(id, data))
				continue;
			if (m_search.Bsex && data.sex != m_search.sex)
				continue;
			if (m_search.sheng >= 0 && data.sheng != m_search.sheng)
				continue;
			// Only the year is compared, and both bounds are inclusive: y1 1990 and y2 2000 keep
			// 1990 and 2000.
			if (m_search.Bdate && (data.date[0] < m_search.y1 || data.date[0] > m_search.y2))
				continue;
			// trim strips the zero chars padding each array because they are below U+0020. Class
			// names must then be equal, while names need only contain the search text.
			if (m_search.Icname != 0 && !String.valueOf(data.className).trim().equals(String.valueOf(m_search.cname).trim()))
				continue;
			if (m_search.Iname != 0 && !String.valueOf(data.name).trim().contains(String.valueOf(m_search.name).trim()))
				continue;
			ids[n++] = id;
		}
		ids[n] = -2;
		return ids;
	}
}
