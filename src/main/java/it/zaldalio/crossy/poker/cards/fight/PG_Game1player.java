/*
 * Runs a card game on a 5x5 board inside an AndEngine activity. Two sides take turns placing the
 * next card of a randomly ordered 52-card deck; player 1 scores each row and player 2 each column
 * as a poker hand. The engine callbacks run in order: onLoadEngine, onLoadResources, onLoadScene,
 * onLoadComplete. After that, board touches and the computer's move both go through verifyStep,
 * which stores the card in its cell, rescores the row and column through it via the shared
 * vCarteCheck slots and returnScore, and passes the turn. After 25 placements endMatch adds to the
 * running totals, saves the play count and opens a result panel whose buttons restart or leave;
 * the banner is hidden during play and shown with that panel.
 */
package it.zaldalio.crossy.poker.cards.fight;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import it.zaldalio.crossy.poker.cards.fight.db.DatabaseHelper;
import it.zaldalio.crossy.poker.cards.fight.global.ClassSpriteCarta;
import it.zaldalio.crossy.poker.cards.fight.global.ClassSpriteCasella;
import it.zaldalio.crossy.poker.cards.fight.global.GlobalParameters;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Game state lives in plain fields shared by the loaders, the touch handlers and the game methods.
 * The game methods assume onLoadScene has already filled every sprite list and text, in its fixed
 * order, before any touch arrives.
 */
public class PG_Game1player extends BaseGameActivity{
	/**
	 * Starts at 720x1280 but is overwritten with gParam's camera size in onLoadEngine and again in
	 * onLoadResources, so the values in use come from GlobalParameters.
	 */
	private static int CAMERA_WIDTH = 720;
	private static int CAMERA_HEIGHT = 1280;

	/**
	 * Opacity of an empty board cell; inactive arrows and inactive score texts use 0.75 of it,
	 * which is 0.3.
	 */
	private static float ALPHA_CASELLE = 0.4f;
	/**
	 * Length in seconds of card and panel animations. drawCasella uses a quarter of it, 0.125 s,
	 * for the short move.
	 */
	private static float TIME_MOVES = 0.5f;
	/**
	 * Evaluated once when the class initialises, from the starting height: 1280/10 in integer
	 * arithmetic gives 128. Later changes to CAMERA_HEIGHT do not update it.
	 */
	private static float DISTANCE_MOVES = CAMERA_HEIGHT/10;	
	
	private AdView adView;
	/**
	 * Ad unit passed to the bottom banner that onSetContentView builds.
	 */
	private String MY_AD_BAN_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private InterstitialAd interstitialAd;
	/**
	 * Ad unit that loadInterstitialAd requests full-screen ads for.
	 */
	private String MY_AD_INT_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /** Constants **/
	final int RC_RESOLVE = 5000;
	final int RC_UNUSED = 5001;
	/**
	 * Side length of the board. The line scores (ptr1..ptr5, ptc1..ptc5), the 25 placements of a
	 * match and the five slots of the hand checks are written out, so changing this field alone
	 * does not resize the board.
	 */
	private final int caselle = 5;
	
	/** Arrays **/
	ArrayList<ClassSpriteCasella> vCaselle = new ArrayList<>(25);
	/**
	 * All 52 cards, with card id i at index i-1. Ids 1-13 carry suit 1, 14-26 suit 2, 27-39 suit 3
	 * and 40-52 suit 4, each with rank 1-13. Each card's prob key decides its place in the dealing
	 * order of choosenextcard.
	 */
	ArrayList<ClassSpriteCarta> vCarte = new ArrayList<>(52);
	/**
	 * Five scratch slots holding the line being evaluated; they are never attached to the scene.
	 * recalcScores and calcMoveScore fill them, then returnScore, returnSameCol, returnDiffCol and
	 * returnSameStr read them, so each fill must come before its read.
	 */
	ArrayList<ClassSpriteCarta> vCarteCheck = new ArrayList<>(5);
	/**
	 * One arrow per row, left of the board, and one per column, above it. An arrow at alpha 0
	 * marks a line that has been scored since the match began; verifyStep then fades that line's
	 * score text instead of the arrow.
	 */
	ArrayList<Sprite> vFrecceRighe = new ArrayList<>(5);
	ArrayList<Sprite> vFrecceColonne = new ArrayList<>(5);
	/**
	 * Score texts drawn over the arrows: row texts in player 1's orange, column texts in player
	 * 2's blue.
	 */
	ArrayList<ChangeableText> vPuntiRighe = new ArrayList<>(5);
	ArrayList<ChangeableText> vPuntiColonne = new ArrayList<>(5);

	/** Systems vars **/
	private final Scene scene = new Scene();
	private SmoothCamera mCamera;
		
	public GlobalParameters gParam;
	/**
	 * Length the board is fitted to: the camera width in portrait and the camera height in
	 * landscape.
	 */
	float rifX;
	/**
	 * Layout values set in onLoadResources. startX and startY are the board origin, larcas is a
	 * cell's side, margin is the gap between cells, larbtnmenu is a button's side, arrowX is the
	 * band reserved for arrows before the first cell, and lowerY is the lowest usable y in
	 * portrait.
	 */
	float  startX, startY, larcas, margin, larbtnmenu, arrowX, lowerY;
	/**
	 * True when the camera is wider than it is tall. It selects the landscape layout, font sizes,
	 * score positions and panel size.
	 */
	private boolean isHor = false;
	RepeatingSpriteBackground mBackground;
	float r1, g1, b1, r2, g2, b2, r3, g3, b3;
	
	/** Bitmap Textures variables **/
	private Font mFontP;
	private Font mFontF;
	private BitmapTextureAtlas mBackgroundTexture;
	private BitmapTextureAtlas mWhiteBitmapTextureAtlas;
	private BitmapTextureAtlas mArrowRBitmapTextureAtlas;
	private BitmapTextureAtlas mArrowCBitmapTextureAtlas;
	private BitmapTextureAtlas mFrameBitmapTextureAtlas;
	private BitmapTextureAtlas mCuoriBitmapTextureAtlas;
	private BitmapTextureAtlas mQuadriBitmapTextureAtlas;
	private BitmapTextureAtlas mFioriBitmapTextureAtlas;
	private BitmapTextureAtlas mPiccheBitmapTextureAtlas;
	private BitmapTextureAtlas mIco1BitmapTextureAtlas, mIco2BitmapTextureAtlas, mIco4BitmapTextureAtlas;
	private BitmapTextureAtlas fontPTextureAtlas; 
	private BitmapTextureAtlas fontFTextureAtlas; 
	
	private BitmapTextureAtlas mNb1BitmapTextureAtlas, mNb2BitmapTextureAtlas, mNb3BitmapTextureAtlas, mNb4BitmapTextureAtlas, mNb5BitmapTextureAtlas,
			 mNb6BitmapTextureAtlas, mNb7BitmapTextureAtlas, mNb8BitmapTextureAtlas, mNb9BitmapTextureAtlas, mNb10BitmapTextureAtlas, mNb11BitmapTextureAtlas,
			 mNb12BitmapTextureAtlas, mNb13BitmapTextureAtlas;
	
	
	/** Texture Regions variables **/
	TextureRegion mBgTexture, mWhiteTextureRegion, mArrowRTextureRegion, mArrowCTextureRegion, mQuadriTextureRegion, 
		mPiccheTextureRegion, mCuoriTextureRegion, mFioriTextureRegion, mFrameTextureRegion, mIco1TextureRegion, mIco2TextureRegion, mIco4TextureRegion;
	TextureRegion mNb1TextureRegion, mNb2TextureRegion, mNb3TextureRegion, mNb4TextureRegion, mNb5TextureRegion, mNb6TextureRegion, mNb7TextureRegion,
		mNb8TextureRegion, mNb9TextureRegion, mNb10TextureRegion, mNb11TextureRegion, mNb12TextureRegion, mNb13TextureRegion;
			
	/** Music variables **/
	private Music mygamemusic;
    private Sound mygamesound1, mygamesound2;
  
	/** Graphics variables **/
    float Xcard1, Ycard1, Xcard2, Ycard2;
    Sprite card, cas1, cas2, carNb;
	Sprite btnRestart, btnExit, btnAch, btnLead, btnScores, btnMenu;
	Sprite icoRestart, icoExit, icoAch, icoLead, icoScores, icoMenu;
	Sprite spriteFinish, spriteScores, icoArrowUS;
	ChangeableText Pl1Text, Pl2Text;
	ChangeableText MatchScore1Text, MatchScore2Text, Points1Text, Points2Text;

	/** Status variables for game **/
	int nextcardnumber, playerturn = 1;
	/**
	 * Full-screen sprite whose onAreaTouched handles placing cards. inizializeGame registers it
	 * and loadfinishframe unregisters it while the result panel is open.
	 */
	Sprite touchArea;
	/**
	 * Current poker score of rows 1-5, credited to player 1; ptc1..ptc5 are the column scores
	 * credited to player 2. Each is 0-18, and only the row and column through the last placed card
	 * are rewritten.
	 */
	int ptr1 = 0, ptr2 = 0, ptr3 = 0, ptr4 = 0, ptr5 = 0;
	int ptc1 = 0, ptc2 = 0, ptc3 = 0, ptc4 = 0, ptc5 = 0;
	/**
	 * Read from the application object in onLoadEngine. -1 selects two-player mode; 1-3 tune how
	 * the computer scores its moves.
	 */
	int difficLev = 1;
	
	/** Status variables for windows **/
	boolean isfinishopen = false;	
	/**
	 * isfinishopen tells onBackPressed whether the result panel is up; isgamerunning gates presses
	 * on the board.
	 */
	boolean isscoresopen = false;
	boolean isgamerunning = false;
	boolean isMultiplayer = false;
	
	/** Admin variables **/
	int totProb = 100;
	/**
	 * numstep counts placements in the current match, from 0 to 25. lastX and lastY keep the
	 * column and row of the last placement, and numtouch counts presses while a match runs.
	 */
	int lastX, lastY, numstep = 0, numtouch =0, pointsinrow = 0;

	/**
	 * Totals carried across matches. endMatch raises them according to sumType, and
	 * reloadMatchScore shows them.
	 */
	int TotScore1 = 0, TotScore2 = 0;
	
	/** Card game control variables **/
	int rec1, rec2, rec3, lensnake;
	int pd1, pd2, pd3,pctlen80,pctlen50;
	int ps2, ps1, ps3, rec4,rec5;
	Sprite dot1, dot2,dot3,sp1,sp2,sp3,sp4,sp5,sp6,star1,star2,star3,spriteSnake;
	
	/** Statistics variables **/
	int numPlay, sumType, points, numMedals, ActiveTheme, isMusicActive, isSoundActive;

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Replaces the default content view so the banner can sit over the game. A FrameLayout holds
	 * the render surface, which fills the screen, and the banner anchored bottom-centre.
	 */
	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		
		this.adView = new AdView(this);
		this.adView.setAdSize(AdSize.BANNER);
		this.adView.setAdUnitId(MY_AD_BAN_UNIT_ID);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
		
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The renderer is the engine from onLoadEngine, which BaseGameActivity creates before it
		// asks for the content view.
		mRenderSurfaceView.setRenderer(mEngine);
		
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the surface, so the banner draws above the game.
		frameLayout.addView(adView, adViewLayoutParams);

		//set the contentview
		this.setContentView(frameLayout, frameLayoutLayoutParams);

		// The banner stays hidden during play; finishopen shows it together with the result panel.
		setAdMobInvisible();
		
		FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
		    @Override
		    public void onAdDismissedFullScreenContent() {
		        interstitialAd = null;
		        goToNextLevel();
		    }
		};
		
		// Starts fetching the first interstitial. interstitialCallback is a field initialised at
		// construction, so it already exists here.
		loadInterstitialAd();

	}
	
	/**
	 * Back closes an open result panel and starts the next match at once; otherwise it leaves the
	 * activity.
	 */
	@Override
	public void onBackPressed(){
		if(isfinishopen){
			isfinishopen = false;
			finishclose(); 
			restartGame();
		}else{
			finish();
		}
		return;
	}
	
	/**
	 * Pauses the banner and, when music is enabled, the game music.
	 */
	@Override
	public final void onPause() {
		adView.pause();
		super.onPause();
		if (isMusicActive == 1){
			mygamemusic.pause();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		adView.resume();
		if (isMusicActive == 1){
			if (mygamemusic != null){
				// On return the music restarts from the beginning rather than from where it was
				// paused.
				mygamemusic.seekTo(0);
				mygamemusic.play();
			}
		}
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
	
	/**
	 * Builds the engine. It reads the camera size and speed limits from GlobalParameters and the
	 * difficulty from the application object. It then sets the orientation and a resolution policy
	 * that keeps the device's aspect ratio.
	 */
	@Override
	 public Engine onLoadEngine() {
		gParam = new GlobalParameters(this);
		CAMERA_WIDTH = gParam.CAMERA_WIDTH;
		CAMERA_HEIGHT = gParam.CAMERA_HEIGHT;
		this.mCamera = new SmoothCamera(0, 0, CAMERA_WIDTH,CAMERA_HEIGHT,gParam.CAMERA_MAX_VELOCITY_X, gParam.CAMERA_MAX_VELOCITY_Y, gParam.CAMERA_MAX_VELOCITY_ZOOM);		 
		AppVariables globalVariable = (AppVariables) getApplication();
			difficLev = globalVariable.getDiffLevel();
			// -1 is the two-player marker; in that mode IAmove is never called.
			if (difficLev == -1){
				isMultiplayer = true;
			}
			Log.d("PokerGame", globalVariable.getlandOr());
		EngineOptions en = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,new RatioResolutionPolicy(gParam.DEVICE_WIDTH, gParam.DEVICE_HEIGHT), this.mCamera);
        if(globalVariable.getlandOr()=="H")
        	en = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,new RatioResolutionPolicy(gParam.DEVICE_WIDTH, gParam.DEVICE_HEIGHT), this.mCamera);
        
        // Sound and music are requested here because the engine only provides sound and music
        // managers when these options are set.
        en.setNeedsSound(true);
        en.setNeedsMusic(true);
		return new Engine(en);
	 }

	 /**
	  * Computes the layout, then loads every texture, both fonts, the background and the audio. It
	  * must run before onLoadScene, which uses all of them.
	  */
	 @Override
	 public void onLoadResources() {
		 CAMERA_WIDTH = gParam.CAMERA_WIDTH;
		 CAMERA_HEIGHT = gParam.CAMERA_HEIGHT;
		 
		 rifX = CAMERA_WIDTH;
		 startX = rifX*0.02f; lowerY = CAMERA_HEIGHT*0.97f; 
		 margin = rifX*0.015f;
		 
		 // On a 240-wide camera the proportional values are replaced by fixed pixel values: startX
		 // 7 and margin 4.
		 if (rifX == 240){ startX = 7; margin = 4; }
		 
		 arrowX = rifX*0.15f;
		 // Five cells and four gaps share the width left after the two side margins and the arrow
		 // band. With a 720x1280 camera, startX is 14.4, margin 10.8 and arrowX 108, so larcas =
		 // (720-28.8-43.2-108)/5 = 108.
		 larcas = (rifX - (startX*2) - (margin*4) - arrowX)/caselle;
		 larbtnmenu = rifX * 0.2f;
		 
		 // Centres the square board, of side rifX, vertically between the top button band and
		 // lowerY. At 720x1280, lowerY is 1241.6 and larbtnmenu is 144, so startY =
		 // 144+(1241.6-144-720)/2+14.4 = 347.2.
		 startY = larbtnmenu+((lowerY-larbtnmenu-rifX)/2)+startX;

		 isHor= false;
		 // The hand slots sit above the board, left and right of centre. At 720x1280, Xcard1 =
		 // 360-124.2 = 235.8 and Xcard2 = 720-235.8-108 = 376.2, both at y = 347.2-124.2 = 223.
		 Xcard1 = CAMERA_WIDTH*0.5f-larcas*1.15f;
		 Xcard2 = CAMERA_WIDTH-Xcard1-larcas;
		 Ycard1 = startY - larcas*1.15f;
		 Ycard2 = Ycard1;
		 // Landscape: the board is fitted to the height and centred horizontally, and the hand
		 // slots move to the two sides.
		 if (CAMERA_WIDTH>CAMERA_HEIGHT){
		 	float wid = CAMERA_WIDTH; float hei = CAMERA_HEIGHT;
		 	// margin is computed before rifX is switched to the height, so it still uses the
		 	// width. At 1280x720, margin is 12.8, startY 14.4 and arrowX 108, so larcas =
		 	// (720-28.8-51.2-108)/5 = 106.4.
		 	margin = rifX*0.01f;
		 	isHor = true;
		 	rifX = hei;
		 	lowerY = hei;
		 	startX = (wid-hei)/2;
		 	startY = rifX*0.02f;
		 	arrowX = rifX*0.15f;
		 	larcas= (rifX -(startY*2) - (margin*4) - arrowX)/caselle;
		 	larbtnmenu = rifX * 0.2f;
		 	// Player 1's slot sits half a cell from the left edge and player 2's mirrors it on the
		 	// right, both at 55% of the height.
		 	Xcard1 = larcas*0.5f;
			Xcard2 = CAMERA_WIDTH-Xcard1-larcas;
			Ycard1 = CAMERA_HEIGHT*0.55f;
			Ycard2 = Ycard1;
		 }
		r1 = 0.1f; g1 = 0.1f; b1 = 0.8f;
		r2 = 0.1f; g2 = 0.9f; b2 = 0.1f;
		r3 = 0.9f; g3 = 0.1f; b3 = 0.1f;
		 
		 BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
  
		 // Create Elements
		 this.mWhiteBitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mWhiteTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mWhiteBitmapTextureAtlas, this, "square_white.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mWhiteBitmapTextureAtlas);

		 this.mArrowRBitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mArrowRTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mArrowRBitmapTextureAtlas, this, "pointer_row.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mArrowRBitmapTextureAtlas);

		 this.mArrowCBitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mArrowCTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mArrowCBitmapTextureAtlas, this, "pointer_column.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mArrowCBitmapTextureAtlas);

		 this.mFrameBitmapTextureAtlas = new BitmapTextureAtlas(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mFrameTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFrameBitmapTextureAtlas, this, "frame_white.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mFrameBitmapTextureAtlas);

		 this.mCuoriBitmapTextureAtlas = new BitmapTextureAtlas(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mCuoriTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCuoriBitmapTextureAtlas, this, "carta_cuori.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mCuoriBitmapTextureAtlas);
		 
		 this.mQuadriBitmapTextureAtlas = new BitmapTextureAtlas(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mQuadriTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mQuadriBitmapTextureAtlas, this, "carta_quadri.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mQuadriBitmapTextureAtlas);

		 this.mFioriBitmapTextureAtlas = new BitmapTextureAtlas(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mFioriTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFioriBitmapTextureAtlas, this, "carta_fiori.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mFioriBitmapTextureAtlas);
		 
		 this.mPiccheBitmapTextureAtlas = new BitmapTextureAtlas(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mPiccheTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPiccheBitmapTextureAtlas, this, "carta_picche.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mPiccheBitmapTextureAtlas);
		 
		 this.mIco1BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mIco1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mIco1BitmapTextureAtlas, this, "H_menu.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mIco1BitmapTextureAtlas);

		 this.mIco2BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mIco2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mIco2BitmapTextureAtlas, this, "H_restart.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mIco2BitmapTextureAtlas);

		 this.mIco4BitmapTextureAtlas = new BitmapTextureAtlas(128,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mIco4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mIco4BitmapTextureAtlas, this, "H_arrowU.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mIco4BitmapTextureAtlas);

		 // Rank images 1-13 (ace, 2-10, jack, queen, king) that loadCarte lays over each suit
		 // card.
		 this.mNb1BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mNb1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb1BitmapTextureAtlas, this, "numberA.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mNb1BitmapTextureAtlas);

		 this.mNb2BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mNb2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb2BitmapTextureAtlas, this, "number2.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mNb2BitmapTextureAtlas);

		 this.mNb3BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mNb3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb3BitmapTextureAtlas, this, "number3.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mNb3BitmapTextureAtlas);

		 this.mNb4BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mNb4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb4BitmapTextureAtlas, this, "number4.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mNb4BitmapTextureAtlas);

		 this.mNb5BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mNb5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb5BitmapTextureAtlas, this, "number5.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mNb5BitmapTextureAtlas);
		 
		 this.mNb6BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mNb6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb6BitmapTextureAtlas, this, "number6.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mNb6BitmapTextureAtlas);

		 this.mNb7BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mNb7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb7BitmapTextureAtlas, this, "number7.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mNb7BitmapTextureAtlas);

		 this.mNb8BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mNb8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb8BitmapTextureAtlas, this, "number8.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mNb8BitmapTextureAtlas);

		 this.mNb9BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mNb9TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb9BitmapTextureAtlas, this, "number9.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mNb9BitmapTextureAtlas);

		 this.mNb10BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mNb10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb10BitmapTextureAtlas, this, "number10.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mNb10BitmapTextureAtlas);

		 this.mNb11BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mNb11TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb11BitmapTextureAtlas, this, "numberJ.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mNb11BitmapTextureAtlas);

		 this.mNb12BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mNb12TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb12BitmapTextureAtlas, this, "numberQ.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mNb12BitmapTextureAtlas);

		 this.mNb13BitmapTextureAtlas = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 mNb13TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb13BitmapTextureAtlas, this, "numberK.png", 0, 0);
		 this.mEngine.getTextureManager().loadTexture(this.mNb13BitmapTextureAtlas);

		 // s sizes the large font mFontP, used for the match scores; f sizes the small font
		 // mFontF. By width, cameras below 300, 400 and 600, and up to 1000, give s = 32, 48, 64
		 // and 80; wider cameras keep 128, and 720 gives 80. In landscape the height decides
		 // instead.
		 int s=128, f=64;
		 if (CAMERA_WIDTH<300){s = 32;} else if (CAMERA_WIDTH<400){s = 48;} else if (CAMERA_WIDTH<600){s = 64;} else if (CAMERA_WIDTH<=1000){s = 80;}
		 if (isHor){ if (CAMERA_HEIGHT < 600){ s = 64; } else { s = 80; } }
		 FontFactory.setAssetBasePath("font/");
		 // The atlas size and filtering follow the same width bands: a 1024 atlas only above 1000,
		 // and nearest-neighbour filtering from 600 up.
		 if (CAMERA_WIDTH < 600){
			this.fontPTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 }
		 else if(CAMERA_WIDTH < 1000){
			this.fontPTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		 }
		 else{
			this.fontPTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		 }
		 this.mFontP = FontFactory.createFromAsset(this.fontPTextureAtlas, this, "ambambo.ttf", s, true, Color.WHITE);
		 this.getEngine().getTextureManager().loadTexture(this.fontPTextureAtlas);
		 this.getEngine().getFontManager().loadFont(this.mFontP);
  		
		 // Same bands for the small font: 18, 24, 32 and 48, and 64 above 1000, so 720 gives 48.
		 // In landscape it is 24 below a height of 600 and 48 otherwise.
		 if (CAMERA_WIDTH<300){f = 18;} else if (CAMERA_WIDTH<400){f = 24;} else if (CAMERA_WIDTH<600){f = 32;} else if (CAMERA_WIDTH<=1000){f = 48;}
		 if (isHor){ if (CAMERA_HEIGHT < 600){ f = 24; } else { f = 48; } }
		 FontFactory.setAssetBasePath("font/");
		 if (CAMERA_WIDTH < 600){
			this.fontFTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 }
		 else{
			 this.fontFTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.NEAREST_PREMULTIPLYALPHA);	
		 }
		 this.mFontF = FontFactory.createFromAsset(this.fontFTextureAtlas, this, "ambambo.ttf", f, true, Color.WHITE);
		 this.getEngine().getTextureManager().loadTexture(this.fontFTextureAtlas);
		 this.getEngine().getFontManager().loadFont(this.mFontF);

		 this.mBackgroundTexture = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
		 mBgTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "sfondo.png", 0, 0);
		 this.mEngine.getTextureManager().loadTextures(this.mBackgroundTexture);
			
		 // If a file cannot be opened, the stack trace is printed and the field stays null.
		 SoundFactory.setAssetBasePath("mfx/");
		 MusicFactory.setAssetBasePath("mfx/");
		    try{
		        this.mygamemusic = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "gamemusic.mp3");
		    }catch(final IOException e){
		        e.printStackTrace();
		    }
		    try{
		        this.mygamesound1 = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "success.mp3");
		    }catch(final IOException e){
		        e.printStackTrace();
		    }
	 }
	
	 /**
	  * Builds the scene once. The call order matters, because later loaders read what earlier ones
	  * created.
	  */
	 @Override 
	 public Scene onLoadScene() {
		 // Both offsets are 0 for any camera size, since max(1024, size) is never below 1024; the
		 // background is then stretched to the camera.
		 int x = Math.max(0, 1024 - Math.max(1024, CAMERA_WIDTH));
		 int y = Math.max(0, 1024 - Math.max(1024, CAMERA_HEIGHT));
	  
		 Sprite bg = new Sprite(x, y, mBgTexture);
		 bg.setWidth(CAMERA_WIDTH);
		 bg.setHeight(CAMERA_HEIGHT);
		 this.scene.setBackground(new SpriteBackground(bg));
		 
		 // Options load first: sumType, isSoundActive and isMusicActive are read later in the
		 // match and in onLoadComplete.
		 initOptions();
		 
		 // Cells are attached before cards, so cards draw above the board.
		 loadCaselle();
		 loadCarte();
		 loadFrecce();
		 loadCarteCheck();
		 // The touch sprite must exist before inizializeGame registers it.
		 loadTouchArea();
		 // Names come before the match-score texts, whose y positions use the name height;
		 // loadPoints then places itself below the match scores.
		 loadPlayers();
		 loadMatchScore(0,0);
		 loadPoints(0,0);
		 // Player 1 places the first card of the first match.
		 playerturn = 1;
		 inizializeGame();
	     return scene;
	 }
	 
	 @Override
	 public void onLoadComplete() {
		// When enabled, the music loops for the life of the activity; onPause and onResume stop
		// and restart it.
		if (isMusicActive == 1){
			mygamemusic.setLooping(true);
			mygamemusic.play();
		}
	 }
	
	 
/* ************************************************************************************************************************************************
 * -----------------------------------------------------------------------------------------------------------------------------------------------
 * Inizio Metodi di gioco
 * -----------------------------------------------------------------------------------------------------------------------------------------------
 * ************************************************************************************************************************************************/
	private void inizializeGame(){
		// Prepares a match from the cells and cards that loading or restartGame left behind. It
		// resets arrows and score texts, colours the side to move, deals that side's first card
		// and registers the board touch area. In single-player mode, if it is player 2's turn, the
		// computer opens.
		Log.d("PokerGame", "Livello Difficoltà= "+Integer.toString(difficLev));
		
		// The side to move gets full-opacity arrows and its colour; the other side's arrows drop
		// to 0.3 and its texts turn grey. Resetting the arrow alphas also clears the scored marker
		// that reloadRowPoints and reloadColPoints leave.
		if(playerturn == 1){
			for(int i=1; i<caselle+1; i++){
				Sprite frccr = vFrecceRighe.get(i-1);
				Sprite frcc = vFrecceColonne.get(i-1);
				frccr.setAlpha(1);
				vPuntiRighe.get(i-1).setText("");
				frcc.setAlpha(ALPHA_CASELLE*0.75f);
				vPuntiColonne.get(i-1).setText("");
			}			
			Pl1Text.setColor(0.831f, 0.262f, 0);
			Pl2Text.setColor(0.5f, 0.5f, 0.5f);
			MatchScore1Text.setColor(0.831f, 0.262f, 0);
			MatchScore2Text.setColor(0.5f, 0.5f, 0.5f);
			Points1Text.setColor(0.831f, 0.262f, 0);
			Points2Text.setColor(0.5f, 0.5f, 0.5f);
		}else{
			for(int i=1; i<caselle+1; i++){
				Sprite frccr = vFrecceRighe.get(i-1);
				Sprite frcc = vFrecceColonne.get(i-1);
				frccr.setAlpha(ALPHA_CASELLE*0.75f);
				vPuntiRighe.get(i-1).setText("");
				frcc.setAlpha(1);
				vPuntiColonne.get(i-1).setText("");
			}
			Pl1Text.setColor(0.5f, 0.5f, 0.5f);
			Pl2Text.setColor(0.121f, 0.325f, 0.545f);
			MatchScore1Text.setColor(0.5f, 0.5f, 0.5f);
			MatchScore2Text.setColor(0.121f, 0.325f, 0.545f);
			Points1Text.setColor(0.5f, 0.5f, 0.5f);
			Points2Text.setColor(0.121f, 0.325f, 0.545f);
		}
		// The first card goes to the hand slot of the side to move.
		nextcardnumber = choosenextcard();
		ClassSpriteCarta sp = vCarte.get(nextcardnumber-1);
		if (playerturn ==1 )
			sp.setPosition(Xcard1, Ycard1);
		else
			sp.setPosition(Xcard2, Ycard2);

		// drawCasella animates only occupied cells, so after restartGame this loop moves nothing.
		for (int i = 0; i<caselle*caselle; i++){
			drawCasella(i, -1);
		}

		// Registered again each match, because loadfinishframe unregisters it when the result
		// panel opens.
		this.scene.registerTouchArea(touchArea);
		isgamerunning=true;
		// IAmove places for player 2 through verifyStep, which hands the turn back to player 1.
		if (isMultiplayer == false){
			if (playerturn == 2){
				IAmove();
			}
		}
	}
	
	/**
	 * Clears the board and the line scores, reshuffles and starts the next match. The turn stays
	 * as endMatch set it, so the side that did not place the 25th card opens.
	 */
	private void restartGame(){
		numstep = 0;
		ptr1 = 0;ptr2 = 0;ptr3 = 0;ptr4 = 0;ptr5 = 0;
		ptc1 = 0;ptc2 = 0;ptc3 = 0;ptc4 = 0;ptc5 = 0;
		reloadMatchScore();

		// endMatch has already raised numPlay, so this fires after matches 3, 6, 9 and so on.
		if (numPlay % 3 == 0 & numPlay > 2){
			Log.d("PokerGame", "Showing Interstitial");
			showInterstitial();
		}
		
		// Empties every cell and restores its look. Card, rank and suit 0 are what the scoring
		// helpers read as an empty slot.
		for (int i = 1; i<(caselle*caselle)+1; i++){
			ClassSpriteCasella car = vCaselle.get(i-1);
			car.setStatus(0);
			car.setCard(0);
			car.setCardNum(0);
			car.setCardSegno(0);
			car.setColor(1, 1, 1);
			car.setAlpha(ALPHA_CASELLE);
		}

		// Parks every card outside the camera and gives each a fresh random key in [0,10000),
		// which reshuffles the deck for choosenextcard.
		for (int i = 1; i<53; i++){
			ClassSpriteCarta namespr = vCarte.get(i-1);
			namespr.setPosition(CAMERA_WIDTH*1.1f, CAMERA_HEIGHT*1.1f);
			namespr.setProb(Math.random()*10000);
		}

		inizializeGame();
	}
	
	
	/**
	 * Deals the card with the smallest key, then sets that key to 10001 so the strict comparison
	 * never picks it again this match. A match deals 25 cards, well within 52. Ties go to the
	 * lowest id; if every key were 10001, the default card 1 would be returned.
	 */
	private int choosenextcard(){
		double probMin = 10001;
		int nextCarta = 1;
		for (int i = 1; i<53; i++){
			ClassSpriteCarta namespr = vCarte.get(i-1);
			if(namespr.getProb()<probMin){
				probMin = namespr.getProb();
				nextCarta = i;
			}
		}
		ClassSpriteCarta namespr = vCarte.get(nextCarta-1);
		namespr.setProb(10000+1);
		return nextCarta;
	}
/***************************************************************************
 *FILE AND GRAPHICS SETUP 
 ***************************************************************************/
	// ===========================================================
	// LOADERS
	// ===========================================================
	
	private void UpdateStat(){
		// Saves the play counter under the "Play" option, then closes the helper.
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		dbHelper.updOptions(db, "Play", numPlay);
		dbHelper.close();		
	}
	
	/**
	 * Builds vCaselle row by row, so the cell in row i and column j sits at index (i-1)*5+(j-1),
	 * the same index verifyStep and recalcScores compute. A cell's left edge is
	 * startX+arrowX+(larcas+margin)*(j-1); at 720 wide, column 3 starts at 14.4+108+2*118.8 = 360.
	 */
	private void loadCaselle() {
		for (int i = 1; i<caselle+1; i++){
			for (int j = 1; j<caselle+1; j++){
				ClassSpriteCasella namespr = new ClassSpriteCasella(startX+arrowX+(larcas+margin)*(j-1), startY+arrowX+(larcas+margin)*(i-1), larcas, larcas, mWhiteTextureRegion,0,0,0,0);
				this.scene.attachChild(namespr);
				vCaselle.add(namespr);
				namespr.setAlpha(ALPHA_CASELLE);
				namespr.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			}
		}
	    // Translucent squares marking the two hand slots beneath the dealt card.
	    cas1 = new Sprite(Xcard1, Ycard1, larcas, larcas, mWhiteTextureRegion);
	    this.scene.attachChild(cas1);
	    cas1.setAlpha(ALPHA_CASELLE);
		cas1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    cas2 = new Sprite(Xcard2, Ycard2, larcas, larcas, mWhiteTextureRegion);
	    this.scene.attachChild(cas2);
	    cas2.setAlpha(ALPHA_CASELLE);
		cas2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
}

	/**
	 * Creates all 52 cards off-screen at 1.1 times the camera size, each with its suit image, rank
	 * image and random dealing key.
	 */
	private void loadCarte(){
		ClassSpriteCarta namespr ;
		TextureRegion mTexr = mCuoriTextureRegion;
		TextureRegion mNbTex = mNb1TextureRegion;
		String nb = "1";
		int segno = 1;
		for (int i = 1; i<53; i++){
			// Rank 1-13 from the 1-based id: i=14 gives 14-13 = 1, i=26 gives 13, and i=27 gives
			// 1.
			int cardNum = i - ((i-1)/13)*13;
			
			if (cardNum == 1){
				mNbTex = mNb1TextureRegion;
				nb = "A";
			}else if (cardNum == 11){
				mNbTex = mNb11TextureRegion;
				nb = "J";
			}else if (cardNum == 12){
				mNbTex = mNb12TextureRegion;
				nb = "Q";
			}else if (cardNum == 13){
				mNbTex = mNb13TextureRegion;
				nb = "K";
			}else if (cardNum == 2){
				nb = Integer.toString(cardNum);
				mNbTex = mNb2TextureRegion;
			}else if (cardNum == 3){
				nb = Integer.toString(cardNum);
				mNbTex = mNb3TextureRegion;
			}else if (cardNum == 4){
				nb = Integer.toString(cardNum);
				mNbTex = mNb4TextureRegion;
			}else if (cardNum == 5){
				nb = Integer.toString(cardNum);
				mNbTex = mNb5TextureRegion;	
			}else if (cardNum == 6){
				nb = Integer.toString(cardNum);
				mNbTex = mNb6TextureRegion;
			}else if (cardNum == 7){
				nb = Integer.toString(cardNum);
				mNbTex = mNb7TextureRegion;
			}else if (cardNum == 8){
				nb = Integer.toString(cardNum);
				mNbTex = mNb8TextureRegion;
			}else if (cardNum == 9){
				nb = Integer.toString(cardNum);
				mNbTex = mNb9TextureRegion;
			}else if (cardNum == 10){
				nb = Integer.toString(cardNum);
				mNbTex = mNb10TextureRegion;
			}
			
			// The suit changes as the id reaches 14, 27 and 40; ids 1-13 keep the initial suit 1.
			if(i == 14){
				mTexr = mQuadriTextureRegion;
				segno = 2;
			}else if(i == 27){
				mTexr = mFioriTextureRegion;
				segno = 3;
			}else if(i == 40){
				mTexr = mPiccheTextureRegion;
				segno = 4;
			}
			// Random key that decides when this card is dealt.
			double prob = Math.random()*10000;
			namespr = new ClassSpriteCarta(CAMERA_WIDTH*1.1f, CAMERA_HEIGHT*1.1f, larcas, larcas, mTexr, i, cardNum, segno, nb, prob);
			Text testoCarta = new Text(0, 0, mFontF, nb, HorizontalAlign.CENTER);
			testoCarta.setColor(0, 0, 0);
			testoCarta.setPosition(larcas/2-testoCarta.getWidth()/2, larcas/2-testoCarta.getHeight()/2);
			// The rank image is a child of the card, so it moves with it.
			carNb = new Sprite(0, 0, larcas, larcas, mNbTex);
			namespr.attachChild(carNb);
			this.scene.attachChild(namespr);
			vCarte.add(namespr);
			namespr.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}
	

	
	/**
	 * Five scoring slots created with empty card data. They are kept off-screen and unattached,
	 * because only the card data stored in them is read.
	 */
	private void loadCarteCheck(){
		ClassSpriteCarta namespr ;
		for (int i = 1; i<caselle+1; i++){
			namespr = new ClassSpriteCarta(CAMERA_WIDTH*1.1f, CAMERA_HEIGHT*1.1f, larcas, larcas, mFrameTextureRegion, 0, 0, 0, "", 1.0);
			vCarteCheck.add(namespr);
		}
	}
	
	/**
	 * Row arrows go in the column left of the board, one per row; column arrows go in the band
	 * above it. Each gets a score text centred on it, created with a three-letter string because a
	 * ChangeableText's initial text sets how many characters it can later hold, then blanked.
	 */
	private void loadFrecce(){
		TextureRegion mTexta = mArrowRTextureRegion;
		for (int i = 1; i<caselle+1; i++){
			Sprite namespr = new Sprite(startX, startY+arrowX+(larcas+margin)*(i-1), larcas, larcas, mTexta);
			this.scene.attachChild(namespr);
			vFrecceRighe.add(namespr);
			namespr.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			ChangeableText testoPunti = new ChangeableText(0,0,mFontF,"PTR");
			testoPunti.setColor(0.831f,0.262f,0);
			testoPunti.setPosition(namespr.getX()+larcas/2-testoPunti.getWidth()/2, namespr.getY()+larcas/2-testoPunti.getHeight()/2);
			testoPunti.setText("");
			testoPunti.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			this.scene.attachChild(testoPunti);
			vPuntiRighe.add(testoPunti);
		}
		mTexta = mArrowCTextureRegion;
		for (int i = 1; i<caselle+1; i++){
			Sprite namespr = new Sprite(startX+arrowX+(larcas+margin)*(i-1), startY, larcas, larcas, mTexta);
			this.scene.attachChild(namespr);
			vFrecceColonne.add(namespr);
			namespr.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			ChangeableText testoPunti = new ChangeableText(0,0,mFontF,"PTC");
			testoPunti.setColor(0.121f,0.325f,0.545f);
			testoPunti.setPosition(namespr.getX()+larcas/2-testoPunti.getWidth()/2, namespr.getY()+larcas/2-testoPunti.getHeight()/2);
			testoPunti.setText("");
			testoPunti.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			this.scene.attachChild(testoPunti);
			vPuntiColonne.add(testoPunti);
		}
	}
	
	/**
	 * Shows a row's score in place of its arrow. Setting the arrow to alpha 0 is also the marker
	 * verifyStep reads to fade the text instead. The text is re-centred because its width changes
	 * with the number of digits.
	 */
	private void reloadRowPoints(int riga, int punti){
		Sprite frccr = vFrecceRighe.get(riga-1);
		frccr.setAlpha(0);
		ChangeableText text = vPuntiRighe.get(riga-1);
		text.setText(Integer.toString(punti));
		text.setPosition(frccr.getX()+larcas/2-text.getWidth()/2, frccr.getY()+larcas/2-text.getHeight()/2);
	}

	/**
	 * Column counterpart of reloadRowPoints, using the column arrows and texts.
	 */
	private void reloadColPoints(int colonna, int punti){
		Sprite frccr = vFrecceColonne.get(colonna-1);
		frccr.setAlpha(0);
		ChangeableText text = vPuntiColonne.get(colonna-1);
		text.setText(Integer.toString(punti));
		text.setPosition(frccr.getX()+larcas/2-text.getWidth()/2, frccr.getY()+larcas/2-text.getHeight()/2);
	}
	
	
	/**
	 * One sprite covering the whole camera receives all board touches. It is registered as a touch
	 * area but never attached, so it is not drawn. Its own fields carry the drag state from one
	 * event to the next.
	 */
	private void loadTouchArea(){
		touchArea = new Sprite(0, 0, this.mWhiteTextureRegion){
			float oldX,oldY, nuovoX,nuovoY;
			// isCardOnHand is true from a press on the hand card until its release; spCar is the
			// card being dragged.
			boolean isCardOnHand=false;
			int cx = 0, cy = 0;
			ClassSpriteCarta spCar;
				@Override 
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							if(isgamerunning){
								numtouch = numtouch+1;
								oldX = pSceneTouchEvent.getX();
								oldY = pSceneTouchEvent.getY();
								// Pressing player 1's hand card starts a drag. Player 2 can drag
								// from the right-hand slot only in two-player mode.
								if (playerturn ==1 & isCardOnHand == false & oldX>Xcard1 & oldX<Xcard1+larcas & oldY>Ycard1 & oldY<Ycard1+larcas){
									isCardOnHand = true;
									spCar = vCarte.get(nextcardnumber-1);
								}
								if (playerturn ==2 & isMultiplayer == true & isCardOnHand == false & oldX>Xcard2 & oldX<Xcard2+larcas & oldY>Ycard2 & oldY<Ycard2+larcas){
									isCardOnHand = true;
									spCar = vCarte.get(nextcardnumber-1);
								}
								// tapping a cell of the board places the card there directly
								if ((playerturn ==1 | isMultiplayer == true) & isCardOnHand == false & oldX>startX+arrowX & oldX<startX+arrowX+(larcas*caselle)+(margin*(caselle-1)) & oldY>startY+arrowX & oldY<startY+arrowX+(larcas*caselle)+(margin*(caselle-1))){
									// Cell under the touch, 1-based. In the 720x1280 layout, x=300
									// gives (300-122.4)/118.8+1 = 2.49, so column 2. A touch in
									// the gap after a cell counts for that cell, and the bounds
									// test keeps both values within 1..5.
									cx = (int)((oldX-startX-arrowX)/((larcas+margin))+1); cy = (int)((oldY-startY-arrowX)/((larcas+margin))+1);
									// Cleared while verifyStep runs, which may include the
									// computer's reply. It is set again afterwards even if the
									// match ended, but by then the panel has unregistered this
									// area.
									isgamerunning = false;
									verifyStep(cx,cy,0);
									isgamerunning = true;
								}
							}
							break;
						case TouchEvent.ACTION_MOVE:
							if(isCardOnHand & isgamerunning){
								nuovoX = pSceneTouchEvent.getX();
								nuovoY = pSceneTouchEvent.getY();
								// Keeps the dragged card centred under the finger.
								spCar.setPosition(nuovoX-larcas*0.5f, nuovoY-larcas*0.5f);
							}
							break;
						case TouchEvent.ACTION_UP:
							if(isCardOnHand){
								nuovoX = pSceneTouchEvent.getX();
								nuovoY = pSceneTouchEvent.getY();
								boolean hasmoved = false;
								// Dropping over the board tries to place the card with the short
								// animation, m=1. A drop outside the board, or on an occupied
								// cell, leaves hasmoved false.
								if (nuovoX>startX+arrowX & nuovoX<startX+arrowX+(larcas*caselle)+(margin*(caselle-1)) & nuovoY>startY+arrowX & nuovoY<startY+arrowX+(larcas*caselle)+(margin*(caselle-1))){
									cx = (int)((nuovoX-startX-arrowX)/(larcas+margin)+1); cy = (int)((nuovoY-startY-arrowX)/(larcas+margin)+1);
									if ((playerturn == 1) | isMultiplayer){
										hasmoved = verifyStep(cx,cy,1);
									}
								}
								// A failed drop returns the card to the hand slot of the side
								// still to move.
								if (hasmoved == false)
									if (playerturn ==1 )
										spCar.setPosition(Xcard1, Ycard1);
									else
										spCar.setPosition(Xcard2, Ycard2);
								isCardOnHand=false;
							}
							break;
				}
				// Returning true consumes every event on this area.
				return true;
			}
		};
		touchArea.setPosition(0, 0);
		touchArea.setWidth(CAMERA_WIDTH);
		touchArea.setHeight(CAMERA_HEIGHT);
	}
	
