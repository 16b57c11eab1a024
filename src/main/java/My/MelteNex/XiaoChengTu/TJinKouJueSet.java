package My.MelteNex.XiaoChengTu;

/**
 * Two settings held together; both start false and 0 until set.
 */
class TJinKouJueSet{
	
	boolean bSiXiang; //四象
	byte iDate;   //时间：0 北京时间，1 真太阳时，2 地方时
	
}
