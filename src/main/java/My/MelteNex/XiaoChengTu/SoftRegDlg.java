/*
 * Shows main.m_chkSoft's serial number and saved code, passes a new 15-digit code to WriteRegCode,
 * and reports whether all three checks pass. Both buttons return main.Ret_RegOk, so the caller
 * reads the outcome from the "reg" extra.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 注册：显示软件系列号，写入注册码后用 CSoftReg 检查，结果以 main.Ret_RegOk 和 "reg" 返回。
 */
public class SoftRegDlg extends Activity implements View.OnClickListener {
	private EditText EdtRegNum;
	private Button BtoOk,BtoClose;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.softreg);
		EditText EdtSerNum = (EditText)findViewById(R.id.EdtSerNum);
		EdtSerNum.setText(main.m_chkSoft.Fsoftsn);
		EdtRegNum = (EditText)findViewById(R.id.EdtRegNum);
		EdtRegNum.setText(main.m_chkSoft.Fregcode);
		BtoOk = (Button)findViewById(R.id.BtoRegOk);
		BtoClose = (Button)findViewById(R.id.BtoRegClose);
		BtoOk.setOnClickListener(this);
		BtoClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == BtoClose) {
			//带回启动时的 "reg"
			setResult(main.Ret_RegOk, getIntent());
			finish();
		}
		if (v == BtoOk) {
			String stmp = EdtRegNum.getText().toString().trim();
			//WriteRegCode 读 15 位
			if (!stmp.matches("[0-9]{15}")) {
				Toast.makeText(this, "注册码应为15位数字！", Toast.LENGTH_LONG).show();
				return;
			}
			main.m_chkSoft.WriteRegCode(stmp);
			// The code goes to WriteRegCode before the checks run, whether or not they then pass.
			boolean reg = main.m_chkSoft.ChkNumA() && main.m_chkSoft.ChkNumB() && main.m_chkSoft.ChkNumC();
			Toast.makeText(this, reg ? "注册成功！" : "注册码不对，注册失败！", Toast.LENGTH_LONG).show();
			Intent iet = getIntent();
			// reg is put into the same Intent, replacing any "reg" it came with.
			iet.putExtra("reg", reg);
			setResult(main.Ret_RegOk, iet);
			finish();
		}
	}
}
