/*
 * Builds a nine-cell trigram chart from a date and two six-char hexagrams, writes it out as text,
 * draws it on a Canvas and maps screen taps back to cells. Run is the entry point: it copies the
 * input, reads preferences, converts and corrects the date, derives the four Gz values, optionally
 * casts the hexagrams from the lunar date, fills m_info, then builds m_strLink. Draw_XiaoChengTu
 * and ClickDu read the state Run leaves in m_info, lunarDate and solarDate. ClickDu also relies on
 * m_iPanTop, which only Draw_XiaoChengTu sets. Trigrams are arrays of '1' and '2' chars matched
 * against guaTable.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class MXiaoCheng {
    //成员变量======================================================
    private char[][]                            guaTable    = new char[8][4];//三爻卦表，所有卦象
    private short[]                             solarDate   = new short[5];//校正后的公历日期
    /**
     * Filled by Gong_Nong from solarDate, or from the day after it when the corrected hour is 23.
     */
    private short[]                             lunarDate   = new short[5];//农历日期
    /**
     * Kept so LinkHead can print the entered time next to the corrected one.
     */
    private short[]                             originDate  = new short[5];//校正前的公历日期
    /**
     * Taken before the longitude correction; GetGz compares this value, not the corrected time,
     * with the boundary dates that decide the year and month Gz.
     */
    private double                              m_dtmpsat;                 //校正前时间的儒略日
    private CYiDate                             m_yiConn    = new CYiDate();
    private TJinKouJueSet                       m_set       = new TJinKouJueSet();
    private Activity                            m_activi;                  //父窗口
    private int                                 m_fontSize;                //显示的字大小
    private TKlInfo                             m_input     = new TKlInfo();  //输入信息
    /**
     * gong holds nine cells read row by row, from 0 at top left to 8 at bottom right, with 4 the
     * centre; benId and bianId are 0-63 indices into the Gua64J names.
     */
    private TXiaoChengInfo                      m_info      = new TXiaoChengInfo(); //九宫卦象
    //公共变量========================================================
    public String                               m_strLink;                 //输出字符串
    public String                               m_errMsg;                  //错误信息
    /**
     * Written by Draw_XiaoChengTu and read by ClickDu, so a tap maps correctly only after the
     * chart has been drawn at the same width.
     */
    public int                                  m_iPanTop;                 //九宫图的顶边像素
    //=============================================================
    public MXiaoCheng(Activity par) {
        short temp1;
        m_activi = par;
        int i, j;
        // Row i spells 7 - i in binary, low bit first, with '1' for a set bit and '2' for a clear
        // one: row 0 is "111", row 1 (6 = 110) is "211", row 4 (3 = 011) is "112" and row 7 is
        // "222". The '\0' in slot 3 only marks the end, and My_strstr trims it away.
        for (i = 0; i < 8; i++) {
            for (j = 0, temp1 = (short) (7 - i); j < 3; j++, temp1 = (short) (temp1 / 2))
                guaTable[i][j] = (temp1 % 2 == 1) ? '1' : '2';
            guaTable[i][j] = '\0';
        }
    }
    //读取设置===================================================
    private void ReadSet() {
        // Runs on every Run, so a change to the settings takes effect without a new instance:
        // iDate decides whether DateConvert corrects the time, bSiXiang toggles the 四象 labels in
        // both outputs, and m_fontSize sizes the drawn text.
        SharedPreferences sp = m_activi.getSharedPreferences(Global.PreName, Activity.MODE_PRIVATE);
        m_set.iDate = (byte) sp.getInt("idate", 0);
        m_set.bSiXiang = sp.getBoolean("sixiang", true);
        m_fontSize = sp.getInt("fontsize", Global.DefFontSize);
    }

    //时间转换=================================================
    private boolean DateConvert() {
        // Returns false with m_errMsg set on any failure, and the date arrays may then be partly
        // filled. On success solarDate holds the corrected time, originDate the uncorrected one,
        // lunarDate the lunar date, and m_input.nlrun the leap flag that Gong_Nong reports.
        StringBuffer stmp = new StringBuffer();
        short temp1;
        short tempDate[] = new short[5];
        m_errMsg = "";
        // The year can change through conversion and through the day shift, so the range is
        // checked again after each of those steps.
        if (m_input.date[0] < 1900 || m_input.date[0] > 2050) {
            m_errMsg = "年份在1900-2050之间";
            return (false);
        }
        if (m_input.nlorgl) {
            // On failure Nong_Gong writes its own message into stmp, and that message becomes
            // m_errMsg.
            if (!m_yiConn.Nong_Gong(m_input.date, solarDate, m_input.nlrun, stmp)) {
                m_errMsg = stmp.toString().trim();
                return false;
            }
            if (solarDate[0] > 2050 || solarDate[0] < 1900) {
                m_errMsg = "时间越界，年份在1900-2050之间";
                return (false);
            }
            for (temp1 = 0; temp1 < 5; temp1++)
                originDate[temp1] = solarDate[temp1];
            // The day number is taken before DateConvert shifts solarDate by longitude.
            m_dtmpsat = m_yiConn.Cal2Julian(solarDate);
            boolean bRun = m_input.nlrun;
            if (m_set.iDate > 0)
                m_yiConn.DateConvert(m_input.jingdu, solarDate, m_set.iDate);
            for (temp1 = 0; temp1 < 5; temp1++)tempDate[temp1] = solarDate[temp1];
            // Hour 23 counts toward the next day, so the lunar date is taken from a copy advanced
            // by IncDay, while solarDate keeps the real day; GetGz makes the same shift on the day
            // Gz.
            if (solarDate[3] == 23)
                m_yiConn.IncDay(tempDate);
            if (tempDate[0] > 2050 || tempDate[0] < 1900) {
                m_errMsg = "时间越界，年份在1900-2050之间";
                return (false);
            }
            // The leap flag from this step overwrites the one the user entered, so LinkHead and
            // the drawing show the flag that matches lunarDate.
            bRun = m_yiConn.Gong_Nong(tempDate, lunarDate);
            m_input.nlrun = bRun;
        } else {
            // The same steps as the lunar branch, except the input is checked with ChkDate and
            // used directly as the solar date.
            if (!m_yiConn.ChkDate(m_input.date)) {
                m_errMsg = "不存在这个日期";
                return false;
            }
            m_dtmpsat = m_yiConn.Cal2Julian(m_input.date);
            for (temp1 = 0; temp1 < 5; temp1++) {
                solarDate[temp1] = m_input.date[temp1];
                originDate[temp1] = solarDate[temp1];
            }
            if (m_set.iDate > 0)
                m_yiConn.DateConvert(m_input.jingdu, solarDate, m_set.iDate);
            for (temp1 = 0; temp1 < 5; temp1++)tempDate[temp1] = solarDate[temp1];
            if (solarDate[3] == 23)
                m_yiConn.IncDay(tempDate);
            if (tempDate[0] > 2050 || tempDate[0] < 1900) {
                m_errMsg = "时间越界，年份在1900-2050之间";
                return (false);
            }
            boolean bRun = m_yiConn.Gong_Nong(tempDate, lunarDate);
            m_input.nlrun = bRun;
        }
        return true;
    }

    //四柱=====================================================
    private void GetGz() {
        // Gz values count 1 to 60, with 0 standing for the 60th; Global.Tiangan and Global.Dizhi
        // are indexed by Gz % 10 and Gz % 12. The year and month switch at boundary dates from
        // GetJieQiDate, compared with the uncorrected time, while the day and hour use the
        // corrected solarDate.
        int temp1, temp2;
        short tempDate[] = new short[5];
        double dtmpStart, dtmpEnd;
        dtmpStart = m_dtmpsat;
        m_yiConn.GetJieQiDate(solarDate[0], (short) 2, true, tempDate);
        dtmpEnd = m_yiConn.Cal2Julian(tempDate);
        temp1 = solarDate[0];
        temp2 = solarDate[1];
        // Before the boundary that GetJieQiDate gives for month 2 of this year, the year Gz still
        // belongs to the previous year.
        if (dtmpStart < dtmpEnd)
            temp1--;
        m_yiConn.GetJieQiDate(solarDate[0], (short) temp2, true, tempDate);
        dtmpEnd = m_yiConn.Cal2Julian(tempDate);
        // Before the current month's boundary the month number steps back one, so month 3 before
        // its boundary counts as 2.
        if (dtmpStart < dtmpEnd)
            temp2--;
        // January and a month stepped back to 0 become 13 and 12, which keeps the numbering
        // running on from month 2 of the previous year; January after its boundary is 13, which
        // gives Dizhi (13 + 1) % 12 = 2.
        if (temp2 <= 1)temp2 = temp2 + 12;
        // For example, 1984 gives (1984 - 1863) % 60 = 1, the first value of the cycle.
        m_info.Gz[0] = (short) ((temp1 - 1863) % 60);
        // The month Tiangan index follows from the year's: year index 1 and month 2 give (1 * 2 +
        // 1 + 2 - 2) % 10 = 3, with Dizhi (2 + 1) % 12 = 3. EncGanZhi combines the two indices
        // into one Gz value.
        temp1 = (m_info.Gz[0] % 10) * 2 + 1 + temp2 - 2;
        temp1 %= 10;
        temp2 = (temp2 + 1) % 12;
        m_info.Gz[1] = (short) m_yiConn.EncGanZhi(temp1, temp2);
        // Counts whole days from a fixed base day, and the offset of 51 places that count on the
        // 60-value cycle.
        temp1 = (int) Math.floor(m_yiConn.Cal2Julian(solarDate) - 1410960.5);
        m_info.Gz[2] = (short) ((temp1 + 51) % 60);
        // Hour 23 already counts as the next day, which matches the IncDay shift in DateConvert.
        if (solarDate[3] == 23)
            m_info.Gz[2] = (short) (++m_info.Gz[2] % 60);
        temp1 = m_info.Gz[2] % 10;
        temp2 = solarDate[3];
        // A Tiangan index of 0 is treated as 5, because 5 * 2 - 1 = 9 is the same modulo 10 as 10
        // * 2 - 1 = 19.
        if (temp1 == 0)temp1 = 5;
        // Odd hours round up to the next even hour, so 23 becomes 0 and 1 becomes 2. Each pair of
        // hours then maps to one Dizhi index, and hours 23 and 0 both give (0 / 2 + 1) % 12 = 1.
        if (temp2 % 2 == 1) {
            temp2++;
            temp2 = temp2 % 24;
        }
        // For example, day index 1 at hour 0 gives Tiangan (1 * 2 - 1 + 0) % 10 = 1 and Dizhi 1.
        temp1 = (temp1 * 2 - 1 + temp2 / 2) % 10;
        temp2 = (temp2 / 2 + 1) % 12;
        m_info.Gz[3] = (short) m_yiConn.EncGanZhi(temp1, temp2);
    }

    //由序号组三爻卦
    private void setTrigram(short pind, char sgua[]) {
        short j, temp1;
        // Uses the same encoding as the guaTable rows, so setTrigram(k, s) leaves s equal to
        // guaTable[k]; s needs four slots because of the terminator.
        for (temp1 = (short) (7 - pind), j = 0; j < 3; temp1 = (short) (temp1 / 2), j++)
            sgua[j] = (temp1 % 2 == 1) ? '1' : '2';
        sgua[j] = '\0';
    }

    //复制
    private void My_strcpy(char dest[], char source[], int len) {
        int i;
        // dest needs len + 1 slots, and source needs at least len.
        for (i = 0; i < len; i++)dest[i] = source[i];
        dest[len] = '\0';
    }

    //连接
    private void My_strcat(char dest[], char source[]) {
        int i;
        // Always writes to slots 3-5, whatever dest holds, so it only joins a second trigram onto
        // a first one already in slots 0-2.
        for (i = 0; i < 3; i++)dest[i + 3] = source[i];
        dest[6] = '\0';
    }

    //=strstr()
    private int My_strstr(char str1[], char str2[]) {
        String str_1, str_2;
        // String.valueOf keeps the '\0' terminators as chars, and trim removes them because they
        // sort below space, so only the filled chars are compared. For equal-length trigrams the
        // result is 0 on a match and -1 otherwise.
        str_1 = String.valueOf(str1).trim();
        str_2 = String.valueOf(str2).trim();
        return str_1.indexOf(str_2);
    }

    //查序号
    private short findHexIndex(char Qg[], short dyy[], short dyx[]) {
        // Returns the guaTable row of the hexagram's palace trigram. It reports through dyy[0] the
        // hexagram's position 1-8 in that palace and through dyx[0] a line index 0-5. Qg is
        // normalised in place, so a caller passes a copy when the original must stay unchanged.
        short i, temp1, temp2;
        char st1[] = new char[7], st2[] = new char[4];
        // Chars '3' and '4' become '1' and '2', so those marks do not affect the search.
        for (i = 0; i < 6; i++)//将大于2的转换为1或2
            if (Qg[i] < '3')st1[i] = Qg[i];
            else st1[i] = (char) (Qg[i] - 2);
        st1[i] = '\0';
        My_strcpy(Qg, st1, 6);
        for (i = 0; i < 3; i++)st2[i] = Qg[i];
        st2[i] = '\0';
        // Picks the row equal to chars 0-2 as the first palace to try.
        for (i = 0; i < 8; i++)if (My_strstr(guaTable[i], st2) >= 0)break;
        while (true) {
            // Each pass starts from the trigram doubled into six chars and walks eight variants of
            // it, testing each one before the next change.
            My_strcpy(st1, st2, 3);
            My_strcat(st1, st2);
            // Check k (temp1) tests these forms: 1 is the doubled form; 2-6 have slots 5, 4, 3, 2
            // and 1 flipped cumulatively; 7 has slot 2 flipped back; 8 comes after slots 3-5 are
            // reset to the trigram, leaving only slot 1 flipped. Slot 0 is never flipped.
            for (temp1 = 1, temp2 = 6; temp1 != 8; temp1++) {
                if (My_strstr(Qg, st1) >= 0)break;
                if ((temp1 < 6) && (temp1 >= 1))temp2--;
                if (temp1 >= 6)temp2++;
                if (temp1 < 7) {
                    if (st1[temp2] == '1') st1[temp2] = '2';
                    else st1[temp2] = '1';
                } else {
                    st1[3] = '\0';
                    My_strcat(st1, st2);
                }
            }
            // The eighth variant is tested here, after the loop has ended at temp1 = 8.
            if (My_strstr(Qg, st1) >= 0) {
                dyy[0] = temp1;
                // For k = 1 to 8, the value of temp2 at the match gives dyx 5, 0, 1, 2, 3, 4, 3,
                // 2. For example, k = 3 leaves temp2 = 4, so 6 - 4 = 2, and minus 1 gives 1.
                dyx[0] = (short) (6 - temp2);
                if (dyx[0] == 0)
                    dyx[0] = 6;
                dyx[0]--;
                return i;
            } else {
                // Rows i and i + 2 share the low bit of 7 - i, so stepping by 2 visits only the
                // four trigrams whose char 0 matches the hexagram's. These are the only ones that
                // can match, since slot 0 is never flipped. The loop has no exit other than a
                // match.
                i = (short) ((i + 2) % 8);
                My_strcpy(st2, guaTable[i], 3);
            }
        }
    }
    //以日期起卦
    private void QiGua2_Date() {
        char ctmp[]=new char[4];
        int temp1,temp2;
        // Year Dizhi number (1-12, with 0 read as 12) plus the lunar month and day picks the first
        // trigram. Adding the hour number picks the second, and that total modulo 6 picks the line
        // to flip. Example: 5 + 3 + 10 = 18, and 18 % 8 = 2 gives row 1. At hour 14 the hour
        // number is 8, so 26 % 8 = 2 gives row 1 again, and 26 % 6 = 2 flips slot 7 - 2 - 1 = 4.
        temp1=m_info.Gz[0]%12;
        if(temp1==0) temp1=12;
        temp2=temp1;
        temp1=lunarDate[1];
        temp2+=temp1;
        temp2+=lunarDate[2];
        // A remainder of 0 maps to row 7, so remainders 1-7 map to rows 0-6.
        temp1=temp2%8-1;
        if(temp1<0) temp1=7;
        setTrigram((short)temp1,ctmp);
        My_strcpy(m_input.benGua,ctmp,3);
        temp1=lunarDate[3];
         // The same hour rounding as GetGz: hour 0 or 23 gives number 1, and hours 1-2 give 2.
         if(temp1%2==1) { temp1++; temp1%=24;}
        temp1=temp1/2+1;
        temp2+=temp1;
        temp1=temp2%8-1;
        if(temp1<0) temp1=7;
        setTrigram((short)temp1,ctmp);
        My_strcat(m_input.benGua,ctmp);//出本卦
        My_strcpy(m_input.bianGua,m_input.benGua,6);
        // A remainder of 0 counts as 6. Remainder r flips slot 6 - r, so 1 flips slot 5 and 6
        // flips slot 0.
        temp1=temp2%6;
        if(temp1==0) temp1=6;
        temp1=7-temp1;
        temp2=(m_input.benGua[temp1-1]-'0');
        // '3' - d swaps '1' and '2'.
        m_input.bianGua[temp1-1]=(char)('3'-temp2);
        m_input.benGua[6]=m_input.bianGua[6]='\0';
    }
    //查三爻卦序号==============================
    private byte SearchGuaXu(char chGua[]) {
        // Returns the guaTable row equal to chGua, or 10 when no row matches.
        byte i, iRet = 10;
        for (i = 0; i < 8; i++)
            if (My_strstr(guaTable[i], chGua) >= 0) {
                iRet = i;
                break;
            }
        return iRet;
    }

    //计算九宫卦象===========================================================
    private void GetXiaoChengInfo() {
        // Each outer cell's gua[0] is a trigram taken from benGua, bianGua or the chars-1-4 forms
        // built below, and its gua[1] is a fixed trigram from chgong. The centre cell is built by
        // XOR as chosen by iGuiCang. Every cell then gets its trigram rows, Xtwx values, sj flags,
        // 四象 class and its hexagram's palace data.
        int i, j, k, temp1, temp2;
        char benHu[] = new char[7], bianHu[] = new char[7], chTemp[] = new char[7];
        byte[] guaSj = new byte[8];
        guaSj[0] = 1;
        guaSj[2] = 1;
        guaSj[3] = 1;
        // Rows 0, 2, 3 and 6 ("111", "121", "221", "122") are flagged 1, and the rest stay 0.
        guaSj[6] = 1;//对应八卦的阴阳特征  阴为0 阳为1
        // The fixed second trigram for each cell 0-8. Slot 4 is empty because the centre cell is
        // skipped here and computed separately.
        String[] chgong = {"112", "121", "222", "221", "", "211", "122", "212", "111"};
        short[] dyy=new short[1];
        short[] dyx=new short[1];
        // j runs 1, 2, 3, then resets to 2 and runs 2, 3, 4. So benHu is chars 1-3 followed by
        // chars 2-4 of benGua, and bianHu is built the same way from bianGua.
        for (i = 0, j = 1; i < 6; i++) {//计算本、变互卦
            benHu[i] = m_input.benGua[j];
            if (benHu[i] > '2')
                benHu[i] -= 2;
            bianHu[i] = m_input.bianGua[j];
            if (bianHu[i] > '2')
                bianHu[i] -= 2;
            j++;
            if (i == 2) j = 2;
        }
        benHu[i] = '\0';
        bianHu[i] = '\0';
        chTemp[3] = '\0';
        for (i = 0; i < 9; i++) {
            // Skipping the centre also keeps the empty chgong[4] from being copied, which would
            // need three source chars.
            if (i == 4) continue;
            switch (i) {
                // Cells 0 and 2 take the two halves of benHu, 1 and 7 take those of benGua, 3 and
                // 5 take bianGua's, and 6 and 8 take bianHu's.
                case 0:
                    chTemp[0] = benHu[0];
                    chTemp[1] = benHu[1];
                    chTemp[2] = benHu[2];
                    break;
                case 1:
                    chTemp[0] = m_input.benGua[0];
                    chTemp[1] = m_input.benGua[1];
                    chTemp[2] = m_input.benGua[2];
                    break;
                case 2:
                    chTemp[0] = benHu[3];
                    chTemp[1] = benHu[4];
                    chTemp[2] = benHu[5];
                    break;
                case 3:
                    chTemp[0] = m_input.bianGua[0];
                    chTemp[1] = m_input.bianGua[1];
                    chTemp[2] = m_input.bianGua[2];
                    break;
                case 5:
                    chTemp[0] = m_input.bianGua[3];
                    chTemp[1] = m_input.bianGua[4];
                    chTemp[2] = m_input.bianGua[5];
                    break;
                case 6:
                    chTemp[0] = bianHu[0];
                    chTemp[1] = bianHu[1];
                    chTemp[2] = bianHu[2];
                    break;
                case 7:
                    chTemp[0] = m_input.benGua[3];
                    chTemp[1] = m_input.benGua[4];
                    chTemp[2] = m_input.benGua[5];
                    break;
                case 8:
                    chTemp[0] = bianHu[3];
                    chTemp[1] = bianHu[4];
                    chTemp[2] = bianHu[5];
                    break;
            }
            for (k = 0; k < 3; k++)// '3'/'4' made '1'/'2', as in benHu
                if (chTemp[k] > '2') chTemp[k] -= 2;
            My_strcpy(m_info.gong[i].gua[0], chTemp, 3);
            My_strcpy(m_info.gong[i].gua[1], chgong[i].toCharArray(), 3);
        }
        // '2' - c maps '1' to 1 and '2' to 0; after XOR, '2' - x gives '2' where the lines agree
        // and '1' where they differ, so "112" with "121" gives "211". Mode 0 combines cells 1 and
        // 7 (the benGua halves) for gua[0], and cells 3 and 5 (the bianGua halves) for gua[1].
        if (m_input.iGuiCang == 0) {//归藏
            for (k = 0; k < 3; k++) {
                temp1 = ('2' - m_info.gong[1].gua[0][k]) ^ ('2' - m_info.gong[7].gua[0][k]);
                chTemp[k] = (char) ('2' - temp1);
            }
            chTemp[3] = '\0';
            My_strcpy(m_info.gong[4].gua[0], chTemp, 3);
            for (k = 0; k < 3; k++) {
                temp1 = ('2' - m_info.gong[3].gua[0][k]) ^ ('2' - m_info.gong[5].gua[0][k]);
                chTemp[k] = (char) ('2' - temp1);
            }
            chTemp[3] = '\0';
            My_strcpy(m_info.gong[4].gua[1], chTemp, 3);
        }
        // Mode 1 uses the benHu and bianHu cells instead: 0 and 2 for gua[0], and 6 and 8 for
        // gua[1].
        if (m_input.iGuiCang == 1) {//归藏
            for (k = 0; k < 3; k++) {
                temp1 = ('2' - m_info.gong[0].gua[0][k]) ^ ('2' - m_info.gong[2].gua[0][k]);
                chTemp[k] = (char) ('2' - temp1);
            }
            chTemp[3] = '\0';
            My_strcpy(m_info.gong[4].gua[0], chTemp, 3);
            for (k = 0; k < 3; k++) {
                temp1 = ('2' - m_info.gong[6].gua[0][k]) ^ ('2' - m_info.gong[8].gua[0][k]);
                chTemp[k] = (char) ('2' - temp1);
            }
            chTemp[3] = '\0';
            My_strcpy(m_info.gong[4].gua[1], chTemp, 3);
        }
        // Mode 2 XORs all four cells of each group, so a line is '1' when an odd number of the
        // four are '1'.
        if (m_input.iGuiCang == 2) {//归藏
            for (k = 0; k < 3; k++) {
                temp1 = ('2' - m_info.gong[1].gua[0][k]) ^ ('2' - m_info.gong[7].gua[0][k]) ^ ('2' - m_info.gong[3].gua[0][k]) ^ ('2' - m_info.gong[5].gua[0][k]);
                chTemp[k] = (char) ('2' - temp1);
            }
            chTemp[3] = '\0';
            My_strcpy(m_info.gong[4].gua[0], chTemp, 3);
            for (k = 0; k < 3; k++) {
                temp1 = ('2' - m_info.gong[0].gua[0][k]) ^ ('2' - m_info.gong[2].gua[0][k]) ^ ('2' - m_info.gong[6].gua[0][k]) ^ ('2' - m_info.gong[8].gua[0][k]);
                chTemp[k] = (char) ('2' - temp1);
            }
            chTemp[3] = '\0';
            My_strcpy(m_info.gong[4].gua[1], chTemp, 3);
        }
        for (i = 0; i < 9; i++) {//计算八宫序号 八宫首卦 世爻 应爻
            temp1 = SearchGuaXu(m_info.gong[i].gua[0]);
            temp2 = SearchGuaXu(m_info.gong[i].gua[1]);
            m_info.gong[i].guaXu[0] = (byte) temp1;
            m_info.gong[i].guaXu[1] = (byte) temp2;
            m_info.gong[i].wuXing[0] = Global.Xtwx[temp1];
            m_info.gong[i].wuXing[1] = Global.Xtwx[temp2];
            m_info.gong[i].sj[0] = guaSj[temp1];
            m_info.gong[i].sj[1] = guaSj[temp2];
            // iXiang classes the (sj[0], sj[1]) pair: (0,1) is 0, (1,0) is 1, (1,1) is 2 and (0,0)
            // is 3. The drawing colours and the ChSiXiang labels are indexed by it.
            if ((m_info.gong[i].sj[0] == 0) && (m_info.gong[i].sj[1] == 1)) m_info.gong[i].iXiang = 0;
            if ((m_info.gong[i].sj[0] == 1) && (m_info.gong[i].sj[1] == 0)) m_info.gong[i].iXiang = 1;
            if ((m_info.gong[i].sj[0] == 1) && (m_info.gong[i].sj[1] == 1)) m_info.gong[i].iXiang = 2;
            if ((m_info.gong[i].sj[0] == 0) && (m_info.gong[i].sj[1] == 0)) m_info.gong[i].iXiang = 3;
            // Joins the cell's two trigrams into a six-char hexagram, with gua[0] in slots 0-2.
            My_strcpy(chTemp, m_info.gong[i].gua[0], 3);
            My_strcat(chTemp, m_info.gong[i].gua[1]);
            chTemp[6] = '\0';
            m_info.gong[i].index = findHexIndex(chTemp, dyy, dyx);
            m_info.gong[i].gIndex = dyy[0];
            m_info.gong[i].shi = dyx[0];
            // ying sits three lines from shi and wraps within 0-5; for example, shi 4 gives ying
            // 1.
            m_info.gong[i].ying = (short) ((m_info.gong[i].shi + 3) % 6);
            // id numbers the 64 hexagrams by palace row, then position: row 2 at position 4 gives
            // 2 * 8 + 4 - 1 = 19.
            m_info.gong[i].id = (short) (m_info.gong[i].index * 8 + m_info.gong[i].gIndex - 1);
        }
        // Copied first because findHexIndex rewrites '3' and '4' in its argument, and
        // m_input.benGua must keep those chars.
        My_strcpy(chTemp, m_input.benGua, 6);
        chTemp[6] = '\0';
        temp1 = findHexIndex(chTemp, dyy,dyx);
        m_info.benId = (byte) (temp1 * 8 + dyy[0] - 1);
        My_strcpy(chTemp, m_input.bianGua, 6);
        chTemp[6] = '\0';
        temp1 = findHexIndex(chTemp, dyy,dyx);
        m_info.bianId = (byte) (temp1 * 8 + dyy[0] - 1);
    }

    //连接头信息=========================================================
    private void LinkHead() {
        int temp1, temp2;
        String stmp, str1;
        // Starts m_strLink afresh with the name fields, so this method must run before LinkPan and
        // LinkDec, which append.
        m_strLink = String.format("%s，%s", String.valueOf(m_input.name).trim(), String.valueOf(m_input.diname).trim());
        str1 = "农历:";
        str1 += String.format("%s年", m_yiConn.NumToHz(lunarDate[0]));
        stmp = String.format("%s月 ", m_yiConn.NumToHz(lunarDate[1]));
        // Month 1 is written 正月, and days up to 10 get the 初 prefix.
        if (lunarDate[1] == 1)
            stmp = "正月 ";
        if (m_input.nlrun) stmp = "闰" + stmp;
        str1 += stmp;
        stmp = String.format("%s日", m_yiConn.NumToHz(lunarDate[2]));
        if (lunarDate[2] <= 10)
            stmp = "初" + stmp;
        str1 += stmp;
        temp1 = lunarDate[3];
        if (temp1 % 2 == 1) {
            temp1++;
            temp1 %= 24;
        }
        str1 += String.format("%s时", Global.Dizhi[(temp1 / 2 + 1) % 12]);
        // With no correction only one time is printed. Otherwise the coordinates go on the first
        // line, and both the entered time (originDate) and the corrected time (solarDate) are
        // listed, labelled by iDate.
        if (m_set.iDate == 0)
            stmp = String.format("\n公历:%d-%d-%d %d:%d(北京时间)\n", solarDate[0], solarDate[1], solarDate[2], solarDate[3], solarDate[4]);
        else {
            m_strLink += String.format(",经度:%1.1f,纬度:%1.1f\n", m_input.jingdu, m_input.weidu);
            stmp = String.format("公历:%d-%d-%d %d:%d(北京时间)\n", originDate[0], originDate[1], originDate[2], originDate[3], originDate[4]);
            if (m_set.iDate == 1)
                stmp += String.format("公历:%d-%d-%d %d:%d(真太阳时)\n", solarDate[0], solarDate[1], solarDate[2], solarDate[3], solarDate[4]);
            else
                stmp += String.format("公历:%d-%d-%d %d:%d(地方时)\n", solarDate[0], solarDate[1], solarDate[2], solarDate[3], solarDate[4]);
        }
        m_strLink += stmp;
        m_strLink += str1 + "\n";
        str1 = String.format("%s%s", Global.Tiangan[m_info.Gz[0] % 10], Global.Dizhi[m_info.Gz[0] % 12]);
        str1 += String.format("  %s%s月", Global.Tiangan[m_info.Gz[1] % 10], Global.Dizhi[m_info.Gz[1] % 12]);
        str1 += String.format("  %s%s日", Global.Tiangan[m_info.Gz[2] % 10], Global.Dizhi[m_info.Gz[2] % 12]);
        str1 += String.format("  %s%s(%s)\n", Global.Tiangan[m_info.Gz[3] % 10], Global.Dizhi[m_info.Gz[3] % 12], Global.ChGuaStyle[m_input.iStyle]);
        m_strLink += str1;
        // Gz is read as 1-based with 0 as the 60th. Gz 1 gives branches 11 and 0, and Gz 0 gives 1
        // and 2; its 旬 opens at 51 (甲寅), as Gz 10 (癸酉) still belongs to 甲子旬.
        temp1 = m_info.Gz[2] - 1;
        if (temp1 < 0) temp1 += 60;
        // Each group of ten Gz values moves the void pair down by two Dizhi indices. For example,
        // Gz 15 gives (14 / 10) * 2 = 2, so 11 - 2 = 9 and the pair is 9 and 10, with the 旬
        // opening at ((15 + 59) % 60 / 10) * 10 + 1 = 11.
        temp1 = (temp1 / 10) * 2;
        temp1 = 11 - temp1;
        temp2 = ((m_info.Gz[2] + 59) % 60 / 10) * 10 + 1;
        str1 = String.format("日空:%s%s-%s%s旬,", Global.Dizhi[temp1], Global.Dizhi[(temp1 + 1) % 12], Global.Tiangan[temp2 % 10], Global.Dizhi[temp2 % 12]);
        // The same computation for the hour Gz.
        temp1 = m_info.Gz[3] - 1;
        if (temp1 < 0) temp1 += 60;
        temp1 = (temp1 / 10) * 2;
        temp1 = 11 - temp1;
        temp2 = ((m_info.Gz[3] + 59) % 60 / 10) * 10 + 1;
        str1 += String.format("时空:%s%s-%s%s旬\n", Global.Dizhi[temp1], Global.Dizhi[(temp1 + 1) % 12], Global.Tiangan[temp2 % 10], Global.Dizhi[temp2 % 12]);
        // Gua64J is indexed by the 0-63 ids from GetXiaoChengInfo.
        str1 += String.format("本卦:%s，变卦:%s，中宫:%s\n", Global.Gua64J[m_info.benId], Global.Gua64J[m_info.bianId], Global.Gua64J[m_info.gong[4].id]);
        m_strLink += str1;
    }

    //连接盘=========================================================
    private void LinkPan() {
        // Writes the grid as text, three cells per band. Each cell shows the three chars of gua[0]
        // as ChYao lines, with the sj[0] arrow beside the first line, the 四象 label (or a blank
        // when bSiXiang is off) beside the second, and the sj[1] arrow beside the third. gua[1]
        // appears only through its arrow.
        int i, j;
        String stmp, strLink = "";
        strLink = "┌───────┬───────┬───────┐\n";
        for (i = 0; i < 9; i += 3) {
            stmp = "│";
            for (j = i; j < i + 3; j++) {
                if (m_info.gong[j].gua[0][0] == '1')
                    stmp += String.format("　%s", Global.ChYao[1]);
                else
                    stmp += String.format("　%s", Global.ChYao[0]);
                if (m_info.gong[j].sj[0] == 1) stmp += "  ↑│";
                else stmp += "  ↓│";
            }
            stmp += "\n";
            stmp += "│";
            for (j = i; j < i + 3; j++) {
                if (m_info.gong[j].gua[0][1] == '1')
                    stmp += String.format("　%s", Global.ChYao[1]);
                else
                    stmp += String.format("　%s", Global.ChYao[0]);
                if (m_set.bSiXiang) stmp += String.format("%s│", Global.ChSiXiang0[m_info.gong[j].iXiang]);
                else stmp += "　│";
            }
            stmp += "\n";
            stmp += "│";
            for (j = i; j < i + 3; j++) {
                if (m_info.gong[j].gua[0][2] == '1')
                    stmp += String.format("　%s", Global.ChYao[1]);
                else
                    stmp += String.format("　%s", Global.ChYao[0]);
                if (m_info.gong[j].sj[1] == 1) stmp += "  ↑│";
                else stmp += "  ↓│";
            }
            stmp += "\n";
            // The first two bands end with an inner rule, and the last one closes the box.
            switch (i) {
                case 0:
                    stmp += "├───────┼───────┼───────┤\n";
                    break;
                case 3:
                    stmp += "├───────┼───────┼───────┤\n";
                    break;
                case 6:
                    stmp += "└───────┴───────┴───────┘\n";
                    break;
            }
            strLink += stmp;
        }
        m_strLink += strLink;
    }
    //连接决断============================================
    private void LinkDec()
    {
        // Palace numbers share guaTable's row numbering, because a cell's guaXu[0] is used
        // directly as the next palace in each chain.
        int i,j,temp1,temp2;
        String stmp,strLink="";
        // igong maps a palace number to its grid cell (palace 0 to cell 8, 1 to 5, 2 to 1, and so
        // on). idui gives palace 7 - p as the start for 旁推. chgong names the cells, not the
        // palaces.
        byte[] igong= new byte[] {8,5,1,3,0,7,6,2};
        byte[] idui=new byte[] {7,6,5,4,3,2,1,0};
        String[] chgong={"巽","离","坤","震","中","兑","艮","坎","乾"};
        byte[][] iArr=new byte[10][2];
        strLink=String.format("\n分析推导：(用%s宫)\n",Global.Gx[m_input.iYongGong]);
        strLink+="1:正推法：";
        i=0;
        temp1=igong[m_input.iYongGong];
        iArr[0][0]=m_input.iYongGong;
        iArr[0][1]=m_info.gong[temp1].guaXu[0];
        // Each step moves to the palace named by the previous cell's trigram, and stops once that
        // trigram is a palace already in the chain. Each added palace differs from all those
        // before it, so with guaXu in 0-7 the check breaks by i = 7 at the latest. Example: palace
        // 0 (cell 8) holding row 3 leads to palace 3 (cell 3); if that cell holds row 0, the chain
        // stops at i = 1.
        while(i<8)
        {
            for(j=0;j<=i;j++) if(iArr[i][1]==iArr[j][0]) break;
            if(j<=i) break;
            i++;
            iArr[i][0]=iArr[i-1][1];
            temp1=igong[iArr[i][0]];
            iArr[i][1]=m_info.gong[temp1].guaXu[0];
        }
        // Every entry but the last ends with 、, and the last one ends the line.
        for(j=0;j<=i;j++)
        {
            temp1=igong[iArr[j][0]];
            if(j<=i-1)
                strLink+=String.format("%s宫%s(%s卦-%s-%s)、",Global.Gx[iArr[j][0]],Global.Gx[iArr[j][1]],Global.Gua64J[m_info.gong[temp1].id],Global.ChSiXiang1[m_info.gong[temp1].iXiang],Global.ChSiXiang0[m_info.gong[temp1].iXiang]);
            else
                strLink+=String.format("%s宫%s(%s卦-%s-%s)\n",Global.Gx[iArr[j][0]],Global.Gx[iArr[j][1]],Global.Gua64J[m_info.gong[temp1].id],Global.ChSiXiang1[m_info.gong[temp1].iXiang],Global.ChSiXiang0[m_info.gong[temp1].iXiang]);
        }
        // The same chain, started from the opposite palace.
        strLink+="\n2:旁推法：";
        i=0;
        temp1=igong[idui[m_input.iYongGong]];
        iArr[0][0]=idui[m_input.iYongGong];
        iArr[0][1]=m_info.gong[temp1].guaXu[0];
        while(i<8)
        {
            for(j=0;j<=i;j++) if(iArr[i][1]==iArr[j][0]) break;
            if(j<=i) break;
            i++;
            iArr[i][0]=iArr[i-1][1];
            temp1=igong[iArr[i][0]];
            iArr[i][1]=m_info.gong[temp1].guaXu[0];
        }
        for(j=0;j<=i;j++)
        {
            temp1=igong[iArr[j][0]];
            if(j<=i-1)
                strLink+=String.format("%s宫%s(%s卦-%s-%s)、",Global.Gx[iArr[j][0]],Global.Gx[iArr[j][1]],Global.Gua64J[m_info.gong[temp1].id],Global.ChSiXiang1[m_info.gong[temp1].iXiang],Global.ChSiXiang0[m_info.gong[temp1].iXiang]);
            else
                strLink+=String.format("%s宫%s(%s卦-%s-%s)\n",Global.Gx[iArr[j][0]],Global.Gx[iArr[j][1]],Global.Gua64J[m_info.gong[temp1].id],Global.ChSiXiang1[m_info.gong[temp1].iXiang],Global.ChSiXiang0[m_info.gong[temp1].iXiang]);
        }
        strLink+="\n3:触类法：";
        // Lists every cell, the centre included, whose first trigram equals the one in the chosen
        // palace's cell. That cell always matches itself, so at least one entry is written.
        temp2=m_info.gong[igong[m_input.iYongGong]].guaXu[0];
        for(i=0;i<9;i++)
        {
            if(m_info.gong[i].guaXu[0]==temp2)
                strLink+=String.format("%s宫%s(%s卦-%s-%s)、",chgong[i],Global.Gx[temp2],Global.Gua64J[m_info.gong[i].id],Global.ChSiXiang1[m_info.gong[i].iXiang],Global.ChSiXiang0[m_info.gong[i].iXiang]);
        }
        // Drops the trailing 、 left by the last match.
        temp1=strLink.length();
        stmp=strLink.substring(temp1-1,temp1);
        if(stmp.compareTo("、")==0)
            strLink=strLink.substring(0,temp1-1);
        // The reference lines are fixed text, the same for every chart.
        strLink+="\n------------------------------------------------\n取用参考：\n";
        strLink+="乾宫-乾为健，为天为道为父为君，为西北为十月，宫主事业功名。\n";
        strLink+="坤宫-坤为顺，为地为腹为母为文，为西南为六月，宫主考学主名。\n";
        strLink+="震宫-震为动，为雷为足为长男，为东方为二月，宫主动静迁移等。\n";
        strLink+="巽宫-巽为入，为风为股为长女，为东南为三四月，宫主进退财帛。\n";
        strLink+="坎宫-坎为陷，为水为耳为中男为病盗隐伏，为北方为十一月，宫主命病盗。\n";
        strLink+="离宫-离为丽，为火为目为中女，为南方为五月，宫主性及文书消息。\n";
        strLink+="艮宫-艮为止，为山为手为少男，为东北为十二月正月，宫主门户等。\n";
        strLink+="兑宫-兑为说，为泽为口为少女为毁折，为西为八月，宫主口舌饮食。\n\n";
        m_strLink+=strLink;
    }
    //计算======================================================
    public boolean Run(TKlInfo pIn) {
        // The call order matters. ReadSet must precede DateConvert because it supplies iDate;
        // GetGz needs the converted dates; QiGua2_Date needs Gz[0] and lunarDate; and
        // GetXiaoChengInfo needs benGua and bianGua. On a false return m_errMsg holds the reason,
        // and m_strLink and m_info still hold the previous run's results.
        m_input.CopyData(pIn);
        ReadSet();
        if(!DateConvert()) return (false);
        GetGz();
        // Only style 1 casts the hexagrams from the date; otherwise the hexagrams copied from pIn
        // are used as given.
        if (m_input.iStyle == 1) QiGua2_Date();
        GetXiaoChengInfo();
        LinkHead();
        LinkPan();
        LinkDec();
        return true;
    }

    //画九宫图==================================
    public void Draw_XiaoChengTu(Canvas can, Paint paint, int wid, int hei) {
        // Draws two header lines in a smaller font, then the 3x3 grid with each cell's gua[0]
        // lines and markers in the full font, all taken from the state of the last successful Run.
        int i;
        Rect rc = new Rect(), rcFont = new Rect();
        rc.left = 1;
        rc.top = Global.MyMenuHei + 2;
        rc.right = wid - 1;
        // The box starts as tall as the view is wide. Moving its top down below the header later
        // makes the grid shorter than it is wide, and ClickDu rebuilds the same box.
        rc.bottom = rc.top + wid;
        Typeface font = Typeface.create("宋体", Typeface.NORMAL);
        paint.setTypeface(font);
        paint.setTextSize(m_fontSize - 4);
        paint.setColor(Color.BLACK);
        paint.getTextBounds("字", 0, 1, rcFont);
        int wHei = rcFont.height();
        // Leaves room for two header lines plus 10 px, and the resulting grid top is saved for
        // ClickDu.
        rc.top = rc.top + wHei * 2 + 10;
        m_iPanTop = rc.top;
        can.drawRect(rc, paint);
        int geWid = rc.width() / 3;
        int geHei = rc.height() / 3;
        can.drawLine(rc.left + geWid, rc.top, rc.left + geWid, rc.bottom, paint);
        can.drawLine(rc.left + geWid * 2, rc.top, rc.left + geWid * 2, rc.bottom, paint);
        can.drawLine(rc.left, rc.top + geHei, rc.right, rc.top + geHei, paint);
        can.drawLine(rc.left, rc.top + geHei * 2, rc.right, rc.top + geHei * 2, paint);
        // Resets to the box's first top so the header text is drawn above the grid.
        rc.top = Global.MyMenuHei + 2;
        String stmp = String.format("%s月", m_yiConn.NumToHz(lunarDate[1]));
        if (lunarDate[1] == 1) stmp = "正月";
        if (m_input.nlrun) stmp = "闰" + stmp;
        String str1;
        if (lunarDate[2] > 10) {
            str1 = String.format("%s", m_yiConn.NumToHz(lunarDate[2]));
            stmp += str1;
        } else {
            str1 = String.format("初%s", m_yiConn.NumToHz(lunarDate[2]));
            stmp += str1;
        }

        int temp1 = m_yiConn.GetWeek(solarDate);
        str1 = String.format("%d-%d-%d %d:%d %s %s ", solarDate[0], solarDate[1], solarDate[2], solarDate[3], solarDate[4], Global.Myweek[temp1], stmp);
        // The suffix marks the time shown as corrected.
        if (m_set.iDate == 1) str1 += "(真)";
        else if (m_set.iDate == 2) str1 += "(地)";
        else str1 += "";
        paint.setColor(Color.BLACK);
        can.drawText(str1, rc.left, rc.top + rcFont.height(), paint);
        stmp = String.format("%s%s %s%s ", Global.Tiangan[m_info.Gz[0] % 10], Global.Dizhi[m_info.Gz[0] % 12], Global.Tiangan[m_info.Gz[1] % 10], Global.Dizhi[m_info.Gz[1] % 12]);
        str1 = stmp;
        stmp = String.format("%s%s %s%s", Global.Tiangan[m_info.Gz[2] % 10], Global.Dizhi[m_info.Gz[2] % 12], Global.Tiangan[m_info.Gz[3] % 10], Global.Dizhi[m_info.Gz[3] % 12]);
        str1 += stmp;
        // The full name list Gua64 is used here, unlike the Gua64J names in the text output.
        str1 += String.format("[中宫：%s]", Global.Gua64[m_info.gong[4].id]);
        can.drawText(str1, rc.left, rc.top + rcFont.height() * 2 + 3, paint);
        font = Typeface.create("宋体", Typeface.BOLD);
        paint.setTypeface(font);
        paint.setTextSize(m_fontSize);
        paint.setColor(Color.BLACK);
        paint.getTextBounds("字", 0, 1, rcFont);
        float wWid = rcFont.width() + 3;
        int wHei1 = rcFont.height();
        wHei1 += 5;
        //九宫格各格对应的宫序号，用于标记用宫
        byte[] igong = new byte[]{4, 2, 7, 3, 100, 1, 6, 5, 0};
        // newtop equals m_iPanTop. The block, four chars wide and three lines tall, is centred in
        // each cell.
        float newleft = rc.left, newtop = Global.MyMenuHei + 2 * wHei + 10;
        newleft = newleft + (geWid - 4.0F * wWid) / 2.0F;
        newtop = newtop + (geHei - 3.0F * wHei1) / 2.0F;
        for (i = 0; i < 9; i++) {
            // Cells go left to right, then top to bottom, matching the row-major order of
            // m_info.gong.
            rc.left = (int) (newleft + i % 3 * geWid);
            rc.top = (int) (newtop + i / 3 * geHei);
            stmp = "";
            if (m_info.gong[i].gua[0][0] == '1') stmp += String.format(" %s", Global.ChYao[1]);
            else stmp += String.format(" %s", Global.ChYao[0]);
            paint.setColor(Color.BLACK);
            can.drawText(stmp, rc.left, rc.top + wHei1, paint);
            // Up arrows (sj 1) are red, and the chosen palace's cell gets a ◎ after its top arrow.
            if (m_info.gong[i].sj[0] == 1) {
                str1 = "↑";
                paint.setColor(Color.RED);
            } else {
                paint.setColor(Color.BLACK);
                str1 = "↓";
            }
            if (igong[i] == m_input.iYongGong) str1 += "◎";
            can.drawText(str1, rc.left + wWid * 3, rc.top + wHei1, paint);
            rc.top += wHei1;
            stmp = "";
            if (m_info.gong[i].gua[0][1] == '1') stmp += String.format(" %s", Global.ChYao[1]);
            else stmp += String.format(" %s", Global.ChYao[0]);
            paint.setColor(Color.BLACK);
            can.drawText(stmp, rc.left, rc.top + wHei1, paint);
            if (m_set.bSiXiang) str1 = String.format("%s", Global.ChSiXiang0[m_info.gong[i].iXiang]);
            else str1 = "　";
            // Colour by 四象 class: 0 red, 1 black, 2 purple, 3 blue.
            switch (m_info.gong[i].iXiang) {
                case 0:
                    paint.setColor(Color.RED);
                    break;
                case 1:
                    paint.setColor(Color.BLACK);
                    break;
                case 2:
                    paint.setColor(Color.rgb(129, 18, 187));
                    break;
                case 3:
                    paint.setColor(Color.BLUE);
                    break;
            }
            can.drawText(str1, rc.left + wWid * 3, rc.top + wHei1, paint);
            rc.top += wHei1;
            stmp = "";
            if (m_info.gong[i].gua[0][2] == '1') stmp += String.format(" %s", Global.ChYao[1]);
            else stmp += String.format(" %s", Global.ChYao[0]);
            paint.setColor(Color.BLACK);
            can.drawText(stmp, rc.left, rc.top + wHei1, paint);
            if (m_info.gong[i].sj[1] == 1) {
                str1 = "↑";
                paint.setColor(Color.RED);
            } else {
                paint.setColor(Color.BLACK);
                str1 = "↓";
            }
            can.drawText(str1, rc.left + wWid * 3, rc.top + wHei1, paint);
            //end for
        }
    }

    //点九宫触屏=====================================
    public String ClickDu(int wid, int hei, float X, float Y) {
        // Returns the same cell text that LinkDec writes for the tapped cell, or a single space
        // for a tap outside the grid.
        int i, temp1, temp2;
        String stmp = " ";
        String[] chgong = {"巽", "离", "坤", "震", "中", "兑", "艮", "坎", "乾"};
        Rect rc = new Rect();
        rc.left = 1;
        rc.top = Global.MyMenuHei + 2;
        rc.right = wid - 1;
        rc.bottom = rc.top + wid;
        // Uses the top saved by the last Draw_XiaoChengTu; before any draw, m_iPanTop is 0.
        rc.top = m_iPanTop;
        temp1 = rc.width() / 3;
        temp2 = rc.height() / 3;
        if (X < rc.left || X > rc.right || Y < rc.top || Y > rc.bottom) return " ";
        // Dividing the tap position by the cell size gives the column and row, and the i < 9 test
        // keeps the index inside m_info.gong.
        temp1 = (int) ((X - rc.left) / temp1);
        temp2 = (int) ((Y - rc.top) / temp2);
        i = temp2 * 3 + temp1;
        if ((i >= 0) && (i < 9))
            stmp = String.format("%s宫%s(%s卦-%s-%s)", chgong[i], Global.Gx[m_info.gong[i].guaXu[0]], Global.Gua64J[m_info.gong[i].id], Global.ChSiXiang1[m_info.gong[i].iXiang], Global.ChSiXiang0[m_info.gong[i].iXiang]);
        return stmp;
    }
}
