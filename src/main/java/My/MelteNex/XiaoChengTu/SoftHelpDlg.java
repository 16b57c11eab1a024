/*
 * Shows the Help_Text string resource and closes when OK is pressed.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SoftHelpDlg extends Activity implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.softhelp);
		TextView TxtHelp = (TextView)findViewById(R.id.TxtHelp);
		TxtHelp.setText(R.string.Help_Text);
		Button BtoOk = (Button)findViewById(R.id.BtoHelpOk);
		BtoOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the OK button has this listener, so any click here closes the dialog.
		finish();
	}
}
