/*
 * Runs a vertical jumping game: the player falls under gravity, bounces up off stars, gains speed
 * on ripples and loses a life on comets, while the view scrolls to follow. One static instance
 * holds all state. init loads images, the random source and background stars once, then start
 * builds a fresh stage. Each frame, main moves the player and resolves collisions, and drawEx
 * draws the scene and HUD and moves the state from start to play to game over to exit. At game
 * over the score and best height go to GameData and are saved.
 */
package iapp.star;

import java.util.Random;
import java.util.Vector;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.core.KTerminal;

//ゲーム画面
public class Game {
	/**
	 * The single shared instance. The nested GStageTip and GStageBKStar read its rnd and image
	 * arrays, so init must run before any tip or background star is created.
	 */
	private static Game game = new Game();		//ゲームデータ
		/**
		 * Makes init load images only once; start can still be called again to reset a round.
		 */
		private static boolean gameEnable = false;	//データ有効
	Random rnd;							//疑似乱数
	public static final int GAMEINFO_FRAMELATE = 30;				//フレームレート(30FPS)
	public static final int GAMEINFO_DRAWINTERVAL = (1000 / GAMEINFO_FRAMELATE);		//FPSをミリ秒に変換(33ms)
	/**
	 * Incremented in main. It picks sprite animation frames and, once reset, times the Ready and
	 * Game Over messages.
	 */
	private int drawCount;								//フレーム数カウンタ
	/**
	 * Holds the player first, then stars, ripples and comets; tips the player collects are
	 * removed.
	 */
	private Vector stageTip;								//ステージパーツ
	private GStageTip playerChr;							//PLAYER1
	private GStageBKStar stageBKStar;						//背景の星
	private static final int GAMESTATE_START = 0;			//STARTセリフ表示
	private static final int GAMESTATE_PLAY = 1;			//PLAY
	private static final int GAMESTATE_GAMEOVER = 2;		//GAMEOVERセリフ表示
    private static final int GAMESTATE_EXIT = 3;			//GAMEEND
	/**
	 * Only drawEx moves this from START to PLAY to GAMEOVER to EXIT.
	 */
	private int gameStat;									//ゲームステータス
	private long playerChrScore;							//PLAYER1の得点
	/**
	 * Best value of getScrollPosY so far; height grows as the player's py becomes more negative.
	 */
	private long PlayerHeightRecPosY;						//PLAYER1最高到達高度
	private int playerChrLife;								//PLAYER1命数
	/**
	 * Kept between 1 and 5; it multiplies the upward bounce velocity and the points earned.
	 */
	private int playerChrSpeed;								//PLAYER1速度
	/**
	 * Set to -1 when no star has been hit yet.
	 */
	private int playerHitColor;								//PLAYER1が最後に当たった星の色
	/**
	 * The last star bounced off. Once set, main passes it to GameEffect.addEffect_Player every
	 * frame.
	 */
	GStageTip playerStarEffectStgTip;
	/**
	 * World-to-screen offset: screen y = world py + scrollPosY, so it grows as the player climbs.
	 */
	private long scrollPosY;								//スクロールY座標
	/**
	 * A height in the same terms as getScrollPosY; reaching or dropping below it during play ends
	 * the game.
	 */
	private long deadLinePosY;								//デッドライン座標
	/**
	 * The next height at which a life is awarded; it advances in steps of 10000.
	 */
	private long lifeLinePosY;								//1UPライン座標
	KImage[] kimgPlayerChr_Left;
	KImage[] kimgPlayerChr_Right;
	KImage kimgPlayerChr_LeftFall;
	KImage kimgPlayerChr_RightFall;
	KImage kimgPlayerChr_Damage;							//自機画像
	KImage[][] kimgStar;									//星画像
	KImage[] kimgRipple;									//リップル、ワープ画像
	KImage[] kimgEnemy;										//コメット画像
	KImage kimgSpeed;										//速度
	
