/*
 * Keeps a ten-entry high-score table of score and height, ordered from best down, and stores it
 * through XSaveData. An anonymous streamer writes and reads the entries in order. init builds
 * default entries once, setHiscore inserts a result and records its rank, and load and save pass
 * straight to XSaveData.
 */
package iapp.star;

import java.io.IOException;

import jp.co.ixvano.star.util.sp.SPDataInputStream;
import jp.co.ixvano.star.util.sp.SPDataOutputStream;

//セーブデータ

public class GameData {
	/**
	 * The single instance. xStreamer is an instance field, so it already exists when init hands it
	 * to XSaveData.
	 */
	private static GameData gameData = new GameData();		//ゲームデータ
		private static boolean gameDataEnable = false;
		private XSaveData xSaveData;						//セーブデータ
	private static final int HISCOREDATA_MAX = 10;			//ハイスコア件数
	private Hiscore[] hiscoreList;
	private int rankIndex;							//ランクイン順位
	
	public static class Hiscore{							//ハイスコア
		public long score;
		public long height;
	}
	public static void init(){
		if(gameDataEnable)return;
		gameDataEnable = true;
		// The streamer given here fills hiscoreList, so load must be called only after init.
		gameData.xSaveData = new XSaveData(0,"GameData1.0",0x19000,gameData.xStreamer);
		gameData.hiscoreList = new Hiscore[HISCOREDATA_MAX];				//初期ハイスコア
		for(int i = 0; i < HISCOREDATA_MAX; i++){
			gameData.hiscoreList[i] = new Hiscore();
            // Defaults run from 100000 and 50000 at rank 0 down to 10000 and 5000 at rank 9.
            gameData.hiscoreList[i].score = (HISCOREDATA_MAX-i)*10000;
            gameData.hiscoreList[i].height = (HISCOREDATA_MAX-i)*5000;
		}
		resetHiscoreRankIn();
	}
	public static void resetHiscoreRankIn(){
		gameData.rankIndex = -1;
	}
	public static int getHiscoreRankIndex(){
		return gameData.rankIndex;
	}
    /**
     * The first entry with a strictly lower score takes the new result; entries below shift down
     * one and the last is dropped. With the defaults, 35000 lands at rank 7. A result that beats
     * no entry leaves rankIndex at -1.
     */
    public static void setHiscore(long score,long height){
        resetHiscoreRankIn();
		for(int i = 0; i < HISCOREDATA_MAX; i++){					//スコアが上回る最初の順位を探す
            if(gameData.hiscoreList[i].score < score){
                gameData.rankIndex = i;
                break;
            }
		}
		if(gameData.rankIndex >= 0){
			for(int i = HISCOREDATA_MAX-1; i > gameData.rankIndex; i--){
                gameData.hiscoreList[i].score = gameData.hiscoreList[i-1].score;		//配列シフト
                gameData.hiscoreList[i].height= gameData.hiscoreList[i-1].height;
			}
            gameData.hiscoreList[gameData.rankIndex].score = score;
            gameData.hiscoreList[gameData.rankIndex].height = height;
		}
	}
	/**
	 * Index 0 holds the best score.
	 */
	public static Hiscore getHiscoreData(int index){				//ランク取得
		return gameData.hiscoreList[index];
	}
	
	//ファイルストリーム
	XSaveDataStreamer xStreamer = new XSaveDataStreamer() {
		//データロード
		public void loadStream(SPDataInputStream spis) throws IOException {
			//ハイスコア
			for(int i = 0; i < HISCOREDATA_MAX; i++){
				// Reads score then height for each rank, 0 to 9, in the same order that saveStream
				// writes them.
				gameData.hiscoreList[i].score = spis.readLong();
				gameData.hiscoreList[i].height = spis.readLong();
			}
		}
		//データセーブ
		public void saveStream(SPDataOutputStream spos) throws IOException {
			//ハイスコア
			for(int i = 0; i < HISCOREDATA_MAX; i++){
				spos.writeLong(gameData.hiscoreList[i].score);
				spos.writeLong(gameData.hiscoreList[i].height);
			}
		}
	};

	public static void load(){
		gameData.xSaveData.load();
	}
	public static void save(){
		gameData.xSaveData.save();
	}
}
