/*
 * Holds the image store ids shown in a slideshow and a wait time (3000 by default), behind static
 * calls on one shared instance. The id list is rebuilt from the image store entries of a data box
 * folder entry. load and save persist the list followed by the wait time through XSaveData, and
 * init must run first.
 */
package iapp.star;

import com.docomostar.system.DataBoxFolder;
import com.docomostar.system.ImageStore;

import java.io.IOException;
import java.util.Vector;

import jp.co.ixvano.star.util.sp.SPDataInputStream;
import jp.co.ixvano.star.util.sp.SPDataOutputStream;

import sog.util.Logger;

public class SlideshowData {
    private static  SlideshowData    slideShowData    = new SlideshowData();
    private static  boolean          slideShowDataEnable    = false;
    
    public static class SlideData{
        public int imageStoreId;
        SlideData(int id){
            imageStoreId    = id;
        }
    }
    private XSaveData xSaveData;
    private Vector    slideDataList;
    private int       waitTime;
    
    public static void init(){
        if(slideShowDataEnable)    return;
        slideShowDataEnable = true;
        
        slideShowData.xSaveData  = new XSaveData(0,"SlideShowData1.0",1024*100,slideShowData.xStreamer);

        slideShowData.slideDataList = new Vector();
        slideShowData.waitTime = 3000;
    }
    
    public static int getWaitTime(){
        return slideShowData.waitTime;
    }
    public static void setWaitTime(int waitTime){
         slideShowData.waitTime = waitTime;
    }
    
    public static int getSlideDataMax(){
        return slideShowData.slideDataList.size();
    }
    /**
     * Throws if index is outside 0 to getSlideDataMax()-1.
     */
    public static int getSlideData_ImageStoreId(int index){
        return ((SlideData)slideShowData.slideDataList.elementAt(index)).imageStoreId;
    }
    
    public static void setSlideData_ImageStoreId(){
        int id[];
        
        // The old list is cleared only after getEntryIds returns, so a failure in either lookup
        // keeps the previous slides; the error is logged, not thrown.
        try{
            id = ImageStore.getEntryIds(DataBoxFolder.selectEntryId(1));
            slideShowData.slideDataList.removeAllElements();
            
            for(int i=0;i<id.length;i++){
                slideShowData.slideDataList.addElement(new SlideData(id[i]));
            }
        }catch(Exception e){
            Logger.out(Logger.ERROR,"Error SlideshowData.setSlideData_ImageStoreId : "+e.getMessage());
            
        }
    }
    
    XSaveDataStreamer xStreamer = new XSaveDataStreamer(){
        // Loaded ids are appended to whatever the list already holds, then the wait time is
        // overwritten. The read order must match saveStream: count, ids, wait time.
        public void loadStream(SPDataInputStream in) throws IOException{
            int size;
            size = in.readInt();
            for (int i=0; i<size;i++){
                slideShowData.slideDataList.addElement(new SlideData(in.readInt()));
            }
    
            slideShowData.waitTime = in.readInt();
        }
        
        public void saveStream(SPDataOutputStream out) throws IOException{
            out.writeInt(slideShowData.slideDataList.size());
            for (int i=0; i<slideShowData.slideDataList.size();i++){
                out.writeInt(getSlideData_ImageStoreId(i));
            }
            out.writeInt(slideShowData.waitTime);
        }       
    };
    static void load(){
        slideShowData.xSaveData.load();
    }
    static void save(){
        slideShowData.xSaveData.save();
    }


}