	//ステージチップ(PLAYER,星,ワープ,コメット)
	public static class GStageTip{
		/**
		 * World coordinates. Up is negative y, since start places the stage at ever more negative
		 * y.
		 */
		public long px,py;			//座標
		public long vx,vy;			//速度
		/**
		 * Width and height, which CheckCollision also uses as the hit box.
		 */
		public long sx,sy;			//描画サイズ
		public static final int TYPE_PLAYERCHR = 0;	//PLAYER
		public static final int TYPE_STAR = 1;			//星
		public static final int TYPE_RIPPLE = 2;		//ワープ
		public static final int TYPE_ENEMY = 3;			//コメット
		public int type;								//種類
		public static final int ACT_PCHR_MOVE = 0;		//移動
		public static final int ACT_PCHR_DAMAGE = 1;	//ダメージ
		public int act;									//アクション
		public static final int DIR_LEFT = 0;			//向き左
		public static final int DIR_RIGHT = 1;			//向き右
		public int dir;									//向き
		/**
		 * For the player, it counts frames spent in damage and is cleared on a comet hit.
		 */
		public int cnt;									//フレームカウンタ（何フレーム経過）
		public int color;								//星の色
		public KImage kimg;								//描画画像
		GStageTip(){}
		/**
		 * Reads game.rnd and the image arrays, so it works only after Game.init has loaded them.
		 */
		GStageTip(int tipType,long x,long y){			//初期化
			init(tipType,x,y);
		}
		/**
		 * Resets motion and action, then sets the size and first image by type. A star also draws
		 * a random colour from 0 to 3. The player gets no image here; start assigns one.
		 */
		void init(int tipType,long x,long y){
			type = tipType;
			act = ACT_PCHR_MOVE;
			dir = DIR_LEFT;
			cnt = 0;
			px = x;
			py = y;
			vx = 0;
			vy = 0;
			switch(type){
			case TYPE_PLAYERCHR:
				sx = 64;
				sy = 64;
				break;
			case TYPE_STAR:
				sx = 64;
				sy = 64;
	            color = game.rnd.nextInt(4);
				kimg = game.kimgStar[color][0];
				break;
			case TYPE_RIPPLE:
				sx = 128;
				sy = 64;
				kimg = game.kimgRipple[0];
				break;
			case TYPE_ENEMY:
				sx = 64;
				sy = 64;
				kimg = game.kimgEnemy[0];
				break;
			}
		}
		//衝突判定 あたったらtrue
		boolean CheckCollision(GStageTip target){
			// A tip never collides with itself, so the player can be tested against the whole
			// list, including its own entry.
			if(target == this)return false;
			// Box overlap with strict comparisons: boxes that only touch do not collide, e.g.
			// px=0, sx=64 against target.px=64.
			if (px   < target.px + target.sx
			 && py   < target.py + target.sy
			 && target.px < px + sx
			 && target.py < py + sy)
			    return true;
			return false;		
		}
		
	}
	//背景の星
	public static class GStageBKStar{
		public static final int BKSTARMAX = 200;		//星の数
		int[] x;										//座標
		int[] y;
		/**
		 * A divisor from 1 to 16; a larger value moves the star less, which gives a parallax
		 * effect.
		 */
		int[] v;										//速度
		int[] c;										//色
		int[] colorList;								//色リスト
		/**
		 * Places each star at a random point on the current screen size, with a random divisor and
		 * colour index. It needs game.rnd to exist.
		 */
		void init(){
            x = new int[BKSTARMAX];
            y = new int[BKSTARMAX];
            v = new int[BKSTARMAX];
            c = new int[BKSTARMAX];
            colorList = new int[4];
            colorList[0] = KGraphics.getRGB(255, 255, 255, 255);
            colorList[1] = KGraphics.getRGB(255, 0, 0, 255);
            colorList[2] = KGraphics.getRGB(0, 255, 0, 255);
            colorList[3] = KGraphics.getRGB(0, 0, 255, 255);

            for(int i = 0; i < BKSTARMAX; i++){			//ランダムに星を配置させる
                x[i] = game.rnd.nextInt(KGraphics.getDispWidth());
                y[i] = game.rnd.nextInt(KGraphics.getDispHeight());
                v[i] = game.rnd.nextInt(16)+1;
                c[i] = game.rnd.nextInt(4);
            }
		}
		/**
		 * Moves each star by vy/v and wraps it into the screen height, then draws a vertical
		 * streak of that length. Integer division keeps slow stars still at small vy: vy=10 and
		 * v=16 gives 0. With positive vy the stars move up the screen.
		 */
		void draw(int vy){
			for(int i = 0; i < BKSTARMAX; i++){
				int cvy = vy/v[i];					//星ごとの移動量
				y[i] -= cvy;
                if(y[i] < 0 || y[i] >= KGraphics.getDispHeight()){
                    // Adding the height before taking the modulo brings negative values back into
                    // range, e.g. height 640 and y=-5 give 635, as long as one step is under a
                    // screen height.
                    y[i] = (y[i]+KGraphics.getDispHeight())%KGraphics.getDispHeight();
                }
                KGraphics.setColor(colorList[c[i]]);
                KGraphics.drawLine(x[i], y[i], x[i], y[i]-cvy);
			}
		}
	}
	
