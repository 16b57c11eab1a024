/*
 * Shows the saved records of main.m_openData as a list, lets the user pick one and send its id
 * back to the caller, delete it, delete every record, or narrow the list through SearchDlg. Every
 * view of the list comes from the id array m_id, which ReadRecord turns into rows: onCreate fills
 * it with the newest ids, a search result replaces it, and a single delete marks one slot. The
 * picked id lives in m_selId, which the delete and pick buttons need before they act.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class DataRecordDlg extends Activity implements View.OnClickListener { 
	 
	private ListView  lstData ;    
    /**
     * Backs the list adapter; each map holds the record id under "ItemTitle" and its display line
     * under "ItemText", and ReadRecord rebuilds it on each call.
     */
    private ArrayList<HashMap<String, Object>> listItem = null;    
     	
	private Button BtoRet,BtoDel,BtoPai,BtoSearch,BtoDelAll;	 
	
    /**
     * Ids to show, in order; -1 marks a slot to skip and -2 ends the list.
     */
    private int[] m_id;
	/**
	 * onActivityResult switches on the result code, so this value only takes effect when SearchDlg
	 * returns it as its result code.
	 */
	public static final int Ret_SearchData=1000;
	
	/**
	 * Handed to SearchDlg and replaced by what it returns, so the search fields carry over between
	 * searches while this activity lives.
	 */
	private TSearchData m_search = new TSearchData();
	private int m_iClass=0;
	
	/**
	 * -1 means nothing is picked; the delete and pick buttons refuse to act until a row click sets
	 * it.
	 */
	private int m_selId = -1;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datarecord);        
        
        BtoRet = (Button)findViewById(R.id.BtoRet);
        BtoDel = (Button)findViewById(R.id.BtoDel);
        BtoDelAll = (Button)findViewById(R.id.BtoDelAll);
        BtoPai = (Button)findViewById(R.id.BtoPaiData);
        BtoSearch = (Button)findViewById(R.id.BtoSearch);
        
        BtoRet.setOnClickListener(this);
        BtoDel.setOnClickListener(this);
        BtoDelAll.setOnClickListener(this);
    	BtoPai.setOnClickListener(this);
    	BtoSearch.setOnClickListener(this);    	
    	
    	lstData = (ListView) findViewById(R.id.list);
        
        // Counts down from the record count to fill 500 slots, with index 500 set to -2. With a
        // count of 3 the array starts 3,2,1,0,-1,-2, so ReadRecord skips the -1 and stops at the
        // -2. Above 500 records, only the 500 highest ids are listed.
        m_id = new int[501];
        
        int t1 = main.m_openData.GetRecordCount();
        for(int i=0;i<500;i++)
        {
        	m_id[i]=t1;
        	t1--;
        }
        m_id[500]=-2;
                
        listItem = new ArrayList<HashMap<String, Object>>();
        
        ReadRecord(m_id);
        
        m_search.ZeroData();
        m_search.sheng=-1;
        
        UiSetTextSize();
        
        lstData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				if(pos>=0)
				{					
					// ItemTitle holds the id as an Integer, so it is turned back into a string and
					// parsed to recover the number.
					m_selId = Integer.parseInt(String.valueOf(listItem.get(pos).get("ItemTitle")));
					String stmp = String.format("%d", m_selId);
					DataRecordDlg.this.setTitle("选择："+stmp);
				}
			}
		});
        
    }
    
    /**
     * Rebuilds the rows and sets a new adapter each time, so any change to the id array must be
     * followed by a call here to show up.
     */
    void ReadRecord(int[] idVec)
    {
    	TDataStruct data = new TDataStruct();
    	
    	int t1,id;
    	String stmp,str1; 
    	
    	listItem.clear();
    	for(int i=0;i<idVec.length;i++)
		{
    		id = idVec[i];    		
    		if(id==-1) continue;
    		if(id==-2) break;
    		
    		// Ids whose record cannot be read are skipped, so gaps in the store leave no empty
    		// rows.
    		if(main.m_openData.ReadData(id, data)==false)
    		{
    			continue;
    		}    		    		
    		str1 ="　";    		
    		str1 += String.valueOf(data.name).trim();
   		   		
    		// Years of 0 or below are shifted down by one before display: 0 shows as -1, -5 as -6.
    		t1=data.date[0];
    		if(t1<=0) t1 -=1;
    		// The finished line reads as a full-width space, the name, then "|Y-M-D", a calendar
    		// tag, "|" and the class name.
    		stmp = String.format("|%d-%d-%d", t1,data.date[1],data.date[2]);
    		if(data.nlorgl==true)
    		{
    			stmp+="(农历";
    			if(data.nlrun==true)
    			{
    				stmp += "闰)";
    			}
    			else
    			{
    				stmp += ")";
    			}
    		}
    		else
    		{
    			stmp += "(公历)";
    		}
    		stmp += "|";
    		stmp += String.valueOf(data.className).trim();
    		
    		str1 += stmp ;
    		
    		HashMap<String, Object> map = new HashMap<String, Object>();    
            map.put("ItemTitle", id); 
            map.put("ItemText", str1);  
            listItem.add(map);       		    			
		}
        
        SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,R.layout.list_item, 
                new String[] { "ItemTitle", "ItemText" }, 
                new int[] { R.id.ItemTitle, R.id.ItemText });  
       	lstData.setAdapter(listItemAdapter);        	
    }

	@Override
	public void onClick(View v) {
		
		// The buttons are tested in turn with separate ifs; only the one that was clicked matches.
		if(v==BtoRet)
		{
			setResult(RESULT_CANCELED, getIntent());    
			finish();
		}
		if(v==BtoDel)
		{
			if(m_selId==-1)
			{
				Toast.makeText(this, "请先选择一条课例！", Toast.LENGTH_LONG).show();
				return;
			}
			this.DelMingDialog();
		}
		if(v==BtoPai)
		{
			if(m_selId==-1)
			{
				Toast.makeText(this, "请先选择一条课例！", Toast.LENGTH_LONG).show();
				return;
			}
			// The id goes on the same intent that is handed to setResult, so the caller reads
			// "selId" with result code main.Ret_PaiData.
			Intent iet=getIntent();
			iet.putExtra("selId", m_selId);
			setResult(main.Ret_PaiData, getIntent());
			finish();
		}
		if(v==BtoSearch)
		{
			Intent iet0=new Intent(this,  SearchDlg.class);
			Bundle bud = new Bundle();
			bud.putSerializable("TSearchData", m_search);
			bud.putInt("classInd", m_iClass);
			iet0.putExtras(bud);
			startActivityForResult(iet0,Ret_SearchData);
		}
		if(v==BtoDelAll)
		{
			// Deleting everything takes two confirmations: this dialog, then the one in
			// DelAllDialog.
			new AlertDialog.Builder(this).setTitle("删除所有").setMessage("这将删除所有的课例记录数据!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {	            	
	            	DelAllDialog();
	            }}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {	            	
	            }
	            }).show();
		}
	}
	 
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode)
		{
		case Ret_SearchData:
			m_search = (TSearchData) data.getSerializableExtra("TSearchData");	
			m_iClass = data.getExtras().getInt("classInd");
			// The returned array replaces m_id whole and is read with the same -1 and -2 markers.
			m_id = data.getExtras().getIntArray("getId");
			
			ReadRecord(m_id);
			break;
		}
	}	
    public void DelMingDialog()
    {
		new AlertDialog.Builder(this).setTitle("删除").setMessage("确认要删除课例吗!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	
            	DelMingLi();
            }}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
            }).show();
	}	
    /**
     * The record is deleted from the store first; then the first matching slot in m_id becomes -1,
     * so ReadRecord skips it and the other rows stay in place.
     */
    public void DelMingLi()
    {
    	//删除在数据文件中的记录；
    	main.m_openData.DelData(m_selId);    	
    	//去掉列表中的此项；
    	for(int i=0;i<m_id.length;i++)
    	{
    		if(m_selId==m_id[i])
    		{
    			m_id[i]=-1;
    			break;
    		}
    	}
    	// Clearing the pick stops a second delete from aiming at the id that was just removed.
    	m_selId = -1;
    	ReadRecord(m_id);    	
    }
    public void DelAllDialog()
    {
		new AlertDialog.Builder(this).setTitle("删除所有").setMessage("请再一次确认：删除所有的课例记录数据!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {	            	
            	DelAllFile();
            }}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) { 
            }
            }).show();
	}
    private void DelAllFile()
    {
    	//删除所有记录文件；
    	main.m_openData.DelAllFile();
    	
    	Toast.makeText(this, "删除完成，软件退出！", Toast.LENGTH_LONG).show();
    	
    	// The caller gets main.Ret_ClearFile as the result code once every record file has been
    	// deleted.
    	setResult(main.Ret_ClearFile, getIntent());
    	finish();    	
    }
    
    private void UiSetTextSize()
    {
    	SharedPreferences uiSet = getSharedPreferences(Global.PreName, MODE_PRIVATE);
    	// A stored value of 5, which is also the default, leaves the layout's button sizes alone;
    	// any other value is applied to all five buttons but not to the list rows.
    	int iTemp = uiSet.getInt("uisize", 5);
    	if(iTemp != 5)
    	{
    		BtoRet.setTextSize(iTemp);
    		BtoDel.setTextSize(iTemp);
    		BtoPai.setTextSize(iTemp); 
    		BtoSearch.setTextSize(iTemp);
    		BtoDelAll.setTextSize(iTemp);
    	}    	
    }
}
