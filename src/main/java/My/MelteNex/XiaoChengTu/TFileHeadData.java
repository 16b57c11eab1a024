/*
 * Header counters and flags as bare fields, all starting at zero.
 */
package My.MelteNex.XiaoChengTu;

class TFileHeadData{
	byte addFlag;
	int delnum;  //删除记录计数
	byte fcount;
	int rcount;
	byte style;
	int tag; //标记
}
