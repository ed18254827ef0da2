package it.zaldalio.crossy.poker.cards.fight;

import static java.lang.Math.max;
import static java.lang.Math.min;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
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

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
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

//--------------------------------------------------------------------
public class PG_GameTutor extends BaseGameActivity {
 
	/**
	 * Holds the camera size, device size and camera velocities read in onLoadEngine; its values
	 * replace the static camera defaults below.
	 */
	public GlobalParameters gParam;
	
	/**
	 * Default camera size only: onLoadEngine and onLoadResources both overwrite these statics from
	 * gParam, and the layout below is derived from the overwritten values.
	 */
	private static int CAMERA_WIDTH = 720;
	private static int CAMERA_HEIGHT = 1280;

	 private AdView adView;
	 /**
	  * Ad unit identifiers passed to the banner in onSetContentView and to InterstitialAd.load in
	  * loadInterstitialAd.
	  */
	 private String MY_AD_BAN_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	 private String MY_AD_INT_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	 /**
	  * Null until a load succeeds, and null again after a dismissal or a failed load;
	  * showInterstitial checks it before showing.
	  */
	 private InterstitialAd interstitialAd;
	 
	final int RC_RESOLVE = 5000;
	final int RC_UNUSED = 5001;
	 
	/**
	 * Resting alpha of empty cells; 0.75 of it (0.3) is the alpha used to dim the arrows and
	 * labels of the player who is not on turn.
	 */
	private static float ALPHA_CASELLE = 0.4f;
	
	private Music mygamemusic;
	private Sound mygamesound1;
	private Sound mygamesound2;
	
	private BitmapTextureAtlas mBackgroundTexture;
	RepeatingSpriteBackground mBackground;
	TextureRegion mBgTexture;
	
	private BitmapTextureAtlas mWhiteBitmapTextureAtlas;
	TextureRegion mWhiteTextureRegion;
	private BitmapTextureAtlas mArrowRBitmapTextureAtlas;
	TextureRegion mArrowRTextureRegion;
	private BitmapTextureAtlas mArrowCBitmapTextureAtlas;
	TextureRegion mArrowCTextureRegion;
	private BitmapTextureAtlas mCuoriBitmapTextureAtlas;
	TextureRegion mCuoriTextureRegion;
	private BitmapTextureAtlas mQuadriBitmapTextureAtlas;
	TextureRegion mQuadriTextureRegion;
	private BitmapTextureAtlas mFioriBitmapTextureAtlas;
	TextureRegion mFioriTextureRegion;
	private BitmapTextureAtlas mPiccheBitmapTextureAtlas;
	TextureRegion mPiccheTextureRegion;
	private BitmapTextureAtlas mFrameBitmapTextureAtlas;
	TextureRegion mFrameTextureRegion;
	
	private BitmapTextureAtlas mIco1BitmapTextureAtlas;
	TextureRegion mIco1TextureRegion;
	private BitmapTextureAtlas mIco2BitmapTextureAtlas;
	TextureRegion mIco2TextureRegion;
	private BitmapTextureAtlas mIco4BitmapTextureAtlas;
	TextureRegion mIco4TextureRegion;
	
	private BitmapTextureAtlas mNb1BitmapTextureAtlas;
	TextureRegion mNb1TextureRegion;
	private BitmapTextureAtlas mNb2BitmapTextureAtlas;
	TextureRegion mNb2TextureRegion;
	private BitmapTextureAtlas mNb3BitmapTextureAtlas;
	TextureRegion mNb3TextureRegion;
	private BitmapTextureAtlas mNb4BitmapTextureAtlas;
	TextureRegion mNb4TextureRegion;
	private BitmapTextureAtlas mNb5BitmapTextureAtlas;
	TextureRegion mNb5TextureRegion;
	private BitmapTextureAtlas mNb6BitmapTextureAtlas;
	TextureRegion mNb6TextureRegion;
	private BitmapTextureAtlas mNb7BitmapTextureAtlas;
	TextureRegion mNb7TextureRegion;
	private BitmapTextureAtlas mNb8BitmapTextureAtlas;
	TextureRegion mNb8TextureRegion;
	private BitmapTextureAtlas mNb9BitmapTextureAtlas;
	TextureRegion mNb9TextureRegion;
	private BitmapTextureAtlas mNb10BitmapTextureAtlas;
	TextureRegion mNb10TextureRegion;
	private BitmapTextureAtlas mNb11BitmapTextureAtlas;
	TextureRegion mNb11TextureRegion;
	private BitmapTextureAtlas mNb12BitmapTextureAtlas;
	TextureRegion mNb12TextureRegion;
	private BitmapTextureAtlas mNb13BitmapTextureAtlas;
	TextureRegion mNb13TextureRegion;
	
	private BitmapTextureAtlas mFace1BitmapTextureAtlas;
	TextureRegion mFace1TextureRegion;
	private BitmapTextureAtlas mFace2BitmapTextureAtlas;
	TextureRegion mFace2TextureRegion;
	
	private BitmapTextureAtlas fontPTextureAtlas;
	private BitmapTextureAtlas fontFTextureAtlas;
	private BitmapTextureAtlas fontTTextureAtlas;
	private Font mFontP;
	private Font mFontT;
	private Font mFontF;
	
	private SmoothCamera mCamera;
	
	float r1,g1,b1,r2,g2,b2,r3,g3,b3;
	
	/**
	 * Filled from the options table by initOptions: Music and Sound enable audio when 1, Play is
	 * the match counter used for ads and stats, and Score (sumType) picks how endMatch adds to the
	 * running totals.
	 */
	int ActiveTheme;
	int isMusicActive;
	int isSoundActive;
	int difficLev=1; //livello IA 1..3 (3=piu forte), -1=multiplayer
	int numPlay;
	int sumType;
	
	Sprite touchArea;
	
	Sprite spriteTutor;
	
	Sprite spriteFinish;
	Sprite btnMenu, icoMenu, btnAch, icoAch, btnRestart, icoRestart;
	Sprite btnScores, icoScores, btnLead, icoLead, btnExit, icoExit;
	

	int pd1,pd2,pd3,ps1,ps2,ps3,rec1,rec2,rec3,rec4,rec5,points,numMedals;
	int lensnake, pctlen50, pctlen80;
	
	/**
	 * Grid side: 5 cells per row and column, 25 cells in all, and 5 cards per scored line.
	 */
	private final int caselle=5;
	
	/**
	 * Set in onLoadResources: startX/startY offset the board, arrowX is the band kept for arrows
	 * before the first cell, larcas is the side of a cell and a card, margin the gap between
	 * cells, Xcard/Ycard where each player's next card waits, larbtnmenu the button side, and rifX
	 * the side the square board is fitted to.
	 */
	float margin, startX, startY, arrowX, Xcard1,Ycard1, Xcard2,Ycard2, larcas, larbtnmenu,  rifX,lowerY;
	
	/**
	 * cas1 and cas2 are the translucent squares under the two waiting-card slots.
	 */
	Sprite cas1,cas2, card,carNb, icoArrowUS;
	
	/**
	 * The 25 cells in row-major order, so 1-based cell (x,y) is at index (y-1)*5+x-1; cell (3,2)
	 * is index 7.
	 */
	ArrayList<ClassSpriteCasella> vCaselle=new ArrayList<ClassSpriteCasella>(25);
	/**
	 * The 52 cards at index id-1, created once offscreen; between matches they are only moved and
	 * given new random keys.
	 */
	ArrayList<ClassSpriteCarta> vCarte=new ArrayList<ClassSpriteCarta>(52);
	/**
	 * Five scratch cards, not attached to the scene, that hold the line being scored; returnScore
	 * and the returnSame/Diff helpers read them, so each caller must fill all five slots first.
	 * Number and suit 0 stand for an empty cell.
	 */
	ArrayList<ClassSpriteCarta> vCarteCheck=new ArrayList<ClassSpriteCarta>(5);
	
	/**
	 * One arrow and one score label per row (left side) and per column (top); an arrow with alpha
	 * 0 marks a line whose label now shows its points.
	 */
	ArrayList<Sprite> vFrecceRighe=new ArrayList<Sprite>(5);
	ArrayList<Sprite> vFrecceColonne=new ArrayList<Sprite>(5);
	ArrayList<ChangeableText> vPuntiRighe=new ArrayList<ChangeableText>(5);
	ArrayList<ChangeableText> vPuntiColonne=new ArrayList<ChangeableText>(5);
	
	/**
	 * Single scene for the whole activity; all sprites, labels and frames built in this class are
	 * attached to it.
	 */
	private final Scene scene = new Scene();
	/**
	 * True when the camera is wider than tall, which switches the layout, font sizes, frame sizes
	 * and hint alignment.
	 */
	private boolean isHor=false;
	
	/**
	 * Id (1..52) of the card currently waiting in the slot of the player on turn.
	 */
	int nextcardnumber;
	/**
	 * 1 is player 1, who scores rows; 2 is player 2, who scores columns and is played by IAmove
	 * unless isMultiplayer is set.
	 */
	int playerturn=1;
	/**
	 * Current hand score of each row (ptr) and column (ptc); their sums are the match scores shown
	 * under the player names.
	 */
	int ptr1=0, ptr2=0, ptr3=0, ptr4=0, ptr5=0;
	int ptc1=0, ptc2=0, ptc3=0, ptc4=0, ptc5=0;
	int totProb=100;
	/**
	 * Cards placed in the current match, 0..25; restartGame sets it back to 0.
	 */
	int numstep=0;
	int numtouch=0;
	int pointsinrow=0;
	/**
	 * Running totals across matches, added to by endMatch according to sumType.
	 */
	int TotScore1=0;
	int TotScore2=0;
	
	ChangeableText Pl1Text, Pl2Text, MatchScore1Text,MatchScore2Text, Points1Text,Points2Text;
	ChangeableText TutMsgText1, TutMsgText2;
	 
