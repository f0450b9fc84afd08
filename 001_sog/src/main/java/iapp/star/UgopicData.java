/*
 * Exposes the app's saved state through static methods that all work on one shared UgopicData
 * instance. The saved state is a payment flag, a use counter and the picture book. Alongside it
 * sits the picture being edited and an edited flag, which are not written out. init must run
 * first, because it creates the save-data handler and the book that load, save and every slot
 * accessor dereference. The xStreamer object defines the byte layout that load and save pass
 * through. The slot accessors read or write fields of bookData.pictureData by slot index, and
 * runUgoStamp turns a tick counter into stamp effects.
 */
package iapp.star;

import java.io.IOException;
import java.util.Vector;

import jp.co.ixvano.star.util.sp.SPDataInputStream;
import jp.co.ixvano.star.util.sp.SPDataOutputStream;

import sog.core.KImage;

public class UgopicData {
	/**
	 * Created when the class loads, which also creates its xStreamer field; init fills the
	 * remaining fields.
	 */
	private static UgopicData ugopicSaveData = new UgopicData();
	/**
	 * Makes init run only once, so later calls cannot replace the book and drop loaded data.
	 */
	private static boolean ugopicSaveDataEnable = false;
	private XSaveData xSaveData;
	private boolean appPaymentEnable;
	private int usedCount;
	private UgopicBookData bookData;

	public KImage kimgEditPicture;
	public boolean pictureEdited;
	
	public UgopicData(){
	}
	public static void init(){
		if(ugopicSaveDataEnable){
			return; // already initialised.
		}
		ugopicSaveDataEnable = true;
		// The streamer passed here supplies the layout that xSaveData.load and save read and
		// write.
		ugopicSaveData.xSaveData = new XSaveData(0, "UgopicData1.0", 100 * 1024, ugopicSaveData.xStreamer);
		ugopicSaveData.appPaymentEnable = false;
		ugopicSaveData.usedCount = 0;
		ugopicSaveData.kimgEditPicture = null;
		ugopicSaveData.pictureEdited = false;
		// Starts with 100 default slots; a later load overwrites them from storage.
		ugopicSaveData.bookData = new UgopicBookData();
	}
	/**
	 * Throws NullPointerException if called before init, since xSaveData is still null.
	 */
	static void load(){
		ugopicSaveData.xSaveData.load();
	}
	static void save(){
		ugopicSaveData.xSaveData.save();
	}
	/**
	 * Refers to the static ugopicSaveData rather than its own enclosing instance. Layout: the
	 * payment flag as an int (1 or 0, and any non-zero value reads back as true), then usedCount,
	 * then the book.
	 */
	public XSaveDataStreamer xStreamer = new XSaveDataStreamer(){
		public void loadStream(SPDataInputStream sp) throws IOException{
			ugopicSaveData.appPaymentEnable = (sp.readInt() != 0);
			ugopicSaveData.usedCount = sp.readInt();
			ugopicSaveData.bookData.loadStream(sp);
		}
		public void saveStream(SPDataOutputStream sp) throws IOException{
			sp.writeInt(ugopicSaveData.appPaymentEnable ? 1 : 0);
			sp.writeInt(ugopicSaveData.usedCount);
			ugopicSaveData.bookData.saveStream(sp);
		}
	};
	
	// App Payment Enable
	public static boolean getPaymentEnable(){
		return ugopicSaveData.appPaymentEnable;
	}
	public static void setPaymentEnable(boolean enable){
		ugopicSaveData.appPaymentEnable = enable;
	}
	
	// Used Count
	public static int getUsedCount(){
		return ugopicSaveData.usedCount;
	}
	public static void addUsedCount(){
		ugopicSaveData.usedCount ++;
	}
	
	// Get List of Active PictureData
	public static Vector getGridActiveBookData(){
		// Returns the book's live Vector, so later refreshPictureData calls show through to
		// holders of it.
		return ugopicSaveData.bookData.pictureList;
	}
	public static void refreshPictureData(){
		ugopicSaveData.bookData.refreshPictureData();
	}
	
