/*
 * Asks for the start-up password and compares it with the "password" value stored in the
 * Global.PreName preferences. Only a match sets main.Ret_PassWord_Ok.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 启动密码：对了返回 main.Ret_PassWord_Ok，取消或返回键给 main.Ret_PassWord_Error，main 随之退出。
 */
public class InputPassDlg extends Activity implements View.OnClickListener {
	private EditText EdtPassIn;
	private Button BtoOk,BtoCancel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputpass);
		EdtPassIn = (EditText)findViewById(R.id.EdtPassIn);
		BtoOk = (Button)findViewById(R.id.BtoOkPass);
		BtoCancel = (Button)findViewById(R.id.BtoCancelPass);
		BtoOk.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);
		// 不经确定就关闭（取消或返回键）都算密码错误
		setResult(main.Ret_PassWord_Error);
	}

	@Override
	public void onClick(View v) {
		if (v == BtoCancel)
			finish();
		if (v == BtoOk) {
			String pass = getSharedPreferences(Global.PreName, MODE_PRIVATE).getString("password", "");
			// The input is trimmed but the stored value is not. A wrong entry only shows a toast
			// and leaves the dialog open for another try.
			if (EdtPassIn.getText().toString().trim().equals(pass)) {
				setResult(main.Ret_PassWord_Ok);
				finish();
			} else
				Toast.makeText(this, "密码错误！", Toast.LENGTH_LONG).show();
		}
	}
}
