/*
 * Keeps an in-memory list of memos, each with a timestamp, an image store id and a text. It
 * answers per-day queries by comparing the strings XDate.getDateString gives for two dates.
 * Entries stay in insertion order, so per-day indexes count matches in that order. init creates
 * the list and an XSaveData bound to xStreamer, which load and save use to read and write the
 * whole list. init must come before any other call.
 */
package iapp.star;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import jp.co.ixvano.star.util.sp.SPDataInputStream;
import jp.co.ixvano.star.util.sp.SPDataOutputStream;

public class MemoCameraData {
    private static  MemoCameraData  memoCameraData    = new MemoCameraData();
    private static  boolean         memoCameraEnable    = false;
    
    
    public static class MemoData{
        public Date     date;
        public int      imageStoreId;
        public String   text;
       
        /**
         * A new memo takes the current time, a text built from that time, and no image (-1).
         */
        MemoData(){
            date            = XDate.getNowDate(); 
            imageStoreId    = -1;
            text            = XDate.getDateAndTimeString(date);
        }
    }
        
    private XSaveData   xSaveData;
    private Vector      memoDataList;

    public static void init(){
        if(memoCameraEnable)    return;
        memoCameraEnable = true;

        memoCameraData.xSaveData  = new XSaveData(0,"MemoCameraData1.00",1024*100,memoCameraData.xStreamer);

        memoCameraData.memoDataList = new Vector();
    }
   
    public static int getMemoDataMax(){
        return memoCameraData.memoDataList.size();
    }
    public static boolean insertMemoData(MemoData memoData){
        // A memo with neither an image nor text is refused. New memos are also refused once the
        // list holds more than 100, so the list can reach 101 entries.
        if(memoData.imageStoreId == -1 && memoData.text.equals(""))
            return false;
            
        if(getMemoDataMax() > 100)
            return false;
        memoCameraData.memoDataList.addElement(memoData);
        return true;
    }
    public static int getMemoDataMax_Day(Date date){
        int cnt = 0;
        for(int i=0;i<memoCameraData.memoDataList.size();i++){
            MemoData memoData = (MemoData)memoCameraData.memoDataList.elementAt(i);
            if(XDate.getDateString(date).equals(XDate.getDateString(memoData.date)))
                cnt++;
        }
        return cnt;
    }
    /**
     * Returns the last same-day memo in list order, or null if that day has none.
     */
    public static MemoData getLastMemoData_Date(Date date){
        MemoData rtnMemoData = null;
        for(int i=0;i<memoCameraData.memoDataList.size();i++){
            MemoData memoData = (MemoData)memoCameraData.memoDataList.elementAt(i);
            if(XDate.getDateString(date).equals(XDate.getDateString(memoData.date)))
                rtnMemoData = memoData;
        }
        return rtnMemoData;
    }
    /**
     * index is 0-based among same-day memos. With days A, B, A, A and index 1 for day A, the memo
     * at list position 2 is returned; the result is null when index is past the day's count.
     */
    public static MemoData getMemoData_Day(Date date,int index){
        MemoData rtnMemoData = null;
        int cnt=0;
        for(int i=0;i<memoCameraData.memoDataList.size();i++){
            MemoData memoData = (MemoData)memoCameraData.memoDataList.elementAt(i);
            if(XDate.getDateString(date).equals(XDate.getDateString(memoData.date))){
                if(cnt == index){
                    rtnMemoData = memoData;
                    break;
                }
                cnt++;
            }
        }
        return rtnMemoData;
    }
    public static void deleteAllMemoDate(){
        memoCameraData.memoDataList.removeAllElements();
    }
    /**
     * Removes the list element at the first same-day position plus index, so index 0 removes the
     * day's earliest memo. Nothing is removed when the day has no memo, and a sum past the end
     * throws.
     */
    public static void deleteMemoDate_Day(Date date,int index){
        for(int i=0;i<memoCameraData.memoDataList.size();i++){
            MemoData memoData = (MemoData)memoCameraData.memoDataList.elementAt(i);
            if(XDate.getDateString(date).equals(XDate.getDateString(memoData.date))){
                memoCameraData.memoDataList.removeElementAt(i + index);
                break;
            }
        }
    }
    
    /**
     * Record format is an int count, then for each memo a long time in milliseconds, an int image
     * id and a string; loadStream must read in the same order that saveStream writes.
     */
    XSaveDataStreamer xStreamer = new XSaveDataStreamer(){
        public void loadStream(SPDataInputStream in) throws IOException{
            int size;
            
            size = in.readInt();
            for(int i=0;i<size;i++){
                // Each memo is appended and then read back by elementAt(i), which is the same
                // entry only if the list was empty before loading, as it is right after init. The
                // stored time, id and text then replace the constructor's values.
                memoCameraData.memoDataList.addElement(new MemoData());
                MemoData memoData = (MemoData)memoCameraData.memoDataList.elementAt(i);
                memoData.date.setTime(in.readLong());
                memoData.imageStoreId   = in.readInt();
                memoData.text           = in.readString();
            }
        }
        public void saveStream(SPDataOutputStream out) throws IOException{
            
            out.writeInt(MemoCameraData.getMemoDataMax());
            for(int i=0;i<MemoCameraData.getMemoDataMax();i++){
                MemoData memoData = (MemoData)memoCameraData.memoDataList.elementAt(i);
                out.writeLong(memoData.date.getTime());
                out.writeInt(memoData.imageStoreId);
                out.writeString(memoData.text);
            }
        }       
    };
    
    static void load(){
        memoCameraData.xSaveData.load();
    }
    static void save(){
        memoCameraData.xSaveData.save();
    }
}
