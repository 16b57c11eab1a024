/*
 * Dialog activity that edits the two-element byte arrays passed as the "BenGua" and "BianGua"
 * extras. Each element is chosen from a spinner of eight labels taken from Global.Gx, and the
 * spinner positions become the new byte values. OK writes the positions back into the same arrays,
 * puts them into the launching intent, and returns it with InputDlg.Ret_CustomOk; Cancel returns
 * RESULT_CANCELED with no data.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class CustomGuaDlg extends Activity 
		implements View.OnClickListener
 {
	private   byte[]  m_ben;
	private   byte[]  m_bian;
	private   Spinner SpnBen0;
	private   Spinner SpnBen1;
	private   Spinner SpnBian0;
	private   Spinner SpnBian1;
	private   Button  BtoOk;
	private   Button  BtoCancel;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customgua);

		// The caller must supply both extras with at least two elements each, because they are
		// indexed without checks.
		m_ben = getIntent().getByteArrayExtra("BenGua");
		m_bian= getIntent().getByteArrayExtra("BianGua");
		
		BtoOk = (Button)findViewById(R.id.BtoCusOk);
		BtoOk.setOnClickListener(this);
		BtoCancel =(Button)findViewById(R.id.BtoCusClose);
		BtoCancel.setOnClickListener(this);
		
		SpnBen0 = (Spinner)findViewById(R.id.SpnBen0);
		SpnBen1 = (Spinner)findViewById(R.id.SpnBen1);
		SpnBian0 = (Spinner)findViewById(R.id.SpnBian0);
		SpnBian1 = (Spinner)findViewById(R.id.SpnBian1);
		ArrayAdapter<String>  adBen0 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adBen0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>  adBen1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adBen1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>  adBian0 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adBian0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String>  adBian1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adBian1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		// The same eight labels fill all four adapters, so a spinner position maps directly to a
		// value 0-7.
		for(int i=0; i<8; i++){
			String stmp0 = String.format("%s", Global.Gx[i]);
			adBen0.add(stmp0);
			adBen1.add(stmp0);
			adBian0.add(stmp0);
			adBian1.add(stmp0);
		}
		SpnBen0.setAdapter(adBen0);
		SpnBen1.setAdapter(adBen1);
		SpnBian0.setAdapter(adBian0);
		SpnBian1.setAdapter(adBian1);	
		// The remainder by 8 keeps a stored value such as 9 inside the eight spinner entries; it
		// selects position 1.
		SpnBen0.setSelection(m_ben[0] % 8);
		SpnBen1.setSelection(m_ben[1] % 8);
		SpnBian0.setSelection(m_bian[0] % 8);
		SpnBian1.setSelection(m_bian[1] % 8);
		
		UiSetTextSize();
	}
	
	@Override
	public void onClick(View v) {
		if(v == BtoCancel){
			setResult(RESULT_CANCELED);
			finish();
		}
		if(v == BtoOk){
			// The launching intent is reused as the result, so the caller gets back its own extras
			// with these two arrays replaced.
			Intent iet = getIntent();
			m_ben[0] = (byte)(SpnBen0.getSelectedItemPosition());
			m_ben[1] = (byte)(SpnBen1.getSelectedItemPosition());
			m_bian[0] = (byte)(SpnBian0.getSelectedItemPosition());
			m_bian[1] = (byte)(SpnBian1.getSelectedItemPosition());
			iet.putExtra("BenGua", m_ben);
			iet.putExtra("BianGua", m_bian);
			setResult(InputDlg.Ret_CustomOk, iet);
			finish();
		}
		
	}
	
	private void UiSetTextSize(){
		SharedPreferences settings = getSharedPreferences(Global.PreName, MODE_PRIVATE);
	    // A stored size of 5, or no stored size, leaves the layout's own text sizes in place.
	    int uisize = settings.getInt("uisize", 5);
	    if(uisize == 5) return ;
	    TextView tBen0 = (TextView)findViewById(R.id.TextViewBen0);
	    TextView tBen1 = (TextView)findViewById(R.id.TextViewBen1);
	    TextView tBian0= (TextView)findViewById(R.id.textViewBian0);
	    TextView tBian1= (TextView)findViewById(R.id.textViewBian1);   
	    
	    tBen0.setTextSize(uisize);
	    tBen1.setTextSize(uisize);
	    tBian0.setTextSize(uisize);
	    tBian1.setTextSize(uisize);
	    
	    BtoOk.setTextSize(uisize);
	    BtoCancel.setTextSize(uisize);
		
	}	

}
