/*
 * Edits a pair of non-negative whole numbers in a dialog screen: onCreate fills both fields from
 * the "iOne" and "iTwo" extras (0 when absent), and onClick either cancels or, once GetInput
 * accepts both fields, returns the parsed values under the same keys with result code
 * InputDlg.Ret_NumberOk. GetInput writes m_one and m_two before onClick reads them into the reply.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class NumGuaDlg extends Activity implements View.OnClickListener {
	private Button BtoCancel,BtoOk;
	private EditText EdtNum1,EdtNum2;
	private int m_one,m_two;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.numgua); 
	    m_one=getIntent().getIntExtra("iOne", 0);
	    m_two=getIntent().getIntExtra("iTwo", 0);
	    this.EdtNum1=(EditText)findViewById(R.id.EdtNum1);
	    this.EdtNum2=(EditText)findViewById(R.id.EdtNum2);
	    this.BtoOk=(Button)findViewById(R.id.BtoOkNum);
	    this.BtoCancel=(Button)findViewById(R.id.BtoCancelNum);
	    this.BtoOk.setOnClickListener(this);
	    this.BtoCancel.setOnClickListener(this);
	    this.EdtNum1.setText(String.valueOf(m_one));
	    this.EdtNum2.setText(String.valueOf(m_two));
	    UiSetTextSize();
	}
	@Override
	public void onClick(View v) {
		if (v==this.BtoCancel){
			this.setResult(RESULT_CANCELED);
			this.finish();
		}
		if (v==this.BtoOk){
			if (GetInput()){
				// Reuses the launching intent, so any other extras it carried go back to the
				// caller with the two numbers.
				Intent iet=getIntent();
				iet.putExtra("iOne", m_one);
				iet.putExtra("iTwo", m_two);
				this.setResult(InputDlg.Ret_NumberOk, iet);
				this.finish();
			}
		}
	}
	
	/**
	 * Checks the fields in order, stopping at the first bad one with a message; true only when
	 * both parse to 0 or more, e.g. " 7" gives 7 while "-3", "abc" or "99999999999" (past int
	 * range) are refused.
	 */
	private boolean GetInput(){
		boolean bret=false;
		String strIn=this.EdtNum1.getText().toString().trim();
		if (strIn.length()<1){
			Toast.makeText(this, "第一个数：请输入大于或等于0的数字！", Toast.LENGTH_LONG).show();
			return bret;
		}
		int t1=0;
		try {
			t1=Integer.parseInt(strIn);
		} catch (NumberFormatException e) {
			// not a valid number: treat like a negative one
			t1=-1;
		}
		if (t1<0){
			Toast.makeText(this, "第一个数：请输入大于或等于0的数字！", Toast.LENGTH_LONG).show();
			return bret;
		}
		// Stored before the second field is checked; if that check fails the dialog stays open and
		// the next press reparses both.
		m_one=t1;
		strIn=this.EdtNum2.getText().toString().trim();
		if (strIn.length()<1){
			Toast.makeText(this, "第二个数：请输入大于或等于0的数字！", Toast.LENGTH_LONG).show();
			return bret;
		}
		try {
			t1=Integer.parseInt(strIn);
		} catch (NumberFormatException e) {
			t1=-1;
		}
		if (t1<0){
			Toast.makeText(this, "第二个数：请输入大于或等于0的数字！", Toast.LENGTH_LONG).show();
			return bret;
		}
		
		m_two=t1;
		bret=true;
		return bret;
	}
	
	private void UiSetTextSize(){
		SharedPreferences mySettings = getSharedPreferences(Global.PreName, MODE_PRIVATE);
	    // 5 is the default and keeps the layout's own sizes; any other value is applied in scaled
	    // pixels to labels and buttons.
	    int iui=mySettings.getInt("uisize", 5);
	    if (iui!=5){
	    	TextView v1 = (TextView)this.findViewById(R.id.textViewNum1);
	    	TextView v2 = (TextView)this.findViewById(R.id.textViewNum2);
	    	v1.setTextSize(iui);
	    	v2.setTextSize(iui);
	    	this.BtoOk.setTextSize(iui);
	    	this.BtoCancel.setTextSize(iui);
	    }
	}
}
