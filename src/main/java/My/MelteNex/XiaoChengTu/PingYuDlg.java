/*
 * Edits a comment of up to 500 characters: onCreate loads the last saved text from the private
 * file Global.PingPath, and Save writes the edited text back there. When opened with a "mingId"
 * extra, Save also copies the text into that record's tagText through main.m_openData, reading the
 * record first and reporting when it no longer exists; with no extra (-1) only the file is
 * written.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PingYuDlg extends Activity implements View.OnClickListener {
	private int m_selId;
	private EditText EdtYu;
	private Button BtoSave,BtoRet;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.pingyu); 
	    m_selId=getIntent().getIntExtra("mingId", -1);
	    BtoSave=(Button)this.findViewById(R.id.BtoSave);
	    BtoRet=(Button)this.findViewById(R.id.BtoRet);
	    BtoSave.setOnClickListener(this);
	    BtoRet.setOnClickListener(this);
	    EdtYu=(EditText)findViewById(R.id.EdtPingYu);
	    FileInputStream fis;
	    try {
			fis=openFileInput(Global.PingPath);
			// Reads a single block of at most 1510 bytes; 500 characters of three bytes each take
			// 1500. trim() then drops the unfilled zero bytes at the end of the buffer.
			int len=1510;
    	    byte [] buffer = new byte[len];
    	    fis.read(buffer);
    	    fis.close();
    	    EdtYu.setText(new String(buffer).trim());
		} catch (FileNotFoundException e1) {
			
			e1.printStackTrace();
		} catch (IOException e1) {
			
			e1.printStackTrace();
		}
	    UiSetTextSize();
	}
	@Override
	public void onClick(View v) {
		TDataStruct data=new TDataStruct();
		String stmp="";
		if (v==BtoRet){
			this.finish();
		}
		if (v==BtoSave){
			FileOutputStream fos;
			try {
				stmp=EdtYu.getText().toString().trim();
				// Keeps the text within the 500 characters the record field can take; checked
				// before the file is opened, so a refused save writes nothing.
				if (stmp.length()>500){
					Toast.makeText(this, "评语字数过多，最多只允许有500个字", Toast.LENGTH_LONG).show();
					return;
				}
				fos = this.openFileOutput(Global.PingPath, MODE_PRIVATE);
				fos.write(stmp.getBytes());
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {				
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (m_selId==-1){
				Toast.makeText(this, "保存完成", Toast.LENGTH_SHORT).show();
			}
			else{
				if (main.m_openData.ReadData(m_selId, data)){
					// Zeroes the field first so a shorter new comment leaves no tail of the old
					// one; getChars then copies the text from index 0.
					for(int i=0;i<501;i++) data.tagText[i]=0x00;
					stmp.getChars(0, stmp.length(), data.tagText, 0);
					main.m_openData.EditData(m_selId, data);
					Toast.makeText(this, "历史记录评语 保存完成", Toast.LENGTH_SHORT).show();
				}
				else{
					Toast.makeText(this, "这个课例记录已经被删除，无法保存！", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	private void UiSetTextSize(){
		SharedPreferences mySettings = getSharedPreferences(Global.PreName, MODE_PRIVATE);
	    // 5 is the default and keeps the layout's sizes; any other value is applied to both
	    // buttons and the text field.
	    int iui=mySettings.getInt("uisize", 5);
	    if (iui!=5){
	    	BtoSave.setTextSize(iui);
	    	BtoRet.setTextSize(iui);
	    	EdtYu.setTextSize(iui);
	    }
	}
}
