/*
 * Persists data to a scratch pad bank, writing a bank identification string ahead of the payload
 * and leaving the payload itself to an XSaveDataStreamer. The constructor configures
 * ScratchPadManager with the bank index and buffer size. Then load and save pass this object to
 * ScratchPadManager for slot spadDataNo. fromScratchPadData records an ID mismatch or read failure
 * in spadClearRequest, which load checks after ScratchPadManager.load returns and uses to clear
 * the bank. Exceptions are logged rather than thrown.
 */
package iapp.star;

import java.io.IOException;

import jp.co.ixvano.star.util.sp.SPDataInputStream;
import jp.co.ixvano.star.util.sp.SPDataOutputStream;
import jp.co.ixvano.star.util.sp.SPSerializableObject;
import jp.co.ixvano.star.util.sp.ScratchPadManager;

import sog.util.Logger;

/**
 * Class for Data persistence.
 */
public class XSaveData extends SPSerializableObject {
	XSaveDataStreamer	xStreamer;				//ScrachPadDatのロード、セーブの実体Objectインターフェース。


	private int spadBankNo;
	private int spadDataNo;
	private String spadBankID;
	/**
	 * Set when the stored ID differs or reading fails; load clears the bank and resets it.
	 */
	private boolean spadClearRequest;

	/**
	 * Constructor.
	 * 内部的にScrachPadManagerに対しての初期化を行う。
	 * 
	 */
	public XSaveData( int bankNo, 			//BankNo
				String bankId, 				//BankIdentificationID
				int size,					//Bufferサイズ
				XSaveDataStreamer xArgStreamer
				) {
		spadBankNo		=	bankNo;
		// Only assigned here, so load and save always use data number 0.
		spadDataNo		=	0;
		spadBankID		=	bankId;
		xStreamer		=	xArgStreamer ;
		spadClearRequest=	false ;
		

		ScratchPadManager.setIndex( spadBankNo 	);
		ScratchPadManager.setLength( size 		);
	}

	/**
	 * ロードをする。
	 *
	 */
	public void load(){
		try{
			ScratchPadManager.load(spadDataNo ,this);
			// The clear runs after the read returns, not during it.
			if(spadClearRequest){
				ScratchPadManager.clear(spadBankNo);
				spadClearRequest = false ;
			}
		}catch(Exception e){
			Logger.out(Logger.ERROR,"XSaveData.load : " + e.getMessage() );
		}
	}

	/**
	 * Saves data.
	 *
	 */
	public void save(){
		try{
			ScratchPadManager.save(spadDataNo ,this);
		}catch(Exception e){
			Logger.out(Logger.ERROR,"XSaveData.save : " + e.getMessage() );
		}
	}
	
	/**
	 * @see jp.co.ixvano.star.util.sp.SPSerializableObject#fromScratchPadData(jp.co.ixvano.star.util.sp.SPDataInputStream)
	 */
	public void fromScratchPadData(SPDataInputStream in) throws IOException {
		try{
			String spadBankIdData = in.readString();
			// Only a matching ID lets the streamer read the rest of the stream.
			if(spadBankIdData.equals(spadBankID) ){
				//識別IDが正しければLoadする。
				xStreamer.loadStream(in);
				spadClearRequest = false ;
			}else{
				//識別IDが違うのでLoadClearする。
				Logger.out(Logger.WARN,"XSaveData.fromScratchPadData spadClearRequest > " + spadBankIdData );
				spadClearRequest = true ;
			}
		}catch(Exception e){
			Logger.out(Logger.ERROR,"XSaveData.fromScratchPadData : " + e.getMessage() );
			Logger.out(Logger.INFO,"XSaveData.fromScratchPadData spadClearRequest (catch) " );
			spadClearRequest = true ;			
		}
	}

	/**
	 * @see jp.co.ixvano.star.util.sp.SPSerializableObject#toScratchPadData(jp.co.ixvano.star.util.sp.SPDataOutputStream)
	 */
	public void toScratchPadData(SPDataOutputStream out) throws IOException {
		try{
			// Written first because fromScratchPadData reads the ID before the streamer data.
			out.writeString(spadBankID);
			xStreamer.saveStream(out);
		}catch(Exception e){
			Logger.out(Logger.ERROR,"XSaveData.toScratchPadData : " + e.getMessage() );
		}
	}
}