/***************************************************************************
* GAME FUNCTIONS
***************************************************************************/
	private boolean verifyStep(int x, int y, int m){	
		// Places the hand card at column x, row y, both 1-based; m picks the animation speed. It
		// returns false and changes nothing when the cell is taken or the index is past the board.
		// c = (y-1)*5+x-1, so (3,2) gives 7.
		int c = (y-1)*caselle+x-1;
		if (c < caselle*caselle){
			ClassSpriteCasella namespr = vCaselle.get(c);
			if (namespr.getStatus() == 0){
				// Status 1 marks the cell occupied. Copying rank and suit into the cell lets
				// scoring read the board without going through the card list.
				namespr.setStatus(1);
				namespr.setCard(nextcardnumber);
				ClassSpriteCarta card = vCarte.get(nextcardnumber-1);
				namespr.setCardNum(card.getCardNum());
				namespr.setCardSegno(card.getSegno());
				drawCasella(c, m);
				lastX = x;
				lastY = y;
				
				// Only row y and column x, which pass through the new card, can change score.
				recalcScores(x, y);
				// numstep still holds the count from before this placement. On the 25th placement
				// (numstep 24) no card is dealt and the turn does not pass, so playerturn still
				// names the last mover when endMatch runs.
				if (numstep < 24){
					nextcardnumber = choosenextcard();
					ClassSpriteCarta namespr1 = vCarte.get(nextcardnumber-1);
					if (playerturn ==2 ){
						playerturn = 1;
						namespr1.setPosition(Xcard1, Ycard1);
					}
					else{
						playerturn = 2;
						namespr1.setPosition(Xcard2, Ycard2);
					}
				}
				numstep = numstep+1;
				// Highlights the side now to move. A line whose arrow is at alpha 0 already shows
				// a score, so its text is faded or restored instead of the arrow.
				if(playerturn == 1){
					for(int i = 1; i<caselle+1; i++){
						Sprite frccr = vFrecceRighe.get(i-1);
						Sprite frcc = vFrecceColonne.get(i-1);
						if(frccr.getAlpha()!=0){
							frccr.setAlpha(1);
						}else{
							vPuntiRighe.get(i-1).setAlpha(1);
						}
						if (frcc.getAlpha()!=0){
							frcc.setAlpha(ALPHA_CASELLE*0.75f);
						}else{
							vPuntiColonne.get(i-1).setAlpha(ALPHA_CASELLE*0.75f);
						}
					}
					Pl1Text.setColor(0.831f, 0.262f, 0);
					Pl2Text.setColor(0.5f, 0.5f, 0.5f);
					MatchScore1Text.setColor(0.831f, 0.262f, 0);
					MatchScore2Text.setColor(0.5f, 0.5f, 0.5f);
					Points1Text.setColor(0.831f, 0.262f, 0);
					Points2Text.setColor(0.5f, 0.5f, 0.5f);
				}else{
					for(int i = 1; i<caselle+1; i++){
						Sprite frccr = vFrecceRighe.get(i-1);
						Sprite frcc = vFrecceColonne.get(i-1);
						if(frcc.getAlpha()!=0){
							frcc.setAlpha(1);
						}else{
							vPuntiColonne.get(i-1).setAlpha(1);
						}
						if (frccr.getAlpha()!=0){
							frccr.setAlpha(ALPHA_CASELLE*0.75f);
						}else{
							vPuntiRighe.get(i-1).setAlpha(ALPHA_CASELLE*0.75f);
						}
					}
					Pl1Text.setColor(0.5f, 0.5f, 0.5f);
					Pl2Text.setColor(0.121f, 0.325f, 0.545f);
					MatchScore1Text.setColor(0.5f, 0.5f, 0.5f);
					MatchScore2Text.setColor(0.121f, 0.325f, 0.545f);
					Points1Text.setColor(0.5f, 0.5f, 0.5f);
					Points2Text.setColor(0.121f, 0.325f, 0.545f);
				}
				// The 25th placement ends the match.
				if (numstep==25){
					endMatch();
				}
				
				// In single-player mode the computer answers at once. Its own verifyStep hands the
				// turn back to player 1, so this recursion stops after one move.
				if (isMultiplayer == false){
					if (playerturn == 2){
						IAmove();
					}
				}

				return true;
			}
			else
				return false;
		}
		return false;
	}

	/**
	 * Gives the next match to the side that did not place last, highlighting its name, scores and
	 * line texts. It then plays the success sound, counts and saves the match, updates the totals
	 * and opens the result panel.
	 */
	private void endMatch(){
		if(playerturn == 2){
			Pl1Text.setColor(0.831f, 0.262f, 0);
			MatchScore1Text.setColor(0.831f, 0.262f, 0);
			Points1Text.setColor(0.831f, 0.262f, 0);
			for(int i = 1; i<caselle+1; i++){
				vPuntiRighe.get(i-1).setAlpha(1);
			}
			playerturn = 1;
		}else{
			Pl2Text.setColor(0.121f, 0.325f, 0.545f);
			MatchScore2Text.setColor(0.121f, 0.325f, 0.545f);
			Points2Text.setColor(0.121f, 0.325f, 0.545f);
			for(int i = 1; i<caselle+1; i++){
				vPuntiColonne.get(i-1).setAlpha(1);
			}
			playerturn = 2;
		}
		if(isSoundActive==1)
			mygamesound1.play();
		
		// The play counter is saved at once; initOptions reads it back on the next launch, and
		// restartGame uses it to time interstitials.
		numPlay = numPlay + 1;
		UpdateStat();
		Log.d("PokerGame", "Numero Partite= "+Integer.toString(this.numPlay));

		// With sumType 0, each side's line total is added: rows 20 and columns 14 add 20 and 14.
		// With sumType 1, the higher total earns one point (here player 1) and a tie earns
		// nothing. Any other value leaves the totals unchanged.
		if (sumType == 0){
			TotScore1 = TotScore1 + ptr1 + ptr2 + ptr3 + ptr4 + ptr5;
			TotScore2 = TotScore2 + ptc1 + ptc2 + ptc3 + ptc4 + ptc5;
		}else if (sumType == 1){
			int tScr1 = ptr1 + ptr2 + ptr3 + ptr4 + ptr5;
			int tScr2 = ptc1 + ptc2 + ptc3 + ptc4 + ptc5;
			if (tScr1>tScr2){
				TotScore1 = TotScore1 + 1;
			}else if (tScr1<tScr2){
				TotScore2 = TotScore2 + 1;
			}
		}
		finishopen();
	}
	
	/**
	 * Copies row y into the scoring slots, scores it into the matching ptr field and its display,
	 * then does the same for column x into ptc, and refreshes the match totals. Empty cells pass
	 * the card data they hold; after restartGame that is rank 0, which returnScore treats as an
	 * empty slot.
	 */
	private void recalcScores(int x, int y){
		for (int p = 1; p<caselle+1; p++){
			int c = (y-1)*caselle+p-1;
			if (c < caselle*caselle){
				ClassSpriteCasella namespr = vCaselle.get(c);
				
				vCarteCheck.get(p - 1).setStatus(namespr.getCard(), namespr.getCardNum(), namespr.getCardSegno(), "");
			}
		}
		int pt = returnScore();
		if(y==1)
			ptr1 = pt;
		else if(y==2)
			ptr2 = pt;
		else if(y==3)
			ptr3 = pt;
		else if(y==4)
			ptr4 = pt;
		else if(y==5)
			ptr5 = pt;
		reloadRowPoints(y, pt);
		
		for (int p = 1; p<caselle+1; p++){
			int c = (p-1)*caselle+x-1;
			if (c < caselle*caselle){
				ClassSpriteCasella namespr = vCaselle.get(c);
				
				vCarteCheck.get(p - 1).setStatus(namespr.getCard(), namespr.getCardNum(), namespr.getCardSegno(), "");
			}
		}
		pt = returnScore();
		if(x==1)
			ptc1 = pt;
		else if(x==2)
			ptc2 = pt;
		else if(x==3)
			ptc3 = pt;
		else if(x==4)
			ptc4 = pt;
		else if(x==5)
			ptc5 = pt;
		
		reloadColPoints(x, pt);
		reloadMatchScore();
	}
	
	
	
	/**
	 * Scans cells row by row and plays the empty one with the highest calcMoveScore; the strict
	 * comparison keeps the first cell on a tie. Scores sit near 100, so the first empty cell
	 * always beats the start value of -10. If no cell is empty, (1,1) is tried and verifyStep
	 * refuses it.
	 */
	private void IAmove(){
		float maxPt  = -10;
		int selX = 1, selY = 1;
		for (int j = 1; j<caselle+1; j++){
			for (int i = 1; i<caselle+1; i++){
				int c = (j-1)*caselle+i-1;
				ClassSpriteCasella namespr = vCaselle.get(c);
				if (namespr.getStatus() == 0){
					float numPt = calcMoveScore(i, j);
					if (numPt>maxPt){
						selX = i;
						selY = j;
						maxPt = numPt;
					}
				}
			}
		}
		
		verifyStep(selX,selY,0);
		return;
	}
	
	
	// The computer plays the columns: points gained in the column count for it, points gained in the row count against it
	private float calcMoveScore(int x, int y){
		// Starts from 100, adds the computer's column gain and subtracts the row gain it would
		// hand to player 1, then adds difficulty bonuses and noise. At level 1, a card that lifts
		// its column from 0 to a pair (2) without changing the row scores 102 plus a random 0-5.
		// It overwrites the shared scoring slots.
		float pointsMove = 100;
		ClassSpriteCarta selCard = vCarte.get(nextcardnumber-1);
		
		// Row y with the candidate card at position x, scored against the row's current ptr value.
		for (int p = 1; p<caselle+1; p++){
			int c = (y-1)*caselle+p-1;
			ClassSpriteCasella namespr;
			if (p == x){
				vCarteCheck.get(p - 1).setStatus(selCard.getCard(), selCard.getCardNum(), selCard.getSegno(), "");
			}else{
				namespr = vCaselle.get(c);
				vCarteCheck.get(p - 1).setStatus(namespr.getCard(), namespr.getCardNum(), namespr.getCardSegno(), "");
				
			}
		}
		int prevPt = 0;
		if(y==1)
			prevPt = ptr1;
		else if(y==2)
			prevPt = ptr2;
		else if(y==3)
			prevPt = ptr3;
		else if(y==4)
			prevPt = ptr4;
		else if(y==5)
			prevPt = ptr5;
		int pt = returnScore();
		int pointsRow = pt - prevPt;
		
		float bonus=0;
		// From level 2 on, building player 1's flush is penalised: 0.25, 0.75 or 2.25 when 1, 2 or
		// 3 other row cards share the candidate's suit. Breaking a row whose other cards share a
		// different suit earns 0.1, 0.4, 1.0 or 2.5 for 1 to 4 such cards.
		if(difficLev>1){
			int car=0;
			car = returnSameCol(x);
			if(car==1)
				bonus = bonus - 0.25f;
			else if(car==2)
				bonus = bonus - 0.75f;
			else if(car==3)
				bonus = bonus - 2.25f;
			car = returnDiffCol(x);
			if(car==1)
				bonus = bonus + 0.1f;
			else if(car==2)
				bonus = bonus + 0.4f;
			else if(car==3)
				bonus = bonus + 1.0f;
			else if(car==4)
				bonus = bonus + 2.5f;
		}
		float bonusStr=0;
		// At level 3, leaving 3 or 4 row cards with distinct ranks within a span under 5 costs 1.0
		// or 2.25.
		if(difficLev>2){
			int car=0;
			car = returnSameStr(x);
			Log.d("PokerGame","x= "+Integer.toString(x)+"-y= "+Integer.toString(y)+"--CarteInScalaInRiga= "+Integer.toString(car));
			if (car==3)
				bonusStr = bonusStr - 1.0f;
			else if (car==4)
				bonusStr = bonusStr - 2.25f;
		}
		
		float rand=0, bonusPt=0;
		// At level 3, a card that fills a row slot without raising an existing pair (2), two pair
		// (4) or three of a kind (6) earns 0.5, 1.25 or 1.25.
		if(difficLev==3 & pointsRow == 0){
			if (prevPt == 2){
				bonusPt = bonusPt + 0.5f;
			}else if (prevPt == 4){
				bonusPt = bonusPt + 1.25f;
			}else if (prevPt == 6){
				bonusPt = bonusPt + 1.25f;
			}
		}
		
		// Column x with the candidate at position y, scored against the column's current ptc
		// value; this gain counts for the computer.
		for (int p = 1; p<caselle+1; p++){
			int c = (p-1)*caselle+x-1;
			ClassSpriteCasella namespr;
			if (p == y){
				vCarteCheck.get(p - 1).setStatus(selCard.getCard(), selCard.getCardNum(), selCard.getSegno(), "");
			}else{
				namespr = vCaselle.get(c);
				vCarteCheck.get(p - 1).setStatus(namespr.getCard(), namespr.getCardNum(), namespr.getCardSegno(), "");
			}
		}
		int prevPt1 = 0;
		if(x==1)
			prevPt1 = ptc1;
		else if(x==2)
			prevPt1 = ptc2;
		else if(x==3)
			prevPt1 = ptc3;
		else if(x==4)
			prevPt1 = ptc4;
		else if(x==5)
			prevPt1 = ptc5;
		int pt1 = returnScore();
		int pointsCol = pt1 - prevPt1;

		float bonus1=0;
		// Column terms use reversed signs and partly different weights. A shared suit adds 0.25,
		// 0.75 or 1.75; a foreign-suit run costs 0.1 up to 2.5; a possible straight adds 0.5 or
		// 1.5; and at level 3 a card that does not raise an existing score costs 0.5 or 1.25.
		if(difficLev>1){
			int car=0;
			car = returnSameCol(y);
			if(car==1)
				bonus1 = bonus1 + 0.25f;
			else if(car==2)
				bonus1 = bonus1 + 0.75f;
			else if(car==3)
				bonus1 = bonus1 + 1.75f;
			car = returnDiffCol(y);
			if(car==1)
				bonus1 = bonus1 - 0.1f;
			else if(car==2)
				bonus1 = bonus1 - 0.4f;
			else if(car==3)
				bonus1 = bonus1 - 1.0f;
			else if(car==4)
				bonus1 = bonus1 - 2.5f;
		}
		float bonusStr1=0;
		if(difficLev>2){
			int car=0;
			car = returnSameStr(y);
			Log.d("PokerGame","x= "+Integer.toString(x)+"-y= "+Integer.toString(y)+"--CarteInScalaInColonna= "+Integer.toString(car));
			if (car==3)
				bonusStr1 = bonusStr1 + 0.5f;
			else if (car==4)
				bonusStr1 = bonusStr1 + 1.5f;
		}
		
		float bonusPt1=0;
		if(difficLev==3 & pointsCol == 0){
			if (prevPt1 == 2){
				bonusPt1 = bonusPt1 - 0.5f;
			}else if (prevPt1 == 4){
				bonusPt1 = bonusPt1 - 1.25f;
			}else if (prevPt1 == 6){
				bonusPt1 = bonusPt1 - 1.25f;
			}
		}
		
		// Noise shrinks with difficulty: below 5 at level 1, below 2 at level 2, and below 0.5 at
		// level 3; any other level adds none.
		if (difficLev==1){
			rand = (float)Math.random()*5;
		}else if(difficLev==2){
			rand = (float)Math.random()*2;
		}else if(difficLev==3){
			rand = (float)Math.random()*0.5f;
		}
		
		pointsMove = pointsMove + rand + pointsCol + bonusPt1 + bonusPt - pointsRow + bonus + bonus1 + bonusStr + bonusStr1;
		return pointsMove;
	}
	
	/**
	 * Counts the other filled slots whose suit equals slot x's, but returns 0 if any filled slot
	 * has a different suit. Slot x must hold a card, as it always does in calcMoveScore; seg/segr
	 * is then 1 for a match and 0 for an empty slot. For example, candidate suit 1 with others 1,
	 * 0, 1, 0 gives 2.
	 */
	private int returnSameCol(int x){
		int sc=0;
		int segr = vCarteCheck.get(x - 1).getSegno();
		int seg1 = 0, seg2 = 0, seg3 = 0, seg4 = 0, seg5 = 0;
		if(x != 1)
			seg1 = vCarteCheck.get(0).getSegno();
		if(x != 2)
			seg2 = vCarteCheck.get(1).getSegno();
		if(x != 3)
			seg3 = vCarteCheck.get(2).getSegno();
		if(x != 4)
			seg4 = vCarteCheck.get(3).getSegno();
		if(x != 5)
			seg5 = vCarteCheck.get(4).getSegno();
		if((seg1==0 | seg1==segr) & ((seg2==0) | (seg2==segr)) &
			((seg3==0) | (seg3==segr)) & ((seg4==0) | (seg4==segr)) & ((seg5==0) | (seg5==segr)) )
			sc = (seg1/segr)+(seg2/segr)+(seg3/segr)+(seg4/segr)+(seg5/segr);
		return sc;
	}
	
	/**
	 * Ignores x and checks the whole scoring hand. It returns 4 when exactly four slots hold
	 * distinct ranks whose highest minus lowest is under 5, 3 for three such cards, and 0
	 * otherwise. Ranks 5, empty, 7, 8, 6 give 4; ranks 3, 5, 8 with two empties give 0, since 8-3
	 * is 5.
	 */
	private int returnSameStr(int x){
		int sc=0;
		int numr = vCarteCheck.get(0).getCardNum();
		int num1 = vCarteCheck.get(1).getCardNum();
		int num2 = vCarteCheck.get(2).getCardNum();
		int num3 = vCarteCheck.get(3).getCardNum();
		int num4 = vCarteCheck.get(4).getCardNum();
		// number of occupied cells in the line
		int i = numr/Math.max(1, numr)+num1/Math.max(1, num1)+num2/Math.max(1, num2)+num3/Math.max(1, num3)+num4/Math.max(1, num4);
		// Each n/max(1,n) term is 1 for a filled slot and 0 for an empty one, with no division by
		// zero. The branches below pack the filled ranks into car..car3 without gaps; their order
		// does not matter to the distinctness and span test.
		if (i == 4){
			int car = 0, car1 = 0, car2 = 0, car3 = 0;
			if(num1==0){
				car = numr;
			}else if(numr==0){
				car = num1;
			}else{
				car1 = numr;
				car = num1;}
			if(num2==0){
				car = car;
			}else if(car==0){
				car = num2;
			}else if(car1==0){
				car1 = num2;
			}else{
				car2 = numr;
				car1 = num1;
				car = num2;
			}
			if(num3==0){
				car = car;
			}else if(car==0){
				car = num3;
			}else if(car1==0){
				car1 = num3;
			}else if(car2==0){
				car2 = num3;
			}else{
				car3 = num3;
				car2 = numr;
				car1 = num1;
				car = num2;
			}
			if(num4==0){
				car = car;
			}else if(car==0){
				car = num4;
			}else if(car1==0){
				car1 = num4;
			}else if(car2==0){
				car2 = num4;
			}else if(car3==0){
				car3= num4;
			}
			int min = 0, max = 0;
			min = Math.min(Math.min(Math.min(car, car1), car2), car3);
			max = Math.max(Math.max(Math.max(car, car1), car2), car3);
			
			if(((car1!=car2) & (car1!=car3) & (car2!=car3) & (car!=car1) & (car!=car2) & (car!=car3)) & (max-min<5)){
				sc=4;
			}
		}else if (i == 3){
			int car = 0, car1 = 0, car2 = 0;
			if(num1==0){
				car = numr;
			}else if(numr==0){
				car = num1;
			}else{
				car1 = numr;
				car = num1;
			}
			if(num2==0){
				car = car;
			}else if(car==0){
				car = num2;
			}else if(car1==0){
				car1 = num2;
			}else{
				car2 = num2;
				car1 = numr;
				car = num1;
			}
			if(num3==0){
				car = car;
			}else if(car==0){
				car = num3;
			}else if(car1==0){
				car1 = num3;
			}else if(car2==0){
				car2 = num3;
			}
			if(num4==0){
				car = car;
			}else if(car==0){
				car = num4;
			}else if(car1==0){
				car1 = num4;
			}else if(car2==0){
				car2 = num4;
			}
			int min = 0, max = 0;
			min = Math.min(Math.min(car, car1), car2);
			max = Math.max(Math.max(car, car1), car2);
			if(((car1!=car2) & (car!=car1) & (car!=car2)) & (max-min<5)){
				sc=3;
			}
		}
		return sc;
	}
	/**
	 * Returns how many other filled slots share one suit that differs from slot x's. It returns 0
	 * if those slots mix suits, are all empty, or match slot x. The common suit is taken as the
	 * highest one present, and every filled slot must equal it. For example, slot x suit 4 with
	 * others 1, 1, 0, 1 gives 3.
	 */
	private int returnDiffCol(int x){
		int sc=0;
		int segr = vCarteCheck.get(x-1).getSegno();
		int seg1 = 0, seg2 = 0, seg3 = 0, seg4 = 0, seg5 = 0;
		if(x != 1)
			seg1 = vCarteCheck.get(0).getSegno();
		if(x != 2)
			seg2 = vCarteCheck.get(1).getSegno();
		if(x != 3)
			seg3 = vCarteCheck.get(2).getSegno();
		if(x != 4)
			seg4 = vCarteCheck.get(3).getSegno();
		if(x != 5)
			seg5 = vCarteCheck.get(4).getSegno();
		int seg = Math.max(Math.max(Math.max(Math.max(seg1, seg2), seg3), seg4), seg5);
		if( (seg != segr) & (seg!=0) ){
			if( ((seg1==0) | (seg1==seg)) & ((seg2==0) | (seg2==seg)) &
					((seg3==0) | (seg3==seg)) & ((seg4==0) | (seg4==seg)) & ((seg5==0) | (seg5==seg)) )
				sc = (seg1/seg)+(seg2/seg)+(seg3/seg)+(seg4/seg)+(seg5/seg);
		}
		return sc;
	}
	
	/**
	 * Scores the five scoring slots as a poker hand. 10-J-Q-K-A in one suit scores 18, any other
	 * straight flush 16, four of a kind 14, a full house 12, a flush 10 and a straight 8. Three of
	 * a kind scores 6, two pair 4, a pair 2 and anything else 0. For example, 4, 4, 9, 9, K gives
	 * 4.
	 */
	private int returnScore(){
		int ptr = 8;
		int seg1 = vCarteCheck.get(0).getSegno();
		int veln1 = vCarteCheck.get(0).getCardNum();
		int seg2 = vCarteCheck.get(1).getSegno();
		int veln2 = vCarteCheck.get(1).getCardNum();
		int seg3 = vCarteCheck.get(2).getSegno();
		int veln3 = vCarteCheck.get(2).getCardNum();
		int seg4 = vCarteCheck.get(3).getSegno();
		int veln4 = vCarteCheck.get(3).getCardNum();
		int seg5 = vCarteCheck.get(4).getSegno();
		int veln5 = vCarteCheck.get(4).getCardNum();
		boolean isscala = false, isscalaReale = false, isColor = false, isFull = false, isPoker = false, is3degkind = false, is2pair = false, is1pair = false;
		int numzero = 0;
		
		int min = Math.min(Math.min(Math.min(Math.min(veln1, veln2), veln3), veln4), veln5);
		int max = Math.max(Math.max(Math.max(Math.max(veln1, veln2), veln3), veln4), veln5);
		
		// min is 0 only when some slot is empty, so straights, flushes and full houses are checked
		// only on a full line.
		if(min !=0){
			int numcar = 1;
			// max = min+4 with min+1, min+2 and min+3 present forces five distinct consecutive
			// ranks, such as 6, 7, 8, 9, 10.
			if (max == min + numcar*4){
				if (veln1 == (min + numcar) | veln2 == (min + numcar) | veln3 == (min + numcar) | veln4 == (min + numcar) | veln5 == (min + numcar))
					if (veln1 == (min + numcar*2) | veln2 == (min + numcar*2) | veln3 == (min + numcar*2) | veln4 == (min + numcar*2) | veln5 == (min + numcar*2))
						if (veln1 == (min + numcar*3) | veln2 == (min + numcar*3) | veln3 == (min + numcar*3) | veln4 == (min + numcar*3) | veln5 == (min + numcar*3))
							isscala = true;
			}
			
			// straight 10-J-Q-K-A
			numcar=10;
			// The ace is stored as 1, so the ace-high straight is tested separately: min 1, max
			// 13, with 10, 11 and 12 present.
			if (min == 1 & max == numcar+3){
				if (veln1 == (numcar) | veln2 == (numcar) | veln3 == (numcar) | veln4 == (numcar) | veln5 == (numcar))
					if((veln5 == (numcar+1)) | ((veln1 == (numcar+1)) | (veln2 == (numcar+1)) | (veln3 == (numcar+1)) | (veln4 == (numcar+1))))
						if (veln1 == (numcar+2) | veln2 == (numcar+2) | veln3 == (numcar+2) | veln4 == (numcar+2) | veln5 == (numcar+2))
							isscalaReale = true;
			}

			// A flush needs all five suits equal.
			if (seg1 == seg5 & seg1 == seg2 & seg1 == seg3 & seg1 == seg4)
				isColor = true;
			// Each clause pairs two slots and makes the other three equal. Four of a kind never
			// satisfies it, and isPoker is ranked above it anyway.
			if (((veln1 == veln2) & (veln3 == veln4) & (veln3 == veln5)) | ((veln1 == veln3) & (veln2 == veln4) & (veln2 == veln5)) |
				((veln1 == veln4) & (veln2 == veln3) & (veln2 == veln5)) | ((veln1 == veln5) & (veln2 == veln3) & (veln2 == veln4)) |
				((veln2 == veln3) & (veln1 == veln4) & (veln1 == veln5)) | ((veln2 == veln4) & (veln1 == veln3) & (veln1 == veln5)) |
				((veln2 == veln5) & (veln1 == veln3) & (veln1 == veln4)) | ((veln3 == veln4) & (veln1 == veln2) & (veln1 == veln5)) |
				((veln3 == veln5) & (veln1 == veln2) & (veln1 == veln4)) | ((veln4 == veln5) & (veln1 == veln2) & (veln1 == veln3)) )
				isFull = true;
		}else{
			// empty cells get distinct negative values so they never match each other
			if(veln1==0){ veln1 = -1; numzero++; }
			if(veln2==0){ veln2 = -2; numzero++; }
			if(veln3==0){ veln3 = -3; numzero++; }
			if(veln4==0){ veln4 = -4; numzero++; }
			if(veln5==0){ veln5 = -5; numzero++;}
		}
		// The negative values given to empty slots also differ from every rank 1-13. Four of a
		// kind and two pair need at most one empty slot, three of a kind at most two. For example,
		// 7, empty, 7, 7, empty has two empties and scores 6.
		if(numzero<2){
			if (((veln1 == veln2) & (veln1 == veln3) & (veln1 == veln4)) | ((veln1 == veln2) & (veln1 == veln3) & (veln1 == veln5)) | ((veln1 == veln2) & (veln1 == veln4) & (veln1 == veln5)) 
				| ((veln1 == veln3) & (veln1 == veln4) & (veln1 == veln5)) | ((veln2 == veln3) & (veln2 == veln4) & (veln2 == veln5)) )
				isPoker = true;
		}
		if(numzero<3){
			if (((veln1 == veln2) & (veln2 == veln3)) | ((veln1 == veln2) & (veln2 == veln4)) | ((veln1 == veln2) & (veln2 == veln5)) | 
				((veln1 == veln3) & (veln3 == veln4)) | ((veln1 == veln3) & (veln3 == veln5)) | 
				((veln1 == veln4) & (veln4 == veln5)) | ((veln2 == veln3) & (veln3 == veln4)) | 
				((veln2 == veln3) & (veln3 == veln5)) | ((veln2 == veln4) & (veln4 == veln5)) | 
				((veln3 == veln4) & (veln4 == veln5)) )
				is3degkind = true;
		}


		if(numzero<2)
			if (((veln1 == veln2) & (veln3 == veln4)) | ((veln1 == veln2) & (veln3 == veln5)) |
				((veln1 == veln2) & (veln4 == veln5)) | ((veln1 == veln3) & (veln2 == veln4)) |
				((veln1 == veln3) & (veln2 == veln5)) | ((veln1 == veln3) & (veln4 == veln5)) |
				((veln1 == veln4) & (veln2 == veln3)) | ((veln1 == veln4) & (veln2 == veln5)) |
				((veln1 == veln4) & (veln3 == veln5)) | ((veln1 == veln5) & (veln2 == veln3)) |
				((veln1 == veln5) & (veln2 == veln4)) | ((veln1 == veln5) & (veln3 == veln4)) |
				((veln2 == veln3) & (veln4 == veln5)) | ((veln2 == veln4) & (veln3 == veln5)) |
				((veln2 == veln5) & (veln3 == veln4)) )
				is2pair = true;
			
		if(numzero<5)
			if ((veln1 == veln2) | (veln1 == veln3) | (veln1 == veln4) | (veln1 == veln5) | 
				(veln2 == veln3) | (veln2 == veln4) | (veln2 == veln5) | 
				(veln3 == veln4) | (veln3 == veln5) | 
				(veln4 == veln5) )
				is1pair = true;

		// a plain straight keeps the starting value of 8
		if (isscalaReale & isColor){
			ptr = 18;
		}else if (isscala & isColor){
			ptr = 16;
		}else if (isPoker){
			ptr = 14;
		}else if (isFull){
			ptr = 12;
		}else if (isColor){
			ptr = 10;
		}else if (!isscalaReale && !isscala){
			if (is3degkind)
				ptr = 6;
			else if (is2pair)
				ptr = 4;
			else if (is1pair)
				ptr = 2;
			else
				ptr = 0;
		}
		
		return ptr;
	
	}
	
	/**************************************************************************************************************
	 * Metodi AdMob
	 * 
	 * 
	 ***************************************************************************************************************/
	
	private void showInterstitial() {
	    // Shows the loaded ad if there is one; otherwise it calls goToNextLevel.
	    if (interstitialAd != null) {
	        interstitialAd.show(this);
	    }else {
	        goToNextLevel();
	    }
	}

	/**
	 * Requests a full-screen ad; the result arrives in interstitialCallback.
	 */
	public void loadInterstitialAd() {
	    // Load an ad into the InterstitialAd
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    InterstitialAd.load(this, MY_AD_INT_UNIT_ID, adRequest, interstitialCallback);
	    
	}
	
	/**
	 * onAdLoaded keeps the ad for showInterstitial. After onAdFailedToLoad none is kept, so
	 * showInterstitial falls back to goToNextLevel.
	 */
	InterstitialAdLoadCallback interstitialCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            // Save a reference to the loaded InterstitialAd
            interstitialAd = ad;
            // Once dismissed, the ad is dropped and the next one requested.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAd = null;
                    loadInterstitialAd();
                }
            });
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            interstitialAd = null;
        }
    };

	
	/**
	 * Empty body; it is called when no interstitial is ready.
	 */
	public void goToNextLevel() {
    }

	
	