		/**
		 * Stores each loaded interstitial for showInterstitial. On a failed load the field becomes
		 * null, so the next showInterstitial call goes to goToNextLevel instead of showing
		 * anything.
		 */
		InterstitialAdLoadCallback interstitialCallback = new InterstitialAdLoadCallback() {
		    @Override
		    public void onAdLoaded(InterstitialAd externalInterstitialAd) {
		        interstitialAd = externalInterstitialAd;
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
		    public void onAdFailedToLoad(LoadAdError loadAdError) {
		        interstitialAd = null;
		    }
		};
	
	@Override
	public void onStart() {
	  super.onStart();
	}

	@Override
	public void onStop() {
	  super.onStop();
	}
   
	/**
	 * Replaces the default content view with a FrameLayout holding the engine's render surface
	 * and, at the bottom centre, a banner ad. The banner is requested and then hidden through
	 * setAdMobInvisible, and the first interstitial load starts at the end.
	 */
	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
	    final FrameLayout.LayoutParams frameLayoutLayoutParams =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
	 
	    this.adView = new AdView(this);
	    this.adView.setAdSize(AdSize.BANNER);
	    this.adView.setAdUnitId(MY_AD_BAN_UNIT_ID);
	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    this.adView.loadAd(adRequest);
	    Log.d("Marco", "ADREQUEST LOADED");
	    
	    final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

	    this.mRenderSurfaceView = new RenderSurfaceView(this);
	    mRenderSurfaceView.setRenderer(mEngine);
	    // The surface reuses the layout params the superclass computes for its own render surface.
	    final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(super.createSurfaceViewLayoutParams());
	    
	    frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	    // Added after the surface, so the FrameLayout draws the banner on top of the game.
	    frameLayout.addView(this.adView, adViewLayoutParams);
	    this.setContentView(frameLayout, frameLayoutLayoutParams);
	    
	    setAdMobInvisible();
	    
	    FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                PG_GameTutor.this.interstitialAd = null;

                goToNextLevel();
            }
        };
        
	    loadInterstitialAd();

	 
	}
	
	//--------------------------------------

	@Override
	public void onBackPressed() {
			// Back first closes whichever overlay is open, finish frame before tutorial frame, and
			// starts a new match; only with neither open does it end the activity.
			if(isfinishopen) {
				isfinishopen=false;
				finishclose();
				restartGame();
			}
			else if(istutoropen) {
				istutoropen=false;
				tutorclose();
				restartGame();
			}
			else {
				finish();
			}
		  }

	//----------------------------------------------------------------------------------
	/** Called when the activity is about to lose focus. */
	@Override
	public final void onPause()
	{
		// Pauses the banner and, when music is enabled, the game music; onResume then restarts the
		// music from the beginning instead of resuming it.
		adView.pause();
		super.onPause();
		if (isMusicActive==1){mygamemusic.pause();	}
		
	}
	
	/** Called when the current Activity regains focus. */
	@Override
	public final void onResume()
	{
		super.onResume();
		adView.resume();
		
		if (isMusicActive==1) {
			// The null check covers a resume before onLoadResources has created the music, or a
			// load that threw and only printed its stack trace.
			if (mygamemusic != null) {
				mygamemusic.seekTo(0);
				mygamemusic.play();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the banner before the activity is torn down.
		adView.destroy();
		super.onDestroy();
	}
	
	//---------------------------------------------------------------------
	@Override
	public Engine onLoadEngine() {
    	// Reads sizes from GlobalParameters, then builds the camera and the engine options. A
    	// difficulty of -1 from the application object selects two human players; 1..3 select the
    	// AI strength used by calcMoveScore.
    	gParam = new GlobalParameters(this);
    	CAMERA_WIDTH=gParam.CAMERA_WIDTH;
    	CAMERA_HEIGHT=gParam.CAMERA_HEIGHT;
    	
		this.mCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, gParam.CAMERA_MAX_VELOCITY_X, gParam.CAMERA_MAX_VELOCITY_Y, gParam.CAMERA_MAX_VELOCITY_ZOOM);
		AppVariables app = ((AppVariables)this.getApplication());
		difficLev=app.getDiffLevel();
		
		if(difficLev==-1) {isMultiplayer=true;}
		
		Log.d("Marco", app.getlandOr());
		// Portrait is built first and replaced by landscape when the == test against "H" passes;
		// both use a ratio policy on the device size with the same camera.
		EngineOptions eo=new EngineOptions(true, ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(gParam.DEVICE_WIDTH,gParam.DEVICE_HEIGHT),this.mCamera);
		if (app.getlandOr() == "H"){
			eo = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(gParam.DEVICE_WIDTH,gParam.DEVICE_HEIGHT),this.mCamera);
		}
		
		eo.setNeedsSound(true);
		eo.setNeedsMusic(true);
		return new Engine(eo);
	}
	
	@Override
	public void onLoadResources() {
		// Derives the whole layout from the camera size before loading assets. Portrait example at
		// 720x1280: startX 14.4, margin 10.8, arrowX 108, larcas (720-28.8-43.2-108)/5 = 108,
		// larbtnmenu 144, startY 14.4+144+(1241.6-144-720)/2 = 347.2.
		CAMERA_WIDTH=gParam.CAMERA_WIDTH;
		CAMERA_HEIGHT=gParam.CAMERA_HEIGHT;
		rifX = CAMERA_WIDTH;
		
		startX = rifX *0.02f;
        lowerY = CAMERA_HEIGHT *0.97f;
        margin = (rifX)  *0.015f;
        
        if (rifX==240) {startX=7; margin=4;}
        
        arrowX = rifX  *0.15f;
        // A row holds the arrow band, five cells and four gaps, so 2*startX + arrowX + 5*larcas +
        // 4*margin equals rifX.
        larcas = (rifX - 2*startX - 4*margin - arrowX)/caselle;
        larbtnmenu = rifX *0.2f;
        
        // Centres the square board (arrow band plus grid, rifX tall) in the space between the top
        // button band and lowerY.
        startY =startX + larbtnmenu +(lowerY-larbtnmenu-rifX)/2.0f;
        isHor=false;
        // The waiting-card slots sit side by side above the grid, mirrored around the centre: at
        // 720 wide Xcard1 is 235.8, Xcard2 376.2, both 124.2 above startY.
        Xcard1=rifX*0.5f-larcas*1.15f; Ycard1=startY-larcas*1.15f;
        Xcard2=CAMERA_WIDTH-Xcard1-larcas; Ycard2=Ycard1;
        
        // In landscape the board is fitted to the height and centred horizontally, and the card
        // slots move to the left and right edges. At 1280x720: startX 280, startY 14.4, margin
        // 7.2, larcas (720-28.8-28.8-108)/5 = 110.88, Xcard1 55.44, Xcard2 1113.68, Ycard1 396.
        if (CAMERA_WIDTH>CAMERA_HEIGHT) {
        	margin=0.01f*rifX;
        	isHor=true;
        	rifX = CAMERA_HEIGHT;
        	lowerY = CAMERA_HEIGHT;
        	startX = (CAMERA_WIDTH-rifX)/2.0f;
        	startY = rifX *0.02f;
        	arrowX = rifX  *0.15f;
        	larcas = (rifX - 2*startY - 4*margin - arrowX)/caselle;
        	larbtnmenu = rifX *0.2f;
        	Xcard1=larcas*0.5f; Ycard1=CAMERA_HEIGHT*0.55f;
        	Xcard2=CAMERA_WIDTH-Xcard1-larcas; Ycard2=Ycard1;
        }
		
		r1=0.1f; g1=0.1f; b1=0.8f;
		r2=0.1f; g2=0.9f; b2=0.1f;
		r3=0.9f; g3=0.1f; b3=0.1f;
        
		// Each texture gets its own atlas with the image placed at 0,0, and the atlas is loaded
		// into the texture manager right after its region is created.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");	// Textures for Game Objects
		this.mWhiteBitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mWhiteTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mWhiteBitmapTextureAtlas, this, "square_white.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mWhiteBitmapTextureAtlas);
		this.mArrowRBitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArrowRTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mArrowRBitmapTextureAtlas, this, "pointer_row.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mArrowRBitmapTextureAtlas);
		this.mArrowCBitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArrowCTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mArrowCBitmapTextureAtlas, this, "pointer_column.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mArrowCBitmapTextureAtlas);
		this.mFrameBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFrameTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFrameBitmapTextureAtlas, this, "frame_white.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFrameBitmapTextureAtlas);
		this.mCuoriBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mCuoriTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCuoriBitmapTextureAtlas, this, "carta_cuori.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mCuoriBitmapTextureAtlas);
		this.mQuadriBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mQuadriTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mQuadriBitmapTextureAtlas, this, "carta_quadri.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mQuadriBitmapTextureAtlas);
		this.mFioriBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFioriTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFioriBitmapTextureAtlas, this, "carta_fiori.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFioriBitmapTextureAtlas);
		this.mPiccheBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPiccheTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPiccheBitmapTextureAtlas, this, "carta_picche.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPiccheBitmapTextureAtlas);

		this.mIco1BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mIco1TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mIco1BitmapTextureAtlas, this, "H_menu.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mIco1BitmapTextureAtlas);
		this.mIco2BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mIco2TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mIco2BitmapTextureAtlas, this, "H_restart.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mIco2BitmapTextureAtlas);
		this.mIco4BitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mIco4TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mIco4BitmapTextureAtlas, this, "H_arrowU.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mIco4BitmapTextureAtlas);
		
		this.mNb1BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNb1TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb1BitmapTextureAtlas, this, "numberA.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNb1BitmapTextureAtlas);
		this.mNb2BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNb2TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb2BitmapTextureAtlas, this, "number2.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNb2BitmapTextureAtlas);
		this.mNb3BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNb3TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb3BitmapTextureAtlas, this, "number3.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNb3BitmapTextureAtlas);
		this.mNb4BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNb4TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb4BitmapTextureAtlas, this, "number4.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNb4BitmapTextureAtlas);
		this.mNb5BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNb5TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb5BitmapTextureAtlas, this, "number5.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNb5BitmapTextureAtlas);
		this.mNb6BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNb6TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb6BitmapTextureAtlas, this, "number6.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNb6BitmapTextureAtlas);
		this.mNb7BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNb7TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb7BitmapTextureAtlas, this, "number7.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNb7BitmapTextureAtlas);
		this.mNb8BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNb8TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb8BitmapTextureAtlas, this, "number8.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNb8BitmapTextureAtlas);
		this.mNb9BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNb9TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb9BitmapTextureAtlas, this, "number9.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNb9BitmapTextureAtlas);
		this.mNb10BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNb10TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb10BitmapTextureAtlas, this, "number10.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNb10BitmapTextureAtlas);
		this.mNb11BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNb11TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb11BitmapTextureAtlas, this, "numberJ.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNb11BitmapTextureAtlas);
		this.mNb12BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNb12TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb12BitmapTextureAtlas, this, "numberQ.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNb12BitmapTextureAtlas);
		this.mNb13BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNb13TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNb13BitmapTextureAtlas, this, "numberK.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNb13BitmapTextureAtlas);
		
		this.mFace1BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFace1TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFace1BitmapTextureAtlas, this, "frame_orange.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFace1BitmapTextureAtlas);
		this.mFace2BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFace2TextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFace2BitmapTextureAtlas, this, "frame_blu.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFace2BitmapTextureAtlas);
		
		// Score font size steps with camera width, 80 at 720 wide and 128 above 1000; landscape
		// overrides it by height, 64 below 600 and 80 otherwise.
		int PdimP=128;
		if (CAMERA_WIDTH<300) {PdimP=32;}
		else if (CAMERA_WIDTH<400) {PdimP=48;}
		else if (CAMERA_WIDTH<600) {PdimP=64;}
		else if (CAMERA_WIDTH<=1000) {PdimP=80;}
		
		if (isHor) {
			if (CAMERA_HEIGHT<600) {PdimP=64;}
			else {PdimP=80;}
		}
				
		FontFactory.setAssetBasePath("font/");
		
			// Widths below 600 use bilinear filtering, wider cameras nearest filtering, and above
			// 1000 the atlas doubles to 1024 for the large font.
			if (CAMERA_WIDTH<600) {
				fontPTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);}
			else if (CAMERA_WIDTH<1000) {
				fontPTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.NEAREST_PREMULTIPLYALPHA); }
			else {
				fontPTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.NEAREST_PREMULTIPLYALPHA); }
		
			mFontP = FontFactory.createFromAsset(fontPTextureAtlas, this, "ambambo.ttf", PdimP, true, Color.WHITE);
			getEngine().getTextureManager().loadTexture(fontPTextureAtlas);
			getEngine().getFontManager().loadFont(mFontP);
		
		
		// Label font size: 48 at 720 wide, 18/24/32 on smaller cameras and 64 above 1000;
		// landscape uses 24 below 600 height and 48 otherwise.
		int FdimF=64;
		if (CAMERA_WIDTH<300) {FdimF=18;}
		else if (CAMERA_WIDTH<400) {FdimF=24;}
		else if (CAMERA_WIDTH<600) {FdimF=32;}
		else if (CAMERA_WIDTH<=1000) {FdimF=48;}

		if (isHor) {
			if (CAMERA_HEIGHT<600) {FdimF=24;}
			else {FdimF=48;}
		}

		FontFactory.setAssetBasePath("font/");
		if (CAMERA_WIDTH<600) {
		fontFTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA); }
		else {
		fontFTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.NEAREST_PREMULTIPLYALPHA); }
		mFontF = FontFactory.createFromAsset(fontFTextureAtlas, this, "ambambo.ttf", FdimF, true, Color.WHITE);
		getEngine().getTextureManager().loadTexture(fontFTextureAtlas);
		getEngine().getFontManager().loadFont(mFontF);
				
		
		// Tutorial font follows rifX, the board side, so in landscape it tracks the height: 720
		// gives 36, above 1000 gives 54.
		int FdimT=24;
		if (rifX<300) {FdimT=12;}
		else if (rifX<400) {FdimT=16;}
		else if (rifX<600) {FdimT=24;}
		else if (rifX>1000) {FdimT=54;}
		else {FdimT=36;}
		
		FontFactory.setAssetBasePath("font/");
		if (CAMERA_WIDTH<600) {
			fontTTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA); }
		else {
			fontTTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.NEAREST_PREMULTIPLYALPHA); }
		mFontT = FontFactory.createFromAsset(fontTTextureAtlas, this, "barthowheel.ttf", FdimT, true, Color.WHITE);
		getEngine().getTextureManager().loadTexture(fontTTextureAtlas);
		getEngine().getFontManager().loadFont(mFontT);
		
		
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBgTexture =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "sfondo.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mBackgroundTexture);
		
	    SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		 // A failed music or sound load only prints the stack trace and leaves the field null.
		 try {
			mygamemusic = MusicFactory.createMusicFromAsset(getMusicManager(), this, "gamemusic.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		}
		 try {
	        	this.mygamesound1 = SoundFactory.createSoundFromAsset(getSoundManager(), this, "success.mp3");
				} 
	    	catch (final IOException e) {
				e.printStackTrace();
				}
		
	}
	
	@Override
	public Scene onLoadScene() {

		
		// 1024 - max(1024, size) is at most 0, so PosX and PosY both come out 0 and the
		// background, stretched to the camera size, starts at the origin.
		int PosX = Math.max(0, 1024 - Math.max(1024, CAMERA_WIDTH));
		int PosY = Math.max(0, 1024 - Math.max(1024, CAMERA_HEIGHT));
		Sprite tmpBg = new Sprite(PosX, PosY, this.mBgTexture);
		tmpBg.setWidth(CAMERA_WIDTH);
		tmpBg.setHeight(CAMERA_HEIGHT);
		scene.setBackground(new SpriteBackground(tmpBg));
		
		// Order matters: options are read before audio flags are checked, the cells are attached
		// before the cards so cards draw above them, the match scores are placed under the player
		// names and the totals under the match scores.
		initOptions();
		loadCaselle(); //caselle vuote griglia
		loadCarte();
		loadFrecce();
		loadCarteCheck();
		loadTouchArea();
		loadPlayers();
		loadMatchScore(0,0);
		loadPoints(0,0);
		playerturn=1;

		loadTutFrames();
		
		return scene;
	}

	@Override
	public void onLoadComplete() {
		
      // Starts looping music if enabled, opens the tutorial frame and creates the two hint lines.
      // A ChangeableText takes its capacity from its initial text, so the blank strings reserve
      // room for 46 characters per line.
      if (isMusicActive==1) {
    	  mygamemusic.setLooping(true);
    	  mygamemusic.play();
    	  }
	 tutoropen();
	 loadtutormessage1("                                              ");
	 loadtutormessage2("                                              ");
	}

//--------------------------------------------------------------------	

	private void inizializeGame() {
		 //reset punteggio righe
		
		Log.d("Marco", "Livello Difficolta= "+Integer.toString(difficLev));
		
		// Lights the arrows, name and scores of the player on turn and dims the other player's
		// (alpha 0.3, grey), clearing every line label. Orange marks player 1 and blue player 2
		// throughout the class.
		if (playerturn==1){
			for (int i=1; i<caselle+1; i++) {
				Sprite arrowR = vFrecceRighe.get(i-1);
				Sprite arrowC = vFrecceColonne.get(i-1);
				arrowR.setAlpha(1f);
				vPuntiRighe.get(i-1).setText("");
				arrowC.setAlpha(ALPHA_CASELLE*0.75f);
				vPuntiColonne.get(i-1).setText("");
			}
			Pl1Text.setColor(0.831f, 0.262f, 0);
			Pl2Text.setColor(0.5f, 0.5f, 0.5f);
			MatchScore1Text.setColor(0.831f, 0.262f, 0);
			MatchScore2Text.setColor(0.5f, 0.5f, 0.5f);
			Points1Text.setColor(0.831f, 0.262f, 0);
			Points2Text.setColor(0.5f, 0.5f, 0.5f);
		}
		else {
			for (int i=1; i<caselle+1; i++) {
				Sprite arrowR = vFrecceRighe.get(i-1);
				Sprite arrowC = vFrecceColonne.get(i-1);
				arrowR.setAlpha(ALPHA_CASELLE*0.75f);
				vPuntiRighe.get(i-1).setText("");
				arrowC.setAlpha(1f);
				vPuntiColonne.get(i-1).setText("");
			}
			Pl1Text.setColor(0.5f, 0.5f, 0.5f);
			Pl2Text.setColor(0.121f, 0.325f, 0.545f);
			MatchScore1Text.setColor(0.5f, 0.5f, 0.5f);
			MatchScore2Text.setColor(0.121f, 0.325f, 0.545f);
			Points1Text.setColor(0.5f, 0.5f, 0.5f);
			Points2Text.setColor(0.121f, 0.325f, 0.545f);
		}
	
		 //prima carta
			nextcardnumber=choosenextcard();
			ClassSpriteCarta nextCard = vCarte.get(nextcardnumber-1);
			if (playerturn == 1) {nextCard.setPosition(Xcard1, Ycard1);}
			else {nextCard.setPosition(Xcard2, Ycard2);}
			
		 //reset caselle
		 for (int i=0; i<caselle*caselle; i++) {
			 // After restartGame every cell has status 0, so these calls move nothing; drawCasella
			 // only animates occupied cells.
			 drawCasella(i, -1);
		 }
		 // Enables board input and, against the AI, lets it play straight away when the match
		 // opens on player 2's turn.
		 scene.registerTouchArea(touchArea);
         isgamerunning=true;
         if ((isMultiplayer!=true)&&(playerturn==2)){IAmove();}
	}
	
	//------------------------------------------------
	
	private void restartGame() {
		
		// Starts a new match: resets the step counter and line scores, may show an interstitial,
		// clears the cells, sends all cards offscreen with fresh keys, then deals through
		// inizializeGame. playerturn is not reset, so the match opens with whichever player
		// endMatch chose.
		numstep = 0;
		ptr1 = 0;	ptr2 = 0;	ptr3 = 0;	ptr4 = 0;	ptr5 = 0;
		ptc1 = 0;	ptc2 = 0;	ptc3 = 0;	ptc4 = 0;	ptc5 = 0;
		reloadMatchScore();
		
		//------------------------------------------------
	 	// show interstitial
	 	Log.d("Marco", "Checking Interstitial");
	 	// With a divisor of 1, n1 equals numPlay and n2 is 0, so the interstitial is tried on
	 	// every restart once numPlay is above 0.
	 	int n1=numPlay/1;
	 	int n2=numPlay-n1*1;
	 	Log.d("Marco", "Numero Partite (x Interst.)= "+Integer.toString(numPlay));
	 	Log.d("Marco", "n2= "+Integer.toString(n2));
	 	
	 	if ((n2==0) & (numPlay>0)){
	 		Log.d("Marco", "Showing Interstitial");
	 	    showInterstitial();
	 	}
	 	//-------------------------------------------------
		 
		for (int i=1; i<caselle*caselle+1; i++) {
			 ClassSpriteCasella cTmp = vCaselle.get(i-1);
			 cTmp.setStatus(0);
			 cTmp.setCard(0);
			 cTmp.setCardNum(0);
			 cTmp.setCardSegno(0);
			 cTmp.setColor(1f, 1f, 1f);
			 cTmp.setAlpha(ALPHA_CASELLE);
		 }
		 
		 // A new random key in [0,10000) for every card is the shuffle: choosenextcard deals cards
		 // in ascending key order.
		 for (int i=1; i<53; i++) {
			 ClassSpriteCarta carta=vCarte.get(i-1);
			 carta.setPosition(CAMERA_WIDTH*1.1f, CAMERA_HEIGHT*1.1f);
			 carta.setProb(Math.random()*10000);
		 }
		 
		 inizializeGame();
		 reloadtutormessage1(getResources().getString(R.string.TUT_msg1_A));
		 reloadtutormessage2(getResources().getString(R.string.TUT_msg1_B));
	}
	
	//------------------------------------------------

	//sceglie la carta successiva (prob minore) e la esclude dalle scelte seguenti
	private int choosenextcard() {
        // Finds the card with the smallest key, then raises its key to 10001, above any random
        // key, so it is not dealt again this match. A match deals 25 of the 52 cards, so an
        // undealt one remains; if all keys were 10001 the default id 1 would come back.
        double minProb=10001;
        int nextCarta=1;
		for (int i=1; i<53; i++) {
			double prob=vCarte.get(i-1).getProb();
			if(prob<minProb) {
				nextCarta=i; 
				minProb=prob;}
		}
		
		vCarte.get(nextCarta-1).setProb(10001);
		return nextCarta;
	}
	
	//------------------------------------------------
	
	private void UpdateStat() {	
			
		// Writes numPlay under the Play option so initOptions reads it back the next time this
		// scene loads.
		DatabaseHelper helperDB = new DatabaseHelper(this);
		SQLiteDatabase db = helperDB.getWritableDatabase();
		
		helperDB.updOptions(db,"Play", numPlay); //n°partite
		helperDB.close();
		
	}
//------------------------------------------------
	private void loadCaselle() {
		float x,y;
		// Insertion order is row-major, so vCaselle index (y-1)*caselle+x-1 matches the touch and
		// scoring formulas.
		for (int iy=1; iy<caselle+1; iy++) {
			for (int ix=1; ix<caselle+1; ix++) {
				// Cells start after the arrow band: at 720 wide, cell column ix begins at x =
				// 122.4 + 118.8*(ix-1), and rows follow the same step from startY+arrowX.
				x=startX+arrowX+(larcas+margin)*(ix-1);
				y=startY+arrowX+(larcas+margin)*(iy-1);
				final ClassSpriteCasella casella = new ClassSpriteCasella(x, y, larcas, larcas, this.mWhiteTextureRegion, 0,0,0, 0);
				scene.attachChild(casella);
				vCaselle.add(casella);
				casella.setAlpha(ALPHA_CASELLE);
				casella.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			}
		}
		// Translucent squares behind the two card slots keep the slot visible while its card is
		// being dragged.
		cas1 = new Sprite(Xcard1, Ycard1, larcas, larcas, this.mWhiteTextureRegion);
        scene.attachChild(cas1);
        cas1.setAlpha(ALPHA_CASELLE);
        cas1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        cas2 = new Sprite(Xcard2, Ycard2, larcas, larcas, this.mWhiteTextureRegion);
        scene.attachChild(cas2);
        cas2.setAlpha(ALPHA_CASELLE);
        cas2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	//------------------------------------------------
	private void loadCarte() {
		// Builds the deck as ids 1..52 with number = i - ((i-1)/13)*13, so 1..13 repeat for each
		// suit; 1 shows as A and 11..13 as J, Q, K. Suit 1 covers ids 1..13 and switches to 2, 3
		// and 4 at ids 14, 27 and 40. Example: id 30 has number 30-26 = 4 and suit 3.
		int segno=1;
		TextureRegion txSegno=this.mCuoriTextureRegion;
		for (int i=1; i<53; i++) {
			int num=i-(i-1)/13*13;
			String sNum; TextureRegion sTxr;
			if (num==1) {sTxr=this.mNb1TextureRegion;sNum="A"; }
			else if (num==11) {sTxr=this.mNb11TextureRegion;sNum="J"; }
			else if (num==12) {sTxr=this.mNb12TextureRegion;sNum="Q"; }
			else if (num==13) {sTxr=this.mNb13TextureRegion;sNum="K"; }
			else {sNum=Integer.toString(num);
			if (num==2) {sTxr=this.mNb2TextureRegion;}
			else if (num==3) {sTxr=this.mNb3TextureRegion;}
			else if (num==4) {sTxr=this.mNb4TextureRegion;}
			else if (num==5) {sTxr=this.mNb5TextureRegion;}
			else if (num==6) {sTxr=this.mNb6TextureRegion;}
			else if (num==7) {sTxr=this.mNb7TextureRegion;}
			else if (num==8) {sTxr=this.mNb8TextureRegion;}
			else if (num==9) {sTxr=this.mNb9TextureRegion;}
			else  {sTxr=this.mNb10TextureRegion;}
			}

			if (i==14) {txSegno=this.mQuadriTextureRegion; segno=2; }
			else if (i==27) {txSegno=this.mFioriTextureRegion; segno=3; }
			else if (i==40) {txSegno=this.mPiccheTextureRegion; segno=4; }
			
			double prob= Math.random()*10000;
			
			// Each card is a suit-texture sprite with its number sprite attached as a child at
			// 0,0, so moving the card moves both.
			ClassSpriteCarta carta = new ClassSpriteCarta(CAMERA_WIDTH*1.1f, CAMERA_HEIGHT*1.1f, larcas, larcas, txSegno, i,num,segno,sNum, prob);
			Text tmpTxt = new Text(0,0, mFontF, sNum,HorizontalAlign.CENTER);
			tmpTxt.setColor(0,0,0);
			tmpTxt.setPosition((larcas/2f)-(tmpTxt.getWidth()/2f), (larcas/2f)-(tmpTxt.getHeight()/2f));

			carNb = new Sprite(0,0, larcas, larcas, sTxr);
			carta.attachChild(carNb); 
			scene.attachChild(carta);
			vCarte.add(carta);
			carta.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}

	}
	//------------------------------------------------
	private void loadCarteCheck() {
		// Creates the five scratch cards offscreen; they are read and written only through
		// setStatus and the getters and are not attached to the scene.
		float x=CAMERA_WIDTH*1.1f, y=CAMERA_HEIGHT*1.1f;
		for (int i=1; i<caselle+1; i++){
			ClassSpriteCarta carta = new ClassSpriteCarta(x, y, larcas, larcas, this.mFrameTextureRegion, 0,0,0, "", 1);
			vCarteCheck.add(carta);
		}
	}	
	//--------------------------------------------

	private void loadFrecce() {
		float x,y;

		// Row arrows sit at startX beside each row, column arrows at startY above each column,
		// both sized as a cell. Each gets a label centred on it; "PTR" and "PTC" reserve three
		// characters before the text is cleared, enough for any line score up to 18.
		for (int i=1; i<caselle+1; i++) {
			x=startX;
			y=startY+arrowX+(larcas+margin)*(i-1);
			Sprite arrow = new Sprite(x,y,larcas, larcas, this.mArrowRTextureRegion);
			scene.attachChild(arrow);
			vFrecceRighe.add(arrow);
			arrow.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			
			final ChangeableText tmpTxt = new ChangeableText(0,0,mFontF,"PTR");
			tmpTxt.setColor(0.831f, 0.262f, 0);
			tmpTxt.setPosition(arrow.getX()+(larcas/2f)-(tmpTxt.getWidth()/2f), arrow.getY()+(larcas/2f)-(tmpTxt.getHeight()/2f));
			tmpTxt.setText("");
			tmpTxt.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			scene.attachChild(tmpTxt);
			vPuntiRighe.add(tmpTxt);

		}
		for (int i=1; i<caselle+1; i++) {
			x=startX+arrowX+(larcas+margin)*(i-1);
			y=startY;
			Sprite arrowC = new Sprite(x,y,larcas, larcas, this.mArrowCTextureRegion);
			scene.attachChild(arrowC);
			vFrecceColonne.add(arrowC);
			arrowC.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			
			final ChangeableText tmpTxt = new ChangeableText(0,0,mFontF,"PTC");
			tmpTxt.setColor(0.121f, 0.325f, 0.545f);
			tmpTxt.setPosition(arrowC.getX()+(larcas/2f)-(tmpTxt.getWidth()/2f), arrowC.getY()+(larcas/2f)-(tmpTxt.getHeight()/2f));
			tmpTxt.setText("");
			tmpTxt.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			scene.attachChild(tmpTxt);
			vPuntiColonne.add(tmpTxt);
		}

	}
	//------------------------------------------
		private void reloadRowPoints(int riga, int nPts){
			
			
			// Hides the row's arrow with alpha 0, which verifyStep reads as "label showing", and
			// writes the score in its place, re-centring because the width depends on the number
			// of digits.
			Sprite arrowR = vFrecceRighe.get(riga-1);
			arrowR.setAlpha(0f);
			ChangeableText tmpTxt = vPuntiRighe.get(riga-1);
			tmpTxt.setText(Integer.toString(nPts));
			tmpTxt.setPosition(arrowR.getX()+(larcas/2f)-(tmpTxt.getWidth()/2f), arrowR.getY()+(larcas/2f)-(tmpTxt.getHeight()/2f));
			
		}
		
//------------------------------------------------
		private void reloadColPoints(int colonna, int nPts){
			
			// Same as reloadRowPoints, for a column's top arrow and label.
			Sprite arrowC = vFrecceColonne.get(colonna-1);
			arrowC.setAlpha(0f);
			ChangeableText tmpTxt = vPuntiColonne.get(colonna-1);
			tmpTxt.setText(Integer.toString(nPts));
			tmpTxt.setPosition(arrowC.getX()+(larcas/2f)-(tmpTxt.getWidth()/2f), arrowC.getY()+(larcas/2f)-(tmpTxt.getHeight()/2f));
			
		}

//------------------------------------------------
	private void loadTouchArea() {
		//TOUCH AREA above all to start dragging
		touchArea = new Sprite(0,0,this.mWhiteTextureRegion) {
			// Drag state kept between events: the finger position, the target cell, whether a card
			// is being dragged and which card sprite follows the finger.
			float origX, origY;
			int casX, casY;
			boolean moving=false;
			ClassSpriteCarta spCar;
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			    // DOWN on the current player's card slot starts a drag; DOWN on the board, when
			    // not dragging, places the waiting card on that cell directly. MOVE keeps the card
			    // centred under the finger. UP over the board tries to place it, otherwise the
			    // card snaps back to its slot.
			    switch (pSceneTouchEvent.getAction()) {
			        
			        case TouchEvent.ACTION_MOVE:
	                	if(moving & isgamerunning) {
			        		origX = pSceneTouchEvent.getX();
			        		origY = pSceneTouchEvent.getY();
			        		spCar.setPosition(origX-larcas*0.5f, origY-larcas*0.5f);
			        	} //if(moving)
			        	
	                    break;
			        case TouchEvent.ACTION_DOWN:
			        	// numtouch counts every DOWN received while a match is running.
			        	if(isgamerunning) { numtouch++;
			        		origX = pSceneTouchEvent.getX();
			        		origY = pSceneTouchEvent.getY();
			        		//PG1
				        	if ((playerturn==1)&(moving==false)&
				        			(origX>Xcard1)&(origX<(Xcard1+larcas))&
				        			(origY>Ycard1)&(origY<(Ycard1+larcas))) {
				        		moving=true;
				        		spCar=vCarte.get(nextcardnumber-1);
				        	}//if 
				        	
				        	// Player 2's slot accepts a drag only in two-player mode; against the
				        	// AI the human cannot pick up player 2's card.
				        	if ((playerturn==2)&(isMultiplayer==true)&(moving==false)&
				        			(origX>Xcard2)&(origX<(Xcard2+larcas))&
				        			(origY>Ycard2)&(origY<(Ycard2+larcas))) {
				        		moving=true;
				        		spCar=vCarte.get(nextcardnumber-1);
				        	}//if 
				        	
				        	// The grid spans five cells and four gaps from startX+arrowX, 122.4 to
				        	// 705.6 at 720 wide. Dividing by larcas+margin gives the 1-based cell:
				        	// x = 250 gives (250-122.4)/118.8 = 1.07, so column 2. A touch in a
				        	// gap counts as the cell before it.
				        	if (((playerturn==1)|(isMultiplayer==true))&(moving==false)&
				        			(origX>(startX+arrowX))&(origX<(startX+arrowX + larcas*caselle+margin*(caselle-1)))&
				        			(origY>(startY+arrowX))&(origY<(startY+arrowX + larcas*caselle+margin*(caselle-1)))) {
				        		casX = (int) (((origX - startX - arrowX) / (larcas + margin))+1);
				        		casY = (int) (((origY - startY - arrowX) / (larcas + margin))+1);
				        		// isgamerunning is false for the whole verifyStep call, which
				        		// includes its animation pauses and any AI reply, and true again
				        		// once it returns.
				        		isgamerunning=false;
				        		verifyStep(casX,casY,0);
				        		isgamerunning=true;
				        	}//if 
				        	
			        	}//if isgamerunning
			        	break;
			        case TouchEvent.ACTION_UP:
			        	if((moving)) {
			        		boolean isInsert=false;
			        		origX = pSceneTouchEvent.getX();
			        		origY = pSceneTouchEvent.getY();
				        	if ((origX>(startX+arrowX))&(origX<(startX+arrowX + larcas*caselle+margin*(caselle-1)))&
				        			(origY>(startY+arrowX))&(origY<(startY+arrowX + larcas*caselle+margin*(caselle-1)))){
				        		
				        		casX = (int) (((origX - startX - arrowX) / (larcas + margin))+1);
				        		casY = (int) (((origY - startY - arrowX) / (larcas + margin))+1);
				        		
				        		if ((playerturn==1)|(isMultiplayer==true)) {
				        			// Passing 1 selects the quarter-length slide in drawCasella,
				        			// since the dropped card is already near the cell.
				        			isInsert=verifyStep(casX,casY,1);
				        		}

				        	}//if
				        	
				        	// On a rejected drop playerturn has not changed, so the card returns
				        	// to the slot it was taken from.
				        	if (isInsert==false) {
				        		if (playerturn==1) {spCar.setPosition(Xcard1, Ycard1);}
				        		else {spCar.setPosition(Xcard2, Ycard2);}
				        	}//if
				        	
				        	moving = false;
			        	}//if moving
			        	break;
			    }
			    return true;
			}
		};
		touchArea.setPosition(0,0);
		touchArea.setWidth(CAMERA_WIDTH);
		touchArea.setHeight(CAMERA_HEIGHT);

	}
	
	//---------------------------------------------------------------------------------------
	
	private boolean verifyStep(int x, int y, int vSp) {
		// Places the waiting card on cell (x,y) if that cell is empty and returns whether it did;
		// only the upper index bound is checked, so callers pass 1-based grid coordinates. On
		// success it animates the card, rescores the row and column, deals the next card to the
		// other player, recolours the turn indicators, ends the match at 25 cards and, against the
		// AI, plays its reply.
		boolean isCas=true;
		int indcas=(y-1)*caselle+x-1;
		boolean result=false;
		
		if (indcas<caselle*caselle) {
			
			ClassSpriteCasella cTmp=vCaselle.get(indcas);
			if(cTmp.getStatus()==0) {
				cTmp.setStatus(1);
				cTmp.setCard(nextcardnumber);
				ClassSpriteCarta cardTmp = vCarte.get(nextcardnumber-1);
				cTmp.setCardNum(cardTmp.getCardNum());
				cTmp.setCardSegno(cardTmp.getSegno());
				
				drawCasella(indcas,vSp);
				
				//Check righe e colonne e calcolo punti
				lastX=x; lastY=y;
				recalcScores(x,y);

				// Only the first 24 placements deal a new card and hand the turn over; the 25th
				// leaves playerturn on the player who made it, and endMatch then flips it, so the
				// other player opens the next match.
				if (numstep<24){
					nextcardnumber=choosenextcard();
					ClassSpriteCarta nextCard = vCarte.get(nextcardnumber-1);
					if (playerturn == 2) {playerturn=1;  nextCard.setPosition(Xcard1, Ycard1);
					// When player 1's previous move scored nothing (nextmsgvisible, set in
					// recalcScores), the turn hint is shown again as play returns to player 1.
					if (nextmsgvisible) { reloadtutormessage1(getResources().getString(R.string.TUT_msg2_A));
					reloadtutormessage2(getResources().getString(R.string.TUT_msg2_B)); }}
					else {playerturn=2; nextCard.setPosition(Xcard2, Ycard2); }

				}
				numstep++;
								
				// An arrow with alpha 0 has been replaced by its score label, so the label is lit
				// or dimmed instead of the arrow.
				if (playerturn==1){
					for (int i=1; i<caselle+1; i++) {
						Sprite arrowR = vFrecceRighe.get(i-1);
						Sprite arrowC = vFrecceColonne.get(i-1);
						if (arrowR.getAlpha()!=0f) {arrowR.setAlpha(1f);}
						else {vPuntiRighe.get(i-1).setAlpha(1f);}
						if (arrowC.getAlpha()!=0f) {arrowC.setAlpha(ALPHA_CASELLE*0.75f);}
						else {vPuntiColonne.get(i-1).setAlpha(ALPHA_CASELLE*0.75f);}
						
					}
					Pl1Text.setColor(0.831f, 0.262f, 0);
					Pl2Text.setColor(0.5f, 0.5f, 0.5f);
					MatchScore1Text.setColor(0.831f, 0.262f, 0);
					MatchScore2Text.setColor(0.5f, 0.5f, 0.5f);
					Points1Text.setColor(0.831f, 0.262f, 0);
					Points2Text.setColor(0.5f, 0.5f, 0.5f);
				}
				else {
					for (int i=1; i<caselle+1; i++) {
						Sprite arrowR = vFrecceRighe.get(i-1);
						Sprite arrowC = vFrecceColonne.get(i-1);
						if (arrowC.getAlpha()!=0f) {arrowC.setAlpha(1f);}
						else {vPuntiColonne.get(i-1).setAlpha(1f);}
						if (arrowR.getAlpha()!=0f) {arrowR.setAlpha(ALPHA_CASELLE*0.75f);}
						else {vPuntiRighe.get(i-1).setAlpha(ALPHA_CASELLE*0.75f);}
					}
					Pl1Text.setColor(0.5f, 0.5f, 0.5f);
					Pl2Text.setColor(0.121f, 0.325f, 0.545f);
					MatchScore1Text.setColor(0.5f, 0.5f, 0.5f);
					MatchScore2Text.setColor(0.121f, 0.325f, 0.545f);
					Points1Text.setColor(0.5f, 0.5f, 0.5f);
					Points2Text.setColor(0.121f, 0.325f, 0.545f);
				}
				// numstep reaches 25 only right after the 25th placement, so endMatch runs once
				// per match.
				if (numstep==25) {endMatch();}
				
				// The AI replies after a 900 ms pause. The call nests: IAmove calls verifyStep,
				// which hands the turn back to player 1 and so goes no deeper. It also runs when
				// endMatch has just set playerturn to 2; the board is then full and IAmove's
				// verifyStep call places nothing.
				if (isMultiplayer!=true) {if (playerturn==2) {SystemClock.sleep(900);IAmove();}}

			}
			else {isCas=false;}
			
			result=isCas;
		}//if
		return result;
	}
	//---------------------------------------------------------------------------------------
	private void endMatch() {
		//Turno Successivo
		if (playerturn==2){ Pl1Text.setColor(0.831f, 0.262f, 0);
			// This branch lights player 1 when the match ended on player 2's turn and the else
			// branch lights player 2; playerturn is flipped either way, so the match starter
			// alternates.
			MatchScore1Text.setColor(0.831f, 0.262f, 0);
			Points1Text.setColor(0.831f, 0.262f, 0);
			for (int i=1; i<caselle+1; i++) {
				vPuntiRighe.get(i-1).setAlpha(1f);
			}
			
		playerturn=1;}
		else { Pl2Text.setColor(0.121f, 0.325f, 0.545f);
			MatchScore2Text.setColor(0.121f, 0.325f, 0.545f);
			Points2Text.setColor(0.121f, 0.325f, 0.545f);
			for (int i=1; i<caselle+1; i++) {
				vPuntiColonne.get(i-1).setAlpha(1f);
			}
			playerturn=2;}
		
		if (isSoundActive==1) {mygamesound1.play();}
		numPlay++;
		UpdateStat();
		Log.d("Marco", "Numero Partite= "+Integer.toString(numPlay));
		
		//Check winner and Total Score
		if (sumType==0) {
			// sumType 0 adds each side's match points to its total; sumType 1 gives one point to
			// the higher sum and none on a tie. Rows 12 against columns 8 add 12 and 8 under type
			// 0, and 1 to player 1 under type 1.
			TotScore1+=(ptr1+ptr2+ptr3+ptr4+ptr5);
			TotScore2+=(ptc1+ptc2+ptc3+ptc4+ptc5);}
		else if (sumType==1) {
			int n1=(ptr1+ptr2+ptr3+ptr4+ptr5);
			int n2=(ptc1+ptc2+ptc3+ptc4+ptc5);
			if(n1>n2){TotScore1++;}
			else if(n2>n1){TotScore2++;}
		}
		reloadMatchScore();
		
		//Open Finish Frame
		finishopen();
	}
	//---------------------------------------------------------------------------------------
	private void recalcScores(int x, int y) {
		// Rescores the row and the column through (x,y): each line is copied slot by slot into
		// vCarteCheck, scored by returnScore, stored in ptr/ptc and written over its arrow. dif
		// and dif1 are the row gain (player 1) and column gain (player 2) caused by this card.
		int nPts=0, dif=0, dif1=0;
		//riga
		for (int i=1; i<caselle+1; i++) {
				int numCasella=(y-1)*caselle+i-1;
				// With x and y in 1..5 the index stays below 25, so this test always passes.
				if (numCasella<caselle*caselle){
					ClassSpriteCasella cTmp = vCaselle.get(numCasella);
					vCarteCheck.get(i-1).setStatus(cTmp.getCard(),cTmp.getCardNum(), cTmp.getCardSegno(), "");
				}
		}

		nPts = returnScore();
		if (y==1) {dif=nPts-ptr1; ptr1=nPts;}
		else if (y==2) {dif=nPts-ptr2; ptr2=nPts;}
		else if (y==3) {dif=nPts-ptr3; ptr3=nPts;}
		else if (y==4) {dif=nPts-ptr4; ptr4=nPts;}
		else if (y==5) {dif=nPts-ptr5; ptr5=nPts;}

		reloadRowPoints(y,nPts);

		//colonna
		for (int i=1; i<caselle+1; i++) {
				int numCasella=(i-1)*caselle+x-1;
				if (numCasella<caselle*caselle){
					ClassSpriteCasella cTmp = vCaselle.get(numCasella);
					vCarteCheck.get(i-1).setStatus(cTmp.getCard(),cTmp.getCardNum(), cTmp.getCardSegno(), "");
				}
		}
		nPts = returnScore();
		if (x==1) {dif1=nPts-ptc1; ptc1=nPts;}
		else if (x==2) {dif1=nPts-ptc2; ptc2=nPts;}
		else if (x==3) {dif1=nPts-ptc3; ptc3=nPts;}
		else if (x==4) {dif1=nPts-ptc4; ptc4=nPts;}
		else if (x==5) {dif1=nPts-ptc5; ptc5=nPts;}
		
		reloadColPoints(x,nPts);
		
		reloadMatchScore();
		
		// The C and D templates carry PTS1 and PTS2 placeholders, replaced below by the row and
		// column gains.
		String tmpStr1 = getResources().getString(R.string.TUT_msg3_A);
		String tmpStr2 = getResources().getString(R.string.TUT_msg3_B);
		String tmpStr3 = getResources().getString(R.string.TUT_msg3_C);
		String tmpStr4 = getResources().getString(R.string.TUT_msg3_D);
		
		String sMsg1 = tmpStr3.replace("PTS1", Integer.toString(dif));
		String sMsg2 = tmpStr4.replace("PTS2", Integer.toString(dif1));
		
		// Hints follow player 1's moves only: each gaining line flashes and the messages report
		// the gains. Both gains zero clears the lines and marks the turn hint as due. Equal
		// non-zero gains match none of the inner branches, so the messages stay as they were.
		if(playerturn==1) {
			if (dif>0) {showTutFrameRow(y);}
			if (dif1>0) {showTutFrameCol(x);}
			if (dif+dif1==0){reloadtutormessage1("");
			reloadtutormessage2("");
			nextmsgvisible=true; }
			else {nextmsgvisible=false;
				  if (dif1==0) {reloadtutormessage1(tmpStr1);
				  reloadtutormessage2(sMsg1);}
				  else if (dif==0) {reloadtutormessage1(tmpStr2);
				  reloadtutormessage2(sMsg2);}
				  else if (dif>dif1) {reloadtutormessage1(tmpStr1+sMsg1);
				  reloadtutormessage2(sMsg2);}
				  else if (dif<dif1) {reloadtutormessage1(tmpStr2+sMsg1);
				  reloadtutormessage2(sMsg2);}
			}
		}
		
		
	}
	
	//------------------------------------------------------------------
	//------------------------------------------------------------------
	private void IAmove() { 
		// Scores every empty cell with calcMoveScore in row-major order and keeps the first strict
		// maximum. calcMoveScore adds 100 to its result, so any empty cell beats the starting -10.
		// With no empty cell, (1,1) is kept and verifyStep finds it occupied, changing nothing.
		float tmpMax=-10;
		int xGood=1, yGood=1;
		
		//choose best pos
		for (int iy=1; iy<caselle+1; iy++) {
			for (int ix=1; ix<caselle+1; ix++) {
				ClassSpriteCasella spCas = vCaselle.get((iy-1)*caselle+ix-1);
				if(spCas.getStatus()==0) {
					float freePt=calcMoveScore(ix,iy);
					if (freePt>tmpMax) {xGood=ix; yGood=iy; tmpMax=freePt;}
				}
			}
		}
		
		verifyStep(xGood, yGood, 0);
	}
	//------------------------------------------------------------------
	private float calcMoveScore(int x, int y) {
	    // Rates placing the waiting card at (x,y) from player 2's side. The row through (x,y),
	    // with the card in slot x, gives diff, player 1's gain; the column, with the card in slot
	    // y, gives diff1, player 2's gain. The result is 100 + diff1 - diff plus level-dependent
	    // terms and random noise.
	    ClassSpriteCarta nextCard = vCarte.get(nextcardnumber-1);
		
	    
	    for (int i=1; i<caselle+1; i++) {
			int numCasella=(y-1)*caselle+i-1;
			if (i==x) {
				vCarteCheck.get(i-1).setStatus(nextCard.getCard(), nextCard.getCardNum(), nextCard.getSegno(), "");
			}
			else{
			ClassSpriteCasella cTmp = vCaselle.get(numCasella);
			vCarteCheck.get(i-1).setStatus(cTmp.getCard(), cTmp.getCardNum(), cTmp.getCardSegno(), "");
			}
	    }
	    
		int addScore=returnScore();
		
		int dif; int diff;
		if (y==1) {dif=ptr1;}
		else if (y==2) {dif=ptr2;}
		else if (y==3) {dif=ptr3;}
		else if (y==4) {dif=ptr4;}
		else if (y==5) {dif=ptr5;}
		else {dif=0;}
		
		int SameCol=0; float freePt=0, col=0, str=0, pt=0;
		diff=addScore-dif;
		
		// From level 2 suit shape counts: a row whose other cards all share the new card's suit
		// costs 0.25, 0.75 or 2.25 for 1, 2 or 3 such cards, while a row whose cards all share a
		// different suit earns 0.1 to 2.5.
		if(difficLev>1){
			SameCol=returnSameCol(x);
			if(SameCol==1){col-=0.25f;} else if(SameCol==2){col-=0.75f;} else if(SameCol==3){col-=2.25f;}
			SameCol=returnDiffCol(x);
			if(SameCol==1){col+=0.1f;} else if(SameCol==2){col+=0.4f;} else if(SameCol==3){col+=1f;} else if(SameCol==4){col+=2.5f;}
		} else { col=0;}
		// At level 3, a row whose 3 or 4 filled slots, the new card included, could still make a
		// straight costs 1 or 2.25.
		if(difficLev>2){
			SameCol=returnSameStr(x);
			Log.d("Marco","x= "+Integer.toString(x)+"-"+"y= "+Integer.toString(y)+"--"+"CarteInScalaInRiga= "+Integer.toString(SameCol));
			if(SameCol==3){str-=1f;}
			else if(SameCol==4){str-=2.25f;}
		} else {str=0;}
		
		// At level 3, a card that leaves player 1's row score unchanged earns 0.5 if that row is
		// worth 2 and 1.25 if it is worth 4 or 6.
		if (difficLev==3 & diff==0) {if (dif==2){pt=0.5f;} else if ((dif==4) | (dif==6)){pt=1.25f;} else {pt=0.0f;}} else {pt=0;}

	    // The same scratch slots are refilled with the column here, so every row value has to be
	    // taken before this loop.
	    for (int i=1; i<caselle+1; i++) {
			int numCasella=(i-1)*caselle+x-1;
			if (i==y) {
				vCarteCheck.get(i-1).setStatus(nextCard.getCard(), nextCard.getCardNum(), nextCard.getSegno(), "");
			}
			else{
			ClassSpriteCasella cTmp = vCaselle.get(numCasella);
			vCarteCheck.get(i-1).setStatus(cTmp.getCard(), cTmp.getCardNum(), cTmp.getCardSegno(), "");
			}
	    }
			
		addScore=returnScore();
		
		if (x==1) {dif=ptc1;}
		else if (x==2) {dif=ptc2;}
		else if (x==3) {dif=ptc3;}
		else if (x==4) {dif=ptc4;}
		else if (x==5) {dif=ptc5;}
		else {dif=0;}
		
		int diff1=addScore-dif;
		
		float col1=0, str1=0, pt1=0;
		if(difficLev>1){
			SameCol=returnSameCol(y);
			// For the column the signs flip: shared suit helps player 2 (0.25, 0.75, 1.75), a
			// column of another suit costs 0.1 to 2.5, straight shapes earn 0.5 or 1.5, and a card
			// that adds nothing to a column worth 2 or 4/6 costs 0.5 or 1.25.
			if(SameCol==1){col1+=0.25f;} else if(SameCol==2){col1+=0.75f;} else if(SameCol==3){col1+=1.75f;}
			SameCol=returnDiffCol(y);
			if(SameCol==1){col1-=0.1f;} else if(SameCol==2){col1-=0.4f;} else if(SameCol==3){col1-=1f;} else if(SameCol==4){col1-=2.5f;}
		} else { col1=0;}
		if(difficLev>2){
			SameCol=returnSameStr(y);
			Log.d("Marco","x= "+Integer.toString(x)+"-"+"y= "+Integer.toString(y)+"--"+"CarteInScalaInColonna= "+Integer.toString(SameCol));
			if(SameCol==3){str1+=0.5f;} else if(SameCol==4){str1+=1.5f;}
		} else {str1=0;}
		
		if (difficLev==3 & diff1==0) {if (dif==2){pt1=-0.5f;} else if ((dif==4) | (dif==6)){pt1=-1.25f;} else {pt1=0.0f;}} else {pt1=0;}
		
		float altVal=0;
		// Noise shrinks with level: up to 5, 2 or 0.5. At level 1, a cell giving player 1 a pair
		// (diff 2) and player 2 nothing scores 98 plus noise and one giving player 2 a pair scores
		// 102 plus noise, so noise can still flip that choice.
		if (difficLev==1) {altVal=5*(float)Math.random();}
		else if (difficLev==2) {altVal=2f*(float)Math.random();}
		else if (difficLev==3) {altVal=0.5f*(float)Math.random();}
		
		freePt=altVal+100+diff1-diff+pt1+pt+col+col1+str+str1;
		
		return freePt;
	}
	
	//------------------------------------------------------------------
	private int returnSameCol(int x) {
		// Counts the other cards in vCarteCheck that share the suit of slot x, but only when every
		// other filled slot has that suit; otherwise 0. Slot x must hold a card, as its suit is
		// the divisor. Example: suits 1,0,[1],1,0 with x = 3 give 2; one card of another suit
		// anywhere gives 0.
		int Same=0;
		int segno=vCarteCheck.get(x-1).getSegno();
		int sg0,sg1,sg2,sg3,sg4;
		if (x==1){sg0=0;} else {sg0=vCarteCheck.get(0).getSegno();}
		if (x==2){sg1=0;} else {sg1=vCarteCheck.get(1).getSegno();}
		if (x==3){sg2=0;} else {sg2=vCarteCheck.get(2).getSegno();}
		if (x==4){sg3=0;} else {sg3=vCarteCheck.get(3).getSegno();}
		if (x==5){sg4=0;} else {sg4=vCarteCheck.get(4).getSegno();}
		
		// sgK/segno is 1 for a matching suit and 0 for an empty slot (or slot x itself), so the
		// sum counts the matches.
		if ((sg0==0|sg0==segno)&(sg1==0|sg1==segno)&(sg2==0|sg2==segno)&(sg3==0|sg3==segno)&(sg4==0|sg4==segno))
			{Same=sg0/segno+sg1/segno+sg2/segno+sg3/segno+sg4/segno;}
		
		return Same;
	}
	
	//carte in scala (3 o 4 carte presenti, tutte diverse e con differenza max-min <5)
	private int returnSameStr(int x) {
		int Same=0;
		int num0=vCarteCheck.get(0).getCardNum(); 
		int num1=vCarteCheck.get(1).getCardNum();
		int num2=vCarteCheck.get(2).getCardNum();
		int num3=vCarteCheck.get(3).getCardNum();
		int num4=vCarteCheck.get(4).getCardNum();
		
		// n/max(1,n) is 1 for a card and 0 for an empty slot, so NumCarte counts the filled slots.
		int NumCarte=num0/max(1,num0)+num1/max(1,num1)+num2/max(1,num2)+num3/max(1,num3)+num4/max(1,num4);
		if (NumCarte==3) {
			// The non-zero numbers are packed into myNum0.. in slot order. Example: 4, empty, 6,
			// 7, empty gives 4,6,7, all different with spread 3, so 3 is returned; 4,6,9 spreads 5
			// and gives 0. Two or fewer, or all five, filled slots give 0.
			int myNum0=num0, myNum1=0, myNum2=0;
			if (num1!=0) { if (myNum0==0) {myNum0=num1;} else {myNum1=num1;}}
			if (num2!=0) { if (myNum0==0) {myNum0=num2;} else if (myNum1==0) {myNum1=num2;} else {myNum2=num2;}}
			if (num3!=0) { if (myNum0==0) {myNum0=num3;} else if (myNum1==0) {myNum1=num3;} else {myNum2=num3;}}
			if (num4!=0) { if (myNum0==0) {myNum0=num4;} else if (myNum1==0) {myNum1=num4;} else {myNum2=num4;}}
			
			int d0;
			
			if ((myNum0!=myNum1)&(myNum0!=myNum2)&(myNum1!=myNum2)) {

				d0=max(max(myNum0, myNum1),myNum2)-min(min(myNum0, myNum1), myNum2);
				if (d0<5) {Same=NumCarte;}
			}
		}
		else if (NumCarte==4) {
			int myNum0=num0, myNum1=0, myNum2=0, myNum3=0;
			if (num1!=0) { if (myNum0==0) {myNum0=num1;} else {myNum1=num1;}}
			if (num2!=0) { if (myNum0==0) {myNum0=num2;} else if (myNum1==0) {myNum1=num2;} else {myNum2=num2;}}
			if (num3!=0) { if (myNum0==0) {myNum0=num3;} else if (myNum1==0) {myNum1=num3;} else if (myNum2==0) {myNum2=num3;} else {myNum3=num3;}}
			if (num4!=0) { if (myNum0==0) {myNum0=num4;} else if (myNum1==0) {myNum1=num4;} else if (myNum2==0) {myNum2=num4;} else {myNum3=num4;}}
			
			int d0;
			
			if ((myNum0!=myNum1)&(myNum0!=myNum2)&(myNum0!=myNum3)&(myNum1!=myNum2)&(myNum1!=myNum3)&(myNum2!=myNum3)) {

				d0=max(max(max(myNum0, myNum1),myNum2),myNum3)-min(min(min(myNum0, myNum1), myNum2),myNum3);
				if (d0<5) {Same=NumCarte;}
			}
		}
		
		return Same;
	}
	
	//------------------------------------------------------------------
	private int returnDiffCol(int x) {
		// Counts the other cards when all of them share one suit that differs from slot x's;
		// otherwise 0. The highest other suit is the candidate and every other filled slot must
		// match it. Example: slot x suit 1 with others 4,4,empty,4 gives 3; others 4 and 2, or all
		// 1, give 0; a line with no other card gives 0 because seg is 0.
		int diff=0;
		int segno=vCarteCheck.get(x-1).getSegno();
		int sg0,sg1,sg2,sg3,sg4;
		if (x==1){sg0=0;} else {sg0=vCarteCheck.get(0).getSegno();}
		if (x==2){sg1=0;} else {sg1=vCarteCheck.get(1).getSegno();}
		if (x==3){sg2=0;} else {sg2=vCarteCheck.get(2).getSegno();}
		if (x==4){sg3=0;} else {sg3=vCarteCheck.get(3).getSegno();}
		if (x==5){sg4=0;} else {sg4=vCarteCheck.get(4).getSegno();}
		
		int seg=max(max(max(max(sg0,sg1),sg2),sg3),sg4);
		
		if ((seg!=segno)&(seg!=0)&(sg0==0|sg0==seg)&(sg1==0|sg1==seg)&(sg2==0|sg2==seg)&(sg3==0|sg3==seg)&(sg4==0|sg4==seg))
			{diff=sg0/seg+sg1/seg+sg2/seg+sg3/seg+sg4/seg;}
		
		return diff;
	}
	
	//------------------------------------------------------------------
	//------------------------------------------------------------------
	private int returnScore() {
//		2 coppia, 4 doppia coppia, 6 tris, 8 scala, 10 colore, 12 full, 14 poker, 16 scala colore, 18 scala reale
		int totP=0; 
		
		int c0, c1, c2, c3, c4;
		
		int n0, n1, n2, n3, n4;
		
		// Reads the five slots; only a full line (no number 0) runs the straight, royal, flush and
		// full-house tests below, as these need all five cards.
		c0=vCarteCheck.get(0).getSegno(); n0=vCarteCheck.get(0).getCardNum();
		c1=vCarteCheck.get(1).getSegno(); n1=vCarteCheck.get(1).getCardNum();
		c2=vCarteCheck.get(2).getSegno(); n2=vCarteCheck.get(2).getCardNum();
		c3=vCarteCheck.get(3).getSegno(); n3=vCarteCheck.get(3).getCardNum();
		c4=vCarteCheck.get(4).getSegno(); n4=vCarteCheck.get(4).getCardNum();
		
		// Ace is stored as 1, so an ace-high straight cannot pass the min..min+4 test and is
		// handled by the separate scala_reale test.
		final int NumMin=min(min(min(min(n0,n1),n2),n3),n4);
		final int NumMax=max(max(max(max(n0,n1),n2),n3),n4);
		
		boolean scala=false, scala_reale=false, trisLow=false, poker=false, full=false;
		boolean colore=false, dopp_coppia=false, coppia=false;
		
		int numzero=0;
		
		if (NumMin!=0){
		
		  // Max = min+4 with min+1, min+2 and min+3 all present uses up the five cards on five
		  // distinct ranks: 5,6,7,8,9 passes, while 5,6,7,8,8 fails because max is not 9.
		  if ((NumMax==(NumMin+4))&((n0==NumMin+1)|(n1==NumMin+1)|(n2==NumMin+1)|(n3==NumMin+1)|(n4==NumMin+1))&
				((n0==NumMin+2)|(n1==NumMin+2)|(n2==NumMin+2)|(n3==NumMin+2)|(n4==NumMin+2))&
				((n0==NumMin+3)|(n1==NumMin+3)|(n2==NumMin+3)|(n3==NumMin+3)|(n4==NumMin+3))) {scala=true;}
		  
		  // Min 1, max 13 and 10, 11, 12 present fill all five slots, so this holds only for
		  // A,10,J,Q,K.
		  if ((NumMin==1)&(NumMax==13)&
				((n0==10)|(n1==10)|(n2==10)|(n3==10)|(n4==10))&
				((n4==11)|((n0==11)|(n1==11)|(n2==11)|(n3==11)))&
				((n0==12)|(n1==12)|(n2==12)|(n3==12)|(n4==12))) {scala_reale=true;}
		
		  if (((c0==c4))&((c0==c1)&(c0==c2)&(c0==c3))) {colore=true;}
		
		  // Lists all ten ways to split five slots into a pair and a triple; in each group the
		  // first equality is the pair.
		  if (((n0==n1)&(n2==n3)&(n2==n4))|((n0==n2)&(n1==n3)&(n1==n4))|
			((n0==n3)&(n1==n2)&(n1==n4))|((n0==n4)&(n1==n2)&(n1==n3))|
			((n1==n2)&(n0==n3)&(n0==n4))|((n1==n3)&(n0==n2)&(n0==n4))|
			((n1==n4)&(n0==n2)&(n0==n3))|((n2==n3)&(n0==n1)&(n0==n4))|
			((n2==n4)&(n0==n1)&(n0==n3))|((n3==n4)&(n0==n1)&(n0==n2))) {full=true;}
		}
		else {
			// In a partial line each empty slot gets its own negative value (-1..-5), so holes
			// never match each other or a real card. numzero counts the holes. Example:
			// 7,7,empty,empty,empty becomes 7,7,-3,-4,-5 with numzero 3, so only the pair test runs
			// and the score is 2.
			if (n0==0) {n0=-1;numzero++;}; if (n1==0) {n1=-2;numzero++;}; if (n2==0) {n2=-3;numzero++;}; if (n3==0) {n3=-4;numzero++;}; if (n4==0) {n4=-5;numzero++;};
		}
		
		// Each test runs only with enough real cards: four of a kind and two pair allow at most
		// one hole, trips at most two, a pair at most four. Java's & binds tighter than |, so each
		// AND group is one pattern and the patterns are ORed.
		if (numzero<2){
		    if ((n0==n1)&(n0==n2)&(n0==n3)|
			    (n0==n1)&(n0==n2)&(n0==n4)|
			    (n0==n1)&(n0==n3)&(n0==n4)|
			    (n0==n2)&(n0==n3)&(n0==n4)|
			    (n1==n2)&(n1==n3)&(n1==n4)) {poker=true;}
		  
		    if ((n0==n1)&(n2==n3)|(n0==n1)&(n2==n4)|(n0==n1)&(n3==n4)|(n0==n2)&(n1==n3)|
			  (n0==n2)&(n1==n4)|(n0==n2)&(n3==n4)|(n0==n3)&(n1==n2)|(n0==n3)&(n1==n4)|
			  (n0==n3)&(n2==n4)|(n0==n4)&(n1==n2)|(n0==n4)&(n1==n3)|(n0==n4)&(n2==n3)|
			  (n1==n2)&(n3==n4)|(n1==n3)&(n2==n4)|(n1==n4)&(n2==n3)) {dopp_coppia=true;}
		}
		
		if (numzero<3){
		    if ((n0==n1)&(n1==n2)|(n0==n1)&(n1==n3)|(n0==n1)&(n1==n4)|(n0==n2)&(n2==n3)|
			  (n0==n2)&(n2==n4)|(n0==n3)&(n3==n4)|(n1==n2)&(n2==n3)|(n1==n2)&(n2==n4)|
			  (n1==n3)&(n3==n4)|(n2==n3)&(n3==n4)) {trisLow=true;}
		}
		  
		if (numzero<5){
			  if ((n0==n1)|(n0==n2)|(n0==n3)|(n0==n4)|
				(n1==n2)|(n1==n3)|(n1==n4)|(n2==n3)|
				(n2==n4)|(n3==n4)  ) {coppia=true;}
		}
		
		// The highest matching category wins. Five hearts 5 to 9 set colore and scala for 16;
		// 3,3,9,9,K of mixed suits gives 4; A,10,J,Q,K of mixed suits gives 8.
		if (colore&scala_reale) {totP=18;}
		else if (colore&scala) {totP=16;}
		else if (poker) {totP=14;}
		else if (full) {totP=12;}
		else if (colore) {totP=10;}
		else if ((scala)|(scala_reale)) {totP=8;}
		else if (trisLow) {totP=6;}
		else if (dopp_coppia) {totP=4;}
		else if (coppia) {totP=2;}
		
		return totP;
	}
	

	//------------------------------------------------------------------
	//------------------------------------------------------------------
		public void goToNextLevel() {
		}


/**
 * Shows the loaded interstitial; the load callback nulls it on dismissal and requests the next
 * one. With none loaded, the empty goToNextLevel is called and play goes on.
 */
private void showInterstitial() {
    if (interstitialAd != null) {
        interstitialAd.show(PG_GameTutor.this);
    } else {
        goToNextLevel();
    }
}

	 /**
	  * Requests a new interstitial; the result arrives in interstitialCallback.
	  */
	 public void loadInterstitialAd() {
	        AdRequest adrequest = new AdRequest.Builder().build();
	        InterstitialAd.load(PG_GameTutor.this, MY_AD_INT_UNIT_ID, adrequest, interstitialCallback);
	    }
	 
	 /**
	  * Slides the card of an occupied cell from its current position onto the cell: 0.5 s for vSp
	  * 0 (tap or AI, card starts at its slot), 0.125 s otherwise (drag, card already near). Empty
	  * cells are left alone. The calling thread then sleeps 500 ms before returning.
	  */
	 private void drawCasella(int indcas, int vSp) {
			
		 ClassSpriteCasella cTmp = vCaselle.get(indcas);
		 if (cTmp.getStatus()>0) {
			 int myCard = cTmp.getCard();
			 ClassSpriteCarta cardTmp = vCarte.get(myCard-1);
		 	 cardTmp.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			 if (vSp==0) {cardTmp.registerEntityModifier(
						new SequenceEntityModifier(
						new MoveModifier(TIME_MOVES, cardTmp.getX(), cTmp.getX(), cardTmp.getY(), cTmp.getY())
						));
			 }
			 else {cardTmp.registerEntityModifier(
						new SequenceEntityModifier(
						new MoveModifier(TIME_MOVES/4f, cardTmp.getX(), cTmp.getX(), cardTmp.getY(), cTmp.getY())
						));
			}
			 
			SystemClock.sleep(500);
		 }
	 		
	}
		//------------------------------------------------------------------
		
       	private static float DISTANCE_MOVES = CAMERA_HEIGHT/10f;
    	/**
    	 * Duration in seconds of the card slide and of each frame and highlight fade step.
    	 */
    	private static float TIME_MOVES = 0.5f;
    	
    	
		 /**
		  * Player names sit in the top corners, player 2's right-aligned using its measured width.
		  */
		 private void loadPlayers() {
			 String sTmp = getResources().getString(R.string.GAME_player)+" 1";
			 Pl1Text = new ChangeableText(0,0, mFontF, sTmp);
			 Pl1Text.setColor(0, 0, 0);
			 Pl1Text.setPosition(margin*1f, margin*1f);
			 scene.attachChild(Pl1Text);
			 
			 sTmp = getResources().getString(R.string.GAME_player)+" 2";
			 Pl2Text = new ChangeableText(0,0, mFontF, sTmp);
			 Pl2Text.setColor(0, 0, 0);
			 Pl2Text.setPosition(CAMERA_WIDTH-Pl2Text.getWidth()-margin*1f, margin*1f);
			 scene.attachChild(Pl2Text);
			 
		}
		 
		//-----------------------------------------------------------------------LOAD SCORE PLAYER 1 & 2
		 private void loadMatchScore(int score1, int score2) {
		     // Match scores go under the names, lower in landscape (1.25 against 1.1 name
		     // heights). The "999" placeholder gives each ChangeableText room for three characters
		     // before the real value is set.
		     String sTmp = Integer.toString(score1);
			 MatchScore1Text = new ChangeableText(0,0, mFontP, "999");
			 MatchScore1Text.setText(sTmp);
			 MatchScore1Text.setColor(0, 0, 0);
			 if (isHor) {MatchScore1Text.setPosition(margin*1f, Pl1Text.getHeight()*1.25f);}
			 else {MatchScore1Text.setPosition(margin*1f, Pl1Text.getHeight()*1.1f);}
			 scene.attachChild(MatchScore1Text);
			 
		// score player 2	 
			 sTmp = Integer.toString(score2);
			 MatchScore2Text = new ChangeableText(0,0, mFontP, "999");
			 MatchScore2Text.setText(sTmp);
			 MatchScore2Text.setColor(0, 0, 0);
			 MatchScore2Text.setPosition(CAMERA_WIDTH-MatchScore2Text.getWidth()-margin*1f, Pl2Text.getHeight()*1.1f);
			 if (isHor) {MatchScore2Text.setPosition(CAMERA_WIDTH-MatchScore2Text.getWidth()-margin*1f, Pl2Text.getHeight()*1.25f);}
			 else {MatchScore2Text.setPosition(CAMERA_WIDTH-MatchScore2Text.getWidth()-margin*1f, Pl2Text.getHeight()*1.1f);}
			 scene.attachChild(MatchScore2Text);
		}
		 
		//-----------------------------------------------------------------------RELOAD SCORE PLAYER 1 & 2
		 
		 private void reloadMatchScore() {
		    // Shows the row and column sums as match scores and the totals below them, re-aligning
		    // player 2's texts to the right edge because their widths change with the digits.
		    int rowPts=(ptr1+ptr2+ptr3+ptr4+ptr5);
		    int colPts=(ptc1+ptc2+ptc3+ptc4+ptc5);
		 	String sTmp = Integer.toString(rowPts);
			 MatchScore1Text.setText(sTmp);
			 sTmp = Integer.toString(colPts);
			 MatchScore2Text.setText(sTmp);
			 
			 if (isHor) {MatchScore1Text.setPosition(margin*1f, Pl1Text.getHeight()*1.25f);}
			 else {MatchScore1Text.setPosition(margin*1f, Pl1Text.getHeight()*1.1f);}

			 if (isHor) {MatchScore2Text.setPosition(CAMERA_WIDTH-MatchScore2Text.getWidth()-margin*1f, Pl2Text.getHeight()*1.25f);}
			 else {MatchScore2Text.setPosition(CAMERA_WIDTH-MatchScore2Text.getWidth()-margin*1f, Pl2Text.getHeight()*1.1f);}
			 
			 Points1Text.setText(Integer.toString(TotScore1));
			 Points2Text.setText(Integer.toString(TotScore2));
			 
			 Points1Text.setPosition(margin*1f, MatchScore1Text.getY()+MatchScore1Text.getHeight()*1.05f);
			 Points2Text.setPosition(CAMERA_WIDTH-Points2Text.getWidth()-margin*1f, MatchScore2Text.getY()+MatchScore2Text.getHeight()*1.05f);
		}
		
		//-----------------------------------------------------------------------LOAD TOTAL SCORE/PTS
		 private void loadPoints(int points1, int points2) {
		 	// Totals start in parentheses, e.g. "(0)", just under the match scores;
		 	// reloadMatchScore later writes them without parentheses.
		 	String sTmp = "("+Integer.toString(points1)+")";
			 Points1Text = new ChangeableText(0,0, mFontF, sTmp);
			 Points1Text.setColor(0, 0, 0);
			 Points1Text.setPosition(margin*1f, MatchScore1Text.getY()+MatchScore1Text.getHeight()*1.05f);
			 scene.attachChild(Points1Text);
			 
		// score player 2
			 sTmp = "("+Integer.toString(points2)+")";
			 Points2Text = new ChangeableText(0,0, mFontF, sTmp);
			 Points2Text.setColor(0, 0, 0);
			 Points2Text.setPosition(CAMERA_WIDTH-Points2Text.getWidth()-margin*1f, MatchScore2Text.getY()+MatchScore2Text.getHeight()*1.05f);
			 scene.attachChild(Points2Text);
		}
			
			//---------------------------------------------------------------------------------------
			private void finishopen() {
				// A new frame is built on each open. It slides from above the screen to posYEnd
				// while fading in.
				loadfinishframe();
				// Portrait example: the frame stops at startY+larbtnmenu = 347.2+144 = 491.2; in
				// landscape it is centred vertically.
				float posYEnd=startY+larbtnmenu;
				if (isHor) {posYEnd=(CAMERA_HEIGHT-spriteFinish.getHeight())/2f;}
				
			   spriteFinish.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			   spriteFinish.registerEntityModifier(
			   new SequenceEntityModifier(
			   new ParallelEntityModifier(
			   new AlphaModifier(TIME_MOVES, 0f,0.95f),
			   new MoveModifier(TIME_MOVES, spriteFinish.getX(), spriteFinish.getX(), spriteFinish.getY(), posYEnd)
			   )
			   ));
			 
				SystemClock.sleep(200);
				// isfinishopen lets onBackPressed close this frame and restart.
				isfinishopen=true;
			}
			
			//---------------------------------------------------------------------------------------
			private void finishclose() {
				// Slides the frame back above the screen while fading it out; the next
				// loadfinishframe detaches it before building a new one.
				isfinishopen=false;
			   spriteFinish.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			   spriteFinish.registerEntityModifier(
			   new SequenceEntityModifier(
			   new ParallelEntityModifier(
			   new AlphaModifier(TIME_MOVES, 0.9f, 0f),
			   new MoveModifier(TIME_MOVES, spriteFinish.getX(), spriteFinish.getX(), spriteFinish.getY(), -CAMERA_HEIGHT)
			   )
			   ));
			   
				SystemClock.sleep(200);
			}

			/**
			 * True from tutoropen until tutorclose or Back; onBackPressed checks it after
			 * isfinishopen.
			 */
			boolean istutoropen=false;
			
			//---------------------------------------------------------------------------------------
			private void tutoropen() {
				// Builds the tutorial frame above the screen, then slides it down to larbtnmenu
				// while fading it in over TIME_MOVES.
				loadtutorframe();
				float posYEnd=larbtnmenu;
				
			   spriteTutor.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			   spriteTutor.registerEntityModifier(
			   new SequenceEntityModifier(
			   new ParallelEntityModifier(
			   new AlphaModifier(TIME_MOVES, 0f,0.95f),
			   new MoveModifier(TIME_MOVES, spriteTutor.getX(), spriteTutor.getX(), spriteTutor.getY(), posYEnd)
			   )
			   ));
			 
				SystemClock.sleep(200);
				istutoropen=true;
			}
			
			boolean isfinishopen=false;
			
			//---------------------------------------------------------------------------------------
			private void tutorclose() {
				// Mirror of tutoropen: the frame slides up to -CAMERA_HEIGHT while fading from 0.9
				// to 0.
				istutoropen=false;
			   spriteTutor.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			   spriteTutor.registerEntityModifier(
			   new SequenceEntityModifier(
			   new ParallelEntityModifier(
			   new AlphaModifier(TIME_MOVES, 0.9f, 0f),
			   new MoveModifier(TIME_MOVES, spriteTutor.getX(), spriteTutor.getX(), spriteTutor.getY(), -CAMERA_HEIGHT)
			   )
			   ));
			   
				SystemClock.sleep(200);
			}
			
			/**
			 * Gates board touches: false until inizializeGame first runs, and false again while a
			 * tapped placement is processed.
			 */
			boolean isgamerunning=false;
			/**
			 * Set in onLoadEngine when the difficulty is -1; then both players use the touch area
			 * and the AI is not called.
			 */
			boolean isMultiplayer=false;
			int lastX, lastY;
		Sprite spTutRow,spTutCol;
			
			/**
			 * Creates the row highlight (orange frame, five cells wide) and the column highlight
			 * (blue frame, five cells tall), transparent and offscreen; showTutFrameRow and
			 * showTutFrameCol place and flash them.
			 */
			private void loadTutFrames() {
				spTutRow = new Sprite(CAMERA_WIDTH*1.1f, CAMERA_HEIGHT*1.1f, this.mFace1TextureRegion);
				spTutRow.setWidth(larcas*caselle+margin*caselle);
				spTutRow.setHeight(margin+larcas);
				spTutRow.setAlpha(0.f);
				scene.attachChild(spTutRow);
				
				spTutCol = new Sprite(CAMERA_WIDTH*1.1f, CAMERA_HEIGHT*1.1f, this.mFace2TextureRegion);
				spTutCol.setWidth(margin+larcas);
				spTutCol.setHeight(larcas*caselle+margin*caselle);
				spTutCol.setAlpha(0.f);
				scene.attachChild(spTutCol);
			}
			
			/**
			 * True when player 1's last move gained nothing; verifyStep then repeats the turn hint
			 * when play returns to player 1.
			 */
			private boolean nextmsgvisible=true;
			
			private void showTutFrameRow(int y) {
				spTutRow.setAlpha(0.0f);
				// The frame is offset by half a gap so it surrounds row y: at 720x1280 row 3's
				// frame starts at y = 347.2+108+2*118.8-5.4 = 687.4. It then flashes 0 to 0.8 to
				// 0.2 to 0 in three 0.5 s steps.
				spTutRow.setPosition(startX+arrowX-margin/2f, startY+arrowX+(larcas+margin)*(y-1)-margin/2f);
				spTutRow.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				  spTutRow.registerEntityModifier(
				  new SequenceEntityModifier(
				  new AlphaModifier(TIME_MOVES,0.0f, 0.8f),
				  new AlphaModifier(TIME_MOVES,0.8f, 0.2f),
				  new AlphaModifier(TIME_MOVES,0.2f, 0.0f)
				  ));
			}
			
			//------------------------------------------------------------------
			
			private void showTutFrameCol(int x) {
				// Same half-gap offset and three-step flash, around column x.
				spTutCol.setAlpha(0.0f);
				spTutCol.setPosition(startX+arrowX+(larcas+margin)*(x-1)-margin/2f, startY+arrowX-margin/2f);
				spTutCol.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				  spTutCol.registerEntityModifier(
				  new SequenceEntityModifier(
				  new AlphaModifier(TIME_MOVES,0.0f, 0.8f),
				  new AlphaModifier(TIME_MOVES,0.8f, 0.2f),
				  new AlphaModifier(TIME_MOVES,0.2f, 0.0f)
				  ));
			}
			
			//------------------------------------------------------------------
			private void loadtutorframe() {
			
			    //AREA FRAME tutor
			    spriteTutor = new Sprite(0,0,this.mFrameTextureRegion) {

			        @Override
			        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			            // Any DOWN on the frame plays the sound if enabled, closes the frame and
			            // starts the first match.
			            if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			        	   if (isSoundActive==1) {mygamesound1.play();}
			        	   SystemClock.sleep(150);
			            	tutorclose();
			        	   SystemClock.sleep(150);
			            	restartGame();
			            }
			            return true;
			        }
			    };
			    
			    // At 720x1280 the frame is 648 wide and 1216-144 = 1072 tall, starting above the
			    // screen at x 36; the landscape block sets the same values.
			    spriteTutor.setPosition(CAMERA_WIDTH*0.05f, -CAMERA_HEIGHT);
				spriteTutor.setWidth(CAMERA_WIDTH*0.9f);
				spriteTutor.setHeight(CAMERA_HEIGHT*0.95f-larbtnmenu);
				
				if (isHor) {
					spriteTutor.setPosition(CAMERA_WIDTH*0.05f, -CAMERA_HEIGHT);
					spriteTutor.setWidth(CAMERA_WIDTH*0.9f);
					spriteTutor.setHeight(CAMERA_HEIGHT*0.95f-larbtnmenu);
				}
				
				spriteTutor.setAlpha(0f);
				spriteTutor.setZIndex(-100);
				
				// Landscape uses a different second text; the texts sit at 10%, 25% and 80% of the
				// frame height in portrait and 8%, 21%, 82% in landscape.
				Text tmpTxt1 = new Text(0,0, mFontT, getResources().getString(R.string.TUT_start1),HorizontalAlign.CENTER);
				Text tmpTxt2 = new Text(0,0, mFontT, getResources().getString(R.string.TUT_start2),HorizontalAlign.CENTER);
				if (isHor){tmpTxt2 = new Text(0,0, mFontT, getResources().getString(R.string.TUT_start2H),HorizontalAlign.CENTER);}
				Text tmpTxt0 = new Text(0,0, mFontT, getResources().getString(R.string.TUT_continue),HorizontalAlign.CENTER);

				// create the texts and set them as children of the frame:
				tmpTxt1.setColor(0,0,0);
				tmpTxt2.setColor(0,0,0);
				tmpTxt0.setColor(0,0,0);

				tmpTxt1.setPosition(spriteTutor.getWidth()/2f-tmpTxt1.getWidth()/2f,spriteTutor.getHeight()*0.1f);
				tmpTxt2.setPosition(spriteTutor.getWidth()/2f-tmpTxt2.getWidth()/2f,spriteTutor.getHeight()*0.25f);
				tmpTxt0.setPosition(spriteTutor.getWidth()/2f-tmpTxt0.getWidth()/2f,spriteTutor.getHeight()*0.8f);
				
				if (isHor){
				tmpTxt1.setPosition(spriteTutor.getWidth()/2f-tmpTxt1.getWidth()/2f,spriteTutor.getHeight()*0.08f);
				tmpTxt2.setPosition(spriteTutor.getWidth()/2f-tmpTxt2.getWidth()/2f,spriteTutor.getHeight()*0.21f);
				tmpTxt0.setPosition(spriteTutor.getWidth()/2f-tmpTxt0.getWidth()/2f,spriteTutor.getHeight()*0.82f);}
				
				spriteTutor.attachChild(tmpTxt1);
				spriteTutor.attachChild(tmpTxt2);
				spriteTutor.attachChild(tmpTxt0);
				
				// While the frame is up it is the registered touch area in place of the board;
				// inizializeGame registers the board's touch area again.
				scene.unregisterTouchArea(touchArea);
				scene.unregisterTouchArea(cas1);
				scene.unregisterTouchArea(cas2);

			    scene.registerTouchArea(spriteTutor);
			    
			    scene.attachChild(spriteTutor);		
					
			}
			
			//--------------------------------------------------------------------------------------
			private void loadtutormessage1(String message) {
				TutMsgText1 = new ChangeableText(0,0,mFontT, message);
				TutMsgText1.setColor(0, 0, 0);
				TutMsgText1.setPosition(CAMERA_WIDTH/2f-TutMsgText1.getWidth()/2f, CAMERA_HEIGHT-TutMsgText1.getHeight()*2.4f);
				scene.attachChild(TutMsgText1);
			}
			private void loadtutormessage2(String message) {
				TutMsgText2 = new ChangeableText(0,0,mFontT, message);
				TutMsgText2.setColor(0, 0, 0);
				TutMsgText2.setPosition(CAMERA_WIDTH/2f-TutMsgText2.getWidth()/2f, CAMERA_HEIGHT-TutMsgText2.getHeight()*1.2f);
				scene.attachChild(TutMsgText2);
			}
			private void reloadtutormessage1(String message) {
				TutMsgText1.setText(message);
				TutMsgText1.setPosition(CAMERA_WIDTH/2f-TutMsgText1.getWidth()/2f, CAMERA_HEIGHT-TutMsgText1.getHeight()*2.4f);
				// In landscape, once a card has been placed, the hint is left-aligned at margin
				// instead of centred.
				if (isHor&(numstep>0)) {TutMsgText1.setPosition(margin, CAMERA_HEIGHT-TutMsgText1.getHeight()*2.4f);}
			}
			private void reloadtutormessage2(String message) {
				TutMsgText2.setText(message);
				TutMsgText2.setPosition(CAMERA_WIDTH/2f-TutMsgText2.getWidth()/2f, CAMERA_HEIGHT-TutMsgText2.getHeight()*1.2f);
				if (isHor&(numstep>0)) {TutMsgText2.setPosition(margin, CAMERA_HEIGHT-TutMsgText2.getHeight()*1.2f);}
			}

			
			//------------------------------------------------------------------
			
			private void loadfinishframe() {
			    //AREA FRAME finish
				// The last frame leaves the scene, and its buttons the touch list, before a new one is built.
				if (spriteFinish != null) {
					scene.detachChild(spriteFinish);
					scene.unregisterTouchArea(btnExit);
					scene.unregisterTouchArea(btnRestart);
				}
				
				spriteFinish = new Sprite(0,0,this.mFrameTextureRegion);
			    
			    // Portrait: 0.6 of the width at x 0.2*W (432 wide at 144 for 720) and 0.54*H -
			    // larbtnmenu tall (547.2 at 1280). Landscape: 0.44 of the width at 0.28*W and
			    // 0.85*H - larbtnmenu tall.
			    spriteFinish.setPosition(CAMERA_WIDTH*0.2f, -CAMERA_HEIGHT);
				spriteFinish.setWidth(CAMERA_WIDTH*0.6f);
				spriteFinish.setHeight(CAMERA_HEIGHT*0.54f-larbtnmenu);
				
				if (isHor) {
					spriteFinish.setPosition(CAMERA_WIDTH*0.28f, -CAMERA_HEIGHT);
					spriteFinish.setWidth(CAMERA_WIDTH*0.44f);
					spriteFinish.setHeight(CAMERA_HEIGHT*0.85f-larbtnmenu);
				}
				
				spriteFinish.setAlpha(0f);
				spriteFinish.setZIndex(-100);
				
				Text tmpTxt1 = new Text(0,0, mFontF, getResources().getString(R.string.GAME_over),HorizontalAlign.CENTER);
				// The final row sum against column sum, read here before restartGame clears them.
				Text tmpTxt2 = new Text(0,0, mFontF, Integer.toString(ptr1+ptr2+ptr3+ptr4+ptr5) +" - "+ Integer.toString(ptc1+ptc2+ptc3+ptc4+ptc5), HorizontalAlign.CENTER);

				// create the texts and set them as children of the frame:
				tmpTxt1.setColor(0,0,0);
				tmpTxt2.setColor(0,0,0);
				

				tmpTxt1.setPosition(spriteFinish.getWidth()/2f-tmpTxt1.getWidth()/2f,spriteFinish.getHeight()*0.1f);
				tmpTxt2.setPosition(spriteFinish.getWidth()/2f-tmpTxt2.getWidth()/2f,spriteFinish.getHeight()*0.5f);
				
				if (isHor) {tmpTxt2.setPosition(spriteFinish.getWidth()/2f-tmpTxt2.getWidth()/2f,spriteFinish.getHeight()*0.5f);}
				
				spriteFinish.attachChild(tmpTxt1);
				spriteFinish.attachChild(tmpTxt2);
				
				scene.unregisterTouchArea(touchArea);
				scene.unregisterTouchArea(cas1);
				scene.unregisterTouchArea(cas2);
				
				if (isHor) {
					// Exit sits left of the centre line and restart right of it, 0.1*larbtnmenu
					// apart, near the frame's bottom edge.
					loadbtnExit(spriteFinish.getWidth()*0.5f-larbtnmenu*1.05f, spriteFinish.getHeight()-larbtnmenu*1.2f);
					loadbtnRestart(spriteFinish.getWidth()*0.5f+larbtnmenu*0.05f, spriteFinish.getHeight()-larbtnmenu*1.2f);
				}
				else {
					loadbtnExit(spriteFinish.getWidth()*0.5f-larbtnmenu*1.05f, spriteFinish.getHeight()-larbtnmenu*0.9f);
					loadbtnRestart(spriteFinish.getWidth()*0.5f+larbtnmenu*0.05f, spriteFinish.getHeight()-larbtnmenu*0.9f);
				}

			    scene.attachChild(spriteFinish);		
					
			}
			
			//-------------------------------------------------
		 
		private void loadbtnRestart(float X, float Y) {
			// The touch target is a transparent white square; the visible icon is a separate
			// sprite at the same place that pulses when touched.
			btnRestart = new Sprite(0,0,this.mWhiteTextureRegion) {
		        @Override
		        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		            if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		            	icoRestart.registerEntityModifier(
		            			new SequenceEntityModifier(
		            					new ScaleAtModifier(0.3f,1.0f,1.4f,this.getWidth()/2f,this.getHeight()/2f),
		            					new ScaleAtModifier(0.2f,1.4f,1.0f,this.getWidth()/2f,this.getHeight()/2f)
		            					));
		            	if (isSoundActive==1) {mygamesound1.play();}
		            	SystemClock.sleep(250);
		            	// Closes the frame and starts the next match; playerturn was already set
		            	// by endMatch.
		            	finishclose();
	            	SystemClock.sleep(450);
	            	restartGame();
		            }
		            return true;
		        }
		    };
	
			btnRestart.setPosition(X, Y);
		    btnRestart.setWidth(larbtnmenu);
		    btnRestart.setHeight(larbtnmenu);
		    btnRestart.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		    btnRestart.setAlpha(0f);
		    spriteFinish.attachChild(btnRestart);
		    scene.registerTouchArea(btnRestart);

		    
		    icoRestart=new Sprite(0,0, mIco2TextureRegion);
		    icoRestart.setPosition(X, Y); 
			icoRestart.setWidth(larbtnmenu);
		    icoRestart.setHeight(larbtnmenu);
		    icoRestart.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			icoRestart.setAlpha(0.9f);
		    spriteFinish.attachChild(icoRestart);
		}
	
		//---------------------------------------------------------------------------------------------
		private void loadbtnExit(float X, float Y) {
			
			// Exit pulses its icon, waits 500 ms and finishes the activity.
			btnExit = new Sprite(0,0,this.mWhiteTextureRegion) {
		        @Override
		        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		            if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		            	icoExit.registerEntityModifier(
		            			new SequenceEntityModifier(
		            					new ScaleAtModifier(0.3f,1.0f,1.4f,this.getWidth()/2f,this.getHeight()/2f),
		            					new ScaleAtModifier(0.2f,1.4f,1.0f,this.getWidth()/2f,this.getHeight()/2f)
		            					));
		            	SystemClock.sleep(500);
		            	finish();
		            }
		            return true;
		        }
		    };
	
			btnExit.setPosition(X, Y);
		    btnExit.setWidth(larbtnmenu);
		    btnExit.setHeight(larbtnmenu);
		    btnExit.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		    btnExit.setAlpha(0f);
		    spriteFinish.attachChild(btnExit);
		    scene.registerTouchArea(btnExit);

		    
		    icoExit=new Sprite(0,0, mIco1TextureRegion);
		    icoExit.setPosition(X, Y); 
		    icoExit.setWidth(larbtnmenu);
		    icoExit.setHeight(larbtnmenu);
		    icoExit.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		    icoExit.setAlpha(0.9f);
		    spriteFinish.attachChild(icoExit);
		}
		
		//------------------------------------------------------------------------------------------

		private void initOptions() {
			// Reads every option row: column 2 holds the key and column 3 its integer value.
			// Unknown keys are ignored, and a key with no row leaves its field at the default.
			numMedals=-1;
			
			//Apro l'istanza del DB e leggo le opzioni
			DatabaseHelper helperDB = new DatabaseHelper(this);
			
			Cursor cursor = helperDB.getOptions();
			
			try {
			//Scorro tutti i record del cursore partendo dal primo
			while(cursor.moveToNext()) {
	
				String sTmp = cursor.getString(2) ;
				
				if (sTmp.equals("Music")){ 
					this.isMusicActive = cursor.getInt(3);}
				if (sTmp.equals("Sound")){ 
					this.isSoundActive = cursor.getInt(3);}
				if (sTmp.equals("Theme")){ 
					this.ActiveTheme = cursor.getInt(3);}
				if (sTmp.equals("Play")){ 
					this.numPlay = cursor.getInt(3);}
				if (sTmp.equals("Score")){ 
					this.sumType = cursor.getInt(3);}
				
				} //while
			} finally {
				// Closing in finally releases the cursor even if a read throws.
				cursor.close();
			}

		helperDB.close();

			
		}
		
		//------------------------------------------------------------------------------------------
		public void setAdMobInvisible() {
		    // Android views may only be changed on the UI thread, so the visibility change is
		    // posted there, which lets this be called from any thread.
		    this.runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
		        	adView.setVisibility(View.GONE);
		        }
		    });
		}

		//------------------------------------------------------------------------------------------

		public void setAdMobVisible() {
		    // Counterpart of setAdMobInvisible, posting VISIBLE the same way.
		    this.runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
		        	adView.setVisibility(View.VISIBLE);
		        }
		    });
		}
		
		//--------------------------------------------------------------------------------------------

}
