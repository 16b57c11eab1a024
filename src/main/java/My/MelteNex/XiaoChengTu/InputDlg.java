/*
 * Activity dialog that edits a TKlInfo record passed in its launching Intent and returns it, with
 * the category index, to the caller via setResult(main.Ret_Pai). It fills spinners for date, hour,
 * minute, place, category, style and gong, and preselects them from the record. Choosing a Sheng
 * entry reloads the Shi spinner and its coordinate tables from a string resource. The style index
 * decides how the six-character strings benGua and bianGua are built. Style 0 builds them at
 * random at once, style 1 leaves them as they are, and styles 2 and 3 build them after a
 * CustomGuaDlg or NumGuaDlg child activity returns. The year base of 1900 and the zero-based
 * month, day, hour and minute positions are shared by onCreate, GetInputData and the Now button,
 * so all three must stay in step.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;
import java.util.Random;

public class InputDlg extends Activity implements OnClickListener
{
	/**
	 * Used as request codes when starting the child dialogs, and also as the result codes that
	 * onActivityResult expects back from them.
	 */
	static public final int Ret_CustomOk = 1001;
	static public final int Ret_NumberOk = 1002;
	private Spinner SpnY, SpnM, SpnD, SpnH, SpnMinute, SpnSheng,SpnShi;
	private Spinner SpnGuiCang,SpnClassName,SpniStyle,SpnYongGong;
	private Button BtoPai,BtoCancel,BtoNow;
	private CheckBox ChkRun;
	private RadioButton RdoGong,RdoNong;
	private EditText EdtName;
	private TKlInfo m_kein;
	/**
	 * Counts onItemSelected callbacks from the Sheng spinner, so ShengToShi restores the saved Shi
	 * index on the first callback and resets it to 0 on later ones.
	 */
	private int m_selCount = 0;
	private int m_iClass = 0;
	/**
	 * Coordinates for each entry of the Shi spinner, indexed by its adapter position and refilled
	 * by ShengToShi; each value is a whole part plus minutes over 60.
	 */
	private float []m_jing = new float[155];
	private float []m_wei = new float[155];
	/**
	 * Source of the random trigram indexes used by QiGua_0.
	 */
	private Random m_ran = new Random();
	
	/**
	 * Reads the record and the category index from the Intent, builds every adapter, selects the
	 * stored values, then registers the Sheng listener that fills the Shi spinner.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		String stmp;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input);
		
		m_kein = (TKlInfo)this.getIntent().getSerializableExtra("TKlInfo");	
		
		// The category index travels as a separate extra rather than inside the record, and is
		// sent back the same way.
		m_iClass = this.getIntent().getExtras().getInt("className");		
		
		BtoPai = (Button)findViewById(R.id.BtoPai);
		BtoPai.setOnClickListener(this);	
		BtoCancel = (Button)findViewById(R.id.BtoCancel);
		BtoCancel.setOnClickListener(this);		
		BtoNow = (Button)findViewById(R.id.BtoNow);
		BtoNow.setOnClickListener(this);
		
		SpnY = (Spinner)findViewById(R.id.SpnY);
		SpnM = (Spinner)findViewById(R.id.SpnM);
		SpnD = (Spinner)findViewById(R.id.SpnD);
		SpnH = (Spinner)findViewById(R.id.SpnH);
		SpnMinute = (Spinner)findViewById(R.id.SpnMin);
		SpnGuiCang = (Spinner)findViewById(R.id.SpnGuiCang);
		SpnClassName = (Spinner)findViewById(R.id.SpnClassName);
		SpnSheng = (Spinner)findViewById(R.id.SpnSheng);
		SpnShi = (Spinner)findViewById(R.id.SpnShi);
		SpniStyle = (Spinner)findViewById(R.id.SpniStyle);
		SpnYongGong = (Spinner)findViewById(R.id.SpnYongGong);
		RdoGong = (RadioButton)findViewById(R.id.RdoGongLi);
		RdoNong = (RadioButton)findViewById(R.id.RdoNongLi);
		ChkRun = (CheckBox)findViewById(R.id.ChkRun);
		EdtName = (EditText)findViewById(R.id.EdtName);		
		ArrayAdapter<String> adapterY = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<String> adapterM = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adapterD = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adapterH = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterH.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adapterMinute = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterMinute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adapterSheng = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adGong = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adGong.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adStyle = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adStyle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// One loop of 151 passes fills all the fixed lists, and each list takes only the first n
		// passes it needs. The years run from 1900 to 2050, so a spinner position equals year
		// minus 1900.
		for(int i = 1;i<=151;i++)
		{
			stmp = String.valueOf(i+1899);
			adapterY.add(stmp);
			if(i<=4)
				adStyle.add(Global.ChGuaStyle[i-1]);
			if(i<=8)
			{
				stmp = String.format("%s宫", Global.Gx[i-1]);
				adGong.add(stmp);
			}
			if(i<=12)
			{
				stmp = String.format("%02d月", i );
				adapterM.add(stmp);
			}
			if(i<=31)
			{
				stmp = String.format("%02d日", i);
				adapterD.add(stmp);
			}
			if(i<=24)
			{
				stmp = String.format("%02d时", i-1);
				// Maps hour h to a Global.Dizhi index: an odd hour rounds up to the next even hour
				// mod 24, which is then halved plus one, mod 12. For example, hour 0 gives 1, hour
				// 1 gives 2 and hour 23 gives (24%24)/2+1 = 1.
				int t1 = ( i - 1 );
				if( t1%2 == 1)	
					t1 = (t1+1)%24;
				t1 = (( t1/2 + 1)%12);
				stmp += Global.Dizhi[t1];
				adapterH.add(stmp);
			}
			if(i<=60)
			{
				stmp = String.format("%02d分", i-1);
				adapterMinute.add(stmp);
			}
			if(i<=35)
			{
				stmp = Global.DiName[i-1];
				adapterSheng.add(stmp);
			}
		}
		
		SpnY.setAdapter(adapterY);
		SpnM.setAdapter(adapterM);
		SpnD.setAdapter(adapterD);
		SpnH.setAdapter(adapterH);
		SpnMinute.setAdapter(adapterMinute);		
		SpnSheng.setAdapter(adapterSheng);
		SpnYongGong.setAdapter(adGong);
		SpniStyle.setAdapter(adStyle);
		ArrayAdapter<String> adClass = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adClass.add("财运");
		adClass.add("疾病");
		adClass.add("天气");
		adClass.add("婚姻");
		adClass.add("出行");
		adClass.add("行人");
		adClass.add("股票");
		adClass.add("彩票");
		adClass.add("开业");
		adClass.add("终身");
		adClass.add("住宅");
		adClass.add("生意");
		adClass.add("考学");
		adClass.add("求职");
		adClass.add("事业");
		adClass.add("临时保存");
		SpnClassName.setAdapter(adClass);
		
		ArrayAdapter<String> adGuiCang = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adGuiCang.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adGuiCang.add("四正归藏 ");
		adGuiCang.add("四隅归藏");
		adGuiCang.add("正隅归藏");
		SpnGuiCang.setAdapter(adGuiCang);
		
		// Inverse of the conversion in GetInputData: year 1900 and month 1 and day 1 sit at
		// position 0, while hour and minute are stored as positions directly.
		SpnY.setSelection(m_kein.date[0] - 1900);
		SpnM.setSelection(m_kein.date[1] - 1);
		SpnD.setSelection(m_kein.date[2] - 1);
		SpnH.setSelection(m_kein.date[3]);
		SpnMinute.setSelection(m_kein.date[4]);
		if(m_kein.nlorgl)
			RdoNong.setChecked(true);
		else
			RdoGong.setChecked(true);
		ChkRun.setChecked(m_kein.nlrun);
		EdtName.setText(String.valueOf(m_kein.name).trim());
		SpnSheng.setSelection(m_kein.sheng);
		SpnGuiCang.setSelection(m_kein.iGuiCang);
		SpnClassName.setSelection(m_iClass);	
		SpniStyle.setSelection(m_kein.iStyle);
		SpnYongGong.setSelection(m_kein.iYongGong);
		
		UiSetTextSize();		
		// Listening is attached last, so the Shi list is built only through this callback; the
		// position argument is passed on but ShengToShi reads the spinner itself.
		SpnSheng.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
			{
				m_selCount++;
				ShengToShi(position);
			}
			public void onNothingSelected(AdapterView<?> parent) 
			{ 
			}
		});	
	}
	/**
	 * Rebuilds the Shi adapter for the selected Sheng and fills m_jing and m_wei so that index tol
	 * matches each added Shi position.
	 */
	public void ShengToShi(int sel)
	{
		String str1;
		int tol,t1,t2,i;
		tol = -1;
		t1 = SpnSheng.getSelectedItemPosition();
		ArrayAdapter<String> adapterShi = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Position 0 has a single fixed entry with coordinates 120 and 30, the same values
		// GetInputData uses when sheng is 0.
		if(t1 == 0)
		{
			adapterShi.add(Global.DiName[0]);	
			SpnShi.setAdapter(adapterShi);
			SpnShi.setSelection(0);
			m_jing[0] = 120.0F;
			m_wei[0] = 30.0F;
		}
		else
		{
			// Positions 1 to 34 each select their own string resource listing that Sheng's Shi
			// entries.
			i = 0;
			switch(t1)
			{
			case 1: i = R.string.id1;break;
			case 2: i = R.string.id2;break;
			case 3: i = R.string.id3;break;
			case 4: i = R.string.id4;break;
			case 5: i = R.string.id5;break;
			case 6: i = R.string.id6;break;
			case 7: i = R.string.id7;break;
			case 8: i = R.string.id8;break;
			case 9: i = R.string.id9;break;
			case 10: i = R.string.id10;break;
			case 11: i = R.string.id11;break;
			case 12: i = R.string.id12;break;
			case 13: i = R.string.id13;break;
			case 14: i = R.string.id14;break;
			case 15: i = R.string.id15;break;
			case 16: i = R.string.id16;break;
			case 17: i = R.string.id17;break;
			case 18: i = R.string.id18;break;
			case 19: i = R.string.id19;break;
			case 20: i = R.string.id20;break;
			case 21: i = R.string.id21;break;
			case 22: i = R.string.id22;break;
			case 23: i = R.string.id23;break;
			case 24: i = R.string.id24;break;
			case 25: i = R.string.id25;break;
			case 26: i = R.string.id26;break;
			case 27: i = R.string.id27;break;
			case 28: i = R.string.id28;break;
			case 29: i = R.string.id29;break;
			case 30: i = R.string.id30;break;
			case 31: i = R.string.id31;break;
			case 32: i = R.string.id32;break;
			case 33: i = R.string.id33;break;
			case 34: i = R.string.id34;break;
			default:break;
			}
			str1 = getResources().getString(i);		
			t2 = 0;	
			// entries are "name=jing:min*wei:min", each terminated by '-'
			for(i = 0;i<str1.length();i++)
				if(str1.charAt(i) == '-')
				{
					String stmp = str1.substring(t2,i);	
					t2 = i+1;					
					t1 = stmp.indexOf("=");		
					// A segment whose '=' is missing or at index 0 is skipped without adding an
					// entry or advancing tol, so the adapter positions and coordinate indexes stay
					// aligned. Text after the last '-' is ignored.
					if(t1>0)		
					{
						adapterShi.add(stmp.substring(0,t1));
						tol++;
						stmp = stmp.substring(t1+1);
						t1 = stmp.indexOf(":");		
						int t3 = stmp.indexOf("*");
						String buf = stmp.substring(0,t1);
						m_jing[tol] = Integer.parseInt(buf);
						buf = stmp.substring(t1+1,t3);		
						// Example: the segment "A=100:30*20:15" adds "A" with first coordinate 100
						// + 30/60 = 100.5 and second 20 + 15/60 = 20.25.
						m_jing[tol] += Integer.parseInt(buf)/60.0;		
						stmp = stmp.substring(t3+1);		
						t1 = stmp.indexOf(":");	
						t3 = stmp.length();		
						buf = stmp.substring(0,t1);	
						m_wei[tol] = Integer.parseInt(buf);
						buf = stmp.substring(t1+1,t3);	
						m_wei[tol] += Integer.parseInt(buf)/60.0;		
					}
				}		
			SpnShi.setAdapter(adapterShi);		
			// The first callback restores the Shi index saved in the record; any later Sheng
			// change starts again at the first Shi.
			if(m_selCount>1)				
				SpnShi.setSelection(0);
			else
				SpnShi.setSelection(m_kein.shi);
		} 
	}

	
	/**
	 * Routes the three buttons: Cancel returns RESULT_CANCELED, Now loads the current time, and
	 * Pai saves the input and either returns it or opens a child dialog.
	 */
	public void onClick(View v) 
	{
		if(v == BtoCancel)
		{
			this.setResult(RESULT_CANCELED,getIntent());
			finish();
		}
		if(v == BtoNow)
		{
			
			Date date = new Date();
			RdoGong.setChecked(true);
			ChkRun.setChecked(false);
			// Date.getYear returns the year minus 1900 and getMonth is zero-based, which matches
			// the spinner positions directly; only the day needs minus 1.
			SpnY.setSelection(date.getYear());
			SpnM.setSelection(date.getMonth());
			SpnD.setSelection(date.getDate()-1);
			SpnH.setSelection(date.getHours());
			SpnMinute.setSelection(date.getMinutes());
		}
		if(v == BtoPai)
		{
			if(GetInputData())
			{
				Intent iet = getIntent();
				Bundle bud = new Bundle();				
				// For styles 0 and 1 the gua strings are already set, so the record returns at
				// once. Styles 2 and 3 first collect numbers from a child dialog and return later
				// from onActivityResult.
				switch(m_kein.iStyle)
				{
				case 0:
				case 1:
					bud.putSerializable("TKlInfo", m_kein);	
					bud.putInt("className", m_iClass);
					iet.putExtras(bud);
					this.setResult(main.Ret_Pai,iet);
					finish();
					break;
				case 2:
					Intent iet1 = new Intent(this , CustomGuaDlg.class);
					iet1.putExtra("BenGua", m_kein.iBen);
					iet1.putExtra("BianGua", m_kein.iBian);
					startActivityForResult(iet1,Ret_CustomOk);
					break;
				case 3:
					Intent iet2 = new Intent(this , NumGuaDlg.class);
					iet2.putExtra("iOne", m_kein.iOne);
					iet2.putExtra("iTwo", m_kein.iTwo);
					startActivityForResult(iet2,Ret_NumberOk);
					break;
				default:break;
				}
			}
		}
	}
	/**
	 * Dispatches on resultCode, not requestCode, so each child must finish with Ret_CustomOk or
	 * Ret_NumberOk. Any other result, such as a cancel, falls to default and leaves this dialog
	 * open.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
            Intent data) 
	{
		Bundle bud = new Bundle();
		switch(resultCode)
		{
		case Ret_CustomOk:
		{
			// The two byte arrays supply the trigram indexes that QiGua_2 turns into benGua and
			// bianGua before the record is returned.
			m_kein.iBen = data.getByteArrayExtra("BenGua");
			m_kein.iBian = data.getByteArrayExtra("BianGua");
			QiGua_2();
			bud.putSerializable("TKlInfo", m_kein);	
			bud.putInt("className", m_iClass);		
			data.putExtras(bud);
			this.setResult(main.Ret_Pai,data);		
			finish();	
			break;
		}
		case Ret_NumberOk:
		{
			m_kein.iOne = data.getIntExtra("iOne", 0);
			m_kein.iTwo = data.getIntExtra("iTwo", 0);
			QiGua_3();
			bud.putSerializable("TKlInfo", m_kein);	
			bud.putInt("className", m_iClass);		
			data.putExtras(bud);
			this.setResult(main.Ret_Pai,data);		
			finish();
			break;
		}
		default:break;
		}
	}
	
	/**
	 * Copies every control into m_kein and returns false, after a toast, when the name is empty.
	 * The char arrays are zeroed first, so a failed call still leaves them cleared.
	 */
	private boolean GetInputData()
	{
		int i;
		boolean intput = true;
		String stmp;
		for(i = 0;i<21;i++)
		{
			m_kein.diname[i] = 0;
			m_kein.event[i] = 0;
			if(i<6)
				m_kein.name[i] = 0;
			if(i<7)
				m_kein.className[i] = 0;
		}
		stmp = EdtName.getText().toString().trim();
		if(stmp.length() == 0)
		{
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG).show();		
			intput = false;
		}
		else
		{
			// Writes into the already zeroed name array, so a shorter name stays terminated by the
			// zeros that follow it.
			stmp.getChars(0, stmp.length(), m_kein.name, 0);
			m_kein.date[0] = (short)(SpnY.getSelectedItemPosition()+1900);
			m_kein.date[1] = (short)(SpnM.getSelectedItemPosition()+1);
			m_kein.date[2] = (short)(SpnD.getSelectedItemPosition()+1);
			m_kein.date[3] = (short) SpnH.getSelectedItemPosition();
			m_kein.date[4] = (short)SpnMinute.getSelectedItemPosition();
			m_kein.iGuiCang = (byte)SpnGuiCang.getSelectedItemPosition();
			m_kein.iStyle = (byte)SpniStyle.getSelectedItemPosition();
			m_kein.iYongGong = (byte)SpnYongGong.getSelectedItemPosition();
			m_kein.nlorgl = RdoNong.isChecked();
			m_kein.nlrun = ChkRun.isChecked();
			m_kein.sheng = (short)SpnSheng.getSelectedItemPosition();
			m_kein.shi = (short)SpnShi.getSelectedItemPosition();
			i = m_kein.shi;
			// Sheng 0 uses the same fixed coordinates that ShengToShi sets; every other Sheng
			// takes the values parsed for the selected Shi position.
			if(m_kein.sheng == 0)
			{
				m_kein.jingdu = 120.0F;		
				m_kein.weidu = 30.0F;
			}
			else
			{
				m_kein.jingdu = m_jing[i];
				m_kein.weidu = m_wei[i];
			}
			// Stores the place as "Sheng-Shi", for example Sheng "X" and Shi "Y" give "X-Y", in
			// the cleared diname array.
			String stmp1 = (String)SpnSheng.getItemAtPosition(SpnSheng.getSelectedItemPosition());
			stmp1 += "-";
			stmp1 = (stmp1 + (String)SpnShi.getItemAtPosition(SpnShi.getSelectedItemPosition())).trim();
			stmp1.getChars(0, stmp1.length(), m_kein.diname, 0);
			m_iClass = SpnClassName.getSelectedItemPosition();
			String stmp2 = (String)SpnClassName.getItemAtPosition(SpnClassName.getSelectedItemPosition()); 
			stmp2.getChars(0, stmp2.length(), m_kein.className, 0);
			
			// Only style 0 builds the gua here; styles 2 and 3 build theirs in onActivityResult
			// once their inputs arrive.
			switch(m_kein.iStyle)
			{
			case 0:QiGua_0();break;
			case 1:break;
			case 2:break;
			case 3:
			{
				break;
			}
			}
		}
		return intput;
	}
	

	/**
	 * A stored size of 5, the default, keeps the layout's text sizes; any other value is applied
	 * to the labels, the name field, the radio buttons, the check box and the buttons.
	 */
	private void UiSetTextSize()
	{
		SharedPreferences settings = getSharedPreferences(Global.PreName, MODE_PRIVATE);
		int size = settings.getInt("uisize",5);
		if(size!=5)
		{
			TextView tName = (TextView)findViewById(R.id.TextViewName);
			TextView tKeTime = (TextView)findViewById(R.id.TextViewKeTime);
			TextView tAddress = (TextView)findViewById(R.id.TextViewAddress);
			TextView tGuiCang = (TextView)findViewById(R.id.TextViewGuiCang);		
			TextView tClass = (TextView)findViewById(R.id.TextViewClass);
			TextView tStyle = (TextView)findViewById(R.id.TextViewiStyle);
			TextView tGong = (TextView)findViewById(R.id.TextViewYongGong);

			tName.setTextSize(size);
			tKeTime.setTextSize(size);
			tAddress.setTextSize(size);
			tGuiCang.setTextSize(size);
			tClass.setTextSize(size);
			tStyle.setTextSize(size);
			tGong.setTextSize(size);
			
			EdtName.setTextSize(size);
			RdoGong.setTextSize(size);
			RdoNong.setTextSize(size);
			ChkRun.setTextSize(size);
			BtoPai.setTextSize(size);
			BtoNow.setTextSize(size);
			BtoCancel.setTextSize(size);
			
		}
	}
	/**
	 * Turns an index from 0 to 7 into three chars of '1' or '2' taken from the bits of 7 minus
	 * pind, lowest bit first, with odd giving '1'. For example, pind 2 gives 5, binary 101, so
	 * "121"; pind 0 gives "111" and pind 7 gives "222".
	 */
	private void zugua( short pind,char[] sgua) 
	{
		char t1;
		pind = (short) (7 - pind);
		for(short i=0;i<3;i++)
		{
			if(pind%2==1)
				t1 = '1';
			else
				t1 = '2';
			sgua[i] = t1;
			pind = (short) (pind/2);
		}			
		// The zero char ends the three-char result, so sgua needs room for 4 chars.
		sgua[3] = 0;	
		return ;
	}
	/**
	 * Copies len chars and writes a zero terminator at dest[len], so dest needs len+1 slots.
	 */
	private void My_strcpy( char[] dest,char[]source,int len) 
	{
		for(int i = 0 ;i<len ;i++)
			dest[i] = source[i];
		dest[len] = 0;	
		return;
	}
	/**
	 * Always writes source chars 0 to 2 into dest positions 3 to 5 and terminates at 6, whatever
	 * dest already holds; it is called only after My_strcpy has filled positions 0 to 2.
	 */
	private void My_strcat( char[] dest,char[] source) 
	{
		for(int i = 0;i< 3;i++)
			dest[i+3] = source[i];
		dest[6] = 0;
		return;
	}
	/**
	 * Draws four independent indexes from 0 to 7: two build the first and second halves of benGua,
	 * and two build bianGua, so the two strings are unrelated.
	 */
	private void QiGua_0() 
	{
		char[] chTemp = new char[4];
		int p1 = m_ran.nextInt(8);
		zugua( (short) p1,chTemp);
		My_strcpy( m_kein.benGua,chTemp,3);
		p1 = m_ran.nextInt(8);
		zugua((short) p1,chTemp);
		My_strcat( m_kein.benGua,chTemp);
		p1 = m_ran.nextInt(8);
		zugua( (short) p1,chTemp);
		My_strcpy( m_kein.bianGua,chTemp,3);
		p1 = m_ran.nextInt(8);
		zugua((short) p1,chTemp);
		My_strcat( m_kein.bianGua,chTemp);
		return ;
	}
	/**
	 * Same layout as QiGua_0, but the indexes come from iBen[0], iBen[1], iBian[0] and iBian[1] as
	 * returned by CustomGuaDlg.
	 */
	private void QiGua_2() 
	{
		char[] chTemp = new char[4];
		int p1 = m_kein.iBen[0];
		zugua( (short) p1,chTemp);
		My_strcpy( m_kein.benGua,chTemp,3);
		p1 = m_kein.iBen[1];
		zugua((short) p1,chTemp);
		My_strcat( m_kein.benGua,chTemp);
		p1 = m_kein.iBian[0];
		zugua( (short) p1,chTemp);
		My_strcpy( m_kein.bianGua,chTemp,3);
		p1 = m_kein.iBian[1];
		zugua((short) p1,chTemp);
		My_strcat( m_kein.bianGua,chTemp);
		return ;
	}
	/**
	 * Builds benGua from the two numbers, copies it to bianGua, then flips one position chosen
	 * from the hour and the numbers.
	 */
	private void QiGua_3() 
	{
		char[] ctmp = new char[4];
		int t1,t2;
		t2 = m_kein.iOne;
		// Maps a number to an index with n%8 minus 1, and a negative result becomes 7. For
		// example, 3 gives 2, while 8 or 0 gives -1, which becomes 7.
		t1 = t2%8 - 1;	
		if(t1 < 0)
			t1 = 7;
		zugua( (short) t1,ctmp);
		My_strcpy( m_kein.benGua,ctmp,3);
		t1 = m_kein.iTwo%8 - 1;
		if(t1 < 0)
			t1 = 7;
		zugua( (short) t1,ctmp);
		My_strcat( m_kein.benGua,ctmp);
		My_strcpy(m_kein.bianGua, m_kein.benGua,6);
		// Reads the hour from the spinner and applies the same mapping as the hour list in
		// onCreate, but with 0 turned into 12, giving 1 to 12. For example, hour 21 gives 22/2+1 =
		// 12, which is 0 mod 12, so 12.
		t2 = SpnH.getSelectedItemPosition();
		if(t2%2==1)
			t2 = (t2+1)%24;
		t2 = (t2/2 + 1)%12;
		if(t2==0)
			t2 = 12;
		// Sum mod 6, with 0 read as 6, picks a position from 1 to 6 that is counted from the end
		// of the string. For example, iOne 3, iTwo 5 and hour value 12 give 20%6 = 2, so position
		// 7-2 = 5 and index 4.
		t1 = t2 + (m_kein.iOne + m_kein.iTwo);
		t1 = t1 % 6;	
		if(t1==0)
			t1 = 6;
		t1 = 7 - t1;
		t2 = m_kein.benGua[t1-1] - '0';
		// Subtracting from '3' swaps '1' and '2', so only that one char of bianGua differs from
		// benGua.
		m_kein.bianGua[t1-1] = (char) ('3' - t2);	
		m_kein.benGua[6] = 0;
		m_kein.bianGua[6] = 0;
	}
}