/***************************************************************************
 * LOAD METHODS FOR GRAPHICS ELEMENT
 ***************************************************************************/

	private void loadbtnMenu(){
		btnMenu = new Sprite(0, 0, this.mWhiteTextureRegion){
			@Override 
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					icoMenu.registerEntityModifier(new SequenceEntityModifier(new ScaleAtModifier(0.3f, 1.0f,1.2f, this.getWidth()/2, this.getHeight()/2),
							new ScaleAtModifier(0.2f, 1.2f,1.0f, this.getWidth()/2, this.getHeight()/2)));
					SystemClock.sleep(500);
					finish();
				}				
				return true;
			}
		};
		btnMenu.setPosition(0, 0);
		btnMenu.setWidth(larbtnmenu);
		btnMenu.setHeight(larbtnmenu);
		
		this.scene.registerTouchArea(btnMenu);
		icoMenu = new Sprite(0, 0, this.mIco1TextureRegion);
		icoMenu.setWidth(larbtnmenu);
		icoMenu.setHeight(larbtnmenu);
		icoMenu.setPosition(0, 0);
		icoMenu.setAlpha(0.90f);
		this.scene.attachChild(icoMenu);
	}

	
	/**
	 * Player 1's name goes top-left and player 2's is right-aligned at the top-right. Both start
	 * black until inizializeGame colours them by turn.
	 */
	private void loadPlayers(){
		// Player1
		String nameStr = getResources().getString(R.string.GAME_player) + " 1";
		Pl1Text = new ChangeableText(0,0,mFontF,nameStr);
		Pl1Text.setColor(0,0,0);
		Pl1Text.setPosition(margin*1, margin*1);
		this.scene.attachChild(Pl1Text);
		// Player2
		nameStr = getResources().getString(R.string.GAME_player) + " 2";
		Pl2Text = new ChangeableText(0,0,mFontF,nameStr);
		Pl2Text.setColor(0,0,0);
		Pl2Text.setPosition(CAMERA_WIDTH-Pl2Text.getWidth()-margin*1, margin*1);
		this.scene.attachChild(Pl2Text);
	}
	
	/**
	 * Creates the match totals in the large font under each name, a little lower in landscape.
	 * Each text starts as "999" so it can later hold three digits; the highest possible total, 5 x
	 * 18 = 90, fits.
	 */
	private void loadMatchScore(int ms1, int ms2){
		String scoreStr = Integer.toString(ms1);
		MatchScore1Text = new ChangeableText(0,0,mFontP,"999");
		MatchScore1Text.setText(scoreStr);
		MatchScore1Text.setColor(0, 0, 0);
		if(isHor){ MatchScore1Text.setPosition(margin*1, Pl1Text.getHeight()*1.25f); }
		else{ MatchScore1Text.setPosition(margin*1, Pl1Text.getHeight()*1.1f);}
		this.scene.attachChild(MatchScore1Text);
		scoreStr = Integer.toString(ms2);
		MatchScore2Text = new ChangeableText(0,0,mFontP,"999");
		MatchScore2Text.setText(scoreStr);
		MatchScore2Text.setColor(0, 0, 0);
		MatchScore2Text.setPosition(CAMERA_WIDTH-MatchScore2Text.getWidth()-margin*1, Pl2Text.getHeight()*1.1f);
		if(isHor){ MatchScore2Text.setPosition(CAMERA_WIDTH-MatchScore2Text.getWidth()-margin*1,Pl2Text.getHeight()*1.25f); }
		else{ MatchScore2Text.setPosition(CAMERA_WIDTH-MatchScore2Text.getWidth()-margin*1,Pl2Text.getHeight()*1.1f); }
		this.scene.attachChild(MatchScore2Text);
	}
	
	/**
	 * Refreshes the sums of the five row scores and the five column scores, and the running
	 * totals. Right-hand texts are re-aligned because their width depends on the number of digits.
	 */
	private void reloadMatchScore(){
		int ms1 = ptr1 + ptr2 +ptr3 + ptr4 +ptr5;
		int ms2 = ptc1 + ptc2 +ptc3 + ptc4 +ptc5;
		String scoreStr = Integer.toString(ms1);
		MatchScore1Text.setText(scoreStr);
		scoreStr = Integer.toString(ms2);
		MatchScore2Text.setText(scoreStr);
		if(isHor){ MatchScore1Text.setPosition(margin*1, Pl1Text.getHeight()*1.25f); }
		else{ MatchScore1Text.setPosition(margin*1, Pl1Text.getHeight()*1.1f);}
		if(isHor){ MatchScore2Text.setPosition(CAMERA_WIDTH-MatchScore2Text.getWidth()-margin*1,Pl2Text.getHeight()*1.25f); }
		else{ MatchScore2Text.setPosition(CAMERA_WIDTH-MatchScore2Text.getWidth()-margin*1,Pl2Text.getHeight()*1.1f); }
		Points1Text.setText(Integer.toString(TotScore1));
		Points2Text.setText(Integer.toString(TotScore2));
		Points1Text.setPosition(margin*1, MatchScore1Text.getY() + MatchScore1Text.getHeight()*1.05f);
		Points2Text.setPosition(CAMERA_WIDTH-Points2Text.getWidth()-margin*1, MatchScore2Text.getY() + MatchScore2Text.getHeight()*1.05f);
	}
	
	/**
	 * Running totals in the small font, beneath each match score. The initial "(0)" reserves three
	 * characters.
	 */
	private void loadPoints(int p1, int p2){
		String scoreStr = "("+Integer.toString(p1)+")";
		Points1Text = new ChangeableText(0,0,mFontF,scoreStr);
		Points1Text.setColor(0, 0, 0);
		Points1Text.setPosition(margin*1, MatchScore1Text.getY() + MatchScore1Text.getHeight()*1.05f);
		this.scene.attachChild(Points1Text);
		scoreStr = "("+Integer.toString(p2)+")";
		Points2Text = new ChangeableText(0,0,mFontF,scoreStr);
		Points2Text.setColor(0, 0, 0);
		Points2Text.setPosition(CAMERA_WIDTH-Points2Text.getWidth()-margin*1, MatchScore2Text.getY() + MatchScore2Text.getHeight()*1.05f);
		this.scene.attachChild(Points2Text);
	}
	
	/**
	 * Builds a fresh result panel, slides it down from above the camera while fading it in over
	 * TIME_MOVES, and shows the banner. In portrait it stops at startY+larbtnmenu, which is
	 * 347.2+144 = 491.2 at 720x1280; in landscape it is centred vertically.
	 */
	private void finishopen(){
		loadfinishframe();
		float posYEnd = startY + larbtnmenu;
		if (isHor){
			posYEnd = (CAMERA_HEIGHT - spriteFinish.getHeight())/2;
		}
		spriteFinish.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		spriteFinish.registerEntityModifier(new SequenceEntityModifier(
				 new ParallelEntityModifier(new AlphaModifier(TIME_MOVES,0.0f,0.95f),new MoveModifier(TIME_MOVES,spriteFinish.getX(),spriteFinish.getX(),spriteFinish.getY(),posYEnd ) )));
		SystemClock.sleep(200);
		
		setAdMobVisible();
		isfinishopen=true;
	}

	/**
	 * Slides the panel back above the camera while fading it out, then hides the banner. The panel
	 * stays attached until the next loadfinishframe replaces it.
	 */
	private void finishclose(){
		isfinishopen=false;
		spriteFinish.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		spriteFinish.registerEntityModifier(new SequenceEntityModifier(
				 new ParallelEntityModifier(new AlphaModifier(TIME_MOVES,0.9f,0.00f),new MoveModifier(TIME_MOVES,spriteFinish.getX(),spriteFinish.getX(),spriteFinish.getY(),-CAMERA_HEIGHT ) )));
		
		setAdMobInvisible();
		
		SystemClock.sleep(200);
	}
	
	/**
	 * Builds the result panel with a title, the final score and exit and restart buttons. It
	 * starts off-screen and transparent, for finishopen to animate in.
	 */
	private void loadfinishframe(){
		// The last panel leaves the scene, and its buttons the touch list, before a new one is built.
		if (spriteFinish != null){
			this.scene.detachChild(spriteFinish);
			this.scene.unregisterTouchArea(btnExit);
			this.scene.unregisterTouchArea(btnRestart);
		}
		// The panel starts one camera height above the view. In portrait at 720x1280 it is 432
		// wide and 691.2-144 = 547.2 tall.
		spriteFinish = new Sprite(0, 0, mFrameTextureRegion); 
		spriteFinish.setPosition(CAMERA_WIDTH*0.2f, -CAMERA_HEIGHT);
		spriteFinish.setWidth(CAMERA_WIDTH*0.6f);
		spriteFinish.setHeight(CAMERA_HEIGHT*0.54f-larbtnmenu);
		if (isHor){
			spriteFinish.setPosition(CAMERA_WIDTH*0.28f, -CAMERA_HEIGHT);
			spriteFinish.setWidth(CAMERA_WIDTH*0.44f);
			spriteFinish.setHeight(CAMERA_HEIGHT*0.85f-larbtnmenu);
		}
		spriteFinish.setAlpha(0);
		spriteFinish.setZIndex(-100);
		// Title, then the final row total against the column total, both centred in the panel.
		Text testoTitolo = new Text(0, 0, mFontF, getResources().getString(R.string.GAME_over), HorizontalAlign.CENTER);
		Text testoScore = new Text(0, 0, mFontF, Integer.toString(ptr1+ptr2+ptr3+ptr4+ptr5) + " - " + Integer.toString(ptc1+ptc2+ptc3+ptc4+ptc5), HorizontalAlign.CENTER);
		testoTitolo.setColor(0,0,0);
		testoScore.setColor(0,0,0);
		testoTitolo.setPosition(spriteFinish.getWidth()/2-testoTitolo.getWidth()/2, spriteFinish.getHeight()*0.1f);
		testoScore.setPosition(spriteFinish.getWidth()/2-testoScore.getWidth()/2, spriteFinish.getHeight()*0.5f);
		if (isHor) {
			testoScore.setPosition(spriteFinish.getWidth()/2-testoScore.getWidth()/2, spriteFinish.getHeight()*0.5f);
		}
		spriteFinish.attachChild(testoTitolo);
		spriteFinish.attachChild(testoScore);
		// Board touches stop while the panel is up; inizializeGame registers the area again on
		// restart.
		this.scene.unregisterTouchArea(touchArea);
		this.scene.unregisterTouchArea(cas1);
		this.scene.unregisterTouchArea(cas2);
		// The two buttons sit side by side around the panel's centre, 0.1 button widths apart,
		// near the panel's bottom edge.
		if (isHor){
			loadbtnExit(spriteFinish.getWidth()*0.5f - larbtnmenu*1.05f, spriteFinish.getHeight()-larbtnmenu*1.2f);
			loadbtnRestart(spriteFinish.getWidth()*0.5f + larbtnmenu*0.05f, spriteFinish.getHeight()-larbtnmenu*1.2f);
		} else {
			loadbtnExit(spriteFinish.getWidth()*0.5f - larbtnmenu*1.05f, spriteFinish.getHeight()-larbtnmenu*0.9f);
			loadbtnRestart(spriteFinish.getWidth()*0.5f + larbtnmenu*0.05f, spriteFinish.getHeight()-larbtnmenu*0.9f);
		}
		this.scene.attachChild(spriteFinish);
	}

	/**
	 * An invisible hit square with the restart icon on top. Both are children of the panel, so
	 * they move with it, and the square is registered with the scene so it receives touches.
	 */
	private void loadbtnRestart(float x, float y){
		btnRestart = new Sprite(0, 0, this.mWhiteTextureRegion){
			@Override 
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// On press the icon pulses, the sound plays if enabled, the panel closes and the
				// next match starts. The sleeps pause the calling thread between these steps.
				if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					icoRestart.registerEntityModifier(new SequenceEntityModifier(new ScaleAtModifier(0.3f, 1.0f,1.4f, this.getWidth()/2, this.getHeight()/2),
							new ScaleAtModifier(0.2f, 1.4f,1.0f, this.getWidth()/2, this.getHeight()/2)));
					if (isSoundActive == 1){ mygamesound1.play(); }
					SystemClock.sleep(250);
					finishclose(); 
					SystemClock.sleep(450);
					restartGame();
				}
				return true;
			}
		};
		btnRestart.setPosition(x, y);
		btnRestart.setWidth(larbtnmenu);
		btnRestart.setHeight(larbtnmenu);
		btnRestart.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		btnRestart.setAlpha(0);
		spriteFinish.attachChild(btnRestart);
		this.scene.registerTouchArea(btnRestart);
		icoRestart = new Sprite(0, 0, mIco2TextureRegion);
		icoRestart.setPosition(x, y);
		icoRestart.setWidth(larbtnmenu);
		icoRestart.setHeight(larbtnmenu);
		icoRestart.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		icoRestart.setAlpha(0.9f);
		spriteFinish.attachChild(icoRestart);
	}

	private void loadbtnExit(float x, float y){
		btnExit = new Sprite(0, 0, this.mWhiteTextureRegion){
			@Override 
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// On press the icon pulses and, after a 500 ms pause, the activity finishes.
				if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					icoExit.registerEntityModifier(new SequenceEntityModifier(new ScaleAtModifier(0.3f, 1.0f,1.4f, this.getWidth()/2, this.getHeight()/2),
							new ScaleAtModifier(0.2f, 1.4f,1.0f, this.getWidth()/2, this.getHeight()/2)));
					SystemClock.sleep(500);
					finish();
				}
				return true;
			}
		};
		btnExit.setPosition(x, y);
		btnExit.setWidth(larbtnmenu);
		btnExit.setHeight(larbtnmenu);
		btnExit.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		btnExit.setAlpha(0);
		spriteFinish.attachChild(btnExit);
		this.scene.registerTouchArea(btnExit);
		// Uses the same icon texture as the menu button.
		icoExit = new Sprite(0, 0, this.mIco1TextureRegion);
		icoExit.setPosition(x, y);
		icoExit.setWidth(larbtnmenu);
		icoExit.setHeight(larbtnmenu);
		icoExit.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		icoExit.setAlpha(0.9f);
		spriteFinish.attachChild(icoExit);
	}
	

	/**
	 * Reads every options row, matching the name in column 2 and taking the integer in column 3;
	 * unknown names are ignored. The cursor is closed even if reading throws.
	 */
	private void initOptions(){
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		Cursor dbCursor = dbHelper.getOptions();
		String nomeVar = ""; 
		numMedals = -1;
		try {
		  while (dbCursor.moveToNext()) {
		    nomeVar = dbCursor.getString(2);
		    if (nomeVar.equals("Music")){ isMusicActive = dbCursor.getInt(3); }
		    if (nomeVar.equals("Sound")){ isSoundActive = dbCursor.getInt(3); }
		    if (nomeVar.equals("Theme")){ ActiveTheme = dbCursor.getInt(3); }
		    if (nomeVar.equals("Play")){ numPlay = dbCursor.getInt(3); }
		    if (nomeVar.equals("Score")){ sumType = dbCursor.getInt(3); }
		  }
		} finally {
		  dbCursor.close();		  
		}
		dbHelper.close(); 
	}
	
	/**
	 * adView is an Android view, which may only be changed on the UI thread. runOnUiThread runs
	 * the change at once when already there and posts it otherwise.
	 */
	public void setAdMobInvisible(){
		this.runOnUiThread(new Runnable() {
		public void run() {
			adView.setVisibility(View.GONE);
			}
		});
	}
		
		/**
		 * Counterpart of setAdMobInvisible that shows the banner on the UI thread.
		 */
		public void setAdMobVisible(){
		this.runOnUiThread(new Runnable() {
		public void run() {
			adView.setVisibility(View.VISIBLE);
				}
			}); 
		}

		/**
		 * Animates the card stored in cell c from wherever it is to the cell; empty cells (status
		 * 0) are skipped. m 0, from taps and computer moves, uses TIME_MOVES (0.5 s); any other m
		 * uses 0.125 s. The calling thread then sleeps 500 ms.
		 */
		private void drawCasella(int c, int m){
			ClassSpriteCasella casella = vCaselle.get(c);
			if (casella.getStatus() > 0){
				int numcard = casella.getCard();
				ClassSpriteCarta carta = vCarte.get(numcard-1);
				carta.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				if (m==0)
					carta.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES,carta.getX(),casella.getX(),carta.getY(),casella.getY() )));
				else
					carta.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES*0.25f,carta.getX(),casella.getX(),carta.getY(),casella.getY() )));
				SystemClock.sleep(500);
			}
			return;
		}

		
}