	//初期化
	public static void init(){
		// Later calls return here and do not restart the round.
		if(gameEnable)return;
		gameEnable = true;
		game.kimgPlayerChr_Left = new KImage[3];
		game.kimgPlayerChr_Right = new KImage[3];
		for(int i = 0; i < 3; i++){
			game.kimgPlayerChr_Left[i] = KGraphics.getImage("playerchr_leftup"+(i+1)+".gif");
			game.kimgPlayerChr_Right[i] = KGraphics.getImage("playerchr_rightup"+(i+1)+".gif");
		}
		game.kimgPlayerChr_LeftFall = KGraphics.getImage("playerchr_leftdown5.gif");
		game.kimgPlayerChr_RightFall = KGraphics.getImage("playerchr_rightdown5.gif");
		game.kimgPlayerChr_Damage = KGraphics.getImage("playerchr_damage1.gif");
		game.kimgStar = new KImage[4][];
		for(int i = 0; i < 4; i++){
			game.kimgStar[i] = new KImage[4];
			for(int j = 0; j < 4; j++){
				// The file names vary by colour i and frame j, which builds the table
				// kimgStar[colour][frame].
				game.kimgStar[i][j] = KGraphics.getImage("Star"+(i+1)+"a_"+(j+1)+".gif");
			}
		}
		game.kimgRipple = new KImage[3];
		game.kimgRipple[0] = KGraphics.getImage("ripple_1.gif");
		game.kimgRipple[1] = KGraphics.getImage("ripple_2.gif");
		game.kimgRipple[2] = KGraphics.getImage("ripple_3.gif");
		game.kimgEnemy = new KImage[6];											//コメット画像
		for(int i = 0; i < 6; i++){
			game.kimgEnemy[i] = KGraphics.getImage("enemy_"+(i+1)+".gif");
		}
		game.kimgSpeed = KGraphics.getImage("speed.gif");
		// Must exist before GStageBKStar.init and start, which both draw from it.
		game.rnd = new Random();
		GameEffect.init();
		game.stageBKStar = new GStageBKStar();
		game.stageBKStar.init();
		start();
	}
	/**
	 * Places the player at the horizontal centre at world y -160 and a floor row of stars at y 0.
	 * It then adds 1000 rows every 120 up, from y -360 to -120240. Resets score, life 3, speed 1
	 * and the height lines, and sets the START state.
	 */
	public static void start(){
		game.stageTip = new Vector();											//新しく一個VectorをPLAYER.STARにする。
		game.playerChr = new GStageTip(GStageTip.TYPE_PLAYERCHR,KGraphics.getDispWidth()/2,-160);
		game.stageTip.addElement(game.playerChr);
		game.playerChr.act = GStageTip.ACT_PCHR_MOVE;						
		game.playerChr.kimg = game.kimgPlayerChr_Left[0];
		game.playerChrScore = 0;
		game.playerChrLife = 3;
		game.playerChrSpeed = 1;
		game.PlayerHeightRecPosY = 0;
        game.playerHitColor = -1;                                               //なし
	    game.playerStarEffectStgTip = null;
		int scrY = -240;
																				//行ループ
		for(int i = 0; i < KGraphics.getDispWidth()/64+1; i++){					//横に64ずつ行
            int x = i*64;
			int y = 0;
            game.stageTip.addElement(new GStageTip(GStageTip.TYPE_STAR,x,y));			//最初の行は横一列に星を並べる
		}
		for(int i = 0; i < 1000; i++){
            scrY -= 120;
		    for(int j = 0; j < 1; j++){
                // The range leaves room for the 64-pixel width so the tip stays on screen; ripples
                // subtract 128 for their width.
                int x = game.rnd.nextInt(KGraphics.getDispWidth()-64);
			    int y = scrY;
			    game.stageTip.addElement(new GStageTip(GStageTip.TYPE_STAR,x,y));
			}
		    // nextInt(100) < 10 gives roughly a 10% chance per row; comets use the same test
		    // independently.
		    if(game.rnd.nextInt(100) < 10){
                int x = game.rnd.nextInt(KGraphics.getDispWidth()-128);
			    int y = scrY;
			    game.stageTip.addElement(new GStageTip(GStageTip.TYPE_RIPPLE,x,y));
			}
			if(game.rnd.nextInt(100) < 10){
                int x = game.rnd.nextInt(KGraphics.getDispWidth()-64);
			    int y = scrY;
			    game.stageTip.addElement(new GStageTip(GStageTip.TYPE_ENEMY,x,y));
			}
		}
		game.gameStat = GAMESTATE_START;
		game.deadLinePosY = 0;
		game.scrollPosY = 0;
		// The first extra life comes at height 10000.
		game.lifeLinePosY = 10000;
		game.drawCount = 0;
	}
	public static boolean checkGameOver(){
		return game.gameStat == GAMESTATE_EXIT;
	}
	//スクロールポジションの取得
	public static long getScrollPosY(){
		// Since main sets scrollPosY = -py + height/2, this gives -py, the player's height above y
		// 0. While game over freezes the scroll, the value stops changing.
		return game.scrollPosY - KGraphics.getDispHeight()/2;			//スクロールはキャラの座標
	}
	//スコアの加算
    public static void addScore(long point, GStageTip stgTip){
	    // Adds to the running score, and shows the gain as a text effect at the tip when one is
	    // given.
	    game.playerChrScore += point;
	    if(stgTip != null){																//当たったチップに得点表示
            // The shown text is the point actually added.
            GameEffect.addEffect_Text(stgTip,"+"+point);
		}
	}
	
