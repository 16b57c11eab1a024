/*
 * Runs the main screen. At start it reads preferences, may ask for a password, picks a data folder
 * for m_openData, fills the shared m_kein record with the current time and default values, and
 * runs the registration checks on m_chkSoft. Dialog activities report back through
 * onActivityResult by result code. A new or stored record lands in m_kein and is passed to
 * m_xiaoCheng.Run; on success m_panFlag is set and the XiaoChengPic view is redrawn. The save menu
 * copies m_kein, plus the comment text held in the private file Global.PingPath, into m_data and
 * appends it through m_openData.AddData.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;

public class main extends Activity {
	/**
	 * True only after the latest m_xiaoCheng.Run succeeded; the save menu checks it.
	 */
	public static boolean m_panFlag = false;
	public static TKlInfo m_kein = new TKlInfo();
	public static MDataBase m_openData = new MDataBase();
	public static MXiaoCheng m_xiaoCheng = null;
	public static int m_iClass = 0;
	/**
	 * -1 for a freshly made chart; holds the index of the stored record after one is loaded.
	 */
	public static int m_selMingId = -1;
	public static int m_selItem = 0;
	private XiaoChengPic m_view;
	public static CSoftReg m_chkSoft;
	private TTextEdit m_text = new TTextEdit();
	public static boolean m_regFlag;
	/**
	 * Reused scratch record for both loading and saving, so every field is overwritten before use.
	 */
	private TDataStruct m_data = new TDataStruct();					//临时量
	/**
	 * These are matched against resultCode, not requestCode, in onActivityResult.
	 */
	public static final int Ret_Pai = 100;
	public static final int Ret_PaiData = 101;			//排历史数据
	public static final int Ret_RegOk = 104;
	public static final int Ret_AutoDec = 105;
	public static final int Ret_PassWord_Ok = 801;
	public static final int Ret_PassWord_Error = 802;
	public static final int Ret_ClearFile = 810;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // The layout set just above is replaced at once, so only m_view is shown.
        m_view = new XiaoChengPic (this);        
        setContentView(m_view);
        
        MyInit();
    }
    
    
    private void MyInit()
    {
    	String spath;
    	boolean result = false;
        /** 初始化系统年月日时分 */
    	Date date = new Date();
    	
     	// menuHei falls back to 80 when it has never been stored.
     	SharedPreferences set = getSharedPreferences(Global.PreName, MODE_PRIVATE);
    	Global.MyMenuHei = set.getInt("menuHei", 80);

    	// The password dialog runs on top of this screen; if it returns Ret_PassWord_Error,
    	// onActivityResult closes this activity.
    	if (set.getBoolean("bpass", false) == true) {
    		Intent iet = new Intent(this, InputPassDlg.class);
    		startActivityForResult(iet, Ret_PassWord_Ok);
    	}

     	m_xiaoCheng = new MXiaoCheng(this);
    	m_text.isText = 0;

        // With istore 0 and external storage mounted, /sdcard/xasoft is used if it already exists
        // or mkdirs succeeds. In every other case result stays false and the app's internal files
        // folder is used. Both paths end in a slash.
        int iStore = set.getInt("istore", 0);
        if (iStore == 0) {
        	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
             	spath = "/sdcard/xasoft";
                File destDir = new File(spath);
                if (!destDir.exists()) {
                	if (destDir.mkdirs())
                		result = true;
                }else
                	result = true;
            }
        }
        if (result == false)
            spath = getFilesDir().getAbsolutePath() + "/";
        else
        	spath = "/sdcard/xasoft/";
        
        m_openData.Create(spath, (byte)7);
        
        // getYear counts from 1900 and getMonth is zero-based, so January, reported as 0, is
        // stored as 1.
        m_kein.date[0] = (short) (date.getYear() + 1900);
        m_kein.date[1] = (short) (date.getMonth() + 1);
        m_kein.date[2] = (short) date.getDate();
        m_kein.date[3] = (short) date.getHours();
        m_kein.date[4] = (short) date.getMinutes();

        m_kein.nlorgl = false;
        m_kein.nlrun = false;
        m_kein.sheng = (short)set.getInt("sheng", 0);
        m_kein.shi = (short)set.getInt("shi", 0);
        // Longitude and latitude always start from these fixed values, even when a stored province
        // and city are restored.
        m_kein.jingdu = 120.0F;
        m_kein.weidu = 30.0F;
        m_kein.iBen[0] = 0;
        m_kein.iBen[1] = 3;
        m_kein.iBian[0] = 3;
        m_kein.iBian[1] = 0;
        m_kein.iOne = 11;
        m_kein.iTwo = 33;

        "某人".getChars(0, 2, m_kein.name, 0);
        "未知地".getChars(0, 3, m_kein.diname, 0);
        "关心的事情".getChars(0, 5, m_kein.event, 0);	
        
     	m_regFlag = false;
    	m_chkSoft = new CSoftReg(this);

        // The registration file is always kept in the internal files folder, whatever storage was
        // chosen above.
        spath = getFilesDir().getAbsolutePath() + "/";
       spath +=  "reg.dat";
        m_chkSoft.Create(spath);
        // An empty serial only shows a warning; startup goes on.
        if (!(m_chkSoft.Fsoftsn.length() != 0)){
        	Toast.makeText(this,"无法取得软件系列号,软件无法使用!", Toast.LENGTH_LONG).show();
        }
        // All three checks must pass for the registered title and flag.
        if ((m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC())) {
           	setTitle("周易小成图");
        	m_regFlag = true;
        } else{
           	setTitle("周易小成图未注册！");
        	Toast.makeText(this,this.getResources().getString(R.string.Id_StartInfo), Toast.LENGTH_LONG).show();
        }		
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	switch (resultCode) {
    	case Ret_Pai:
    		// The whole record is replaced by the one sent back, so the defaults from MyInit are
    		// dropped.
    		m_kein = (TKlInfo)data.getSerializableExtra("TKlInfo");
    		m_iClass = data.getExtras().getInt("className");
    		// If any check fails, the year is forced to 1999. The chart is then drawn only when
    		// iStyle is 0; otherwise the break leaves the previous chart state as it was.
    		if (!m_chkSoft.ChkNumA() || !m_chkSoft.ChkNumB() ||!m_chkSoft.ChkNumC()) {
        		m_kein.date[0] = (short)1999;
        		if (m_kein.iStyle != 0) 
            		break;
        	}
    		// Cleared before Run, so a failed run leaves no chart marked as savable.
    		m_panFlag = false;
        	if (!m_xiaoCheng.Run(m_kein))
        		Toast.makeText(this,m_xiaoCheng.m_errMsg, Toast.LENGTH_LONG).show();
        	else{
        		m_panFlag = true;
        		m_selItem = 0;
        		m_view.invalidate();
        		m_text.isText = 0;
        		m_selMingId = -1;
           		try {
            		// Overwrites the comment file with a fresh prompt for the new chart; write
            		// errors are silently ignored.
            		FileOutputStream fos =openFileOutput(Global.PingPath, MODE_PRIVATE);
            		fos.write("写上你的评语：".getBytes());  
            		fos.flush();
            		fos.close();  
           		} catch (Exception e) { 
            	 }
        	}
    		break;
    	case Ret_PaiData:
    		// selId defaults to record 0 when the extra is missing.
    		int n = data.getIntExtra("selId", 0);
    		m_openData.ReadData(n, m_data);
    		m_selMingId = n;
    		PaiData(m_data);
    		break;
    	case Ret_RegOk:
    		m_regFlag = data.getBooleanExtra("reg", false);
    		if (m_regFlag)
    			setTitle("周易小成图");
    		break;
    	case Ret_AutoDec:
    		m_selItem = data.getIntExtra("selItem", 0);
    		break;
    	case Ret_PassWord_Error:
    		finish();
    		break;
    	case Ret_ClearFile:
    		finish();
    		break;
    	}
    }
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	// The ids 1, 2, 3, 7 and 8 are the values onOptionsItemSelected switches on.
    	menu.add(0, 1, 1, "退出");
    	menu.add(0, 2, 2, "设置");
    	menu.add(0, 3, 3, "保存课例");
    	menu.add(0, 7, 7, "注册");
    	menu.add(0, 8, 8, "帮助");
		return super.onCreateOptionsMenu(menu);
    }
    
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		switch (item.getItemId()) {
		case 1:
			finish();
			break;
		case 2:
         	Intent iet = new Intent(this, SetDlg.class);
        	startActivity(iet);
    		// This runs as soon as startActivity returns, before the settings dialog has closed.
    		m_view.invalidate();
			break;
		case 3:
			// Only a chart made through Ret_Pai can be saved; loading a stored record sets isText
			// to 1.
			if (m_panFlag && m_text.isText==0){
				m_data.nlorgl = m_kein.nlorgl;
				m_data.nlrun = m_kein.nlrun;
				// The copy lengths match the ones PaiData uses to copy back, so a saved record
				// loads unchanged.
				System.arraycopy(m_kein.date,0,m_data.date,0,5);
				System.arraycopy(m_kein.name,0,m_data.name,0,6);
				System.arraycopy(m_kein.className,0,m_data.className,0,7);
				System.arraycopy(m_kein.diname,0,m_data.diname,0,21);
				try {
					FileInputStream fis = openFileInput(Global.PingPath);
					// A single read of at most 1510 bytes, decoded with the default charset; trim
					// removes the zero padding after the text.
					byte[] buffer= new byte[1510];
					fis.read(buffer);
					fis.close();
					String stmp = (new String(buffer)).trim();
					// m_data is reused: clearing all 501 slots leaves no tail of a longer comment.
					for(int i=0;i<501;i++) m_data.tagText[i]=0x00;
					stmp.getChars(0, stmp.length(), m_data.tagText, 0);
				} catch (Exception e) {
					e.printStackTrace();
                }
				m_data.sheng = m_kein.sheng;
				m_data.shi = m_kein.shi;
				m_data.jingdu = m_kein.jingdu;
				m_data.weidu = m_kein.weidu;
				System.arraycopy(m_kein.event,0,m_data.event,0,21);
				m_data.iStyle = m_kein.iStyle;
				m_data.iGuiCang = m_kein.iGuiCang;
				System.arraycopy(m_kein.benGua,0,m_data.benGua,0,7);
				System.arraycopy(m_kein.bianGua,0,m_data.bianGua,0,7);
				System.arraycopy(m_kein.iBen,0,m_data.iBen,0,2);
				System.arraycopy(m_kein.iBian,0,m_data.iBian,0,2);
				m_data.iOne = m_kein.iOne;
				m_data.iTwo = m_kein.iTwo;
            	m_openData.AddData(m_data);
        		Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
			}else
        		Toast.makeText(this,"请先点“新建课例”排一个正确的小成图盘才能保存！", Toast.LENGTH_LONG).show();
			break;
		case 7:
         	Intent ietreg = new Intent(this, SoftRegDlg.class);
        	ietreg.putExtra("reg", m_regFlag);
        	startActivityForResult(ietreg, Ret_RegOk);
			break;
		case 8:
         	Intent ietb = new Intent(this, SoftHelpDlg.class);
        	startActivity(ietb);
			break;
		default:
			break;
		}
		return true;		
	}

    /**
     * Copies a stored record into m_kein with the same array lengths used when saving (21, 7, 6, 5
     * and 2), restores its comment text, then redraws the chart.
     */
    private	void PaiData (TDataStruct data){
    	int i;
    	
		m_kein.nlorgl = data.nlorgl;
		m_kein.nlrun = data.nlrun;
	    for (i = 0; i < 21; i++) {
	    	if (i < 21){
				m_kein.diname[i] = data.diname[i];
				m_kein.event[i] = data.event[i];
	    	}
	    	if (i < 7){
	    		m_kein.className[i] = data.className[i];
				m_kein.benGua[i] = data.benGua[i];
				m_kein.bianGua[i] = data.bianGua[i];
	    	}
			if (i < 6)
				m_kein.name[i] = data.name[i];
			if (i < 5)
				m_kein.date[i] = data.date[i];
			if (i < 2){
				m_kein.iBen[i] = data.iBen[i];
				m_kein.iBian[i] = data.iBian[i];
			}
		}
	    m_kein.sheng = data.sheng;
	    m_kein.shi = data.shi;
	    m_kein.jingdu = data.jingdu;
	    m_kein.weidu = data.weidu;
	    m_kein.iStyle = data.iStyle;
	    m_kein.iGuiCang = data.iGuiCang;
		m_kein.iOne = data.iOne;
		m_kein.iTwo = data.iTwo;
		// The comment text is trimmed and written to the comment file, where the save path and
		// other screens can read it; isText 1 then blocks saving the record again.
		String stmp = (String.valueOf(data.tagText)).trim();
		m_text.isText = 1;
   		try {
    		FileOutputStream fos =openFileOutput(Global.PingPath, MODE_PRIVATE);
    		fos.write(stmp.getBytes());  
    		fos.flush();
    		fos.close();  
   		} catch (Exception e) { 
    	}
		// Same registration gate as for a new chart: the year becomes 1999, and Run is skipped
		// unless iStyle is 0.
		if (!m_chkSoft.ChkNumA() || !m_chkSoft.ChkNumB() ||!m_chkSoft.ChkNumC()) {
    		m_kein.date[0] = (short)1999;
    		if (m_kein.iStyle != 0) 
        		return;
    	}
		m_panFlag = false;
    	if (!m_xiaoCheng.Run(m_kein))
    		Toast.makeText(this,m_xiaoCheng.m_errMsg, Toast.LENGTH_LONG).show();
    	else{
    		m_panFlag = true;
    		m_selItem = 0;
    		m_view.invalidate();
    	}
    }
    

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Province and city are saved so that MyInit restores them on the next start.
    	m_panFlag = false;
     	SharedPreferences set =getSharedPreferences(Global.PreName, MODE_PRIVATE); 
       	SharedPreferences.Editor editor = set.edit();
        editor.putInt("sheng", m_kein.sheng);
        editor.putInt("shi", m_kein.shi);
        editor.commit();
    }
	
}
