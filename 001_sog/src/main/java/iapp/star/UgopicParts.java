/*
 * Serves as a static catalog of stamp and frame images built from four tables of asset paths:
 * still stamps, animated stamps, still frames and animated frames. In the animated tables, each
 * row lists the images of one animation. init loads every path with KGraphics.getImage into
 * matching KImage arrays. It also builds a DataItem Vector per type for selection lists, using
 * each animation's first image as its icon. getItemImage picks an image by type, number and
 * animation counter, and getItemEffect maps an animated stamp id to the effect type read by
 * UgopicData.runUgoStamp. init must run before getImageList or getItemImage, which read the arrays
 * and Vectors it fills.
 */
package iapp.star;

import java.util.Vector;

import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.DataItem;

public class UgopicParts {
	private static String basicStampList[] = {
		 "stamp/heart1.gif",
		 "stamp/ame.gif",
		 "stamp/biscuit.gif",
		 "stamp/doughnut.gif",
		 "stamp/icecream.gif",
		 "stamp/macaron.gif",
		 "stamp/bear.gif",
		 "stamp/hiyoko.gif",
		 "stamp/dog.gif",
		 "stamp/dolphin.gif",
		 "stamp/hat.gif",
		 "stamp/katyu-sha.gif",
		};
	/**
	 * Each row is one animated stamp whose images cycle in order; rows with a single path always
	 * show that same image.
	 */
	private static String basicUgoStampList[][] = {
		 {"stamp/heart2_1.gif", "stamp/heart2_2.gif"}, 
		 {"stamp/kanransha_1.gif", "stamp/kanransha_2.gif", "stamp/kanransha_3.gif"},
		 {"stamp/kirakira_1.gif", "stamp/kirakira_2.gif"},
		 {"stamp/onpu_1.gif", "stamp/onpu_2.gif"},
		 {"stamp/star_1.gif", "stamp/star_2.gif", "stamp/star_3.gif", "stamp/star_4.gif"},
		 {"stamp/zzz_1.gif", "stamp/zzz_2.gif", "stamp/zzz_3.gif"},
		 {"stamp/snowcrystal-1.gif","stamp/snowcrystal-2.gif"},
		 {"stamp/heart1.gif"},
		 {"stamp/ame.gif"},
		 {"stamp/sakura.gif"},
		 {"stamp/clover.gif"},
		 {"stamp/hiyoko.gif"},
		};
	/**
	 * Effect type for each row of basicUgoStampList at the same index; there are 12 values for the
	 * 12 rows.
	 */
	private static int basicUgoStampListEffect[] = {
		0,0,0,0,0,0,0,1,1,1,2,2};
	private static String basicFrameList[] = {
		 "frame/heart_frame.gif",
		 "frame/pazzle_frame.gif", 
		 "frame/curtain_frame.gif",
		 "frame/ashiato_frame.gif",
		 "frame/ithigo_frame.gif",
		 "frame/cake_frame.gif"
		};
	private static String basicUgoFrameList[][] = {
	     {"frame/flawlle_frame1.gif", "frame/flawlle_frame2.gif", "frame/flawlle_frame3.gif"},
	     {"frame/nekoframe-1.gif", "frame/nekoframe-2.gif", "frame/nekoframe-3.gif"},
	     {"frame/onpu_frame1.gif","frame/onpu_frame2.gif"}
		};

	private static KImage kimgStamp[];
	private static KImage kimgUgoStamp[][];
	private static KImage kimgFrame[];
	private static KImage kimgUgoFrame[][];

	/**
	 * Each Vector holds DataItems whose ids are positions in the matching path table, with labels
	 * numbered from 1.
	 */
	private static Vector kilistStamp;
	private static Vector kilistUgoStamp;
	private static Vector kilistFrame;
	private static Vector kilistUgoFrame;

	/**
	 * Type codes used by getItemTypeFromString, getImageList and getItemImage; ITEMTYPE_IMAGE has
	 * no images loaded here.
	 */
	public static final int ITEMTYPE_STAMP = 0; 
	public static final int ITEMTYPE_UGOSTAMP = 1; 
	public static final int ITEMTYPE_FRAME = 2; 
	public static final int ITEMTYPE_UGOFRAME = 3; 
	public static final int ITEMTYPE_IMAGE = 4; 
	
