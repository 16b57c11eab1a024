/*
 * Holds one saved record as bare package-private fields with no methods, so other code fills and
 * reads them directly. Every array has a fixed length set when the object is created, and writers
 * must stay within it.
 */
package My.MelteNex.XiaoChengTu;

class TDataStruct{
	char name[]=new char[6];          //存盘的四柱中的姓名
	byte iGuiCang;
	char className[]=new char[7];   //存盘的类别
	boolean sex;    //存盘的四柱中的性别
	byte iStyle; //存盘的四柱中的模式，报数时报数，或手工输入
	//存盘的四柱中的时间 日月年月时
	short date[]=new short[5];
	short sheng;       
	short shi;
	short shiqu;
	float jingdu;      //存盘的四柱中的经度
    float weidu;      //存盘的四柱中的纬度
	boolean nlorgl;    //存盘的四柱中的阴历阳历
	boolean nlrun;      //存盘的四柱中的阴历是不是闰月
	char tagText[]=new char[501];    //存盘的四柱中的记录 
	char event[]=new char[21];   //存盘的四柱中的事件名
	char diname[]=new char[21];    //存盘的四柱中的地点名
	int tagL1;     //存盘的四柱中的记录
	int tagL2;
	char tagCh1[]=new char[10];
	char tagCh2[]=new char[10];
	byte del;
	char benGua[]=new char[7];
	char bianGua[]=new char[7];
	byte iBen[]=new byte[2];
	byte iBian[]=new byte[2];

	int ind;
	int iOne;
	int iTwo;

}
