/*
 * Holds constants shared across the app: the preferences file name, a text file name, a default
 * font size and a menu height that can be changed, and lookup tables of stems, branches, weekdays,
 * provinces, solar terms, hexagram names and display strings, all reached by index.
 */
package My.MelteNex.XiaoChengTu;

public class Global {
	
	public static final String G_Key="YOUR_KEY_HERE";
	
	/**
	 * Name of the preferences file read in DataRecordDlg, where the "uisize" setting is stored.
	 */
	public static final String PreName = "xa_xiaochengtu";
	
	public static final String PingPath = "PingYu.txt";
	
	/**
	 * Not final, so any class can change it, and every reader sees the same shared value.
	 */
	public static int MyMenuHei = 80;
	
	public static final int DefFontSize = 30;
	
	/**
	 * Index 0 holds 癸 and 甲 is at 1; Dizhi likewise starts with 亥, so 子 is at 1.
	 */
	public static final String[] Tiangan={"癸","甲","乙","丙","丁","戊",
		"己","庚","辛","壬"}; 
	public static final String[] Dizhi={"亥","子","丑","寅","卯","辰",
		"巳","午","未","申","酉","戌"};
	
	public static final String[] Myweek= {"日","一","二","三","四","五","六"};
	public static final String[] DiName={"未知地","福建省","河北省","北京市",
		"上海市","天津市","山西省","内蒙古","辽宁省","吉林省","黑龙江省","山东省",
		"江苏省","安徽省","浙江省","江西省","台湾省","河南省","湖北省","湖南省",
		"广东省","香港","澳门","海南省","广西","陕西省","宁夏","甘肃省","新疆",
		"四川省","重庆市","贵州省","云南省","西藏","青海省"};
	
	//天干对应五行
	public static final byte[] Tianganwx={0,3,2,5,4,7,6,9,8,1};    
	/**
	 * This table and Tianganwx each have ten entries, one for each index of Tiangan; the values
	 * here run from 0 to 4, the index range of WuxingJ.
	 */
	public static final byte[] TianganwxJ={0,1,1,2,2,3,3,4,4,0};    
	//地支对应五行
	public static final byte[] DiZhiwx = {0,1,6,3,2,7,4,5,6,9,8,7};    
	/**
	 * Twelve entries, one for each index of Dizhi, with values from 0 to 4 like TianganwxJ.
	 */
	public static final byte[] DiZhiwxJ={0,0,3,1,1,3,2,2,3,4,4,3};
	//地支对应天干
	public static final byte[] Dibengan = {9,0,6,1,2,5,3,4,6,7,8,5};
	
	public static final String[] WuxingJ = {"水","木","火","土","金"};
	
	/**
	 * Twenty-four names, with 小寒 at index 0.
	 */
	public static final String[] JieQiName = {"小寒","大寒","立春",
		"雨水","惊蛰","春分","清明","谷雨","立夏","小满","芒种","夏至",
		"小暑","大暑","立秋","处暑","白露","秋分","寒露","霜降","立冬",
		"小雪","大雪","冬至"
		};
	
	/**
	 * 64 names, listed in the same order as the short names in Gua64J, so one index names the same
	 * entry in both.
	 */
	public static final String[] Gua64 = {"乾为天","天风姤","天山遁","天地否",
		"风地观","山地剥","火地晋","火天大有","兑为泽","泽水困","泽地萃","泽山咸",
		"水山蹇","地山谦","雷山小过","雷泽归妹","离为火","火山旅","火风鼎","火水未济",
		"山水蒙","风水涣","天水讼","天火同人","震为雷","雷地豫","雷水解","雷风恒",
		"地风升","水风井","泽风大过","泽雷随","巽为风","风天小畜","风火家人","风雷益",
		"天雷无妄","火雷噬嗑","山雷颐","山风蛊","坎为水","水泽节","水雷屯","水火既济",
		"泽火革","雷火丰","地火明夷","地水师","艮为山","山火贲","山天大畜","山泽损",
		"火泽睽","天泽履","风泽中孚","风山渐","坤为地","地雷复","地泽临","地天泰",
		"雷天大壮","泽天夬","水天需","水地比"};
	
	public static final String[] Gua64J= {"乾","姤","遁","否","观","剥","晋","大有",
		"兑","困","萃","咸","蹇","谦","小过","归妹","离","旅","鼎","未济",
		"蒙","涣","讼","同人","震","豫","解","恒","升","井","大过","随",
		"巽","小畜","家人","益","无妄","噬嗑","颐","蛊","坎","节","屯","既济",
		"革","丰","明夷","师","艮","贲","大畜","损","睽","履","中孚","渐",
		"坤","复","临","泰","大壮","夬","需","比"};	
	/**
	 * Eight entries, one for each index of Gx, with values that fall within the indices of
	 * WuXingJ.
	 */
	public static final byte[] Xtwx = {4,4,2,1,1,0,3,3};   
	public static final String[] WuXingJ = {"水","木","火","土","金"};	
	public static final String[] Gx = {"乾","兑","离","震","巽","坎","艮","坤"};
	
	public static final String[] ChGuaStyle={"随机起卦","时间起卦","手工指定","报数起卦"}; 
	/**
	 * Index 0 draws a split bar and index 1 a solid bar.
	 */
	public static final String[] ChYao = {"▄　▄","▄▄▄▄"}; 
	/**
	 * Eight three-character strings, the same count as Gx.
	 */
	public static final String[] ChGongYao = {"111","211","121","221",
		"112","212","122","222",}; 	
	public static final String[] ChSiXiang0 = {"吉","凶","悔","吝"};
	public static final String[] ChSiXiang1 = {"阖","辟","往","来"};
	
}