	public static void init(){
		UgopicParts.kimgStamp = new KImage[basicStampList.length];
		UgopicParts.kilistStamp = new Vector();
		for(int i = 0; i < basicStampList.length; i ++){
			UgopicParts.kimgStamp[i] = KGraphics.getImage(basicStampList[i]);
			UgopicParts.kilistStamp.addElement(new DataItem(i, new StringBuffer(" スタンプ").append(i + 1).toString(), UgopicParts.kimgStamp[i], false));
		}
		UgopicParts.kimgUgoStamp = new KImage[basicUgoStampList.length][];
		UgopicParts.kilistUgoStamp = new Vector();
		for(int i = 0; i < basicUgoStampList.length; i ++){

			UgopicParts.kimgUgoStamp[i] = new KImage[basicUgoStampList[i].length];
			for(int j = 0; j < basicUgoStampList[i].length; j ++){
				UgopicParts.kimgUgoStamp[i][j] = KGraphics.getImage(basicUgoStampList[i][j]);
			}
			// The first animation image serves as the list icon.
			UgopicParts.kilistUgoStamp.addElement(new DataItem(i, new StringBuffer(" スタンプ").append(i + 1).toString(), UgopicParts.kimgUgoStamp[i][0], false));
		}
		UgopicParts.kimgFrame = new KImage[basicFrameList.length];
		UgopicParts.kilistFrame = new Vector();
		for(int i = 0; i < basicFrameList.length; i ++){
			UgopicParts.kimgFrame[i] = KGraphics.getImage(basicFrameList[i]);
			UgopicParts.kilistFrame.addElement(new DataItem(i, new StringBuffer(" フレーム").append(i + 1).toString(), UgopicParts.kimgFrame[i], false));
		}
		UgopicParts.kimgUgoFrame = new KImage[basicUgoFrameList.length][];
		UgopicParts.kilistUgoFrame = new Vector();
		for(int i = 0; i < basicUgoFrameList.length; i ++){
			UgopicParts.kimgUgoFrame[i] = new KImage[basicUgoFrameList[i].length];
			for(int j = 0; j < basicUgoFrameList[i].length; j ++){
				UgopicParts.kimgUgoFrame[i][j] = KGraphics.getImage(basicUgoFrameList[i][j]);
			}
			UgopicParts.kilistUgoFrame.addElement(new DataItem(i, new StringBuffer(" フレーム").append(i + 1).toString(), UgopicParts.kimgUgoFrame[i][0], false));
		}
	}
	/**
	 * Matches case-sensitive prefixes in order; "UgoStamp" does not start with "Stamp", so each
	 * name reaches its own branch. For example, "UgoFrame2" gives 3. Unmatched text gives -1.
	 */
	public static int getItemTypeFromString(String itemTypeStr){
		int itemType = -1;
		if(itemTypeStr.startsWith("Stamp")){
			itemType = ITEMTYPE_STAMP;
		}else if(itemTypeStr.startsWith("UgoStamp")){
			itemType = ITEMTYPE_UGOSTAMP;
		}else if(itemTypeStr.startsWith("Frame")){
			itemType = ITEMTYPE_FRAME;
		}else if(itemTypeStr.startsWith("UgoFrame")){
			itemType = ITEMTYPE_UGOFRAME;
		}else if(itemTypeStr.startsWith("Image")){
			itemType = ITEMTYPE_IMAGE;
		}
		return itemType;
	}
	/**
	 * Returns the shared Vector itself, or null for ITEMTYPE_IMAGE and unknown types.
	 */
	public static Vector getImageList(int itemType){
		Vector kimgList = null;
		switch(itemType){
		case ITEMTYPE_STAMP:
			kimgList = UgopicParts.kilistStamp;
			break;
		case ITEMTYPE_UGOSTAMP:
			kimgList = UgopicParts.kilistUgoStamp;
			break;
		case ITEMTYPE_FRAME:
			kimgList = UgopicParts.kilistFrame;
			break;
		case ITEMTYPE_UGOFRAME:
			kimgList = UgopicParts.kilistUgoFrame;
			break;
		}
		return kimgList;
	}

	/**
	 * For animated types, itemAnm modulo the row length cycles the images: the star row has 4
	 * images, so itemAnm 6 picks index 2. ITEMTYPE_IMAGE and unknown types return null.
	 */
	public static KImage getItemImage(int itemType, int itemNo, int itemAnm){
		KImage kimage = null;
		switch(itemType){
		case ITEMTYPE_STAMP: /* Stamp */
			kimage = UgopicParts.kimgStamp[itemNo];
			break;
		case ITEMTYPE_UGOSTAMP: /* UgoStamp */
			kimage = UgopicParts.kimgUgoStamp[itemNo][itemAnm % UgopicParts.kimgUgoStamp[itemNo].length];
			break;
		case ITEMTYPE_FRAME: /* Frame */
			kimage = UgopicParts.kimgFrame[itemNo];
			break;
		case ITEMTYPE_UGOFRAME: /* UgoFrame */
			kimage = UgopicParts.kimgUgoFrame[itemNo][itemAnm % UgopicParts.kimgUgoFrame[itemNo].length];
			break;
		default: /* Image */
			kimage = null;
			break;
		}
		return kimage;
	}
	/**
	 * Uses only itemAid as the index into basicUgoStampListEffect, so ids 0 to 11 are valid;
	 * itemType is not consulted.
	 */
	public static int getItemEffect(int itemType, int itemAid){
		return basicUgoStampListEffect[itemAid];
	}
}
