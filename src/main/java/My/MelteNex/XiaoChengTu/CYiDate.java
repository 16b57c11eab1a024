/*
 * Converts dates held as short[5] (year, month, day, hour, minute) between the lunar and solar
 * calendars, to Julian days, to solar-term times, and to local or apparent solar time. The
 * calendar work is done by com.nlf.calendar's Lunar and Solar. Results go into a caller's array,
 * mostly through SetDate. That lets one array be both input and output, as in IncDay and
 * DateConvert.
 */
package My.MelteNex.XiaoChengTu;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.Solar;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;

/**
 * 历法换算。日期都是 short[5]：年、月、日、时、分；农历与节气交给 com.nlf.calendar。
 */
public class CYiDate {
	static final private String HzNum[]={"〇","一","二","三","四","五","六","七","八","九","十"};

	//农历转公历，时分照抄
	public boolean Nong_Gong(short[] nl, short[] gl, boolean run, StringBuffer err) {
		// The library marks a leap month by a negative month number, so run turns month 4 into -4.
		// fromYm returns null when the year has no such month; for example, 2021 has no leap
		// fourth month.
		LunarMonth month = LunarMonth.fromYm(nl[0], run ? -nl[1] : nl[1]);
		if (month == null) {
			err.append(run ? "这一年没有这个闰月" : "不存在这个农历月份");
			return false;
		}
		// The day is checked against this month's own length before converting, so a day such as
		// 31 fails here rather than inside the library.
		if (nl[2] < 1 || nl[2] > month.getDayCount()) {
			err.append("这个农历月没有这一天");
			return false;
		}
		Solar sol = Lunar.fromYmdHms(nl[0], run ? -nl[1] : nl[1], nl[2], nl[3], nl[4], 0).getSolar();
		gl[0] = (short) sol.getYear();
		gl[1] = (short) sol.getMonth();
		gl[2] = (short) sol.getDay();
		gl[3] = nl[3];
		gl[4] = nl[4];
		return true;
	}

	//公历转农历，返回是否闰月
	public boolean Gong_Nong(short[] gl, short[] nl) {
		// Only the year, month and day reach the library, so the hour never moves the lunar day. A
		// negative lunar month means a leap month: 2020-5-23 gives 2020, month 4, and a return of
		// true.
		Lunar lun = Solar.fromYmd(gl[0], gl[1], gl[2]).getLunar();
		nl[0] = (short) lun.getYear();
		nl[1] = (short) Math.abs(lun.getMonth());
		nl[2] = (short) lun.getDay();
		nl[3] = gl[3];
		nl[4] = gl[4];
		return lun.getMonth() < 0;
	}

	//儒略日，零点为 .5
	public double Cal2Julian(short[] date) {
		return Solar.fromYmdHms(date[0], date[1], date[2], date[3], date[4], 0).getJulianDay();
	}

	public boolean ChkDate(short[] date) {
		if (date[1] < 1 || date[1] > 12 || date[3] < 0 || date[3] > 23 || date[4] < 0 || date[4] > 59)
			return false;
		// The month is checked first, so YearMonth.of never sees 13. lengthOfMonth applies the
		// Gregorian leap rule, so 2000-2-29 passes and 1900-2-29 fails.
		return date[2] >= 1 && date[2] <= YearMonth.of(date[0], date[1]).lengthOfMonth();
	}

	public void IncDay(short[] date) {
		// next(1) moves one calendar day and keeps the hour and minute, so 1999-12-31 23:10
		// becomes 2000-1-1 23:10.
		SetDate(date, Solar.fromYmdHms(date[0], date[1], date[2], date[3], date[4], 0).next(1));
	}

	/**
	 * 节气的北京时间：jie 为真取开始第 k 月的节（1 小寒、2 立春……12 大雪），否则取其后的中气。
	 */
	public void GetJieQiDate(short year, short k, boolean jie, short[] out) {
		String name = Global.JieQiName[2 * (k - 1) + (jie ? 0 : 1)];
		// 表中汉字“冬至”是上一年的，当年的冬至名为 DONG_ZHI
		if (k == 12 && !jie)
			name = "DONG_ZHI";
		// The term table comes from the lunar year holding June 1 of year, so the named term falls
		// in that solar year.
		SetDate(out, Solar.fromYmd(year, 6, 1).getLunar().getJieQiTable().get(name));
	}

	//六十甲子序号：n%10 为干，n%12 为支，甲子为 1，癸亥为 0
	public int EncGanZhi(int gan, int zhi) {
		int n = 0;
		// Finds the smallest n whose two remainders both match. A pair with gan 0–9 and zhi 0–11
		// of equal parity is met within 60 steps; for example, (5,7) gives 55.
		while (n % 10 != gan || n % 12 != zhi)
			n++;
		return n;
	}

	/**
	 * 北京时间改为地方时（iDate 2）或真太阳时（iDate 1，再加当天的时差）。
	 */
	public void DateConvert(float jingdu, short[] date, byte iDate) {
		// Shifts four minutes per degree of longitude from 120°E. Any iDate other than 1 gets only
		// this shift; Kashgar at 75.983 gives about -176.07.
		double minute = (jingdu - 120.0) * 4.0;
		if (iDate == 1) {
			double b = 2 * Math.PI * (LocalDate.of(date[0], date[1], date[2]).getDayOfYear() - 81) / 364.0;
			// Adds the equation of time in minutes for the day of the year. On 1 January it is
			// about -3.6, so Kashgar's total rounds to -180.
			minute += 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
		}
		// Working in LocalDateTime carries the shift across day, month and year boundaries:
		// 2000-1-1 1:00 minus 180 minutes is 1999-12-31 22:00.
		LocalDateTime t = LocalDateTime.of(date[0], date[1], date[2], date[3], date[4]).plusMinutes(Math.round(minute));
		SetDate(date, Solar.fromYmdHms(t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(), 0));
	}

	//月日按数读（十一、二十），年按位读（一九八四）
	public String NumToHz(short n) {
		if (n > 100) {
			String s = "";
			for (char c : String.valueOf(n).toCharArray())
				s += HzNum[c - '0'];
			return s;
		}
		if (n <= 10)
			return HzNum[n];
		return (n >= 20 ? HzNum[n / 10] : "") + "十" + (n % 10 == 0 ? "" : HzNum[n % 10]);
	}

	//0 为星期日
	public int GetWeek(short[] date) {
		return Solar.fromYmd(date[0], date[1], date[2]).getWeek();
	}

	private void SetDate(short[] date, Solar sol) {
		date[0] = (short) sol.getYear();
		date[1] = (short) sol.getMonth();
		date[2] = (short) sol.getDay();
		date[3] = (short) sol.getHour();
		date[4] = (short) sol.getMinute();
	}
}
