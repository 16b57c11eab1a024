/*
 * Shows main.m_xiaoCheng.m_strLink, the text of the last chart run, in a text box until the close
 * button is pressed.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * 分析：显示 MXiaoCheng.Run 连出的头信息、盘和推导。
 */
public class ShowDecDlg extends Activity implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showdec);
		EditText EdtShowDec = (EditText)findViewById(R.id.EdtShowDec);
		EdtShowDec.setText(main.m_xiaoCheng.m_strLink);
		Button BtoClose = (Button)findViewById(R.id.BtoCloseDec);
		BtoClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the close button registers this listener, so any click here closes the dialog.
		finish();
	}
}
