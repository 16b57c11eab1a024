/*
 * Bare fields: a 2 by 4 char table, three two-entry byte arrays and five shorts.
 */
package My.MelteNex.XiaoChengTu;

class  TXiaoGong {
	char gua[][]=new char[2][4];
	byte wuXing[] = new byte[2];
	byte guaXu[]=new byte[2];
	byte iXiang;
	byte sj[]=new byte[2];  //动爻和静爻的数目
	short shi;
	short ying;
	short index;
	short gIndex;
	short id;

}
