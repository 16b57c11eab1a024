package My.MelteNex.XiaoChengTu;

/**
 * Two settings held together; both start false and 0 until set.
 */
class TJinKouJueSet{
	
	boolean bSiXiang; //思想策略
	byte iDate;   //  动静决目标
	
}