	// Access to BookData-PictureData
	public static void setPictureData_ImageStoreId(int idx, int isId){
		ugopicSaveData.bookData.pictureData[idx].imageStoreId = isId;
	}
	/**
	 * Scans slots in order and fills the first empty one (id -1), returning its index; with slots
	 * 0 and 1 filled it returns 2. It returns -1 when all pictureDataMax slots are full. The grid
	 * row is not rebuilt here.
	 */
	public static int setLastPictureData_ImageStoreId(int isId){
		for(int i = 0; i < ugopicSaveData.bookData.pictureDataMax; i ++){
			if(ugopicSaveData.bookData.pictureData[i].imageStoreId == -1){
				ugopicSaveData.bookData.pictureData[i].imageStoreId = isId;
				return i;
			}
		}
		return -1; // Error !!
	}
	public static String getPictureData_Title(int idx){
		return ugopicSaveData.bookData.pictureData[idx].title;
	}
	public static void setPictureData_Title(int idx, String text){
		ugopicSaveData.bookData.pictureData[idx].title = text;
	}
	public static int getPictureData_ImageStoreId(int idx){
		return ugopicSaveData.bookData.pictureData[idx].imageStoreId;
	}
	public static void setPictureData_Time(int idx, int speed){
		ugopicSaveData.bookData.pictureData[idx].time = speed;
	}
	public static int getPictureData_Time(int idx){
		return ugopicSaveData.bookData.pictureData[idx].time;
	}
	public static int getPictureDataMax(){
		return ugopicSaveData.bookData.pictureDataMax;
	}
	
	public static boolean isPictureEdited(){
		return ugopicSaveData.pictureEdited;
	}
	public static void setPictureEdited(boolean edited){
		ugopicSaveData.pictureEdited = edited;
	}
	/**
	 * Disposes the previous edit image before replacing it; this overload loads the new one with
	 * XPictureTools.getImageStore(isId, true).
	 */
	public static void setEditPicture(int isId){
		if(ugopicSaveData.kimgEditPicture != null){
			ugopicSaveData.kimgEditPicture.dispose();
		}
		ugopicSaveData.kimgEditPicture = XPictureTools.getImageStore(isId, true);
	}
	public static void setEditPicture(KImage kimg){
		if(ugopicSaveData.kimgEditPicture != null){
			ugopicSaveData.kimgEditPicture.dispose();
		}
		ugopicSaveData.kimgEditPicture = kimg;
	}
	public static KImage getEditPicture(){
		return ugopicSaveData.kimgEditPicture;
	}
	/**
	 * Resets the title, id, time, stamps and frame; the grid row shows this only after
	 * refreshPictureData.
	 */
	public static void removePictureData(int idx){
		ugopicSaveData.bookData.pictureData[idx].removePictureData(idx);
	}
	/**
	 * Caps each slot at 10 stamps, returning false and adding nothing once the cap is reached.
	 */
	public static boolean addUgoStamp(int idx, int px, int py, int stampAId){
		if(ugopicSaveData.bookData.pictureData[idx].ugoStampNoList.size() >= 10){ return false; } 
		UgopicBookData.UgoStampData usd = new UgopicBookData.UgoStampData();
		usd.px = px;
		usd.py = py;
		usd.stampAId = stampAId;
		ugopicSaveData.bookData.pictureData[idx].ugoStampNoList.addElement(usd);
		return true;
	}
	public static void removeUgoStamp(int idx){
		ugopicSaveData.bookData.pictureData[idx].ugoStampNoList.removeAllElements();
	}
	/**
	 * count is a tick counter, and each stamp's effect type sets its period: types 0 and 2 fire
	 * when count is a multiple of 10, type 1 when it is a multiple of 30. For example, count 20
	 * fires types 0 and 2, and count 30 fires all three. Other type values do nothing.
	 */
	public static void runUgoStamp(int idx, int count){
		Vector stampList = ugopicSaveData.bookData.pictureData[idx].ugoStampNoList;
		for(int i = 0; i < stampList.size(); i ++){
			UgopicBookData.UgoStampData stampData = (UgopicBookData.UgoStampData)stampList.elementAt(i);
			switch(UgopicParts.getItemEffect(UgopicParts.ITEMTYPE_UGOSTAMP, stampData.stampAId)){
			case 0:
				if(count % 10 == 0){ UgoEffect.addEffect_TypeA(stampData, 1); }
				break;
			case 1:
				if(count % 30 == 0){ UgoEffect.addEffect_TypeB(stampData, 1); }
				break;
			case 2:
				if(count % 10 == 0){ UgoEffect.addEffect_TypeC(stampData, 1); }
				break;
			}
		}
	}
	public static int getPictureUgoFrame(int idx){
		return ugopicSaveData.bookData.pictureData[idx].ugoFrameAId;
	}
	public static void setPictureUgoFrame(int idx, int ufAId){
		ugopicSaveData.bookData.pictureData[idx].ugoFrameAId = ufAId;
	}
}
