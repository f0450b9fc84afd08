/*
 * Keeps a picture book of 100 fixed slots, each holding an image store id, a title, a display time
 * in milliseconds, a list of placed animated stamps and a frame id. It also keeps a parallel
 * Vector of display rows, one per slot. The constructor resets every slot and builds the rows, and
 * refreshPictureData rebuilds them after slots change. loadStream and saveStream move the whole
 * book through SP data streams in one fixed field order, logging and rethrowing any IOException.
 */
package iapp.star;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import jp.co.ixvano.star.util.DateUtils;
import jp.co.ixvano.star.util.sp.SPDataInputStream;
import jp.co.ixvano.star.util.sp.SPDataOutputStream;

import sog.util.Logger;

public class UgopicBookData {
	/**
	 * One placed stamp: its position and its stamp id, where -1 means no stamp has been chosen.
	 */
	public static class UgoStampData{
		int px = 0;
		int py = 0;
		int stampAId = -1;
		UgoStampData(){
		}
	}
	public static class PictureData{
		public int index;
		public int imageStoreId;
		public String title;
		public int time;
		/**
		 * Stamp count as it appears in the stream; saveStream sets it from the Vector size just
		 * before writing it.
		 */
		int ugoStampNoListMax;
		Vector ugoStampNoList = new Vector();
		int ugoFrameAId;
		/**
		 * Delegates to removePictureData so that a new slot and a cleared slot get the same
		 * defaults.
		 */
		PictureData(int no){
			removePictureData(no);
		}
		void removePictureData(int no){
			// Index is one-based for display, so slot 0 gets index 1 and a default title ending in
			// "(1)".
			this.index = no + 1;
			this.imageStoreId = -1;
			this.time = 3000;
			this.title = new StringBuffer(" 写真 (").append(this.index).append(")").toString();
			this.ugoStampNoList.removeAllElements();
			this.ugoFrameAId = -1;
		}
		/**
		 * Returns four columns: number, status mark, title and seconds. An imageStoreId of -1
		 * marks an empty slot, which gets placeholder columns. Seconds use integer division, so a
		 * time of 2500 shows as "2".
		 */
		public String[] getGridText(){
			if(this.imageStoreId == -1){
				return new String[]{
						Integer.toString(this.index), " なし", " ------------------------", "----"};
			}else{
				return new String[]{
						Integer.toString(this.index), " ○ ", this.title,
						new StringBuffer().append(Integer.toString(this.time/1000)).append(" 秒").toString()};
			}
		}
	}
	public String title;
	public Date date;
	/**
	 * Fixed slot array size; the constructor and refreshPictureData loop over it, while loadStream
	 * and saveStream loop over pictureDataMax.
	 */
	private static final int PICTUREDATAMAX = 100; 
	public int pictureDataMax;
	public PictureData[] pictureData;
	/**
	 * Holds one String[] row per slot at the same index as pictureData; rows are snapshots and
	 * change only when rebuilt.
	 */
	public Vector pictureList;
	public int selectPictureData;
	UgopicBookData(){
		this.title = " ウゴピク帳";
		this.date = XDate.getNowDate();
		this.selectPictureData = 0;
		this.pictureDataMax = PICTUREDATAMAX;
		this.pictureData = new PictureData[PICTUREDATAMAX];
		this.pictureList = new Vector();
		for(int i = 0; i < PICTUREDATAMAX; i ++){
			this.pictureData[i] = new PictureData(i);
			this.pictureList.addElement(this.pictureData[i].getGridText());
		}
	}
	public void refreshPictureData(){
		if(this.pictureList != null){
			this.pictureList.removeAllElements();
		}
		for(int i = 0; i < PICTUREDATAMAX; i ++){
			this.pictureList.addElement(this.pictureData[i].getGridText());
		}
	}
	/**
	 * Reads in exactly the order saveStream writes. First come the title, a date string parsed
	 * with the pattern yyyy/MM/dd, and the slot count. Then, for each slot, come the id, title,
	 * time, stamp count, that many px/py/stampAId triples, and the frame id. setElementAt needs an
	 * existing row at index i, which the constructor provides.
	 */
	public void loadStream(SPDataInputStream sp) throws IOException{
		try{
			this.title = sp.readString();
			this.date = DateUtils.parse("yyyy/MM/dd", sp.readString());
			this.pictureDataMax = sp.readInt();
			for(int i = 0; i < this.pictureDataMax; i ++){
				this.pictureData[i].imageStoreId = sp.readInt();
				this.pictureData[i].title = sp.readString();
				this.pictureData[i].time = sp.readInt();
				this.pictureData[i].ugoStampNoListMax = sp.readInt();
				for(int j = 0; j < this.pictureData[i].ugoStampNoListMax; j ++){
					UgoStampData usd = new UgoStampData();
					usd.px = sp.readInt();
					usd.py = sp.readInt();
					usd.stampAId = sp.readInt();
					this.pictureData[i].ugoStampNoList.addElement(usd);
				}
				this.pictureData[i].ugoFrameAId = sp.readInt();
				this.pictureList.setElementAt(this.pictureData[i].getGridText(), i);
			}
		}catch(IOException e){
			Logger.out(Logger.ERROR, new StringBuffer("loadStream Error : ").append(e.getMessage()).toString());
			throw e;
		}
	}
	public void saveStream(SPDataOutputStream sp) throws IOException{
		try{
			sp.writeString(this.title);
			sp.writeString(XDate.getDateString(this.date));
			sp.writeInt(this.pictureDataMax);
			for(int i = 0; i < this.pictureDataMax; i ++){
				sp.writeInt(this.pictureData[i].imageStoreId);
				sp.writeString(this.pictureData[i].title);
				sp.writeInt(this.pictureData[i].time);
				// Recounts from the list so the written count matches the number of triples that
				// follow.
				this.pictureData[i].ugoStampNoListMax = this.pictureData[i].ugoStampNoList.size(); 
				sp.writeInt(this.pictureData[i].ugoStampNoListMax);
				for(int j = 0; j < this.pictureData[i].ugoStampNoListMax; j ++){
					UgoStampData usd = (UgoStampData)this.pictureData[i].ugoStampNoList.elementAt(j);
					sp.writeInt(usd.px);
					sp.writeInt(usd.py);
					sp.writeInt(usd.stampAId);
				}
				sp.writeInt(this.pictureData[i].ugoFrameAId);
			}
			sp.flush();
		}catch(IOException e){
			Logger.out(Logger.ERROR, new StringBuffer("saveStream Error : ").append(e.getMessage()).toString());
			throw e;
		}
	}
}
