package My.MelteNex.XiaoChengTu;

import java.io.Serializable;

/**
 * Serializable so it can travel in a Bundle under the key "TKlInfo"; changing its fields changes
 * the serialized form.
 */
class TKlInfo implements Serializable{
	boolean nlorgl;  //阴历阳历标志
	boolean nlrun;   //阴历闰月标志
	short sheng;  //省，出生地
	short shi;   //市
	float jingdu;  //经度
	float weidu;   //纬度
	byte iStyle; //起卦方式
	byte iGuiCang;  //归藏方式
	byte iYongGong;  //用宫
	byte iBen[]=new byte[2]; //本卦,数组
	byte iBian[] = new byte[2];
	int iOne;
	int iTwo;
	
	char className[]=new char[7];  //类别
	char name[]=new char[6];    //人名
	char event[]=new char[21];   //事件
	short date[]=new short[5];   //年月日元素
	char diname[]=new char[21];  //地名
	
	char benGua[]=new char[7];
	char bianGua[]=new char[7];
	
	/**
	 * Copies values into this object's own arrays rather than sharing in's, so later edits to in's
	 * arrays do not reach here. Loop bounds are fixed, not taken from array lengths, so both
	 * objects need arrays at least the declared sizes.
	 */
	public void CopyData(TKlInfo in){
		this.nlorgl=in.nlorgl;
		this.nlrun=in.nlrun;
		this.sheng=in.sheng;
		this.shi=in.shi;
		this.jingdu=in.jingdu;
		this.weidu=in.weidu;
		this.iStyle=in.iStyle;
		this.iGuiCang=in.iGuiCang;
		this.iYongGong=in.iYongGong;
		this.iOne=in.iOne;
		this.iTwo=in.iTwo;
		
		// 21 is the length of diname and event, the longest arrays; each shorter array is copied
		// only while i is below its own length (7, 6, 5 or 2).
		int iLen=21;
		for(int i=0;i<iLen;i++){
			this.diname[i]=in.diname[i];
			this.event[i]=in.event[i];
			if(i<7){
				this.className[i]=in.className[i];
				this.benGua[i]=in.benGua[i];
				this.bianGua[i]=in.bianGua[i];
			}
			
			if(i<6)
				this.name[i]=in.name[i];
			if(i<5)
				this.date[i]=in.date[i];
			if(i<2){
			      this.iBen[i]=in.iBen[i];
			      this.iBian[i]=in.iBian[i];
			
			}
		}
	}
	
	/**
	 * @param className the className to set
	 */
	public void setClassName(char[] className) {
		// Keeps the caller's array itself, so the caller's later edits show here; an array shorter
		// than 7 makes CopyData go out of range.
		this.className = className;
	}
	/**
	 * @return the className
	 */
	public char[] getClassName() {
		return className;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(char[] name) {
		this.name = name;
	}
	/**
	 * @return the name
	 */
	public char[] getName() {
		return name;
	}
	/**
	 * @param event the event to set
	 */
	public void setEvent(char[] event) {
		this.event = event;
	}
	/**
	 * @return the event
	 */
	public char[] getEvent() {
		return event;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(short[] date) {
		// Same sharing as the other array setters; CopyData reads five entries from date.
		this.date = date;
	}
	/**
	 * @return the date
	 */
	public short[] getDate() {
		return date;
	}
	public void setNlorgl(boolean nlorgl) {
		this.nlorgl = nlorgl;
	}
	public boolean getNlorgl() {
		return nlorgl;
	}
	public void setNlrun(boolean nlrun) {
		this.nlrun = nlrun;
	}
	public boolean getNlrun() {
		return nlrun;
	}
	public void setSheng(short sheng) {
		this.sheng = sheng;
	}
	public short getSheng() {
		return sheng;
	}
	public void setShi(short shi) {
		this.shi = shi;
	}
	public short getShi() {
		return shi;
	}
	public void setJingdu(float jingdu) {
		this.jingdu = jingdu;
	}
	public float getJingdu() {
		return jingdu;
	}
	public void setWeidu(float weidu) {
		this.weidu = weidu;
	}
	public float getWeidu() {
		return weidu;
	}
	/**
	 * @param diname the diname to set
	 */
	public void setdiname(char diname[]) {
		this.diname = diname;
	}
	/**
	 * @return the diname
	 */
	public char[] getdiname() {
		return diname;
	}
	/**
	 * @param val the iStyle to set
	 */
	public void setiStyle(byte val) {
		iStyle = val;
	}
	/**
	 * @return the iStyle
	 */
	public byte getiStyle() {
		return iStyle;
	}
	/**
	 * @param val the iGuiCang to set
	 */
	public void setiGuiCang(byte val) {
		iGuiCang = val;
	}
	/**
	 * @return the iGuiCang
	 */
	public byte getiGuiCang() {
		return iGuiCang;
	}
	/**
	 * @param val the iYongGong to set
	 */
	public void setiYongGong(byte val) {
		iYongGong = val;
	}
	/**
	 * @return the iYongGong
	 */
	public byte getiYongGong() {
		return iYongGong;
	}
	
	/**
	 * @param val the benGua to set
	 */
	public void setbenGua(char[] val) {
		this.benGua = val;
	}
	/**
	 * @return the benGua
	 */
	public char[] getbenGua() {
		return benGua;
	}
	/**
	 * @param val the bianGua to set
	 */
	public void setbianGua(char[] val) {
		this.bianGua = val;
	}
	/**
	 * @return the bianGua
	 */
	public char[] getbianGua() {
		return bianGua;
	}
	/**
	 * @param val the iBen to set
	 */
	public void setiBen(byte[] val) {
		this.iBen = val;
	}
	/**
	 * @return the iBen
	 */
	public byte[] getiBen() {
		return iBen;
	}
	/**
	 * @param val the iBian to set
	 */
	public void setiBian(byte[] val) {
		this.iBian = val;
	}
	/**
	 * @return the iBian
	 */
	public byte[] getiBian() {
		return iBian;
	}
	
	/**
	 * @param val the iOne to set
	 */
	public void setiOne(int val) {
		this.iOne = val;
	}
	/**
	 * @return the iOne
	 */
	public int getiOne() {
		return iOne;
	}
	
	/**
	 * @param val the iTwo to set
	 */
	public void setiTwo(int val) {
		this.iTwo = val;
	}
	/**
	 * @return the iTwo
	 */
	public int getiTwo() {
		return iTwo;
	}
	
	
}