	/**
	 * Runs one frame of game logic. It reads input, moves the player with gravity, updates scroll,
	 * record height, dead line and lives, then resolves collisions with every tip.
	 */
	public static void main(){
		// vx is cleared each frame, so horizontal speed comes only from keys held now; holding
		// both keys cancels to 0.
		game.playerChr.vx = 0;
		game.drawCount ++;
        //PLAYERの処理 横移動
		if(game.playerChr.act == GStageTip.ACT_PCHR_MOVE){
            // Key codes 16 and 18 are read as left and right.
            if(KTerminal.isPressed(16)){		//左移動
                game.playerChr.vx -= 8;
					game.playerChr.dir = GStageTip.DIR_LEFT;
            }
            if(KTerminal.isPressed(18)){		//右移動
                game.playerChr.vx += 8;
					game.playerChr.dir = GStageTip.DIR_RIGHT;
            }
		}else if(game.playerChr.act == GStageTip.ACT_PCHR_DAMAGE){
				game.playerChr.cnt ++;
				// Damage lasts until cnt passes 30, about one second at 30 FPS; input is ignored
				// meanwhile.
				if(game.playerChr.cnt > 30){
					game.playerChr.act = GStageTip.ACT_PCHR_MOVE;
				}
		}

		game.playerChr.px += game.playerChr.vx;
		game.playerChr.py += game.playerChr.vy;
		if(game.playerChr.px < 0){
			game.playerChr.px = 0;game.playerChr.vx = 0;
		}
		// Keeps the 64-pixel sprite inside the right edge.
		if(game.playerChr.px > KGraphics.getDispWidth() - game.playerChr.sy){
			game.playerChr.px = KGraphics.getDispWidth() - game.playerChr.sy;game.playerChr.vx = 0;
		}
		// Gravity adds 1 per frame up to 32. A bounce at speed 1 gives vy -16, so the player rises
		// for 16 frames before falling again.
		if(game.playerChr.py < KGraphics.getDispHeight() && game.playerChr.vy < 32)game.playerChr.vy ++;						//重力加速度
		
		// During game over the scroll freezes, so the player falls out of view.
		if(game.gameStat != GAMESTATE_GAMEOVER){
		    game.scrollPosY = -game.playerChr.py + KGraphics.getDispHeight()/2;					//スクロールポジションはPLAYER前面
		}
		
		// Each frame that sets a new record height adds 10 points.
		if(game.PlayerHeightRecPosY < getScrollPosY()){
			game.PlayerHeightRecPosY = getScrollPosY();
			// The dead line trails the record: rounded down to 1000, then minus 2000, e.g. a
			// record of 4350 gives 2000. Until the record passes 2000 it stays at 0.
			if(game.PlayerHeightRecPosY > 2000){
				game.deadLinePosY = game.PlayerHeightRecPosY - game.PlayerHeightRecPosY%1000;
				game.deadLinePosY -= 2000;
			}
			addScore(10,null);
		}
		// Each crossing adds a life, capped at 5, and moves the line up 10000 even when no life
		// was added.
		if(game.lifeLinePosY < getScrollPosY()){
			if(game.playerChrLife < 5)game.playerChrLife ++;
			game.lifeLinePosY += 10000;

		}
		for(int i=0;i<game.stageTip.size();i++){									// 衝突判定ループ
			GStageTip stgTip = (GStageTip)game.stageTip.elementAt(i);
			if(game.playerChr.CheckCollision(stgTip)){					//PLAYER1と衝突した場合
                // After game over, overlaps are ignored.
                if(game.gameStat != GAMESTATE_GAMEOVER){
							switch(stgTip.type){
							case GStageTip.TYPE_STAR:
								// Stars count only while falling, so rising through a star leaves
								// it in place.
								if(game.playerChr.vy > 0){
								// Hitting the same colour twice in a row raises speed up to 5 and keeps
								// it there; any other colour resets it to 1.
								if(game.playerHitColor == stgTip.color)
								    game.playerChrSpeed = Math.min(game.playerChrSpeed + 1, 5);	//スター
								else game.playerChrSpeed = 1;
								game.playerChr.act = GStageTip.ACT_PCHR_MOVE;
	                		    // Bounce speed and points scale together, e.g. speed 3 gives vy
	                		    // -48 and 1500 points.
	                		    game.playerChr.vy = -16*game.playerChrSpeed;
								game.playerHitColor = stgTip.color;
								game.playerStarEffectStgTip = stgTip;
							    addScore(500*game.playerChrSpeed,stgTip);
							    GameEffect.addEffect_Star(stgTip,game.playerChrSpeed);
						        GameSound.playSE(GameSound.SE_STAR);
                                game.stageTip.removeElementAt(i);			//キャラクタオブジェクト削除
								}
								break;
							case GStageTip.TYPE_RIPPLE:
								game.playerChr.act = GStageTip.ACT_PCHR_MOVE;
								// Below speed 5 a ripple raises the speed and launches upward; at
								// 5 the current vy is kept. Points are 10000×speed, e.g. 50000 at
								// speed 5.
								if(game.playerChrSpeed < 5){
									game.playerChrSpeed ++;
	                			    game.playerChr.vy = -16*game.playerChrSpeed;
								}
							    addScore(10000*game.playerChrSpeed,stgTip);
							    GameEffect.addEffect_Ripple(stgTip,game.playerChrSpeed);
						        GameSound.playSE(GameSound.SE_RIPPLE);
                                game.stageTip.removeElementAt(i);			//キャラクタオブジェクト削除
								break;
							case GStageTip.TYPE_ENEMY:
								game.playerChr.act = GStageTip.ACT_PCHR_DAMAGE;
								game.playerChr.cnt = 0;
								game.playerChrSpeed = 1;								//ダメージペナルティ
		                        // Reverses and doubles vy, e.g. falling at 10 becomes rising at
		                        // -20. Speed is reset first, so the effect always receives 1.
		                        game.playerChr.vy *= -2;
								game.playerChrLife --;
							    GameEffect.addEffect_PlayerDamage(game.playerChr,game.playerChrSpeed);
						        GameSound.playSE(GameSound.SE_ENEMY);
                                game.stageTip.removeElementAt(i);			//キャラクタオブジェクト削除
								break;
							}

			}

		}
		}
		// Runs every frame after the first star bounce, with scale 90 while rising and 50
		// otherwise.
		if(game.playerStarEffectStgTip != null){								//衝突判定終わって速度判定で
            int effectScale = (game.playerChr.vy < 0) ? 90 : 50;
            // Adding half the sprite height aims at the player's vertical middle.
            GameEffect.addEffect_Player(game.playerStarEffectStgTip,game.playerChr.px,game.playerChr.py+game.playerChr.sy/2,effectScale);
		}
	}
	/**
	 * Draws in order: background, height lines, effects, tips, player and HUD, so later items
	 * appear on top. It then advances the game state.
	 */
	public static void drawEx(){																//スコア描写
								
		// Background streaks move with the player's vertical speed.
		game.stageBKStar.draw(((int)game.playerChr.vy));
		
		// This gives the screen y of the nearest 1000-step height line. E.g. scrollPosY 2350 puts
		// the line at y 350, labelled 2000.
		int scpY = (int)(game.scrollPosY%(1000));									//1000ごとに高度ラインを描く
		if(scpY < KGraphics.getDispHeight()){		
			// When this line is the dead line, tints the area from the line to the bottom red.
			if(game.deadLinePosY == game.scrollPosY - scpY){						//デッドラインより下を赤く塗る
		        KGraphics.setColor(KGraphics.getRGB(255, 0, 0, 128));
		        KGraphics.fillRect(0,scpY,KGraphics.getDispWidth(),KGraphics.getDispHeight());
			}
	        KGraphics.setColor(KGraphics.getRGB(255, 255, 255, 255));
	        KGraphics.drawLine(0,scpY,KGraphics.getDispWidth(),scpY);
            KFont.initDefault(KFont.FACE_SYSTEM, 30);
            KGraphics.drawString(0,scpY,""+(game.scrollPosY-scpY));			
		}
		
		GameEffect.draw(game.scrollPosY);
		
		for(int i=0;i<game.stageTip.size();i++){											//キャラクタ描画
			GStageTip stgTip = (GStageTip)game.stageTip.elementAt(i);
	        switch(stgTip.type){
	        case GStageTip.TYPE_STAR:
                // Adding the list index i offsets each tip's animation frame, so neighbouring tips
                // do not animate in step.
                KGraphics.drawImage((int)stgTip.px,(int)(stgTip.py+game.scrollPosY),game.kimgStar[stgTip.color][(game.drawCount+i)%4]);	//スター
	        	break;
	        case GStageTip.TYPE_RIPPLE:
	            KGraphics.drawImage((int)stgTip.px,(int)(stgTip.py+game.scrollPosY),game.kimgRipple[(game.drawCount+i)%3]);	//リップル
	        	break;
	        case GStageTip.TYPE_ENEMY:
	            KGraphics.drawImage((int)stgTip.px,(int)(stgTip.py+game.scrollPosY),game.kimgEnemy[(game.drawCount+i)%6]);	//コメット
	        	break;

	        }
		}
		drawPlayerChr();
        KGraphics.setColor(KGraphics.getRGB(255, 255, 255, 255));
        KFont.initDefault(KFont.FACE_SYSTEM, 30);
        KGraphics.drawString(0,0,"Score "+game.playerChrScore);				//スコア表示
        KGraphics.drawString(240, 0, "Speed");
        // Draws one icon per speed point, 28 pixels apart; lives below use the same spacing.
        for(int i=0;i<game.playerChrSpeed;i++){
	        KGraphics.drawImage((240+92)+i*28,0, game.kimgSpeed);		//速度表示
        }
        KGraphics.drawString(240, 40, "Life");
        for(int i=0;i<game.playerChrLife;i++){
	        // Life icons scale the first left-facing player frame to 32×32.
	        KGraphics.drawScaledImage((240+92)+i*28,40, 32, 32, 0, 0, 32, 32, game.kimgPlayerChr_Left[0]);		//ライフ表示
        }
        
        KGraphics.drawString(0,40,"Height "+getScrollPosY());			//到達高度表示
        // The best height is always shown, in a smaller font.
        KFont.initDefault(KFont.FACE_SYSTEM, 16);									//最高点は常時表示
        KGraphics.drawString(110,70,""+game.PlayerHeightRecPosY);
        
        //メインによりステータスが上書きされる
        switch(game.gameStat){
        case GAMESTATE_START:
            KGraphics.setColor(KGraphics.getRGB(255, 255, 255, 255));				//GAMESTART文字表示
            KFont.initDefault(KFont.FACE_SYSTEM, 30);
            KGraphics.drawString(160,180,"Ready Go!!");
            // START ends once drawCount passes 30, about one second after start.
            if(game.drawCount > GAMEINFO_FRAMELATE*1){							//30*1=30フレーム後に切り替え
                game.gameStat = GAMESTATE_PLAY;
            }
        	break;
        case GAMESTATE_PLAY:
            // The game ends when lives run out or the height reaches the dead line. Early on the
            // line is 0, so falling to world y 0 or lower ends it.
            if(game.playerChrLife <= 0 || getScrollPosY() <= game.deadLinePosY){			//死んでいるか？
                game.gameStat = GAMESTATE_GAMEOVER;
                // Reset so the Game Over message gets its own timing; main keeps counting.
                game.drawCount = 0;															//セリフ表示のためリセット
                // Switches the player to the damage action, which drawPlayerChr shows with the
                // damage image.
                game.playerChr.act = GStageTip.ACT_PCHR_DAMAGE;								//死んでいる場合は
            }
        	break;
        case GAMESTATE_GAMEOVER:
            KGraphics.setColor(KGraphics.getRGB(255, 0, 0, 255));					//GAMEOVER文字表示
            KFont.initDefault(KFont.FACE_SYSTEM, 30);
            KGraphics.drawString(180,260,"Game Over");
            if(game.drawCount > GAMEINFO_FRAMELATE*1){
                // Leaving GAMEOVER here means the score is recorded and saved once; checkGameOver
                // then reports true.
                game.gameStat = GAMESTATE_EXIT;
                GameData.setHiscore(game.playerChrScore,game.PlayerHeightRecPosY);
                GameData.save();
            }
        	break;
        }
	}

