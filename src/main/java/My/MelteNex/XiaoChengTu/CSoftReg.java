/*
 * Derives a 12-digit device serial, keeps a 15-digit registration code in a file, and checks the
 * code against the serial in three slices. Create must run first: it fills Fsoftsn through
 * GetSoftSn, stores the path that WriteRegCode later writes to, and loads or seeds Fregcode. The
 * serial comes from the first usable phone or network identifier, or else from random digits kept
 * in xasoft.dat. Both files hold digits as raw byte values 0-9, which become characters by adding
 * '0'. ChkNumA, ChkNumB and ChkNumC each turn five code digits into a number, mix in SnCal, and
 * compare four resulting digits with four serial digits.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Random;

public class CSoftReg 
{
	/**
	 * Indexed by character position in GetSerialNumber, so each position of the identifier is
	 * XORed with a different value.
	 */
	private static final  char[]  RegConst = {
		'7','3','1','9','5','2','8','6','4','0',
		'K','Q','R','W','Z','H','J','P','V','X'}; 
	public  String          Fsoftsn;
	public  String          Fregcode;
	private String          m_regPath;
	public Activity m_context;
		
	public CSoftReg(Activity actx){
		m_context = actx;
	}
	
	// Weighted digit sum of the serial mixed with the given value, limited to 16 bits.
	public long SnCal(long acal){
		long tol = 0;
		
		for (int i = 1; i <= 12; i++) 
		{
		  int d;

		  d = Fsoftsn.charAt(i-1) - '0';
		  // Digit i is weighted by its 1-based position, so "000000000001" sums to 12; with acal
		  // 2480 that gives 3632 after the shift, XOR, addition and mask.
		  tol =  tol +  (long)(d * i);
		}

		tol = ((tol + acal)<<4) ^ acal;

		tol = tol + 0x7bc0;
		return (tol & 0xffff);		
	}
	 private String  getLocalMacAddress() {
	  	WifiManager wifi = (WifiManager) m_context.getSystemService(Context.WIFI_SERVICE);
	  	WifiInfo info = wifi.getConnectionInfo();
	  	return info.getMacAddress();
	  }
	
	// Derives a 12-digit serial from a device identifier; falls back to a stored random one.
	boolean GetSerialNumber(){
		String strNumber;
		char []buf = new char[13];
		int i,t,t1,t2;
		boolean bRet = false;
		
		TelephonyManager tmgr = (TelephonyManager)m_context.getSystemService(Context.TELEPHONY_SERVICE);
		strNumber = null;
		// Each source is tried only while the previous one gave null, and any exception counts as
		// null.
		try{
			strNumber = tmgr.getDeviceId();
		}catch(Exception e){
			
		}
		if(strNumber == null){
			strNumber = null;
			try{
				strNumber = tmgr.getSimSerialNumber();
			}catch(Exception e){}
		}
		if(strNumber == null){
			strNumber = null;
			try{
				strNumber = tmgr.getLine1Number();
			}catch(Exception e){}
		}
		if(strNumber == null){
			strNumber = null;
			try{
				strNumber = getLocalMacAddress();
			}catch(Exception e){}
		}
		bRet = (strNumber != null);
		// Identifiers shorter than five characters are rejected and lead to the stored random
		// serial.
		if(bRet) if(strNumber.length()<5) bRet = false;

		if(bRet){
			i = 0;
			long dNumber = 0;
			long dwTol = 0;
			while(i<strNumber.length()){
				dNumber  = dNumber + (strNumber.charAt(i) ^ RegConst[i]) * 9191936;
				dwTol = dwTol + strNumber.charAt(i);
				i++;
			}
			// The decimal form of the weighted sum supplies up to the first 12 serial digits.
			strNumber = String.valueOf(dNumber).trim();
			t = strNumber.length();
			i=0; t2=0;
			while(i<t && i<12) {
				buf[i]= strNumber.charAt(i);
				i++;
			}
			// When the sum has fewer than 12 digits, each remaining digit is the running total mod
			// 10 after adding the square of a character taken from the start of the sum string.
			while(i<12){
				t1 = strNumber.charAt(t2); t2 = t2 + 1;
				dwTol = dwTol + t1*t1;
				t1 = (int)(dwTol % 10);
				buf[i] = (char)('0' + t1);
				i++;
			}
			// The NUL terminator is removed again by trim, which strips characters at or below a
			// space.
			buf[12]=0;
			Fsoftsn = new String(buf).trim();
			return true;
		}
		return ReadRandomNumber();
	}
	
	private boolean  ReadRandomNumber(){
		String  spath;
		File fs;
		char[]buf = new char[13];
		byte []bVal = new byte[12];
		Random ran = new Random();
		RandomAccessFile hFile;
		boolean bret = false;
        
		spath = new String(m_context.getFilesDir().getAbsolutePath())+"/";
		spath = spath + "xasoft.dat";
		fs = new File(spath);
		// The first run writes 12 random digits, so later runs read back the same serial.
		if(!fs.exists()){
			try{
				hFile = new RandomAccessFile(spath, "rw");
				for(int i=0; i<12; i++){
					bVal[i] = (byte)ran.nextInt(10);
				}
				hFile.seek(0);
				hFile.write(bVal, 0, 12);
				hFile.close();
			}catch(Exception e){
				// An I/O failure returns false, and GetSoftSn then sets an empty serial.
				return bret;
			}
			
		}else{
			try{
				hFile = new RandomAccessFile(spath, "rw");
				hFile.seek(0);
				hFile.read(bVal, 0, 12);
				hFile.close();
			}catch(Exception e){
				return bret;
			}
		}
		for(int i=0; i<12; i++){
			buf[i] = (char)('0' + bVal[i]);
		}
		buf[12] = 0;
		Fsoftsn = new String(buf).trim();
		bret = true;
		return bret;
	}
	
	public void GetSoftSn(){
		if(! GetSerialNumber()){
			Fsoftsn = "";
		}
	}
	
	public void Create(String apath){
		String fName;
		char[]buf = new char[16];
		byte[] bVal = new byte[16];
		RandomAccessFile  hFile;
		File   fs;
		int    i;

		m_regPath = new String(apath);
		
		GetSoftSn();
		fName = new String(m_regPath);
		fs = new File(fName);
		if(!fs.exists()){
			try{
				hFile = new RandomAccessFile(fName, "rw");
				// A new file is seeded with fifteen 6 bytes, so Fregcode reads as
				// "666666666666666" until WriteRegCode replaces it.
				for(i=0; i<15; i++)
					bVal[i] = 6;
				bVal[15] = 0;
				hFile.seek(0);
				hFile.write(bVal, 0, 15);
				hFile.close();
			}catch(Exception e){}
		}else{
			try{
				hFile = new RandomAccessFile(fName, "rw");
				hFile.seek(0);
				hFile.read(bVal, 0, 15);
				hFile.close();
			}catch(Exception e){}
		}
		for(i=0; i<15; i++){
			buf[i] = (char)('0' + bVal[i]);
		}
		buf[15] = 0;
		Fregcode = new String(buf).trim();
	}
	
	public void WriteRegCode(String rCode){
		RandomAccessFile  hFile;
		byte []bVal = new byte[15];
		int i;
		
		Fregcode = new String(rCode).trim();
		for (i=0; i<15; i++) 
			bVal[i] = (byte)(rCode.charAt(i) - '0');
		try{
			hFile = new RandomAccessFile(m_regPath, "rw");
			hFile.seek(0);
			hFile.write(bVal, 0, 15);
			hFile.close();
		}catch(Exception e){}		
	}
	
	// Registration code digits 1-5 must match serial digits 1-4.
	public boolean ChkNumA(){
		long tol,t1,t2;
		int  ii;
		char[]cnum = new char[6];
		String stmp;
		
		tol =0;
		// Either length mismatch fails at once, which covers an empty serial from GetSoftSn.
		if(Fregcode.length() == 15 && Fsoftsn.length() == 12){
			t1 = 10000;
			for(ii=1; ii<=5; ii++){
				t2 = Fregcode.charAt(ii-1) - '0';
				tol = tol + t2 * t1;
				t1 = t1 / 10;
			}		
			stmp = String.valueOf(((tol ^ SnCal(2480)) + 2480)/2 - 2480).trim();
			t1 = stmp.length();
			stmp.getChars(0, (int)t1, cnum, 0);
			// Short results are left-padded with zeros, so 37 becomes "0037" before the
			// comparison.
			if(t1<4){
				t2 = 4 - t1;
				for(ii=(int)(t1-1); ii>=0; ii--) cnum[ii+(int)t2] = cnum[ii];
				for(ii=0; ii<(int)t2; ii++) cnum[ii]='0';
			}
			for(ii=1; ii<=4; ii++){
				if(cnum[ii-1] != Fsoftsn.charAt(ii-1)) return false;
			}	
			return true;
		}
		return false;			
	}
	
	// Registration code digits 6-10 must match serial digits 5-8.
	public boolean ChkNumB(){
		long tol,t1,t2;
		int  ii;
		char[]cnum = new char[6];
		String stmp;
		
		tol =0;
		if(Fregcode.length() == 15 && Fsoftsn.length() == 12){
			t1 = 10000;
			for(ii=6; ii<=10; ii++){
				t2 = Fregcode.charAt(ii-1) - '0';
				tol = tol + t2 * t1;
				t1 = t1 / 10;
			}	
			stmp = String.valueOf((((tol ^ SnCal(2950) ^ 0xb86) / 2 + 2950)/2 - 2950)).trim();
			t1 = stmp.length();
			stmp.getChars(0, (int)t1, cnum, 0);
			if(t1<4){
				t2 = 4 - t1;
				for(ii=(int)(t1-1); ii>=0; ii--) cnum[ii+(int)t2] = cnum[ii];
				for(ii=0; ii<(int)t2; ii++) cnum[ii]='0';
			}
			for(ii=5; ii<=8; ii++){
				if(cnum[ii-5] != Fsoftsn.charAt(ii-1)) return false;
			}	
			return true;
		}
		return false;			
	}
	
	// Registration code digits 11-15 must match serial digits 9-12.
	public boolean ChkNumC(){
		long tol,t1,t2,t3;
		int  ii;
		char[]cnum = new char[6];
		String stmp;
		
		tol =0;
		if(Fregcode.length() == 15 && Fsoftsn.length() == 12){
			t1 = 10000;
			for(ii=11; ii<=15; ii++){
				t2 = Fregcode.charAt(ii-1) - '0';
				tol = tol + t2 * t1;
				t1 = t1 / 10;
			}	
			tol = tol ^ SnCal(1952) ^ 0x7a0;
			t1 = 0; t3 = 1000; 
			for(ii=12; ii>=0; ii-=4)
			{
				// The loop visits shifts 12, 8, 4 and 0, taking each 4-bit group minus 6 as a
				// decimal digit with weight 1000, 100, 10 and 1.
				t1 = t1 + (((tol>>ii) &0x0f) + 42 - 48)*t3;
				t3 = t3 / 10;
			}
			tol = t1;
			stmp = String.valueOf(tol).trim();
			t1 = stmp.length();
			stmp.getChars(0, (int)t1, cnum, 0);
			if(t1<4){
				t2 = 4 - t1;
				for(ii=(int)(t1-1); ii>=0; ii--) cnum[ii+(int)t2] = cnum[ii];
				for(ii=0; ii<(int)t2; ii++) cnum[ii]='0';
			}
			for(ii=9; ii<=12; ii++){
				if(cnum[ii-9] != Fsoftsn.charAt(ii-1)) return false;
			}	
			return true;
		}
		return false;			
	}
	
}
