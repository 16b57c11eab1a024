/*
 * Keeps case records in one file: a 15-byte header with counts and flags, then fixed-size slots in
 * Java's big-endian DataInput/DataOutput encoding. Create must run first to set the file name and
 * load the header. After that, each read, write and header save opens and closes the file on its
 * own. Deleting only flags a slot, so ids never shift and GetRecordCount still counts deleted
 * slots.
 */
package My.MelteNex.XiaoChengTu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 课例数据文件：TFileHeadData 文件头之后是定长的 TDataStruct 记录，第 id 条在 HEADLEN+id*RECLEN 处。
 */
public class MDataBase {
	/**
	 * The header is three bytes and three ints: 1+4+1+4+1+4.
	 */
	static final private int HEADLEN = 15;		//文件头字节数
	static final private int RECLEN = 1234;		//每条记录字节数
	private String m_fileName;
	private TFileHeadData m_head = new TFileHeadData();

	//打开数据文件，没有就建一个空文件头
	public void Create(String path, byte style){
		m_fileName = path + "xiaocheng.dat";
		m_head = new TFileHeadData();
		m_head.style = style;
		if(!new File(m_fileName).exists()){
			SaveHead();
			return;
		}
		try{
			RandomAccessFile hFile = new RandomAccessFile(m_fileName, "r");
			// These reads must stay in SaveHead's order because the header has no tags. When the
			// file exists, its stored style replaces the style that was passed in.
			m_head.addFlag = hFile.readByte();
			m_head.delnum = hFile.readInt();
			m_head.fcount = hFile.readByte();
			m_head.rcount = hFile.readInt();
			m_head.style = hFile.readByte();
			m_head.tag = hFile.readInt();
			hFile.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	//记录总数，含已删除的
	public int GetRecordCount(){
		return m_head.rcount;
	}

	public boolean ReadData(int id, TDataStruct data){
		if(id < 0 || id >= m_head.rcount)
			return false;
		byte[] buf = new byte[RECLEN];
		try{
			RandomAccessFile hFile = new RandomAccessFile(m_fileName, "r");
			hFile.seek(HEADLEN + (long)id * RECLEN);
			// If the file is shorter than the slot, readFully throws and the method returns false.
			hFile.readFully(buf);
			hFile.close();
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(buf));
			// Fields are read in the same order and width that WriteData writes them. Each char
			// array takes two bytes per element over its full fixed length, which keeps every slot
			// the same size.
			GetChars(in, data.name);
			data.iGuiCang = in.readByte();
			GetChars(in, data.className);
			data.sex = in.readBoolean();
			data.iStyle = in.readByte();
			for(int i=0; i<5; i++) data.date[i] = in.readShort();
			data.sheng = in.readShort();
			data.shi = in.readShort();
			data.shiqu = in.readShort();
			data.jingdu = in.readFloat();
			data.weidu = in.readFloat();
			data.nlorgl = in.readBoolean();
			data.nlrun = in.readBoolean();
			GetChars(in, data.tagText);
			GetChars(in, data.event);
			GetChars(in, data.diname);
			data.tagL1 = in.readInt();
			data.tagL2 = in.readInt();
			GetChars(in, data.tagCh1);
			GetChars(in, data.tagCh2);
			data.del = in.readByte();
			GetChars(in, data.benGua);
			GetChars(in, data.bianGua);
			in.readFully(data.iBen);
			in.readFully(data.iBian);
			data.ind = in.readInt();
			data.iOne = in.readInt();
			data.iTwo = in.readInt();
		}catch(IOException e){
			return false;
		}
		//已删除的记录不读出
		return data.del == 0;
	}

	public void AddData(TDataStruct data){
		data.del = 0;
		// The new record goes into slot rcount, one past the last. The header is saved right
		// after, so the count on disk includes it.
		WriteData(m_head.rcount, data);
		m_head.rcount++;
		SaveHead();
	}

	//原位改写第 id 条
	public void EditData(int id, TDataStruct data){
		// The header is left alone, and del is written as the caller holds it.
		WriteData(id, data);
	}

	//标记删除
	public void DelData(int id){
		TDataStruct data = new TDataStruct();
		// ReadData fails for a deleted record, so deleting twice leaves delnum unchanged.
		if(ReadData(id, data)){
			data.del = 1;
			WriteData(id, data);
			m_head.delnum++;
			SaveHead();
		}
	}

	//删除所有记录
	public void DelAllFile(){
		// SaveHead then recreates the file with zero counts and keeps the other header fields held
		// in memory.
		new File(m_fileName).delete();
		m_head.rcount = 0;
		m_head.delnum = 0;
		SaveHead();
	}

	private void WriteData(int id, TDataStruct data){
		ByteArrayOutputStream bos = new ByteArrayOutputStream(RECLEN);
		DataOutputStream out = new DataOutputStream(bos);
		try{
			// String.valueOf of a char array writes every char, zero padding included, which
			// matches GetChars on the way back.
			out.writeChars(String.valueOf(data.name));
			out.writeByte(data.iGuiCang);
			out.writeChars(String.valueOf(data.className));
			out.writeBoolean(data.sex);
			out.writeByte(data.iStyle);
			for(int i=0; i<5; i++) out.writeShort(data.date[i]);
			out.writeShort(data.sheng);
			out.writeShort(data.shi);
			out.writeShort(data.shiqu);
			out.writeFloat(data.jingdu);
			out.writeFloat(data.weidu);
			out.writeBoolean(data.nlorgl);
			out.writeBoolean(data.nlrun);
			out.writeChars(String.valueOf(data.tagText));
			out.writeChars(String.valueOf(data.event));
			out.writeChars(String.valueOf(data.diname));
			out.writeInt(data.tagL1);
			out.writeInt(data.tagL2);
			out.writeChars(String.valueOf(data.tagCh1));
			out.writeChars(String.valueOf(data.tagCh2));
			out.writeByte(data.del);
			out.writeChars(String.valueOf(data.benGua));
			out.writeChars(String.valueOf(data.bianGua));
			out.write(data.iBen);
			out.write(data.iBian);
			out.writeInt(data.ind);
			out.writeInt(data.iOne);
			out.writeInt(data.iTwo);
			RandomAccessFile hFile = new RandomAccessFile(m_fileName, "rw");
			hFile.seek(HEADLEN + (long)id * RECLEN);
			hFile.write(bos.toByteArray());
			hFile.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	private void SaveHead(){
		try{
			// Mode "rw" starts at offset 0, so only the first 15 bytes are overwritten and the
			// records stay.
			RandomAccessFile hFile = new RandomAccessFile(m_fileName, "rw");
			hFile.writeByte(m_head.addFlag);
			hFile.writeInt(m_head.delnum);
			hFile.writeByte(m_head.fcount);
			hFile.writeInt(m_head.rcount);
			hFile.writeByte(m_head.style);
			hFile.writeInt(m_head.tag);
			hFile.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	private void GetChars(DataInputStream in, char[] buf) throws IOException{
		for(int i=0; i<buf.length; i++)
			buf[i] = in.readChar();
	}
}
