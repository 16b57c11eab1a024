/*
 * Nine TXiaoGong slots, all filled by the constructor, never null.
 */
package My.MelteNex.XiaoChengTu;

class TXiaoChengInfo{
	short Gz[]=new short[4];
	byte benId;
	byte bianId;
	TXiaoGong gong[]=new TXiaoGong[9];
	
	public TXiaoChengInfo(){
			for(int i=0;i<9;i++)
				gong[i]=new TXiaoGong();
	}
}