	//自機セット
	public static void drawPlayerChr(){		
		// Shows a fall sprite by direction while falling, a 3-frame animation by drawCount
		// otherwise, and the damage image while damaged. It draws at world y plus scrollPosY.
		switch(game.playerChr.act){			//種類で画像切り替え
		case GStageTip.ACT_PCHR_MOVE:
			if(game.playerChr.vy > 0){
				if(game.playerChr.dir == GStageTip.DIR_LEFT)game.playerChr.kimg = game.kimgPlayerChr_LeftFall;
				else if(game.playerChr.dir == GStageTip.DIR_RIGHT)game.playerChr.kimg = game.kimgPlayerChr_RightFall;				
			}else{
				if(game.playerChr.dir == GStageTip.DIR_LEFT)game.playerChr.kimg = game.kimgPlayerChr_Left[game.drawCount%3];
				else if(game.playerChr.dir == GStageTip.DIR_RIGHT)game.playerChr.kimg = game.kimgPlayerChr_Right[game.drawCount%3];
			}
			break;
		case GStageTip.ACT_PCHR_DAMAGE:
			game.playerChr.kimg = game.kimgPlayerChr_Damage;
			break;
		}
		
		KGraphics.drawImage((int)game.playerChr.px,(int)(game.playerChr.py+game.scrollPosY),game.playerChr.kimg);
	}

	//星 背景に描画
	public static void drawStar(){
		// A constant -10 moves the streaks down the screen. Stars with a divisor above 10 stay
		// still, since -10/16 truncates to 0.
		game.stageBKStar.draw(-10);
	}
}
