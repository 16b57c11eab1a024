/*
 * Loads the settings from the Global.PreName preferences into the controls. The button checks the
 * password and the menu height, then writes everything back with commit and finishes. Time mode
 * and storage are kept as spinner positions. Font sizes are kept as numbers and mapped back to
 * positions by searching the label arrays.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.content.SharedPreferences;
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
 * 设置：四象、时间、盘面字体、存储位置、界面字体、密码和菜单高度，存在 Global.PreName 里。
 */
public class SetDlg extends Activity implements View.OnClickListener {
	static final private String FontSize[]={"20","22","24","26","28","30","32","34","36","38","40"};
	//界面字体 5 为默认，保持布局本身的大小
	static final private String UiFontSize[]={"默认","10","12","14","16","18","20","22","24"};
	private CheckBox ChkSiXiang,ChkPassWord;
	private Spinner SpnSelDate,SpnFontSize,SpnStore,SpnUiFontSize;
	private EditText EdtPassWord,EdtMenuHei;
	private Button BtoSet;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		ChkSiXiang = (CheckBox)findViewById(R.id.ChkSiXiang);
		ChkPassWord = (CheckBox)findViewById(R.id.ChkPassWord);
		SpnSelDate = (Spinner)findViewById(R.id.SpnSelDate);
		SpnFontSize = (Spinner)findViewById(R.id.SpnFontSize);
		SpnStore = (Spinner)findViewById(R.id.SpnStore);
		SpnUiFontSize = (Spinner)findViewById(R.id.SpnUiFontSize);
		EdtPassWord = (EditText)findViewById(R.id.EdtPassWord);
		EdtMenuHei = (EditText)findViewById(R.id.EdtMenuHei);
		BtoSet = (Button)findViewById(R.id.BtoSet);
		BtoSet.setOnClickListener(this);

		SpnSelDate.setAdapter(NewAdapter(new String[]{"北京时间","真太阳时","地方时"}));
		SpnFontSize.setAdapter(NewAdapter(FontSize));
		SpnStore.setAdapter(NewAdapter(new String[]{"存储卡","手机内存"}));
		SpnUiFontSize.setAdapter(NewAdapter(UiFontSize));

		SharedPreferences set = getSharedPreferences(Global.PreName, MODE_PRIVATE);
		ChkSiXiang.setChecked(set.getBoolean("sixiang", true));
		SpnSelDate.setSelection(set.getInt("idate", 0));
		// The stored size is turned back into its label to find its position; 24 is at position 2.
		SpnFontSize.setSelection(Arrays.asList(FontSize).indexOf(String.valueOf(set.getInt("fontsize", Global.DefFontSize))));
		SpnStore.setSelection(set.getInt("istore", 0));
		int uisize = set.getInt("uisize", 5);
		// 5 is the stored marker for 默认. Any other value is found by its label, so 14 is at
		// position 3.
		SpnUiFontSize.setSelection(uisize == 5 ? 0 : Arrays.asList(UiFontSize).indexOf(String.valueOf(uisize)));
		ChkPassWord.setChecked(set.getBoolean("bpass", false));
		EdtPassWord.setText(set.getString("password", ""));
		EdtMenuHei.setText(String.valueOf(set.getInt("menuHei", Global.MyMenuHei)));
	}

	private ArrayAdapter<String> NewAdapter(String[] items) {
		ArrayAdapter<String> ad = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,items);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return ad;
	}

	@Override
	public void onClick(View v) {
		String pass = EdtPassWord.getText().toString().trim();
		// The password may be blank only while the password check is off.
		if (ChkPassWord.isChecked() && pass.length() == 0) {
			Toast.makeText(this, "启用密码时密码不能为空！", Toast.LENGTH_LONG).show();
			return;
		}
		// A non-number leaves hei at 0, so it fails the same check as a zero or negative entry.
		int hei = 0;
		try {
			hei = Integer.parseInt(EdtMenuHei.getText().toString().trim());
		} catch (NumberFormatException e) {
		}
		if (hei <= 0) {
			Toast.makeText(this, "菜单高度：请输入大于0的数字！", Toast.LENGTH_LONG).show();
			return;
		}
		int ui = SpnUiFontSize.getSelectedItemPosition();
		SharedPreferences.Editor editor = getSharedPreferences(Global.PreName, MODE_PRIVATE).edit();
		editor.putBoolean("sixiang", ChkSiXiang.isChecked());
		editor.putInt("idate", SpnSelDate.getSelectedItemPosition());
		editor.putInt("fontsize", Integer.parseInt(FontSize[SpnFontSize.getSelectedItemPosition()]));
		editor.putInt("istore", SpnStore.getSelectedItemPosition());
		// Position 0 writes 5 so that onCreate shows 默认 again. Other positions write their number;
		// position 3 writes 14.
		editor.putInt("uisize", ui == 0 ? 5 : Integer.parseInt(UiFontSize[ui]));
		editor.putBoolean("bpass", ChkPassWord.isChecked());
		// The password text is saved even when the check is off, so it returns if the check is
		// turned back on.
		editor.putString("password", pass);
		editor.putInt("menuHei", hei);
		// commit writes synchronously, so the values are stored before the dialog finishes.
		editor.commit();
		// This keeps the in-memory menu height equal to the stored one without rereading the
		// preferences.
		Global.MyMenuHei = hei;
		finish();
	}
}
