package My.MelteNex.XiaoChengTu;

import java.io.Serializable;

class TSearchData implements Serializable {
	char name[]=new char[6];
	char cname[]=new char[7];
	char event[]= new char[21];

	boolean sex;
	short y1;
	short y2;
	short sheng;
	byte Iname;
	byte Icname;
	byte Ievent;
	boolean Bsex;
	boolean Bdate;
	

	public void ZeroData(){
		// 21 is the event length; cname and name are cleared only while i is below 7 and 6, so
		// replaced arrays must be at least that long.
		int iLen=21;
		for(int i=0;i<iLen;i++){
			this.event[i]=0;
			if(i<7){
				this.cname[i]=0;
			}
			
			if(i<6)
				this.name[i]=0;
		}
		this.sex=true;
		this.y1=1950;
		this.y2=2010;
		this.sheng=0;
		this.Iname=0;
		this.Icname=0;
		this.Ievent=0;
		this.Bsex=false;
		this.Bdate=false;
	}
	
	
	/**
	 * @param buf the name to set
	 */
	public void setName(char[] buf) {
		// Stores the array itself, so a later ZeroData also clears the caller's array.
		this.name = buf;
	}

	/**
	 * @return the name
	 */
	public char[] getName() {
		return name;
	}


	/**
	 * @param buf the cname to set
	 */
	public void setCName(char[] buf) {
		this.cname = buf;
	}

	/**
	 * @return the cname
	 */
	public char[] getCName() {
		return cname;
	}
	/**
	 * @param buf the event to set
	 */
	public void setEvent(char[] buf) {
		this.event = buf;
	}

	/**
	 * @return the event
	 */
	public char[] getEvent() {
		return event;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(boolean sex) {
		this.sex = sex;
	}


	/**
	 * @return the sex
	 */
	public boolean getSex() {
		return sex;
	}


	/**
	 * @param i the y1 to set
	 */
	public void setY1(short i) {
		this.y1 = i;
	}


	/**
	 * @return the y1
	 */
	public short getY1() {
		return y1;
	}


	/**
	 * @param i the y2 to set
	 */
	public void setY2(short i) {
		this.y2 = i;
	}


	/**
	 * @return the y2
	 */
	public short getY2() {
		return y2;
	}


	/**
	 * @param i the sheng to set
	 */
	public void setSheng(short i) {
		this.sheng = i;
	}


	/**
	 * @return the sheng
	 */
	public short getSheng() {
		return sheng;
	}
	
	
	/**
	 * @param val the Iname to set
	 */
	public void setIname(byte val) {
		this.Iname = val;
	}


	/**
	 * @return the Iname
	 */
	public byte getIname() {
		return Iname;
	}
	
	
	/**
	 * @param val the Icname to set
	 */
	public void setIcname(byte val) {
		this.Icname = val;
	}


	/**
	 * @return the Icname
	 */
	public byte getIcname() {
		return Icname;
	}
	
	/**
	 * @param val the Ievent to set
	 */
	public void setIevent(byte val) {
		this.Ievent = val;
	}


	/**
	 * @return the Ievent
	 */
	public byte getIevent() {
		return Ievent;
	}
	
	
	/**
	 * @param val the Bsex to set
	 */
	public void setBsex(boolean val) {
		this.Bsex = val;
	}


	/**
	 * @return the Bsex
	 */
	public boolean getBsex() {
		return Bsex;
	}
	
	/**
	 * @param val the Bdate to set
	 */
	public void setBdate(boolean val) {
		this.Bdate = val;
	}


	/**
	 * @return the Bdate
	 */
	public boolean getBdate() {
		return Bdate;
	}
}
