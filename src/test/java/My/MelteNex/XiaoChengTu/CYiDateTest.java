/*
 * Tests CYiDate against fixed dates. It covers lunar–solar round trips with and without a leap
 * month, refused lunar dates, solar-term times, the longitude and time-equation shift, day rules,
 * sexagenary numbering and numerals.
 */
package My.MelteNex.XiaoChengTu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CYiDateTest {
	private CYiDate m_date = new CYiDate();

	private static short[] D(int y, int mo, int d, int h, int mi) {
		return new short[]{(short)y, (short)mo, (short)d, (short)h, (short)mi};
	}

	@Test
	public void LunarAndSolarBothWays() {
		short[] out = new short[5];
		StringBuffer err = new StringBuffer();
		// 1984-2-2 is lunar 1984, month 1, day 1, not a leap month, so the result is false. The
		// hour and minute pass through unchanged.
		assertFalse(m_date.Gong_Nong(D(1984, 2, 2, 8, 30), out));
		assertArrayEquals(D(1984, 1, 1, 8, 30), out);
		assertTrue(m_date.Nong_Gong(D(1984, 1, 1, 8, 30), out, false, err));
		assertArrayEquals(D(1984, 2, 2, 8, 30), out);
		//2020 年有闰四月
		assertTrue(m_date.Nong_Gong(D(2020, 4, 1, 0, 0), out, true, err));
		assertArrayEquals(D(2020, 5, 23, 0, 0), out);
		assertTrue(m_date.Gong_Nong(D(2020, 5, 23, 0, 0), out));
		assertArrayEquals(D(2020, 4, 1, 0, 0), out);
		// The same month number without run gives the ordinary fourth month, one month earlier:
		// 2020-4-23.
		assertTrue(m_date.Nong_Gong(D(2020, 4, 1, 0, 0), out, false, err));
		assertArrayEquals(D(2020, 4, 23, 0, 0), out);
	}

	@Test
	public void MissingLunarDatesAreRefused() {
		short[] out = new short[5];
		StringBuffer err = new StringBuffer();
		// 2021 has no leap fourth month; err only needs to hold some text.
		assertFalse(m_date.Nong_Gong(D(2021, 4, 1, 0, 0), out, true, err));
		assertTrue(err.length() > 0);
		err.setLength(0);
		// No lunar month has 31 days, so the day check rejects this date.
		assertFalse(m_date.Nong_Gong(D(2020, 2, 31, 0, 0), out, false, err));
		assertTrue(err.length() > 0);
	}

	@Test
	public void SolarTermsLandOnTheirDays() {
		short[] out = new short[5];
		m_date.GetJieQiDate((short)1984, (short)2, true, out);
		assertArrayEquals(D(1984, 2, 4, 23, 18), out);
		m_date.GetJieQiDate((short)2024, (short)1, true, out);
		assertArrayEquals(D(2024, 1, 6, 4, 49), out);
		//当年的冬至，不是上一年的
		m_date.GetJieQiDate((short)1984, (short)12, false, out);
		assertEquals(1984, out[0]);
		assertEquals(12, out[1]);
		assertEquals(22, out[2]);
	}

	@Test
	public void FarWesternTimeMovesAcrossMidnight() {
		//喀什 75°59′
		short[] t = D(2000, 1, 1, 1, 0);
		m_date.DateConvert(75.983F, t, (byte)2);
		// -176.07 minutes rounds to -176, moving 1:00 back to 22:04 the day before.
		assertArrayEquals(D(1999, 12, 31, 22, 4), t);
		t = D(2000, 1, 1, 1, 0);
		m_date.DateConvert(75.983F, t, (byte)1);
		// The time equation adds about -3.6 minutes on 1 January, so the total of -179.7 rounds to
		// -180 and gives 22:00.
		assertArrayEquals(D(1999, 12, 31, 22, 0), t);
	}

	@Test
	public void DayRules() {
		// Julian days start at noon, so midnight ends in .5.
		assertEquals(2451544.5, m_date.Cal2Julian(D(2000, 1, 1, 0, 0)), 1e-6);
		assertTrue(m_date.ChkDate(D(2000, 2, 29, 23, 59)));
		assertFalse(m_date.ChkDate(D(1900, 2, 29, 0, 0)));
		assertFalse(m_date.ChkDate(D(2000, 13, 1, 0, 0)));
		assertFalse(m_date.ChkDate(D(2000, 1, 1, 24, 0)));
		short[] t = D(1999, 12, 31, 23, 10);
		m_date.IncDay(t);
		assertArrayEquals(D(2000, 1, 1, 23, 10), t);
		assertEquals(6, m_date.GetWeek(D(2000, 1, 1, 0, 0)));
		// 55%10=5 and 55%12=7. The pair (0,0) is met at n=0 itself.
		assertEquals(55, m_date.EncGanZhi(5, 7));
		assertEquals(0, m_date.EncGanZhi(0, 0));
	}

	@Test
	public void ChineseNumerals() {
		assertEquals("一九八四", m_date.NumToHz((short)1984));
		assertEquals("二〇二〇", m_date.NumToHz((short)2020));
		assertEquals("十", m_date.NumToHz((short)10));
		assertEquals("十一", m_date.NumToHz((short)11));
		assertEquals("二十", m_date.NumToHz((short)20));
		assertEquals("二十一", m_date.NumToHz((short)21));
		assertEquals("三十", m_date.NumToHz((short)30));
	}
}
