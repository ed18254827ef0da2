/*
 * Runs the game's main menu as an AndEngine activity: a banner ad over the render surface, four
 * main buttons, a set of level sub-buttons that drop in from above, and slide-in credits and
 * settings cards. The engine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete
 * in that order. The first fixes the camera size, the "H"/"V" tag held in ScreenSet and the icon
 * factor larbtndown, which all later layout reads. onLoadScene loads saved options through
 * DatabaseHelper before building the cards that show them. Panels open by pushing the main buttons
 * sideways with movemenu and dropping a card or the sub-buttons from the top, and three boolean
 * flags record what is open for the back key and the handlers. Option changes go straight back to
 * the database, and the chosen level goes into AppVariables before a game activity starts.
 */
package it.zaldalio.crossy.poker.cards.fight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import it.zaldalio.crossy.poker.cards.fight.db.DatabaseHelper;
import it.zaldalio.crossy.poker.cards.fight.global.GlobalParameters;

import java.io.IOException;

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

//Main Menu

public class PG_Menu extends BaseGameActivity {

	// ===========================================

	public GlobalParameters gParam;
	/**
	 * Defaults only: onLoadEngine and onLoadResources overwrite both from GlobalParameters, so
	 * every size and position below is a fraction of the real camera. They are static, so every
	 * instance of this activity sees the same pair.
	 */
	private static int CAMERA_WIDTH = 720;
	private static int CAMERA_HEIGHT = 1280;
	private SmoothCamera mCamera;
	private Sound mygamesound1;
	private Music mygamemusic;
	private AdView adView;
	private String MY_AD_BAN_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";


	/**
	 * Holds the tag "H" or "V" copied from AppVariables in onLoadEngine. Nearly every layout
	 * method branches on comparing it with "H", so it has to be set before onLoadResources runs.
	 */
	String ScreenSet;
	/**
	 * Duration in seconds of the slide and fade animations. Button flashes use 0.3 of it per half,
	 * 0.24 s up to alpha 0.8 and 0.24 s back, and the score type arrows use half of it, 0.4 s.
	 */
	private static float TIME_MOVES = 0.8f;
	/**
	 * Minimum finger travel that counts as a swipe on the credits and settings cards. The
	 * initializer uses the default height, 1280 / 10 = 128; onLoadEngine recomputes it from the
	 * real height, so 1920 gives 192.
	 */
	private static float DISTANCE_MOVES = CAMERA_HEIGHT / 10f;

	Sprite btnAch ,btnLead ,btnQuests;
	Sprite btnPlay ,btnPlay2, btnPlay3;
	Sprite btnOptions;
	Sprite btnConsole, btnsettings;
	Sprite icoAch ,icoLead ,icoQuests;
	Sprite icoPlay, icoPlay2, icoPlay3;
	Sprite icoOptons;
	Sprite icoConsole, icosettings;
	Sprite cOther, cRate;
	Sprite gArrowL, gArrowR, gStarL, gStarR;
	Sprite oColor1, oColor2, oColor3, oSignin, oSignout;
	/**
	 * H_arrow is the touchable arrow that comes down with the sub-buttons; the segno fields hold
	 * the four icons of a row and are reassigned when the bottom row is built.
	 */
	Sprite  H_arrow , segno1_up, segno2_up,segno3_up,segno4_up;
	RepeatingSpriteBackground mBackground;

	// Menu Buttons
	String link1_desc,link1_value;
	int link1_type;
	String link2_desc,link2_value;
	int link2_type;
	String link3_desc,link3_value;
	int link3_type;
	String link4_desc,link4_value;
	int link4_type;
	String link5_desc,link5_value;
	int link5_type;

	/**
	 * The sub-button labels are filled from string resources in onLoadComplete just before the
	 * loaders run, because each loader turns the current string into a fixed Text.
	 */
	String sublink1_desc,sublink1_value;
	int sublink1_type;
	String sublink2_desc,sublink2_value;
	int sublink2_type;
	String sublink3_desc,sublink3_value;
	int sublink3_type;
	String sublink4_desc,sublink4_value;
	int sublink4_type;
	String sublink5_desc,sublink5_value;
	int sublink5_type;
	/**
	 * Every button has a same-sized Flash sprite kept at alpha 0. For main buttons it sits beneath
	 * the button; for sub-buttons it is a child drawn over the label. The handlers of
	 * btnEnterLink3 and of all five sub-buttons pulse it to 0.8 and back as tap feedback.
	 */
	Sprite btnEnterLink1, btnEnterLink1Flash, btnEntersubLink1, btnEntersubLink1Flash;
	Sprite btnEnterLink2, btnEnterLink2Flash, btnEntersubLink2, btnEntersubLink2Flash;
	Sprite btnEnterLink3, btnEnterLink3Flash, btnEntersubLink3, btnEntersubLink3Flash;
	Sprite btnEnterLink4, btnEnterLink4Flash, btnEntersubLink4, btnEntersubLink4Flash;
	Sprite btnEnterLink5, btnEnterLink5Flash, btnEntersubLink5, btnEntersubLink5Flash;
	/**
	 * Thin coloured strips beside each main button at the screen edge; they are not touch areas
	 * and movemenu does not move them.
	 */
	Sprite frame1,frame2,frame3,frame4,frame5;
	Sprite ImgSfondoSprite;

	/**
	 * The one scene every sprite is attached to and every touch area registered on. onLoadScene
	 * returns it to the engine, and the anonymous handlers reach it through the enclosing
	 * instance.
	 */
	private final Scene scene = new Scene();

	/**
	 * Option values read from the database by initOptions during onLoadScene; a field keeps its
	 * initializer when its option row is absent. idRated starts at -1 so that, without a row, the
	 * increment in onLoadScene yields 0 and no rating prompt appears.
	 */
	int ActiveTheme = 1;
	int isMusicActive;
	int isSoundActive;
	int isTutorialActive;
	int numThemes = 1;
	int numPlay = 0;
	int idRated = -1;

	/**
	 * One atlas per image: each holds a single region at (0,0), so an atlas has to be at least as
	 * large as the PNG placed in it.
	 */
	private BitmapTextureAtlas mWhiteBitmapTextureAtlas;
	private BitmapTextureAtlas mFaceBitmapTextureAtlas;
	private BitmapTextureAtlas mFace1BitmapTextureAtlas;
	private BitmapTextureAtlas mFace2BitmapTextureAtlas;
	private BitmapTextureAtlas mFace6BitmapTextureAtlas;
	private BitmapTextureAtlas mFaceH1BitmapTextureAtlas;
	private BitmapTextureAtlas mFaceH2BitmapTextureAtlas;
	private BitmapTextureAtlas mFaceH3BitmapTextureAtlas;
	private BitmapTextureAtlas mFaceH4BitmapTextureAtlas;
	private BitmapTextureAtlas mArrowBitmapTextureAtlas;
	private BitmapTextureAtlas mMusicBitmapTextureAtlas;
	private BitmapTextureAtlas mSoundBitmapTextureAtlas;
	private BitmapTextureAtlas mFrameBitmapTextureAtlas;

	/**
	 * Font atlases, each carrying one rasterised font built in onLoadResources.
	 */
	private BitmapTextureAtlas mFontATextureAtlas;
	private BitmapTextureAtlas mFontMenuTTextureAtlas;
	private BitmapTextureAtlas mFontMenu2TextureAtlas;
	private BitmapTextureAtlas mFontMenu3TextureAtlas;
	private BitmapTextureAtlas mFontMenu5TextureAtlas;
	private BitmapTextureAtlas mFontTut2TextureAtlas;

	private BitmapTextureAtlas mIco7BitmapTextureAtlas;
	private BitmapTextureAtlas mIco8BitmapTextureAtlas;

	private BitmapTextureAtlas mBackgroundTexture;

	private Font mFontA;
	private Font mFontMenuT;
	private Font mFontMenu2;
	private Font mFontMenu3;
	private Font mFontMenu5;
	private Font mFontTut;

	private BitmapTextureAtlas mImgSfondoBitmapTextureAtlas;

	TextureRegion mBgTexture;
	TextureRegion mImgSfondoTextureRegion;
	/**
	 * Regions are created once in onLoadResources and shared by every sprite that uses them,
	 * including the cards and sub-buttons that are rebuilt each time a panel opens.
	 */
	TextureRegion mFaceTextureRegion,mFace1TextureRegion,mFace2TextureRegion,mFace6TextureRegion,mFaceH1TextureRegion,mFaceH2TextureRegion,mFaceH3TextureRegion,mFaceH4TextureRegion,mArrowTextureRegion,mIco7TextureRegion, mIco8TextureRegion,
			mMusicTextureRegion,
			mSoundTextureRegion,
			mFrameTextureRegion,
			mWhiteTextureRegion;

	//Credit screen
	Sprite spriteCredits,  spriteMultiLink;
	Text spriteCreditsText;

	Sprite spritesettings, spriteMusic, spriteSound;
	/**
	 * Title of the settings card; loadsettingsframe parks it far outside the card and settingsopen
	 * centres it, so it shows only after an open.
	 */
	Text spritesettingsText;

	int sty_bkg,sty_btn,sty_btc,sty_fr1,sty_fr2,sty_fr3,sty_fr4,sty_fr5;
	/**
	 * Shows the current score type; every path that changes the type re-centres it and moves the
	 * two arrows to its new width.
	 */
	ChangeableText ScoreTypeText;
	final int RC_RESOLVE = 5000, RC_UNUSED = 5001;

	// ===========================================

	public PG_Menu() {
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Replaces the default content view so the render surface and a banner ad share one
	 * FrameLayout. It relies on mEngine already holding the engine returned by onLoadEngine, since
	 * the surface is given it as its renderer.
	 */
	@Override
	protected void onSetContentView() {
		// Full layout holds everything, inc. AdMob
		final FrameLayout fullLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		// Create the AdView
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(MY_AD_BAN_UNIT_ID);
		// A single banner request is made here; pause, resume and destroy below follow the
		// activity lifecycle.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Wrap-content size with bottom and horizontal-centre gravity pins the banner to the
		// bottom middle of the screen, over the game surface.
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		// Create SurfaceView layout
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The surface is stored in the inherited mRenderSurfaceView field, not a local, and draws
		// through the engine.
		mRenderSurfaceView.setRenderer(mEngine);
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(super.createSurfaceViewLayoutParams());

		// Add to layouts
		fullLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);

		// Added after the surface: a FrameLayout draws later children on top, so the banner
		// overlays the game instead of being covered by it.
		fullLayout.addView(adView, adViewLayoutParams);

		// Set full layout as content display
		this.setContentView(fullLayout, fullLayoutParams);
	}

	/**
	 * Back closes one panel per press, in the order credits, settings, sub-menu, clearing its flag
	 * before the close call. Only when no flag is set does it finish the activity, so the flags
	 * must match what is on screen.
	 */
	@Override
	public void onBackPressed() {
		if (iscreditsopen) {
			iscreditsopen = false;
			creditsclose();
		} else {
			if (issettingsopen) {
				issettingsopen = false;
				settingsclose();
			} else {
				if (ismultilinkopen) {
					ismultilinkopen = false;
					multilinkclose();
				} 
				else {
					this.finish();
				}
			}
		}
	}

	/**
	 * The ad is paused before the base class pauses. The 500 ms sleep blocks the main thread.
	 * Music is paused only when enabled; the null check covers a track that failed to load in
	 * onLoadResources.
	 */
	@Override
	public final void onPause() {
		adView.pause();
		super.onPause();
		SystemClock.sleep(500);
		if (mygamemusic != null) {
			if ( isMusicActive > 0 ) {
				mygamemusic.pause();
			}
		}
	}

	/**
	 * Coming back restarts the track from the beginning rather than where it paused, with the same
	 * null and enabled checks as onPause.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		adView.resume();
		SystemClock.sleep(500);

		if (mygamemusic != null) {
			if ( isMusicActive > 0 ) {
				mygamemusic.seekTo(0);
				mygamemusic.play();					
			}
		}
	}

	/**
	 * Releases the banner before the base activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * First step of engine set-up. It builds GlobalParameters, copies the camera size, stores the
	 * orientation tag and returns an engine whose orientation follows it. gParam, ScreenSet,
	 * larbtndown and DISTANCE_MOVES are all fixed here and read by every later step.
	 */
	@Override
	public Engine onLoadEngine() {
		this.gParam = new GlobalParameters(this);
		CAMERA_WIDTH = gParam.CAMERA_WIDTH;
		CAMERA_HEIGHT = gParam.CAMERA_HEIGHT;

		// The SmoothCamera covers the whole camera rectangle from (0,0) and limits how fast it
		// moves and zooms to the velocities in GlobalParameters.
		this.mCamera = new SmoothCamera(0f, 0f, CAMERA_WIDTH, CAMERA_HEIGHT,gParam.CAMERA_MAX_VELOCITY_X ,gParam.CAMERA_MAX_VELOCITY_Y, gParam.CAMERA_MAX_VELOCITY_ZOOM);
		// Swipe threshold from the real height: a 1280-high camera gives 128.
		DISTANCE_MOVES = CAMERA_HEIGHT /10.0f;

		// Cameras taller than 1000 get btnspeed 2: 1280 sets it, 800 keeps the default 1.
		if (CAMERA_HEIGHT > 1000) {
			btnspeed = 2;
		}
		
		// horizontal or vertical?
		AppVariables app = (AppVariables)getApplication();
		Log.d("Alex", "W" + Integer.toString( CAMERA_WIDTH));
		Log.d("Alex", "H" + Integer.toString( CAMERA_HEIGHT));
		// The tag lives in the Application object, shared by all activities of the process. A
		// camera wider than tall is "H": 1280×720 gives "H", 720×1280 gives "V".
		if ( CAMERA_WIDTH > CAMERA_HEIGHT ) {
			app.setlandOr("H");
		}
		else {
			app.setlandOr("V");
		}
		Log.d("Alex", app.getlandOr());

		// Portrait options are built first and used unless the tag is "H". RatioResolutionPolicy
		// keeps the device's width-to-height ratio when sizing the surface.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(gParam.DEVICE_WIDTH, gParam.DEVICE_HEIGHT), this.mCamera);

		//horizontal or vertical?
		ScreenSet = app.getlandOr();
		// The "H" branch returns a landscape engine and shrinks larbtndown from 0.14 to 0.10 of
		// the camera width, so icons are 128 px instead of 179.2 px on a 1280-wide camera.
		if (ScreenSet == "H") {
			final EngineOptions engineOptions2 = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
					new RatioResolutionPolicy(gParam.DEVICE_WIDTH, gParam.DEVICE_HEIGHT), this.mCamera);
			engineOptions2.setNeedsSound(true);
			engineOptions2.setNeedsMusic(true);
			larbtndown = 0.1f;
			return new Engine(engineOptions2);
		}
		// Sound and music have to be requested in the options so the managers later used to create
		// mygamemusic and mygamesound1 are available.
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Re-reads the camera size from gParam so every size below matches what onLoadEngine used.
		CAMERA_WIDTH = gParam.CAMERA_WIDTH;
		CAMERA_HEIGHT = gParam.CAMERA_HEIGHT;

		// Initialise textures
		/*** TEXTURES ***/
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		//... images
		this.mImgSfondoBitmapTextureAtlas = new BitmapTextureAtlas(1*1024, 1*1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Image assets are looked up under gfx/; this 1024×1024 atlas carries the large backdrop
		// drawn by loadImgSfondo.
		this.mImgSfondoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mImgSfondoBitmapTextureAtlas, this, "sfondo.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mImgSfondoBitmapTextureAtlas);
		
		// Four coloured frame images: green skins every main and sub-button, orange and blue the
		// edge strips, yellow the flash overlays.
		this.mFaceBitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFaceBitmapTextureAtlas, this, "frame_green.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFaceBitmapTextureAtlas);

		this.mFace1BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFace1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFace1BitmapTextureAtlas, this, "frame_orange.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFace1BitmapTextureAtlas);

		this.mFace2BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFace2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFace2BitmapTextureAtlas, this, "frame_blu.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFace2BitmapTextureAtlas);

		this.mFace6BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFace6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFace6BitmapTextureAtlas, this, "frame_yellow.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFace6BitmapTextureAtlas);

		// A plain square used for the invisible hit areas beside the score type value.
		this.mWhiteBitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mWhiteTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mWhiteBitmapTextureAtlas, this, "square_white.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mWhiteBitmapTextureAtlas);

		// Four icon images drawn in the top and bottom rows.
		this.mFaceH1BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceH1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFaceH1BitmapTextureAtlas, this, "segno_cuori.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFaceH1BitmapTextureAtlas);
		this.mFaceH2BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceH2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFaceH2BitmapTextureAtlas, this, "segno_quadri.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFaceH2BitmapTextureAtlas);
		this.mFaceH3BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceH3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFaceH3BitmapTextureAtlas, this, "segno_fiori.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFaceH3BitmapTextureAtlas);
		this.mFaceH4BitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceH4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFaceH4BitmapTextureAtlas, this, "segno_picche.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFaceH4BitmapTextureAtlas);

		// mArrowTextureRegion serves H_arrow and the hint arrows at the foot of both cards; mIco7
		// and mIco8 are the left and right score type arrows.
		this.mArrowBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArrowTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mArrowBitmapTextureAtlas, this, "H_arrowU.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mArrowBitmapTextureAtlas);

		this.mIco7BitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mIco7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mIco7BitmapTextureAtlas, this, "H_arrowL.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mIco7BitmapTextureAtlas);
		this.mIco8BitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mIco8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mIco8BitmapTextureAtlas, this, "H_arrowR.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mIco8BitmapTextureAtlas);

		// Icons of the music and sound toggles, followed by the 512×512 image stretched into the
		// credits and settings cards.
		this.mMusicBitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMusicTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMusicBitmapTextureAtlas, this, "music.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMusicBitmapTextureAtlas);
		this.mSoundBitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSoundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSoundBitmapTextureAtlas, this, "sound.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSoundBitmapTextureAtlas);
		this.mFrameBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFrameTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFrameBitmapTextureAtlas, this, "frame_white.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFrameBitmapTextureAtlas);

		//FONTS TextManager
		// Menu button font size
		int fontSize;
		// Width the fonts are sized for. In the "H" branch the buttons sit in two columns, so only
		// half the width counts: a 1280-wide landscape camera is treated as 640.
		float cameraPrintWidth = CAMERA_WIDTH;

		//dimensione della colonna destra / metà dello schermo rispetto alla larghezza totale
		if (ScreenSet == "H") {
			cameraPrintWidth = CAMERA_WIDTH * 0.5f;
		}

		// Every font below picks its size from the same bands: under 300, under 400, under 600,
		// over 1000, and otherwise 600 to 1000 inclusive. A 720-wide portrait camera lands in the
		// last band, so this font is 28; 1080 wide gives 42.
		if (cameraPrintWidth < 300) {
			fontSize = 12;
		} else if (cameraPrintWidth < 400) {
			fontSize = 16;
		} else if (cameraPrintWidth < 600) {
			fontSize = 20;
		} else if (cameraPrintWidth > 1000) {
			fontSize = 42;
		} else {
			fontSize = 28;
		}

		// Get font
		FontFactory.setAssetBasePath("font/");
		// Narrower cameras get bilinear filtering and wider ones nearest filtering; the same rule
		// is repeated for every font atlas.
		if (cameraPrintWidth < 600) {
			mFontMenu2TextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		} else {
			mFontMenu2TextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		}
		// mFontMenu2 labels every main and sub-button; the atlas and the font are each loaded into
		// their manager before use.
		mFontMenu2 = FontFactory.createFromAsset(mFontMenu2TextureAtlas, this, "ambambo.ttf", fontSize, true, Color.WHITE); 
		getEngine().getTextureManager().loadTexture(mFontMenu2TextureAtlas);
		getEngine().getFontManager().loadFont(mFontMenu2);

		if (cameraPrintWidth < 300) {
			fontSize = 20;        	
		} else if (cameraPrintWidth < 400) {
			fontSize = 28;        		
		} else if (cameraPrintWidth < 600) {
			fontSize = 38;        		
		} else if (cameraPrintWidth > 1000) {
			fontSize = 85;        		
		} else {
			fontSize = 64;        		
		}

		// Get font
		FontFactory.setAssetBasePath("font/");
		if (cameraPrintWidth < 600) {
			mFontMenu3TextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		} else {
			mFontMenu3TextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		}
		// A larger white font on its own atlas; 720 wide gives 64.
		mFontMenu3 = FontFactory.createFromAsset(mFontMenu3TextureAtlas, this, "ambambo.ttf", fontSize, true, Color.WHITE); 
		getEngine().getTextureManager().loadTexture(mFontMenu3TextureAtlas);
		getEngine().getFontManager().loadFont(mFontMenu3);

		if (cameraPrintWidth < 300) {
			fontSize = 18;        	
		} else if (cameraPrintWidth < 400) {
			fontSize = 23;        		
		} else if (cameraPrintWidth < 600) {
			fontSize = 32;        		
		} else if (cameraPrintWidth > 1000) {
			fontSize = 70;        		
		} else {
			fontSize = 54;        		
		}        	

		// Get font
		FontFactory.setAssetBasePath("font/");
		if (cameraPrintWidth < 600) {
			mFontMenu5TextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		} else {
			mFontMenu5TextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		}
		// Same typeface in black; 720 wide gives 54.
		mFontMenu5 = FontFactory.createFromAsset(mFontMenu5TextureAtlas, this, "ambambo.ttf", fontSize, true, Color.BLACK); 
		getEngine().getTextureManager().loadTexture(mFontMenu5TextureAtlas);
		getEngine().getFontManager().loadFont(mFontMenu5);

		if (cameraPrintWidth < 300) {
			fontSize = 16;        	
		} else if (cameraPrintWidth < 400) {
			fontSize = 24;        		
		} else if (cameraPrintWidth < 600) {
			fontSize = 32;        		
		} else if (cameraPrintWidth > 1000) {
			fontSize = 66;        		
		} else {
			fontSize = 48;        		
		}

		// Get font
		FontFactory.setAssetBasePath("font/");
		if (cameraPrintWidth < 600) {
			mFontMenuTTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		} else {
			mFontMenuTTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		}
		// A 1024×1024 atlas for this font, which is 48 at 720 wide.
		mFontMenuT = FontFactory.createFromAsset(mFontMenuTTextureAtlas, this, "ambambo.ttf", fontSize, true, Color.WHITE); 
		getEngine().getTextureManager().loadTexture(mFontMenuTTextureAtlas);
		getEngine().getFontManager().loadFont(mFontMenuT);

		// credits font
		if (cameraPrintWidth < 300) {
			fontSize = 12;        	
		} else if (cameraPrintWidth < 400) {
			fontSize = 16;        		
		} else if (cameraPrintWidth < 600) {
			fontSize = 24;        		
		} else if (cameraPrintWidth > 1000) {
			fontSize = 54;        		
		} else {
			fontSize = 36;        		
		}

		// Get font
		FontFactory.setAssetBasePath("font/");
		if (cameraPrintWidth < 600) {
			mFontTut2TextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		} else {
			mFontTut2TextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		}
		// Clears any sources on the fresh atlas before the font is placed in it.
		mFontTut2TextureAtlas.clearTextureAtlasSources();
		// mFontTut uses a different typeface and draws every credits text; 720 wide gives 36.
		mFontTut = FontFactory.createFromAsset(mFontTut2TextureAtlas, this, "barthowheel.ttf", fontSize, true, Color.WHITE); 
		getEngine().getTextureManager().loadTexture(mFontTut2TextureAtlas);
		getEngine().getFontManager().loadFont(mFontTut);

		// settings font
		if (cameraPrintWidth < 300) {
			fontSize = 12;        	
		} else if (cameraPrintWidth < 400) {
			fontSize = 16;        		
		} else if (cameraPrintWidth < 600) {
			fontSize = 24;        		
		} else if (cameraPrintWidth > 1000) {
			fontSize = 54;        		
		} else {
			fontSize = 36;        		
		}

		// Get font
		FontFactory.setAssetBasePath("font/");
		if (cameraPrintWidth < 600) {
			mFontATextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		} else {
			mFontATextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		}
		mFontATextureAtlas.clearTextureAtlasSources();
		// mFontA draws the settings title, the score type label and its value; 720 wide gives 36.
		mFontA = FontFactory.createFromAsset(mFontATextureAtlas, this, "ambambo.ttf", fontSize, true, Color.WHITE); 
		getEngine().getTextureManager().loadTexture(mFontATextureAtlas);
		getEngine().getFontManager().loadFont(mFontA);

		// Grey texture used as the scene background, behind the semi-transparent backdrop image.
		mBackgroundTexture = new BitmapTextureAtlas(1*1024, 1*1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBgTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTexture, this, "sfondo_grigio.png", 0, 0);
		mEngine.getTextureManager().loadTextures(mBackgroundTexture);


		// Audio
		SoundFactory.setAssetBasePath("mfx/");
		// Audio comes from mfx/. A failed load only prints the stack trace and leaves the field
		// null, which onPause and onResume check before use.
		MusicFactory.setAssetBasePath("mfx/");
		try {
			this.mygamemusic = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "gamemusic.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		} 						

		try {
			// The sample SoundOn plays once as feedback when sound is switched on.
			this.mygamesound1 = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "success.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		} 				

	}

	/**
	 * Builds the fixed part of the scene: background, backdrop, saved options, the two hidden
	 * cards and the rating check. initOptions runs before the card loaders because
	 * loadScoreTypePanel reads sumType and the toggles read isMusicActive and isSoundActive for
	 * their first text and alpha. Buttons come later, in onLoadComplete.
	 */
	@Override
	public Scene onLoadScene() {

		// Both offsets always come out as 0: max(1024, W) is at least 1024, so 1024 minus it is
		// zero or negative and the outer max clamps it. W = 720 gives 1024 - 1024 = 0; W = 1280
		// gives max(0, -256) = 0.
		int startx = Math.max(0, 1024 - Math.max(1024, CAMERA_WIDTH));
		int starty = Math.max(0, 1024 - Math.max(1024, CAMERA_HEIGHT));
		Sprite bg = new Sprite(startx, starty, mBgTexture);
		// The background is stretched to the camera size whatever the texture's own size.
		bg.setWidth(CAMERA_WIDTH);
		bg.setHeight(CAMERA_HEIGHT);
		this.scene.setBackground(new SpriteBackground(bg));

		// Images
		loadImgSfondo();

		// Options
		initOptions();

		// settings SECTION
		loadsettingsframe();
		// Both cards are built now, parked at -CAMERA_HEIGHT with alpha 0; the open methods
		// rebuild them each time.
		loadcreditsframe();

		// idRated counts launches towards the rating prompt. A stored 0 becomes 1 and is saved; a
		// stored 2 becomes 3 and shows the dialog. Stored -1 or -2 become 0 or -1, fail the outer
		// test and stay as they are, so the prompt never returns. numPlay above 10 shows it as
		// soon as the counter is positive.
		idRated += 1;
		if (idRated > 0) {
			if (idRated > 2 | numPlay > 10) {
				// Nothing is saved on this path, so leaving the dialog without pressing a button
				// keeps the old value and the next launch asks again.
				showRateDialog(this);
			} else {
				saveRated(idRated);
			}
		}
		return this.scene;
	}

	/**
	 * Builds the buttons once the scene is live. The order matters: labels before their loaders,
	 * deltaY before the main buttons, and main buttons before the sub-buttons, whose parked Y
	 * mirrors the main buttons' Y. Music then starts if enabled.
	 */
	@Override
	public void onLoadComplete() {
		// Main menu
		loadbtnEnterTitle();
		link1_desc = "";
		link2_desc = getResources().getString(R.string.MENU_1pl);
		link3_desc = getResources().getString(R.string.MENU_2pl);
		link4_desc = getResources().getString(R.string.MENU_cre);
		link5_desc = getResources().getString(R.string.MENU_opt);

		// deltaY shifts every main button and edge strip vertically: +1 % of height in the "H"
		// branch, -2.5 % otherwise, so -32 px on a 1280-high camera.
		if (ScreenSet == "H") {
			deltaY = CAMERA_HEIGHT * 0.01f;
		} else{
			deltaY = CAMERA_HEIGHT * -0.025f;
		}

		loadbtnEnterLink2();
		loadbtnEnterLink3();
		loadbtnEnterLink4();
		loadbtnEnterLink5();
		// The arrow's size comes from larbtndown, already final after onLoadEngine.
		loadArrowUp();

		// Labels of the sub-buttons, whose handlers each pass a level to setDiffLevel; the fifth
		// gets an empty label.
		sublink1_desc = getResources().getString(R.string.MENU_DIFF_0);
		sublink2_desc = getResources().getString(R.string.MENU_DIFF_1);
		sublink3_desc = getResources().getString(R.string.MENU_DIFF_2);
		sublink4_desc = getResources().getString(R.string.MENU_DIFF_3);
		sublink5_desc = "";

		// Sub-button loaders from the second on read the Y of the matching main button, so they
		// have to run after the main loaders.
		loadbtnEntersubLink1();
		loadbtnEntersubLink2();
		loadbtnEntersubLink3();
		loadbtnEntersubLink4();
		loadbtnEntersubLink5();
		// Top icon row, then the bottom row.
		loadsegni_up();
		loadsegni_bottom();

		// Music starts only when the stored option is exactly 1, the value the music toggle writes
		// through MusicOn(1).
		if (isMusicActive == 1) {
			mygamemusic.setLooping(true);
			mygamemusic.play();
		}
	}

	int btnspeed = 1;
	/**
	 * Which panel is open. Each open or close path sets its flag next to the call; onBackPressed,
	 * the arrow and the button handlers decide what to close from these flags alone.
	 */
	boolean iscreditsopen= false;
	boolean ismultilinkopen= false;
	boolean issettingsopen= false;

	/**
	 * Backdrop sized W wide and 2W tall and centred vertically with y = H/2 - W, so on 720×1280 it
	 * spans -80 to 1360 and overhangs both edges. Z-index -1000 and 40 % alpha keep it behind and
	 * fainter than the buttons once children are sorted; the blend function lets that alpha take
	 * effect.
	 */
	private void loadImgSfondo(){
		ImgSfondoSprite = new Sprite(0, 0, this.mImgSfondoTextureRegion);
		ImgSfondoSprite.setWidth(CAMERA_WIDTH);
		ImgSfondoSprite.setHeight(CAMERA_WIDTH * 2);
		ImgSfondoSprite.setPosition(0, CAMERA_HEIGHT * 0.5f - CAMERA_WIDTH);
		ImgSfondoSprite.setZIndex(-1000);
		ImgSfondoSprite.setAlpha(0.4f);
		this.scene.attachChild(ImgSfondoSprite);
		ImgSfondoSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	private void loadbtnEnterTitle(){

	}

	/**
	 * Builds the first main button with its flash and edge strip; tapping it opens the sub-menu
	 * with the four-button layout.
	 */
	private void loadbtnEnterLink2(){
		this.btnEnterLink2Flash = new Sprite(0,0, mFace6TextureRegion);

		this.btnEnterLink2 = new Sprite(0, 0, mFaceTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only ACTION_DOWN does anything, but every action returns true, so the touch is
				// consumed either way.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Dropping the pressed button to z -1 and re-sorting puts it behind siblings
					// still at the default z of 0.
					this.setZIndex(-1);
					scene.sortChildren();

					if (iscreditsopen) {
						iscreditsopen = false;
						creditsclose();
					}
					// The flag is set before opening, and "4" selects the layout that lands four
					// sub-buttons on the main buttons' rows. The 700 ms sleep blocks the thread
					// handling the touch.
					ismultilinkopen = true;
					activemultilink = 1;
					multilinkopen("4");
					SystemClock.sleep(700);
				}
				return true;
			}
		};

		this.frame2 = new Sprite(0, 0, mFace2TextureRegion);

		// In the "H" branch the button is 43 % wide in the left column and 18 % tall; otherwise 75
		// % wide and 10 % tall. The strip is centred on it vertically: on 720×1280 with deltaY -32
		// the button spans y 288 to 416 and the strip 224 to 480, 64 px past each end.
		if (ScreenSet == "H") {
			this.btnEnterLink2.setPosition(CAMERA_WIDTH *0.04f, CAMERA_HEIGHT * 0.19f + deltaY);
			this.btnEnterLink2.setWidth(CAMERA_WIDTH * 0.43f);
			this.btnEnterLink2.setHeight(CAMERA_HEIGHT * 0.18f);
			frame2.setPosition(CAMERA_WIDTH *0.00f, CAMERA_HEIGHT * 0.16f + deltaY);
			frame2.setWidth(CAMERA_WIDTH * 0.04f);
			frame2.setHeight(CAMERA_HEIGHT * 0.24f);				
		}
		else{
			this.btnEnterLink2.setPosition(CAMERA_WIDTH *0.05f, CAMERA_HEIGHT * 0.25f + deltaY);
			this.btnEnterLink2.setWidth(CAMERA_WIDTH * 0.75f);
			this.btnEnterLink2.setHeight(CAMERA_HEIGHT * 0.10f);
			frame2.setPosition(CAMERA_WIDTH *0.00f, CAMERA_HEIGHT * 0.20f + deltaY);
			frame2.setWidth(CAMERA_WIDTH * 0.05f);
			frame2.setHeight(CAMERA_HEIGHT * 0.20f);				
		}

		this.btnEnterLink2.setAlpha(0.95f);

		// The flash copies the button's final geometry, so these lines have to follow the layout
		// above.
		btnEnterLink2Flash.setPosition(btnEnterLink2.getX(), btnEnterLink2.getY());
		btnEnterLink2Flash.setWidth(btnEnterLink2.getWidth());
		btnEnterLink2Flash.setHeight(btnEnterLink2.getHeight());
		btnEnterLink2Flash.setAlpha(0.0f);

		final Text text = new Text(0, 0, mFontMenu2, link2_desc, HorizontalAlign.CENTER);
		text.setColor(1.0f, 1.0f, 1.0f);

		// The label is a child of the button, so these are button-local coordinates that centre
		// it.
		text.setPosition((btnEnterLink2.getWidth() / 2) - (text.getWidth() / 2), (btnEnterLink2.getHeight() / 2) - (text.getHeight() / 2));
		btnEnterLink2.attachChild(text);

		// The flash is attached before its button, so it draws underneath.
		this.scene.attachChild(this.btnEnterLink2Flash);
		this.scene.attachChild(this.btnEnterLink2);

		// Without this registration onAreaTouched is never called for the button.
		this.scene.registerTouchArea(this.btnEnterLink2);
		this.btnEnterLink2Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.scene.attachChild(this.frame2);
	}

	/**
	 * Second main button, in the right-hand column; tapping it flashes and starts PG_Game1player
	 * with level -1.
	 */
	private void loadbtnEnterLink3(){

		this.btnEnterLink3Flash = new Sprite(0, 0, mFace6TextureRegion);

		this.btnEnterLink3 = new Sprite(0, 0, mFaceTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setZIndex(-1);
					scene.sortChildren();
					if (iscreditsopen) {
						iscreditsopen = false;
						creditsclose();
					}
					btnEnterLink3Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					// Pulses the flash from 0 to 0.8 and back, 0.24 s each way.
					btnEnterLink3Flash.registerEntityModifier (new SequenceEntityModifier(new AlphaModifier(TIME_MOVES*0.3f, 0, 0.8f), new AlphaModifier(TIME_MOVES*0.3f, 0.8f, 0)));

					SystemClock.sleep(500);
					((AppVariables)getApplication()).setDiffLevel(-1);
					// The level goes into AppVariables, shared across activities, before
					// PG_Game1player is started.
					startActivity(new Intent(PG_Menu.this, PG_Game1player.class));
				}
				return true;
			}
		};

		this.frame3 = new Sprite(0, 0, mFace1TextureRegion);
		// Right column at 53 % of width ("H") or 20 %, with its strip on the right edge at 96 % or
		// 95 %. On 720×1280 with deltaY -32 the button spans x 144 to 684 and y 480 to 608.
		if (ScreenSet == "H") {
			this.btnEnterLink3.setPosition(CAMERA_WIDTH * 0.53f, CAMERA_HEIGHT * 0.33f + deltaY);
			this.btnEnterLink3.setWidth(CAMERA_WIDTH * 0.43f);
			this.btnEnterLink3.setHeight(CAMERA_HEIGHT * 0.18f);
			frame3.setPosition(CAMERA_WIDTH *0.96f, CAMERA_HEIGHT * 0.30f + deltaY);
			frame3.setWidth(CAMERA_WIDTH * 0.04f);
			frame3.setHeight(CAMERA_HEIGHT * 0.24f);				
		}
		else{
			this.btnEnterLink3.setPosition(CAMERA_WIDTH * 0.20f, CAMERA_HEIGHT * 0.40f + deltaY);
			this.btnEnterLink3.setWidth(CAMERA_WIDTH * 0.75f);
			this.btnEnterLink3.setHeight(CAMERA_HEIGHT * 0.10f);
			frame3.setPosition(CAMERA_WIDTH *0.95f, CAMERA_HEIGHT * 0.35f + deltaY);
			frame3.setWidth(CAMERA_WIDTH * 0.05f);
			frame3.setHeight(CAMERA_HEIGHT * 0.20f);				
		}

		this.btnEnterLink3.setAlpha(0.95f);

		this.btnEnterLink3Flash.setPosition(btnEnterLink3.getX(), btnEnterLink3.getY());
		this.btnEnterLink3Flash.setWidth(btnEnterLink3.getWidth());
		this.btnEnterLink3Flash.setHeight(btnEnterLink3.getHeight());
		this.btnEnterLink3Flash.setAlpha(0.0f);

		final Text text = new Text(0, 0, mFontMenu2, link3_desc, HorizontalAlign.CENTER);	
		text.setColor(1.0f, 1.0f, 1.0f);

		text.setPosition((btnEnterLink3.getWidth() / 2) - (text.getWidth() / 2), (btnEnterLink3.getHeight() / 2) - (text.getHeight() / 2));
		btnEnterLink3.attachChild(text);

		this.scene.attachChild(this.btnEnterLink3Flash);
		this.scene.attachChild(this.btnEnterLink3);

		this.scene.registerTouchArea(this.btnEnterLink3);
		this.btnEnterLink3Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.scene.attachChild(this.frame3);

	}

	/**
	 * Third main button: toggles the credits card, first closing the sub-menu and settings if
	 * their flags are set.
	 */
	private void loadbtnEnterLink4(){

		this.btnEnterLink4Flash = new Sprite(0, 0, mFace6TextureRegion);

		this.btnEnterLink4 = new Sprite(0, 0, mFaceTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setZIndex(-1);
					scene.sortChildren();
					// Each close is followed by a 400 ms sleep before the next panel moves.
					if (ismultilinkopen) {
						ismultilinkopen = false;
						multilinkclose();
						SystemClock.sleep(400);
					}					
					if (issettingsopen) {
						//closing windows
						issettingsopen = false;
						settingsclose();
						SystemClock.sleep(400);
					}
					// Tapping while the credits are open closes them instead of reopening.
					if (iscreditsopen) {
						iscreditsopen = false;
						creditsclose();						
					} else {
						iscreditsopen = true;

						creditsopen();
						SystemClock.sleep(400);
					}
					SystemClock.sleep(400);
				}
				return true;
			}
		};

		this.frame4 = new Sprite(0, 0, mFace2TextureRegion);

		// Left column again at 47 % ("H") or 55 % of height plus deltaY, which is y 672 on
		// 720×1280.
		if (ScreenSet == "H") {
			this.btnEnterLink4.setPosition(CAMERA_WIDTH *0.04f, CAMERA_HEIGHT * 0.47f + deltaY);
			this.btnEnterLink4.setWidth(CAMERA_WIDTH * 0.43f);
			this.btnEnterLink4.setHeight(CAMERA_HEIGHT * 0.18f);
			frame4.setPosition(CAMERA_WIDTH *0.00f, CAMERA_HEIGHT * 0.44f + deltaY);
			frame4.setWidth(CAMERA_WIDTH * 0.04f);
			frame4.setHeight(CAMERA_HEIGHT * 0.24f);				
		}
		else{
			this.btnEnterLink4.setPosition(CAMERA_WIDTH *0.05f, CAMERA_HEIGHT * 0.55f + deltaY);
			this.btnEnterLink4.setWidth(CAMERA_WIDTH * 0.75f);
			this.btnEnterLink4.setHeight(CAMERA_HEIGHT * 0.10f);
			frame4.setPosition(CAMERA_WIDTH *0.00f, CAMERA_HEIGHT * 0.50f + deltaY);
			frame4.setWidth(CAMERA_WIDTH * 0.05f);
			frame4.setHeight(CAMERA_HEIGHT * 0.20f);				
		}
		this.btnEnterLink4.setAlpha(0.95f);

		this.btnEnterLink4Flash.setPosition(btnEnterLink4.getX(), btnEnterLink4.getY());
		this.btnEnterLink4Flash.setWidth(btnEnterLink4.getWidth());
		this.btnEnterLink4Flash.setHeight(btnEnterLink4.getHeight());
		this.btnEnterLink4Flash.setAlpha(0.0f);

		final Text text = new Text(0, 0, mFontMenu2, link4_desc, HorizontalAlign.CENTER);	
		text.setColor(1.0f, 1.0f, 1.0f);

		text.setPosition((btnEnterLink4.getWidth() / 2) - (text.getWidth() / 2), (btnEnterLink4.getHeight() / 2) - (text.getHeight() / 2));
		btnEnterLink4.attachChild(text);

		this.scene.attachChild(this.btnEnterLink4Flash);
		this.scene.attachChild(this.btnEnterLink4);

		this.scene.registerTouchArea(this.btnEnterLink4);
		this.btnEnterLink4Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.scene.attachChild(this.frame4);

	}

	/**
	 * Fourth main button: toggles the settings card, first closing the sub-menu and credits if
	 * their flags are set.
	 */
	private void loadbtnEnterLink5(){

		this.btnEnterLink5Flash = new Sprite(0, 0, mFace6TextureRegion);

		this.btnEnterLink5 = new Sprite(0, 0, mFaceTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setZIndex(-1);
					scene.sortChildren();
					if (ismultilinkopen) {
						ismultilinkopen = false;
						multilinkclose();
						SystemClock.sleep(400);
					}
					if (iscreditsopen) {
						iscreditsopen = false;
						creditsclose();
						SystemClock.sleep(400);
					}
					if (issettingsopen) {
						//closing windows
						issettingsopen = false;
						settingsclose();						
					} else {
						issettingsopen = true;
						settingsopen();
						SystemClock.sleep(400);
					}
					SystemClock.sleep(400);
				}
				return true;
			}
		};

		this.frame5 = new Sprite(0, 0, mFace1TextureRegion);
		// Right column at 61 % ("H") or 70 % of height plus deltaY, which is y 864 on 720×1280.
		if (ScreenSet == "H") {
			this.btnEnterLink5.setPosition(CAMERA_WIDTH * 0.53f, CAMERA_HEIGHT * 0.61f + deltaY);
			this.btnEnterLink5.setWidth(CAMERA_WIDTH * 0.43f);
			this.btnEnterLink5.setHeight(CAMERA_HEIGHT * 0.18f);
			frame5.setPosition(CAMERA_WIDTH *0.96f, CAMERA_HEIGHT * 0.58f + deltaY);
			frame5.setWidth(CAMERA_WIDTH * 0.04f);
			frame5.setHeight(CAMERA_HEIGHT * 0.24f);				
		}
		else{
			this.btnEnterLink5.setPosition(CAMERA_WIDTH * 0.20f, CAMERA_HEIGHT * 0.70f + deltaY);
			this.btnEnterLink5.setWidth(CAMERA_WIDTH * 0.75f);
			this.btnEnterLink5.setHeight(CAMERA_HEIGHT * 0.10f);
			frame5.setPosition(CAMERA_WIDTH *0.95f, CAMERA_HEIGHT * 0.65f + deltaY);
			frame5.setWidth(CAMERA_WIDTH * 0.05f);
			frame5.setHeight(CAMERA_HEIGHT * 0.20f);				
		}
		this.btnEnterLink5.setAlpha(0.95f);

		this.btnEnterLink5Flash.setPosition(btnEnterLink5.getX(), btnEnterLink5.getY());
		this.btnEnterLink5Flash.setWidth(btnEnterLink5.getWidth());
		this.btnEnterLink5Flash.setHeight(btnEnterLink5.getHeight());
		this.btnEnterLink5Flash.setAlpha(0.0f);

		final Text text = new Text(0, 0, mFontMenu2, link5_desc, HorizontalAlign.CENTER);	
		text.setColor(1.0f, 1.0f, 1.0f);

		text.setPosition((btnEnterLink5.getWidth() / 2) - (text.getWidth() / 2), (btnEnterLink5.getHeight() / 2) - (text.getHeight() / 2));
		btnEnterLink5.attachChild(text);

		this.scene.attachChild(this.btnEnterLink5Flash);
		this.scene.attachChild(this.btnEnterLink5);

		this.scene.registerTouchArea(this.btnEnterLink5);
		this.btnEnterLink5Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.scene.attachChild(this.frame5);
	}

	/**
	 * First sub-button: starts PG_GameTutor with level 1. It is built off screen and only
	 * multilinkopen brings it into view.
	 */
	private void loadbtnEntersubLink1(){

		this.btnEntersubLink1Flash = new Sprite(0, 0, mFace6TextureRegion);

		this.btnEntersubLink1 = new Sprite(0, 0, mFaceTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setZIndex(-1);
					scene.sortChildren();
					if (iscreditsopen) {
						iscreditsopen = false;
						creditsclose();
					}
					btnEntersubLink1Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					btnEntersubLink1Flash.registerEntityModifier (new SequenceEntityModifier(new AlphaModifier(TIME_MOVES*0.3f, 0, 0.8f), new AlphaModifier(TIME_MOVES*0.3f, 0.8f, 0)));

					SystemClock.sleep(500);
					((AppVariables)getApplication()).setDiffLevel(1);
					startActivity(new Intent(PG_Menu.this, PG_GameTutor.class));
				}
				return true;
			}
		};

		// messo fuori dallo schermo
		if (ScreenSet == "H") {
			// Parked at -25 % of height in the "H" branch and -50 % otherwise, -640 on a 1280-high
			// camera; with a 10 % height it lies fully above the top edge either way.
			this.btnEntersubLink1.setPosition(CAMERA_WIDTH * 0.10f, -CAMERA_HEIGHT*0.05f*5);			
		}
		else{
			this.btnEntersubLink1.setPosition(CAMERA_WIDTH * 0.10f, -CAMERA_HEIGHT*0.10f*5);
		}
		// Sub-buttons are 80 % wide, from 10 % to 90 % of the width.
		this.btnEntersubLink1.setWidth(CAMERA_WIDTH * 0.8f);
		this.btnEntersubLink1.setHeight(CAMERA_HEIGHT * 0.10f);
		this.btnEntersubLink1.setAlpha(0.95f);

		// The flash is a child at (0,0) with the button's size, so it moves with the button.
		this.btnEntersubLink1Flash.setPosition(0, 0);
		this.btnEntersubLink1Flash.setWidth(btnEntersubLink1.getWidth());
		this.btnEntersubLink1Flash.setHeight(btnEntersubLink1.getHeight());
		this.btnEntersubLink1Flash.setAlpha(0.0f);

		final Text text = new Text(0, 0, mFontMenu2, sublink1_desc, HorizontalAlign.CENTER);	
		text.setColor(1.0f, 1.0f, 1.0f);

		text.setPosition((btnEntersubLink1.getWidth() / 2) - (text.getWidth() / 2), (btnEntersubLink1.getHeight() / 2) - (text.getHeight() / 2));
		btnEntersubLink1.attachChild(text);

		// Attached after the label, so a pulsing flash draws over the text.
		btnEntersubLink1.attachChild(this.btnEntersubLink1Flash);

		this.scene.attachChild(this.btnEntersubLink1);

		this.scene.registerTouchArea(this.btnEntersubLink1);
		this.btnEntersubLink1Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}        

	/**
	 * Second sub-button: starts PG_Game1player with level 1.
	 */
	private void loadbtnEntersubLink2(){

		this.btnEntersubLink2Flash = new Sprite(0, 0, mFace6TextureRegion);

		this.btnEntersubLink2 = new Sprite(0, 0, mFaceTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setZIndex(-1);
					scene.sortChildren();
					if (iscreditsopen) {
						iscreditsopen = false;
						creditsclose();
					}
					btnEntersubLink2Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					btnEntersubLink2Flash.registerEntityModifier (new SequenceEntityModifier(new AlphaModifier(TIME_MOVES*0.3f, 0, 0.8f), new AlphaModifier(TIME_MOVES*0.3f, 0.8f, 0)));

					SystemClock.sleep(500);
					((AppVariables)getApplication()).setDiffLevel(1);
					startActivity(new Intent(PG_Menu.this, PG_Game1player.class));
				}
				return true;
			}
		};

		// Parked at the negative of btnEnterLink2's Y, a mirror above the top edge: 288 becomes
		// -288 on 720×1280. Reading the main button means loadbtnEnterLink2 must have run.
		this.btnEntersubLink2.setPosition(CAMERA_WIDTH * 0.10f, -this.btnEnterLink2.getY());
		this.btnEntersubLink2.setWidth(CAMERA_WIDTH * 0.8f);
		this.btnEntersubLink2.setHeight(CAMERA_HEIGHT * 0.10f);
		this.btnEntersubLink2.setAlpha(0.95f);

		this.btnEntersubLink2Flash.setPosition(0, 0);
		this.btnEntersubLink2Flash.setWidth(btnEntersubLink2.getWidth());
		this.btnEntersubLink2Flash.setHeight(btnEntersubLink2.getHeight());
		this.btnEntersubLink2Flash.setAlpha(0.0f);

		final Text text = new Text(0, 0, mFontMenu2, sublink2_desc, HorizontalAlign.CENTER);	
		text.setColor(1.0f, 1.0f, 1.0f);

		text.setPosition((btnEntersubLink2.getWidth() / 2) - (text.getWidth() / 2), (btnEntersubLink2.getHeight() / 2) - (text.getHeight() / 2));
		btnEntersubLink2.attachChild(text);

		btnEntersubLink2.attachChild(this.btnEntersubLink2Flash);

		this.scene.attachChild(this.btnEntersubLink2);

		this.scene.registerTouchArea(this.btnEntersubLink2);
		this.btnEntersubLink2Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}
	/**
	 * Third sub-button: starts PG_Game1player with level 2.
	 */
	private void loadbtnEntersubLink3(){

		this.btnEntersubLink3Flash = new Sprite(0, 0, mFace6TextureRegion);

		this.btnEntersubLink3 = new Sprite(0, 0, mFaceTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setZIndex(-1);
					scene.sortChildren();
					if (iscreditsopen) {
						iscreditsopen = false;
						creditsclose();
					}
					btnEntersubLink3Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					btnEntersubLink3Flash.registerEntityModifier (new SequenceEntityModifier(new AlphaModifier(TIME_MOVES*0.3f, 0, 0.8f), new AlphaModifier(TIME_MOVES*0.3f, 0.8f, 0)));

					SystemClock.sleep(500);
					((AppVariables)getApplication()).setDiffLevel(2);
					startActivity(new Intent(PG_Menu.this, PG_Game1player.class));
				}
				return true;
			}
		};

		// Mirrors btnEnterLink3: 480 becomes -480 on 720×1280.
		this.btnEntersubLink3.setPosition(CAMERA_WIDTH * 0.10f, -this.btnEnterLink3.getY());
		this.btnEntersubLink3.setWidth(CAMERA_WIDTH * 0.8f);
		this.btnEntersubLink3.setHeight(CAMERA_HEIGHT * 0.10f);
		this.btnEntersubLink3.setAlpha(0.95f);

		this.btnEntersubLink3Flash.setPosition(0, 0);
		this.btnEntersubLink3Flash.setWidth(btnEntersubLink3.getWidth());
		this.btnEntersubLink3Flash.setHeight(btnEntersubLink3.getHeight());
		this.btnEntersubLink3Flash.setAlpha(0.0f);

		final Text text = new Text(0, 0, mFontMenu2, sublink3_desc, HorizontalAlign.CENTER);	
		text.setColor(1.0f, 1.0f, 1.0f);

		text.setPosition((btnEntersubLink3.getWidth() / 2) - (text.getWidth() / 2), (btnEntersubLink3.getHeight() / 2) - (text.getHeight() / 2));
		btnEntersubLink3.attachChild(text);

		btnEntersubLink3.attachChild(this.btnEntersubLink3Flash);
		this.scene.attachChild(this.btnEntersubLink3);

		this.scene.registerTouchArea(this.btnEntersubLink3);
		this.btnEntersubLink3Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}
	/**
	 * Fourth sub-button: starts PG_Game1player with level 3; unlike the others it leaves the
	 * credits flag alone.
	 */
	private void loadbtnEntersubLink4(){

		this.btnEntersubLink4Flash = new Sprite(0, 0, mFace6TextureRegion);

		this.btnEntersubLink4 = new Sprite(0, 0, mFaceTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setZIndex(-1);
					scene.sortChildren();
					btnEntersubLink4Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					btnEntersubLink4Flash.registerEntityModifier (new SequenceEntityModifier(new AlphaModifier(TIME_MOVES*0.3f, 0, 0.8f), new AlphaModifier(TIME_MOVES*0.3f, 0.8f, 0)));

					SystemClock.sleep(500);
					((AppVariables)getApplication()).setDiffLevel(3);
					startActivity(new Intent(PG_Menu.this, PG_Game1player.class));
				}
				return true;
			}
		};

		// Mirrors btnEnterLink4: 672 becomes -672 on 720×1280.
		this.btnEntersubLink4.setPosition(CAMERA_WIDTH * 0.10f, -this.btnEnterLink4.getY());
		this.btnEntersubLink4.setWidth(CAMERA_WIDTH * 0.8f);
		this.btnEntersubLink4.setHeight(CAMERA_HEIGHT * 0.10f);
		this.btnEntersubLink4.setAlpha(0.95f);

		this.btnEntersubLink4Flash.setPosition(0, 0);
		this.btnEntersubLink4Flash.setWidth(btnEntersubLink4.getWidth());
		this.btnEntersubLink4Flash.setHeight(btnEntersubLink4.getHeight());
		this.btnEntersubLink4Flash.setAlpha(0.0f);

		final Text text = new Text(0, 0, mFontMenu2, sublink4_desc, HorizontalAlign.CENTER);	
		text.setColor(1.0f, 1.0f, 1.0f);

		text.setPosition((btnEntersubLink4.getWidth() / 2) - (text.getWidth() / 2), (btnEntersubLink4.getHeight() / 2) - (text.getHeight() / 2));
		btnEntersubLink4.attachChild(text);

		btnEntersubLink4.attachChild(this.btnEntersubLink4Flash);
		this.scene.attachChild(this.btnEntersubLink4);

		this.scene.registerTouchArea(this.btnEntersubLink4);
		this.btnEntersubLink4Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Fifth sub-button, with an empty label: starts PG_Game1player with level 1.
	 */
	private void loadbtnEntersubLink5(){
		this.btnEntersubLink5Flash = new Sprite(0, 0, mFace6TextureRegion);

		this.btnEntersubLink5 = new Sprite(0, 0, mFaceTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setZIndex(-1);
					scene.sortChildren();
					if (iscreditsopen) {
						iscreditsopen = false;
						creditsclose();
					}
					btnEntersubLink5Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					btnEntersubLink5Flash.registerEntityModifier (new SequenceEntityModifier(new AlphaModifier(TIME_MOVES*0.3f, 0, 0.8f), new AlphaModifier(TIME_MOVES*0.3f, 0.8f, 0)));

					SystemClock.sleep(500);
					((AppVariables)getApplication()).setDiffLevel(1);
					startActivity(new Intent(PG_Menu.this, PG_Game1player.class));
				}
				return true;
			}
		};

		// Mirrors btnEnterLink5: 864 becomes -864 on 720×1280.
		this.btnEntersubLink5.setPosition(CAMERA_WIDTH * 0.10f, -this.btnEnterLink5.getY());
		this.btnEntersubLink5.setWidth(CAMERA_WIDTH * 0.8f);
		this.btnEntersubLink5.setHeight(CAMERA_HEIGHT * 0.10f);
		this.btnEntersubLink5.setAlpha(0.95f);

		this.btnEntersubLink5Flash.setPosition(0, 0);
		this.btnEntersubLink5Flash.setWidth(btnEntersubLink5.getWidth());
		this.btnEntersubLink5Flash.setHeight(btnEntersubLink5.getHeight());
		this.btnEntersubLink5Flash.setAlpha(0.0f);

		final Text text = new Text(0, 0, mFontMenu2, sublink5_desc, HorizontalAlign.CENTER);	
		text.setColor(1.0f, 1.0f, 1.0f);

		text.setPosition((btnEntersubLink5.getWidth() / 2) - (text.getWidth() / 2), (btnEntersubLink5.getHeight() / 2) - (text.getHeight() / 2));
		btnEntersubLink5.attachChild(text);

		btnEntersubLink5.attachChild(this.btnEntersubLink5Flash);
		this.scene.attachChild(this.btnEntersubLink5);

		this.scene.registerTouchArea(this.btnEntersubLink5);
		this.btnEntersubLink5Flash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Square arrow, larbtndown times the width per side, centred horizontally and parked with its
	 * bottom on the top edge (y = -height). multilinkopen slides it down; tapping it closes
	 * whichever panels the flags mark as open, 400 ms apart.
	 */
	private void loadArrowUp(){

		this.H_arrow = new Sprite(0, 0, this.mArrowTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (ismultilinkopen) {
						ismultilinkopen = false;
						multilinkclose();
						SystemClock.sleep(400);
					}
					if (issettingsopen) {
						//closing windows
						issettingsopen = false;
						settingsclose();
						SystemClock.sleep(400);
					}
					if (iscreditsopen) {
						iscreditsopen = false;
						creditsclose();
						SystemClock.sleep(400);
						iscreditsopen = false;
						creditsclose();
					}
				}
				return true;
			}
		};
		// On 720 wide with l = 0.14 the arrow is 100.8 px square, so it starts at y -100.8.
		this.H_arrow.setWidth(CAMERA_WIDTH * (larbtndown));
		this.H_arrow.setHeight(CAMERA_WIDTH * (larbtndown));

		if (ScreenSet == "H") {
			this.H_arrow.setPosition((CAMERA_WIDTH * 0.5f) - (this.H_arrow.getWidth() * 0.5f) , -this.H_arrow.getHeight());
		}
		else{
			this.H_arrow.setPosition((CAMERA_WIDTH * 0.5f) - (this.H_arrow.getWidth() * 0.5f) , -this.H_arrow.getHeight());
		}

		this.scene.attachChild(this.H_arrow);  //appear on screen
		this.scene.registerTouchArea(this.H_arrow);

	}

	/**
	 * Size of every square icon as a fraction of camera width: 0.14 by default, 100.8 px on 720
	 * wide, or 0.10 once onLoadEngine takes the "H" branch. It has to be final before any loader
	 * runs.
	 */
	float larbtndown = 0.14f;
	/**
	 * Vertical shift for the main buttons and strips, set in onLoadComplete before they are built.
	 */
	float deltaY = 0;

	/**
	 * Row of four icons at 2 % of height. X positions 0.19 - l, 0.37 - l/2, 0.63 - l/2 and 0.81
	 * keep the outer icons 0.19 - l from each edge (the right one ends at 0.81 + l) and centre the
	 * inner two on 0.37 and 0.63, symmetric about the middle for any l. On 720 wide: 36, 216,
	 * 403.2, 583.2.
	 */
	private void loadsegni_up(){
		//cuori
		this.segno1_up = new Sprite(0, 0, this.mFaceH1TextureRegion);
		this.segno1_up.setWidth(CAMERA_WIDTH * (larbtndown));
		this.segno1_up.setHeight(CAMERA_WIDTH * (larbtndown));
		this.segno1_up.setPosition(CAMERA_WIDTH * (0.19f - larbtndown), CAMERA_HEIGHT * 0.02f);
		scene.attachChild(this.segno1_up);
		//fiori
		this.segno2_up = new Sprite(0, 0, this.mFaceH3TextureRegion);
		this.segno2_up.setWidth(CAMERA_WIDTH * (larbtndown));
		this.segno2_up.setHeight(CAMERA_WIDTH * (larbtndown));
		this.segno2_up.setPosition(CAMERA_WIDTH * (0.37f - larbtndown/2), CAMERA_HEIGHT * 0.02f);
		scene.attachChild(this.segno2_up);
		//quadri
		this.segno3_up = new Sprite(0, 0, this.mFaceH2TextureRegion);
		this.segno3_up.setWidth(CAMERA_WIDTH * (larbtndown));
		this.segno3_up.setHeight(CAMERA_WIDTH * (larbtndown));
		this.segno3_up.setPosition(CAMERA_WIDTH * (0.63f - larbtndown/2), CAMERA_HEIGHT * 0.02f);
		scene.attachChild(this.segno3_up);
		//picche
		this.segno4_up = new Sprite(0, 0, this.mFaceH4TextureRegion);
		this.segno4_up.setWidth(CAMERA_WIDTH * (larbtndown));
		this.segno4_up.setHeight(CAMERA_WIDTH * (larbtndown));
		this.segno4_up.setPosition(CAMERA_WIDTH * (0.81f), CAMERA_HEIGHT * 0.02f);
		scene.attachChild(this.segno4_up);
	}

	/**
	 * Same X layout with each icon's bottom at 98 % of height, y = 0.98H - size, so 1254.4 - 100.8
	 * = 1153.6 on 720×1280. It reuses the segno*_up fields, so afterwards they refer to the bottom
	 * row while the top-row sprites stay attached to the scene.
	 */
	private void loadsegni_bottom(){

		//cuori
		this.segno1_up = new Sprite(0, 0, this.mFaceH1TextureRegion);
		this.segno1_up.setWidth(CAMERA_WIDTH * (larbtndown));
		this.segno1_up.setHeight(CAMERA_WIDTH * (larbtndown));
		this.segno1_up.setPosition(CAMERA_WIDTH * (0.19f - larbtndown), CAMERA_HEIGHT * 0.98f - this.segno1_up.getHeight());
		scene.attachChild(this.segno1_up);
		//fiori
		this.segno2_up = new Sprite(0, 0, this.mFaceH3TextureRegion);
		this.segno2_up.setWidth(CAMERA_WIDTH * (larbtndown));
		this.segno2_up.setHeight(CAMERA_WIDTH * (larbtndown));
		this.segno2_up.setPosition(CAMERA_WIDTH * (0.37f - larbtndown/2), CAMERA_HEIGHT * 0.98f - this.segno2_up.getHeight());
		scene.attachChild(this.segno2_up);
		//quadri
		this.segno3_up = new Sprite(0, 0, this.mFaceH2TextureRegion);
		this.segno3_up.setWidth(CAMERA_WIDTH * (larbtndown));
		this.segno3_up.setHeight(CAMERA_WIDTH * (larbtndown));
		this.segno3_up.setPosition(CAMERA_WIDTH * (0.63f - larbtndown/2), CAMERA_HEIGHT * 0.98f - this.segno3_up.getHeight());
		scene.attachChild(this.segno3_up);
		//picche
		this.segno4_up = new Sprite(0, 0, this.mFaceH4TextureRegion);
		this.segno4_up.setWidth(CAMERA_WIDTH * (larbtndown));
		this.segno4_up.setHeight(CAMERA_WIDTH * (larbtndown));
		this.segno4_up.setPosition(CAMERA_WIDTH * (0.81f), CAMERA_HEIGHT * 0.98f - this.segno4_up.getHeight());
		scene.attachChild(this.segno4_up);
	}

	int activemultilink = 1;

	/**
	 * Slides the four main buttons sideways over TIME_MOVES. -1 sends them to absolute home X
	 * values, so they return however far they were pushed. Any other value moves the left column
	 * left and the right column right by pRange × CAMERA_HEIGHT from their current X: with 1 on
	 * 720×1280, btnEnterLink2 goes from 36 to -1244 and btnEnterLink3 from 144 to 1424, off both
	 * sides.
	 */
	private void movemenu(float pRange) {

		if (pRange == -1) {

			float fdelta0 = 0;
			float fdelta1 = 0;

			// These match the X each loader sets: 0.53 and 0.04 of width in the "H" branch, 0.20
			// and 0.05 otherwise.
			if (ScreenSet == "H") {
				fdelta0 = CAMERA_WIDTH * 0.53f;
				fdelta1 = CAMERA_WIDTH * 0.04f;
			} else{
				fdelta0 = CAMERA_WIDTH * 0.20f;
				fdelta1 = CAMERA_WIDTH * 0.05f;
			}
			
			this.btnEnterLink3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			// The alpha modifier holds 0.9 throughout, so after any move the buttons sit at 0.9
			// rather than the 0.95 they were built with; Y never changes.
			this.btnEnterLink3.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0.9f, 0.9f),
					new MoveModifier(TIME_MOVES, this.btnEnterLink3.getX(), fdelta0, this.btnEnterLink3.getY(), this.btnEnterLink3.getY()))));

			this.btnEnterLink5.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			this.btnEnterLink5.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0.9f, 0.9f),
					new MoveModifier(TIME_MOVES, this.btnEnterLink5.getX(), fdelta0, this.btnEnterLink5.getY(), this.btnEnterLink5.getY()))));

			this.btnEnterLink2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			this.btnEnterLink2.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0.9f, 0.9f),
					new MoveModifier(TIME_MOVES, this.btnEnterLink2.getX(), fdelta1, this.btnEnterLink2.getY(), this.btnEnterLink2.getY()))));

			this.btnEnterLink4.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			this.btnEnterLink4.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0.9f, 0.9f),
					new MoveModifier(TIME_MOVES, this.btnEnterLink4.getX(), fdelta1, this.btnEnterLink4.getY(), this.btnEnterLink4.getY()))));

		}else{
			this.btnEnterLink2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			btnEnterLink2.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0.9f, 0.9f),
					new MoveModifier(TIME_MOVES, this.btnEnterLink2.getX(), this.btnEnterLink2.getX()-(CAMERA_HEIGHT*pRange), this.btnEnterLink2.getY(), this.btnEnterLink2.getY()))));

			this.btnEnterLink3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			this.btnEnterLink3.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0.9f, 0.9f),
					new MoveModifier(TIME_MOVES, this.btnEnterLink3.getX(), this.btnEnterLink3.getX()+(CAMERA_HEIGHT*pRange), this.btnEnterLink3.getY(), this.btnEnterLink3.getY()))));

			this.btnEnterLink4.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			this.btnEnterLink4.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0.9f, 0.9f),
					new MoveModifier(TIME_MOVES, this.btnEnterLink4.getX(), this.btnEnterLink4.getX()-(CAMERA_HEIGHT*pRange), this.btnEnterLink4.getY(), this.btnEnterLink4.getY()))));

			this.btnEnterLink5.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			this.btnEnterLink5.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0.9f, 0.9f),
					new MoveModifier(TIME_MOVES, this.btnEnterLink5.getX(), this.btnEnterLink5.getX()+(CAMERA_HEIGHT*pRange), this.btnEnterLink5.getY(), this.btnEnterLink5.getY()))));
		}
	}

	private void creditsopen() {

		// The frame is rebuilt on every open, so the slide always starts from -CAMERA_HEIGHT at
		// alpha 0. It stops at 0.05H in portrait or 0.02H in landscape. With a 0.8H frame, its
		// bottom lands at 0.85H or 0.82H. The last frame leaves the scene first.
		scene.detachChild(spriteCredits);
		loadcreditsframe();
		// movemenu(1) pushes the main buttons off the sides while the card drops into their place.
		movemenu(1);

		float fdelta = 0.05f;
		if (ScreenSet == "H") {
			fdelta = 0.02f;
		}

		this.spriteCredits.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		spriteCredits.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0f, 0.9f),
				new MoveModifier(TIME_MOVES, spriteCredits.getX(), spriteCredits.getX(), spriteCredits.getY(), CAMERA_HEIGHT*fdelta))));

		SystemClock.sleep(400);

		// While credits are open the card takes touches and the four main buttons do not;
		// creditsclose reverses both.
		scene.registerTouchArea(spriteCredits);
		scene.unregisterTouchArea(btnEnterLink2);
		scene.unregisterTouchArea(btnEnterLink3);
		scene.unregisterTouchArea(btnEnterLink4);
		scene.unregisterTouchArea(btnEnterLink5);
	}

	/**
	 * Brings the main buttons home and slides the card back to -CAMERA_HEIGHT while fading it out.
	 * The caller clears iscreditsopen.
	 */
	private void creditsclose() {
		movemenu(-1);

		this.spriteCredits.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		spriteCredits.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0.9f, 0f),
				new MoveModifier(TIME_MOVES, spriteCredits.getX(), spriteCredits.getX(), spriteCredits.getY(), -CAMERA_HEIGHT))));

		// The card stops taking touches at once, before its slide ends; the main buttons get
		// theirs back only after the 400 ms pause.
		scene.unregisterTouchArea(spriteCredits);    

		SystemClock.sleep(400);

		scene.registerTouchArea(btnEnterLink2);
		scene.registerTouchArea(btnEnterLink3);
		scene.registerTouchArea(btnEnterLink4);
		scene.registerTouchArea(btnEnterLink5);
	}

	/**
	 * Drops the sub-menu in. numlinks "1" to "5" sets how many sub-buttons land on screen; the
	 * rest get negative targets and stay above the top. The one call in this class passes "4".
	 */
	private void multilinkopen(String numlinks) {

		// The five sub-buttons are rebuilt first, so each slide starts from the off-screen Y set
		// in its loader rather than where the last close left it. The last five leave the scene
		// and the touch list first.
		for (Sprite old : new Sprite[] {btnEntersubLink1, btnEntersubLink2, btnEntersubLink3, btnEntersubLink4, btnEntersubLink5}) {
			scene.detachChild(old);
			scene.unregisterTouchArea(old);
		}
		loadbtnEntersubLink1();
		loadbtnEntersubLink2();
		loadbtnEntersubLink3();
		loadbtnEntersubLink4();
		loadbtnEntersubLink5();

		float delta1 = 0;
		float delta2 = 0;
		float delta3 = 0;
		float delta4 = 0;
		float delta5 = 0;

		// Fixed rows for "5": 10 %, 25 %, 40 %, 55 % and 70 % of height.
		if (numlinks.equals("5")) {
			delta1 = CAMERA_HEIGHT * 0.10f;
			delta2 = CAMERA_HEIGHT * 0.25f;
			delta3 = CAMERA_HEIGHT * 0.40f;
			delta4 = CAMERA_HEIGHT * 0.55f;
			delta5 = CAMERA_HEIGHT * 0.70f;
		} else {

			// For "4" the first four land on the main buttons' rows, which the sideways slide
			// leaves unchanged: 288, 480, 672 and 864 on 720×1280 with deltaY -32. In the "H"
			// branch the 4 % offset centres a 10 %-tall sub-button on an 18 %-tall main button,
			// since (0.18 - 0.10) / 2 = 0.04.
			if (numlinks.equals("4")) {
				if (ScreenSet == "H") {
					delta1 = this.btnEnterLink2.getY() + CAMERA_HEIGHT * 0.04f;
					delta2 = this.btnEnterLink3.getY() + CAMERA_HEIGHT * 0.04f;
					delta3 = this.btnEnterLink4.getY() + CAMERA_HEIGHT * 0.04f;
					delta4 = this.btnEnterLink5.getY() + CAMERA_HEIGHT * 0.04f;
					delta5 = CAMERA_HEIGHT * -0.7f;
				}
				else{
					delta1 = this.btnEnterLink2.getY();
					delta2 = this.btnEnterLink3.getY();
					delta3 = this.btnEnterLink4.getY();
					delta4 = this.btnEnterLink5.getY();
					delta5 = CAMERA_HEIGHT * -0.7f;
				}
			} else {
				// "3" and "2" spread fewer buttons over fixed rows and park the rest at negative
				// heights.
				if (numlinks.equals("3")) {
					delta1 = CAMERA_HEIGHT * 0.15f;
					delta2 = CAMERA_HEIGHT * 0.40f;
					delta3 = CAMERA_HEIGHT * 0.65f;
					delta4 = CAMERA_HEIGHT * -0.55f;
					delta5 = CAMERA_HEIGHT * -0.7f;

				} else {
					if (numlinks.equals("2")) {
						delta1 = CAMERA_HEIGHT * 0.25f;
						delta2 = CAMERA_HEIGHT * 0.55f;
						delta3 = CAMERA_HEIGHT * -0.4f;
						delta4 = CAMERA_HEIGHT * -0.55f;
						delta5 = CAMERA_HEIGHT * -0.7f;
					}
				}
			}
		}
		// Checked after the chain, "1" lands only the first button at 40 % of height. A string
		// matching none of these leaves all five targets at 0, the top edge.
		if (numlinks.equals("1")) {
			delta1 = CAMERA_HEIGHT * 0.40f;
			delta2 = CAMERA_HEIGHT * -0.25f;
			delta3 = CAMERA_HEIGHT * -0.4f;
			delta4 = CAMERA_HEIGHT * -0.55f;
			delta5 = CAMERA_HEIGHT * -0.7f;
		}

		Log.d("Alex", "numlinks2 = " + numlinks);
		// Clears the main buttons to the sides so the sub-buttons can take their rows.
		movemenu(1);

		this.btnEntersubLink1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Each sub-button slides straight down from its parked Y to its target while fading from 0
		// to 0.9.
		btnEntersubLink1.registerEntityModifier(new SequenceEntityModifier(
				new ParallelEntityModifier(
						new AlphaModifier(TIME_MOVES, 0.f, 0.9f),
						new MoveModifier(TIME_MOVES, this.btnEntersubLink1.getX(), this.btnEntersubLink1.getX(), this.btnEntersubLink1.getY(), delta1))));

		this.btnEntersubLink2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);    
		btnEntersubLink2.registerEntityModifier(new SequenceEntityModifier(
				new ParallelEntityModifier(
						new AlphaModifier(TIME_MOVES, 0.f, 0.9f),
						new MoveModifier(TIME_MOVES, this.btnEntersubLink2.getX(), this.btnEntersubLink2.getX(), this.btnEntersubLink2.getY(), delta2))));

		this.btnEntersubLink3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);    
		btnEntersubLink3.registerEntityModifier(new SequenceEntityModifier(
				new ParallelEntityModifier(
						new AlphaModifier(TIME_MOVES, 0.f, 0.9f),
						new MoveModifier(TIME_MOVES, this.btnEntersubLink3.getX(), this.btnEntersubLink3.getX(), this.btnEntersubLink3.getY(), delta3))));
		this.btnEntersubLink4.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);    
		btnEntersubLink4.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(TIME_MOVES, 0f, 0.9f), new MoveModifier(TIME_MOVES, this.btnEntersubLink4.getX(), this.btnEntersubLink4.getX(), this.btnEntersubLink4.getY(), delta4))));
		this.btnEntersubLink5.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);    
		btnEntersubLink5.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(TIME_MOVES, 0f, 0.9f), new MoveModifier(TIME_MOVES, this.btnEntersubLink5.getX(), this.btnEntersubLink5.getX(), this.btnEntersubLink5.getY(), delta5))));

		// The arrow stops just under the top icon row: that row starts at 2 % of height and is W ×
		// l tall, so on 720×1280 it ends at 25.6 + 100.8 = 126.4, the arrow's target. In the "H"
		// branch it stops at -4 % of height, partly above the top edge.
		float fdelta = CAMERA_WIDTH * larbtndown + CAMERA_HEIGHT * 0.02f;
		if (ScreenSet == "H") {
			fdelta = -CAMERA_HEIGHT * 0.04f;
		}

		this.H_arrow.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		H_arrow.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0f, 0.9f),
				new MoveModifier(TIME_MOVES, H_arrow.getX(), H_arrow.getX(), H_arrow.getY(), fdelta))));

		SystemClock.sleep(400);
		// After the pause btnEntersubLink1 is registered here as well as in its loader.
		scene.registerTouchArea(btnEntersubLink1);
	}

	/**
	 * Sends the sub-buttons back above the screen and the main buttons home. Targets are -10 %,
	 * -25 %, -40 %, -55 % and -70 % of height, -128 to -896 on a 1280-high camera; with each
	 * sub-button 10 % tall, even the first ends fully above the top edge.
	 */
	private void multilinkclose() {

		float xdelta1 = 0.10f;
		float xdelta2 = 0.25f;
		float xdelta3 = 0.40f;
		float xdelta4 = 0.55f;
		float xdelta5 = 0.70f;

		xdelta1 = CAMERA_HEIGHT * (-xdelta1);
		xdelta2 = CAMERA_HEIGHT * (-xdelta2);
		xdelta3 = CAMERA_HEIGHT * (-xdelta3);
		xdelta4 = CAMERA_HEIGHT * (-xdelta4);
		xdelta5 = CAMERA_HEIGHT * (-xdelta5);

		movemenu(-1);

		this.btnEntersubLink1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		btnEntersubLink1.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(TIME_MOVES, 0f, 0.9f), new MoveModifier(TIME_MOVES, this.btnEntersubLink1.getX(), this.btnEntersubLink1.getX(), this.btnEntersubLink1.getY(), xdelta1))));

		this.btnEntersubLink2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);    
		btnEntersubLink2.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(TIME_MOVES, 0f, 0.9f), new MoveModifier(TIME_MOVES, this.btnEntersubLink2.getX(), this.btnEntersubLink2.getX(), this.btnEntersubLink2.getY(), xdelta2))));

		this.btnEntersubLink3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);    
		btnEntersubLink3.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(TIME_MOVES, 0f, 0.9f), new MoveModifier(TIME_MOVES, this.btnEntersubLink3.getX(), this.btnEntersubLink3.getX(), this.btnEntersubLink3.getY(), xdelta3))));

		this.btnEntersubLink4.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);    
		btnEntersubLink4.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(TIME_MOVES, 0f, 0.9f), new MoveModifier(TIME_MOVES, this.btnEntersubLink4.getX(), this.btnEntersubLink4.getX(), this.btnEntersubLink4.getY(), xdelta4))));

		this.btnEntersubLink5.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);    
		btnEntersubLink5.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(TIME_MOVES, 0f, 0.9f), new MoveModifier(TIME_MOVES, this.btnEntersubLink5.getX(), this.btnEntersubLink5.getX(), this.btnEntersubLink5.getY(), xdelta5))));

		this.H_arrow.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// The arrow returns to its parked Y, bottom on the top edge.
		H_arrow.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0f, 0.9f),
				new MoveModifier(TIME_MOVES, H_arrow.getX(), H_arrow.getX(), H_arrow.getY(), -H_arrow.getHeight()))));

		scene.unregisterTouchArea(btnEntersubLink1);

		SystemClock.sleep(400);
	}

	/**
	 * Rebuilds the settings card, centres its title, pushes the main buttons aside and drops the
	 * card to 5 % of height, or 2 % in the "H" branch.
	 */
	private void settingsopen() {
		float fdelta = 0.05f;
		// The last frame leaves the scene, and its controls the touch list, before it is rebuilt.
		scene.detachChild(spritesettings);
		scene.unregisterTouchArea(ScoreTypeText);
		scene.unregisterTouchArea(oArrowL);
		scene.unregisterTouchArea(oArrowR);
		scene.unregisterTouchArea(spriteMusic);
		scene.unregisterTouchArea(spriteSound);
		loadsettingsframe();

		if (ScreenSet == "H") {
			// The title is placed only here, 5 % ("H") or 8 % of the card height below the card's
			// top: 0.08 × 1024 = 81.92 on 720×1280.
			spritesettingsText.setPosition((spritesettings.getWidth() / 2) - (spritesettingsText.getWidth() / 2), (spritesettings.getHeight() * 0.05f));	
			fdelta = 0.02f;        	
		} else{
			spritesettingsText.setPosition((spritesettings.getWidth() / 2) - (spritesettingsText.getWidth() / 2), (spritesettings.getHeight() * 0.08f));	        	
		}

		movemenu(1);

		this.spritesettings.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		spritesettings.registerEntityModifier(new SequenceEntityModifier(
				new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0f, 0.9f),
						new MoveModifier(TIME_MOVES, spritesettings.getX(), spritesettings.getX(), spritesettings.getY(), CAMERA_HEIGHT*fdelta))));
		SystemClock.sleep(400);

		// The card's own area is registered after the pause; its controls were registered by their
		// loaders during the rebuild.
		scene.registerTouchArea(spritesettings);
	}

	/**
	 * Returns the main buttons and sends the card up while fading it. Two move modifiers are
	 * registered, one to -CAMERA_HEIGHT over TIME_MOVES and one to -5 × CAMERA_HEIGHT over four
	 * times as long. Only the card's area is unregistered here; its controls' areas are removed by
	 * the next settingsopen.
	 */
	private void settingsclose() {
		movemenu(-1);

		this.spritesettings.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		spritesettings.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0.9f, 0f),
				new MoveModifier(TIME_MOVES, spritesettings.getX(), spritesettings.getX(), spritesettings.getY(), -CAMERA_HEIGHT))));

		this.spritesettings.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier ( new AlphaModifier(TIME_MOVES, 0.9f, 0f),
				new MoveModifier(TIME_MOVES*4, spritesettings.getX(), spritesettings.getX(), spritesettings.getY(), -5 * CAMERA_HEIGHT))));

		scene.unregisterTouchArea(spritesettings);    

		SystemClock.sleep(400);
	}

	/**
	 * Builds the credits card off screen: three centred text blocks and an arrow hint at its foot.
	 * Its handler closes the card on a tap or an upward swipe.
	 */
	private void loadcreditsframe(){

		(spriteCredits = new Sprite(0, 0, this.mFrameTextureRegion){
			// moved starts true, so MOVE or UP events without a DOWN on this card do nothing; DOWN
			// arms it.
			boolean moved = true;
			float downtX;
			float downtY;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				int action = pSceneTouchEvent.getAction();

				switch (action) {
				case MotionEvent.ACTION_DOWN:
					downtX    = pSceneTouchEvent.getX();
					downtY    = pSceneTouchEvent.getY();                            
					moved     = false;
					break;

				case MotionEvent.ACTION_MOVE: 
					if ( moved == false ) {

						// Only the first move past DISTANCE_MOVES decides. A sideways swipe needs
						// |dx| > |dy| and only disarms; with a threshold of 128, dragging 200
						// right and 150 up counts as sideways, while 150 up and 20 sideways
						// reaches the upward branch and closes.
						float diffx = pSceneTouchEvent.getX() - downtX;
						float diffy = pSceneTouchEvent.getY() - downtY;

						// Horizontal -- right
						if ( ( diffx > DISTANCE_MOVES )& (Math.abs(diffx) > Math.abs(diffy)) ) {
							moved = true;
						} else 
							// Horizontal -- left
							if ( ( diffx < -DISTANCE_MOVES) & (Math.abs(diffx) > Math.abs(diffy)) ) {
								moved = true;    
							} else
							// Vertical -- down
							if (diffy > DISTANCE_MOVES ) {
								moved = true; 
							} else
								// Vertical -- up: close the frame
								if ( diffy < -DISTANCE_MOVES ) {
									moved = true;
									creditsclose(); iscreditsopen = false; SystemClock.sleep(400);

								}  
					}                        
					break;

				case MotionEvent.ACTION_UP:
					// Lifting the finger before any threshold is crossed counts as a tap and
					// closes the card.
					if ( moved == false ) {
						moved = true;

						creditsclose(); iscreditsopen = false; SystemClock.sleep(400);

					}
					break;
				}
				return true;
			}
		}).setPosition(CAMERA_WIDTH * 0.07f, -CAMERA_HEIGHT);
		// The card is 86 % wide starting 7 % in, so both margins are equal, and 80 % tall. It
		// starts at -CAMERA_HEIGHT with alpha 0 so the open slide fades it in; z -100 sorts it
		// behind siblings at the default z.
		this.spriteCredits.setWidth(CAMERA_WIDTH * (0.86f));
		this.spriteCredits.setHeight(CAMERA_HEIGHT * (0.8f));
		this.spriteCredits.setAlpha(0);
		this.spriteCredits.setZIndex(-100);

		final Text textcr = new Text(0, 0, mFontTut, getResources().getString(R.string.CRED_str), HorizontalAlign.CENTER);
		final Text textc1 = new Text(0, 0, mFontTut, getResources().getString(R.string.CRED_pts), HorizontalAlign.CENTER);
		final String textc2;
		final Text textc2a;

		// The nine detail strings form three lines of three joined by " - " in the "H" branch and
		// nine separate lines otherwise.
		if (ScreenSet == "H") {
			String fs1 = getResources().getString(R.string.CRED_pts_det1) + " - ";
			String fs2 = fs1 + getResources().getString(R.string.CRED_pts_det2) + " - ";
			String fs3 = fs2 + getResources().getString(R.string.CRED_pts_det3) + "\n";
			String fs4 = fs3 + getResources().getString(R.string.CRED_pts_det4) + " - ";
			String fs5 = fs4 + getResources().getString(R.string.CRED_pts_det5) + " - ";
			String fs6 = fs5 + getResources().getString(R.string.CRED_pts_det6) + "\n";
			String fs7 = fs6 + getResources().getString(R.string.CRED_pts_det7) + " - ";
			String fs8 = fs7 + getResources().getString(R.string.CRED_pts_det8) + " - ";
			textc2 = fs8 + getResources().getString(R.string.CRED_pts_det9);
		}
		else {
			String fs1 = getResources().getString(R.string.CRED_pts_det1) + "\n";
			String fs2 = fs1 + getResources().getString(R.string.CRED_pts_det2) + "\n";
			String fs3 = fs2 + getResources().getString(R.string.CRED_pts_det3) + "\n";
			String fs4 = fs3 + getResources().getString(R.string.CRED_pts_det4) + "\n";
			String fs5 = fs4 + getResources().getString(R.string.CRED_pts_det5) + "\n";
			String fs6 = fs5 + getResources().getString(R.string.CRED_pts_det6) + "\n";
			String fs7 = fs6 + getResources().getString(R.string.CRED_pts_det7) + "\n";
			String fs8 = fs7 + getResources().getString(R.string.CRED_pts_det8) + "\n";
			textc2 = fs8 + getResources().getString(R.string.CRED_pts_det9);
		}
		textc2a = new Text(0, 0, mFontTut, textc2, HorizontalAlign.CENTER);                

		textcr.setColor(0, 0, 0);
		textc1.setColor(0, 0, 0);
		textc2a.setColor(0, 0, 0);

		// Vertical places are fractions of the card height; every block is centred horizontally
		// within the card.
		if (ScreenSet == "H") {
			textcr.setPosition((spriteCredits.getWidth() / 2) - (textcr.getWidth() / 2), spriteCredits.getHeight() * 0.08f);
			textc1.setPosition((spriteCredits.getWidth() / 2) - (textc1.getWidth() / 2), spriteCredits.getHeight() * 0.34f);
			textc2a.setPosition((spriteCredits.getWidth() / 2) - (textc2a.getWidth() / 2), spriteCredits.getHeight() * 0.44f);
		}
		else {
			textcr.setPosition((spriteCredits.getWidth() / 2) - (textcr.getWidth() / 2), spriteCredits.getHeight() * 0.10f);
			textc1.setPosition((spriteCredits.getWidth() / 2) - (textc1.getWidth() / 2), spriteCredits.getHeight() * 0.32f);
			textc2a.setPosition((spriteCredits.getWidth() / 2) - (textc2a.getWidth() / 2), spriteCredits.getHeight() * 0.40f);        	
		}
		spriteCredits.attachChild(textcr);   
		spriteCredits.attachChild(textc1);   
		spriteCredits.attachChild(textc2a);   

        icoArrowUO = new Sprite(0, 0, this.mArrowTextureRegion);        

		this.icoArrowUO.setWidth(CAMERA_WIDTH * larbtndown );
		this.icoArrowUO.setHeight(CAMERA_WIDTH * larbtndown );
		// Arrow hint centred at the card's foot, overhanging it by 2 % of the card height (3 % in
		// the "H" branch): on 720×1280 the card is 1024 tall, so y = 1044.48 - 100.8 = 943.68.
		this.icoArrowUO.setPosition((spriteCredits.getWidth()/ 2) - (CAMERA_WIDTH * larbtndown / 2)  , spriteCredits.getHeight() * 1.02f - CAMERA_WIDTH * larbtndown );
		this.icoArrowUO.setAlpha(0.8f);
		spriteCredits.attachChild(this.icoArrowUO);

		if (ScreenSet == "H") {
			this.icoArrowUO.setPosition((spriteCredits.getWidth() / 2) - (CAMERA_WIDTH * larbtndown / 2), spriteCredits.getHeight() * 1.03f - CAMERA_WIDTH * larbtndown);
		}


		// Attached but not registered; creditsopen registers it.
		scene.attachChild(this.spriteCredits);
	}

	/**
	 * icoArrowUO is reassigned by both card loaders, so it refers to the hint of whichever card
	 * was built last. icoArrowL and icoArrowR are the visible score type arrows.
	 */
	Sprite icoArrowUO ,icoArrowUC, icoArrowL, icoArrowR; 
	/**
	 * Builds the settings card with the same geometry and tap-or-swipe-up closing as the credits
	 * card, then adds the score type row at 35 % of its height and the music and sound toggles at
	 * 65 %.
	 */
	private void loadsettingsframe(){

		(spritesettings = new Sprite(0, 0, this.mFrameTextureRegion){
			// Same gesture rules as the credits card; here the closing paths call settingsclose
			// and clear issettingsopen.
			boolean moved = true;
			float downtX;
			float downtY;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				int action = pSceneTouchEvent.getAction();

				switch (action) {
				case MotionEvent.ACTION_DOWN:
					downtX    = pSceneTouchEvent.getX();
					downtY    = pSceneTouchEvent.getY();                            
					moved     = false;
					break;

				case MotionEvent.ACTION_MOVE: 
					if ( moved == false ) {

						float diffx = pSceneTouchEvent.getX() - downtX;
						float diffy = pSceneTouchEvent.getY() - downtY;

						// Horizontal -- right
						if ( ( diffx > DISTANCE_MOVES )& (Math.abs(diffx) > Math.abs(diffy)) ) {
							moved = true;
						} else 
							// Horizontal -- left
							if ( ( diffx < -DISTANCE_MOVES) & (Math.abs(diffx) > Math.abs(diffy)) ) {
								moved = true;    
							} else
							// Vertical -- down
							if (diffy > DISTANCE_MOVES ) {
								moved = true; 
							} else
								// Vertical -- up: close the frame
								if ( diffy < -DISTANCE_MOVES ) {
									moved = true;  

									settingsclose(); issettingsopen = false; SystemClock.sleep(400);
								}  
					}                        
					break;

				case MotionEvent.ACTION_UP:
					if ( moved == false ) {
						moved = true;  
						settingsclose(); issettingsopen = false; SystemClock.sleep(400);
					}
					break;
				}
				return true;
			}
		}).setPosition(CAMERA_WIDTH * 0.07f, -CAMERA_HEIGHT);
		this.spritesettings.setWidth(CAMERA_WIDTH * (0.86f));
		this.spritesettings.setHeight(CAMERA_HEIGHT * (0.8f));
		this.spritesettings.setAlpha(0);
		this.spritesettings.setZIndex(-100);

		spritesettingsText = new Text(0, 0, mFontA, getResources().getString(R.string.MENU_opt), HorizontalAlign.CENTER);

		spritesettingsText.setColor(0, 0, 0);

		// Parked at (2W, 3H) in card coordinates, far outside the card, until settingsopen
		// positions it.
		spritesettingsText.setPosition(CAMERA_WIDTH * 2.0f, CAMERA_HEIGHT * 3.0f);
		spritesettings.attachChild(spritesettingsText);    

		if (ScreenSet == "H") {
			// The toggles sit either side of the centre, music ending at 42 % of the card width
			// and sound starting at 58 %: with a 619.2 card on 720 wide, music spans 159.3 to
			// 260.1 and sound 359.1 to 459.9.
			loadScoreTypePanel((CAMERA_WIDTH * 0.85999995f - CAMERA_WIDTH * larbtndown * 5)*0.5f , spritesettings.getHeight()*0.35f );
			loadbtnMusic(spritesettings.getWidth() * 0.42f - CAMERA_WIDTH * larbtndown ,spritesettings.getHeight()*0.65f );
			loadbtnSound(spritesettings.getWidth() * 0.58f,spritesettings.getHeight()*0.65f );
		} else{
			loadScoreTypePanel((CAMERA_WIDTH * 0.85999995f - CAMERA_WIDTH * larbtndown * 5)*0.5f , spritesettings.getHeight()*0.35f );
			loadbtnMusic(spritesettings.getWidth() * 0.42f - CAMERA_WIDTH * larbtndown ,spritesettings.getHeight()*0.65f);
			loadbtnSound(spritesettings.getWidth() * 0.58f,spritesettings.getHeight()*0.65f );
		}

        icoArrowUO = new Sprite(0, 0, this.mArrowTextureRegion);        

		this.icoArrowUO.setWidth(CAMERA_WIDTH * larbtndown );
		this.icoArrowUO.setHeight(CAMERA_WIDTH * larbtndown );
		// Same foot-of-card hint as on the credits card: 2 % overhang, or 3 % in the "H" branch.
		this.icoArrowUO.setPosition((spritesettings.getWidth()/ 2) - (CAMERA_WIDTH * larbtndown / 2)  , spritesettings.getHeight() * 1.02f - CAMERA_WIDTH * larbtndown );
		this.icoArrowUO.setAlpha(0.8f);
		spritesettings.attachChild(this.icoArrowUO);

		if (ScreenSet == "H") {
			this.icoArrowUO.setPosition((spritesettings.getWidth() / 2) - (CAMERA_WIDTH * larbtndown / 2), spritesettings.getHeight() * 1.03f - CAMERA_WIDTH * larbtndown);
		}


		scene.attachChild(this.spritesettings);
	}

	Sprite oArrowL, oArrowR;
	/**
	 * Score type, 0 or 1; loaded from the "Score" option and written back by changeScoreType.
	 */
	int sumType = 0;

	/**
	 * Builds the score type row inside the settings card: a label, the current value, and a left
	 * and a right arrow, each an invisible square that takes the touch with an icon drawn over it.
	 * Any of the three targets flips the value and slides both arrows to hug the new text.
	 */
	private void loadScoreTypePanel(float x, float y){

		Text ScoreTypeLabel = new Text(0, 0, mFontA, getResources().getString(R.string.SET_scoretype), HorizontalAlign.CENTER);

		ScoreTypeLabel.setColor(0, 0, 0);
		// y is the row's Y inside the frame. The arrows span y to y + W×l, so this
		// centres the label half an arrow above them, and the value text below is centred on the
		// arrows.
		ScoreTypeLabel.setPosition((spritesettings.getWidth() / 2) - (ScoreTypeLabel.getWidth() / 2), y - CAMERA_WIDTH * larbtndown * 0.5f - ScoreTypeLabel.getHeight()/2);
		// In the "H" branch the label sits closer to the arrows, 0.3 of an arrow above their top
		// instead of 0.5.
		if (ScreenSet == "H") {
			ScoreTypeLabel.setPosition((spritesettings.getWidth() / 2) - (ScoreTypeLabel.getWidth() / 2), y - CAMERA_WIDTH * larbtndown * 0.3f - ScoreTypeLabel.getHeight()/2);
		}
		spritesettings.attachChild(ScoreTypeLabel);

		// The placeholder's 29 characters set how many characters later setText calls can show,
		// since ChangeableText sizes its buffer from its initial text.
		this.ScoreTypeText = new ChangeableText(0, 0, mFontA, "Points Score Calculation Type") {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					SystemClock.sleep(200);
					// Flips 0 to 1 and 1 to 0; any value above 1 also goes to 0.
					if ( sumType < 1) {
						sumType ++;
					} else {
						sumType = 0;
					}

					changeScoreType(sumType);

					// After the text changes width each arrow slides over 0.4 s to sit flush
					// against it: left at cardW/2 - textW/2 - arrowW, right at cardW/2 + textW/2.
					// With a 619.2 card and 300-wide text that is 58.8 and 459.6.
					icoArrowL.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES/2, icoArrowL.getX(), spritesettings.getWidth() / 2 - ScoreTypeText.getWidth() / 2 - oArrowL.getWidth(), icoArrowL.getY(), icoArrowL.getY() )));
					oArrowL.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES/2, oArrowL.getX(), spritesettings.getWidth() / 2 - ScoreTypeText.getWidth() / 2 - oArrowL.getWidth(), oArrowL.getY(), oArrowL.getY() )));
					icoArrowR.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES/2, icoArrowR.getX(), spritesettings.getWidth() / 2 + ScoreTypeText.getWidth() / 2, icoArrowR.getY(), icoArrowR.getY() )));
					oArrowR.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES/2, oArrowR.getX(), spritesettings.getWidth() / 2 + ScoreTypeText.getWidth() / 2, oArrowR.getY(), oArrowR.getY() )));

				}
				return true;
			}
		};

		// The first text follows sumType: 0 shows SET_scoretype0, anything else SET_scoretype1.
		if (sumType == 0) {
			ScoreTypeText.setText(getResources().getString(R.string.SET_scoretype0));
		}
		else{
			ScoreTypeText.setText(getResources().getString(R.string.SET_scoretype1));        		
		}
		ScoreTypeText.setColor(0, 0, 0);
		// With y = 0.35 × 1024 = 358.4 and 100.8-px arrows on 720×1280, the value's centre line is
		// 358.4 + 50.4 = 408.8.
		ScoreTypeText.setPosition((spritesettings.getWidth() / 2) - (ScoreTypeText.getWidth() / 2), y + CAMERA_WIDTH * larbtndown * 0.5f - ScoreTypeText.getHeight() / 2);
		spritesettings.attachChild(ScoreTypeText);
		scene.registerTouchArea(ScoreTypeText);

		// A white square at alpha 0: invisible but registered, so it takes the touches while
		// icoArrowL draws the arrow.
		this.oArrowL = new Sprite(0, 0, this.mWhiteTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// The icon pulses to 1.2× and back around its centre, 0.3 s up and 0.2 s down; the
				// pivot uses this square's size, which equals the icon's.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					//movements
					icoArrowL.registerEntityModifier(new SequenceEntityModifier (new ScaleAtModifier(0.3f, 1, 1.2f, this.getWidth() / 2, this.getHeight() / 2), new ScaleAtModifier(0.2f, 1.2f, 1, this.getWidth() / 2, this.getHeight() / 2)));        		

					SystemClock.sleep(200);
					if ( sumType < 1) {
						sumType ++;
					} else {
						sumType = 0;
					}

					changeScoreType(sumType);

					icoArrowL.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES/2, icoArrowL.getX(), spritesettings.getWidth() / 2 - ScoreTypeText.getWidth() / 2 - oArrowL.getWidth(), icoArrowL.getY(), icoArrowL.getY() )));
					oArrowL.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES/2, oArrowL.getX(), spritesettings.getWidth() / 2 - ScoreTypeText.getWidth() / 2 - oArrowL.getWidth(), oArrowL.getY(), oArrowL.getY() )));
					icoArrowR.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES/2, icoArrowR.getX(), spritesettings.getWidth() / 2 + ScoreTypeText.getWidth() / 2, icoArrowR.getY(), icoArrowR.getY() )));
					oArrowR.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES/2, oArrowR.getX(), spritesettings.getWidth() / 2 + ScoreTypeText.getWidth() / 2, oArrowR.getY(), oArrowR.getY() )));

				}
				return true;
			}
		};
		// Flush to the left of the value text, using the text's width at build time.
		this.oArrowL.setWidth(CAMERA_WIDTH * (larbtndown));
		this.oArrowL.setHeight(CAMERA_WIDTH * (larbtndown));
		this.oArrowL.setPosition(spritesettings.getWidth() / 2 - ScoreTypeText.getWidth() / 2 - oArrowL.getWidth(), y);
		this.oArrowL.setAlpha(0);
		this.oArrowL.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		spritesettings.attachChild(this.oArrowL);
		scene.registerTouchArea(this.oArrowL);

		// Attached after oArrowL, so the icon draws over the square at the same position.
		this.icoArrowL = new Sprite(0, 0, this.mIco7TextureRegion);
		this.icoArrowL.setWidth(CAMERA_WIDTH * (larbtndown));
		this.icoArrowL.setHeight(CAMERA_WIDTH * (larbtndown));
		this.icoArrowL.setPosition(oArrowL.getX(), y);
		this.icoArrowL.setAlpha(0.9f);
		spritesettings.attachChild(this.icoArrowL);

		this.oArrowR = new Sprite(0, 0, this.mWhiteTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Same pulse and flip as the left arrow, applied to the right icon.
					icoArrowR.registerEntityModifier(new SequenceEntityModifier (new ScaleAtModifier(0.3f, 1, 1.2f, this.getWidth() / 2, this.getHeight() / 2), new ScaleAtModifier(0.2f, 1.2f, 1, this.getWidth() / 2, this.getHeight() / 2)));        		

					SystemClock.sleep(200);
					if ( sumType < 1) {
						sumType ++;
					} else {
						sumType = 0;
					}

					changeScoreType(sumType);

					icoArrowL.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES/2, icoArrowL.getX(), spritesettings.getWidth() / 2 - ScoreTypeText.getWidth() / 2 - oArrowL.getWidth(), icoArrowL.getY(), icoArrowL.getY() )));
					oArrowL.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES/2, oArrowL.getX(), spritesettings.getWidth() / 2 - ScoreTypeText.getWidth() / 2 - oArrowL.getWidth(), oArrowL.getY(), oArrowL.getY() )));
					icoArrowR.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES/2, icoArrowR.getX(), spritesettings.getWidth() / 2 + ScoreTypeText.getWidth() / 2, icoArrowR.getY(), icoArrowR.getY() )));
					oArrowR.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(TIME_MOVES/2, oArrowR.getX(), spritesettings.getWidth() / 2 + ScoreTypeText.getWidth() / 2, oArrowR.getY(), oArrowR.getY() )));
				}

				return true;
			}
		};
		// The right square starts flush at the value text's right edge.
		this.oArrowR.setPosition(spritesettings.getWidth() / 2 + ScoreTypeText.getWidth() / 2, y);

		this.oArrowR.setWidth(CAMERA_WIDTH * (larbtndown));
		this.oArrowR.setHeight(CAMERA_WIDTH * (larbtndown));
		this.oArrowR.setAlpha(0);
		this.oArrowR.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		spritesettings.attachChild(this.oArrowR);
		scene.registerTouchArea(this.oArrowR);

		this.icoArrowR = new Sprite(0, 0, this.mIco8TextureRegion);
		this.icoArrowR.setWidth(CAMERA_WIDTH * (larbtndown));
		this.icoArrowR.setHeight(CAMERA_WIDTH * (larbtndown));
		this.icoArrowR.setPosition(oArrowR.getX(), y);
		this.icoArrowR.setAlpha(0.9f);
		spritesettings.attachChild(this.icoArrowR);

	}

	/**
	 * Music toggle at card-local (x, y). A touch pulses it to 1.4× and switches music with
	 * MusicOn(1) or MusicOff; its alpha, 0.3 for off and 0.9 for on, follows isMusicActive at
	 * build time and is kept in step by those two methods.
	 */
	private void loadbtnMusic(float x, float y){

		spriteMusic = new Sprite(0, 0, this.mMusicTextureRegion){            
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.registerEntityModifier(new SequenceEntityModifier (new ScaleAtModifier(0.3f, 1, 1.4f, this.getWidth() / 2, this.getHeight() / 2), 
							new ScaleAtModifier(0.2f, 1.4f, 1, this.getWidth() / 2, this.getHeight() / 2)));

					// Any non-zero value counts as on, so a touch then turns music off.
					if (isMusicActive == 0) {
						MusicOn(1);
					}
					else{
						MusicOff();
					}
					SystemClock.sleep(700);
				}
				return true;
			}
		};    

		this.spriteMusic.setPosition(x, y);
		this.spriteMusic.setWidth(CAMERA_WIDTH * larbtndown );
		this.spriteMusic.setHeight(CAMERA_WIDTH * larbtndown );
		this.spriteMusic.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		if (isMusicActive == 0) {        	
			this.spriteMusic.setAlpha(0.3f);
		}
		else{
			this.spriteMusic.setAlpha(0.9f);        	
		}
		spritesettings.attachChild(this.spriteMusic);
		scene.registerTouchArea(this.spriteMusic);
	}

	/**
	 * Sound toggle at card-local (x, y), working like the music toggle with SoundOn and SoundOff
	 * and isSoundActive.
	 */
	private void loadbtnSound(float x, float y){

		spriteSound = new Sprite(0, 0, this.mSoundTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.registerEntityModifier(new SequenceEntityModifier (new ScaleAtModifier(0.3f, 1, 1.4f, this.getWidth() / 2, this.getHeight() / 2), 
							new ScaleAtModifier(0.2f, 1.4f, 1, this.getWidth() / 2, this.getHeight() / 2)));
					if (isSoundActive == 0) {
						SoundOn();
					} else{
						SoundOff();
					}
					SystemClock.sleep(700);
				}
				return true;
			}
		};

		this.spriteSound.setPosition(x, y);
		this.spriteSound.setWidth(CAMERA_WIDTH * larbtndown);
		this.spriteSound.setHeight(CAMERA_WIDTH * larbtndown);
		this.spriteSound.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		if (isSoundActive == 0) {
			this.spriteSound.setAlpha(0.3f);
		}
		else{
			this.spriteSound.setAlpha(0.9f);        	
		}
		spritesettings.attachChild(this.spriteSound);
		scene.registerTouchArea(this.spriteSound);

	}

	/**
	 * Opens a URL with ACTION_VIEW. The keys "Others" and "Rate" map to fixed store addresses and
	 * any other string is parsed as the URL itself; the rate dialog passes "Rate".
	 */
	private void openLink(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String myurl;
		if (url == "Others" ) {
			myurl = "http://play.google.com/store/apps/developer?id=Example%20Developer";
		} else {
			if (url == "Rate" ) {
				myurl = "http://market.android.com/details?id=com.example.crossy.poker.cards.fight";
			} else{
				myurl = url;
			}
		}
		intent.setData(Uri.parse(myurl));
		startActivity(intent);

	}

	/**
	 * Loads saved options from the cursor returned by DatabaseHelper.getOptions. Column 2 holds
	 * the option name and column 3 its integer value; six names are recognised and other rows are
	 * skipped. A name seen twice takes its last row, and a missing name leaves the field's
	 * initializer.
	 */
	private void initOptions() {
		DatabaseHelper mDatabaseHelper = new DatabaseHelper(PG_Menu.this);
		String fieldName ="";

		Cursor c_options = mDatabaseHelper.getOptions();
		try {
			// The cursor is closed in finally even if a read throws; the helper is closed
			// afterwards.
			while ( c_options.moveToNext() ) {
				fieldName = c_options.getString(2);

				if (fieldName.equals("Music")) {
					this.isMusicActive = c_options.getInt(3);
				}
				if (fieldName.equals("Sound")) {
					this.isSoundActive = c_options.getInt(3);
				}
				if (fieldName.equals("Theme")) {
					this.ActiveTheme = c_options.getInt(3);
				}
				if (fieldName.equals("Play")) {
					this.numPlay = c_options.getInt(3);
				}
				if (fieldName.equals("Rated")) {
					this.idRated = c_options.getInt(3);
				}
				if (fieldName.equals("Score")) {
					this.sumType = c_options.getInt(3);
				}

			}} finally { c_options.close();} 
		mDatabaseHelper.close();

		Log.d("Alex", "Score type at start = " + Integer.toString( sumType));

	}

	/**
	 * Pauses music, saves 0 under "Music" and dims the toggle.
	 */
	private void MusicOff(){ 
		isMusicActive = 0;
		mygamemusic.pause();

		DatabaseHelper mDatabaseHelper = new DatabaseHelper(PG_Menu.this);
		// Each save opens the writable database, passes it to updOptions with the option name and
		// value, and closes the helper, so every toggle is stored at once.
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		mDatabaseHelper.updOptions(db, "Music", isMusicActive);
		mDatabaseHelper.close();    	

		spriteMusic.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		spriteMusic.setAlpha(0.3f);
	}

	/**
	 * Stores the given flag (1 from the toggle), restarts the track from the beginning, saves the
	 * flag under "Music" and brightens the toggle.
	 */
	private void MusicOn(int activate){

		isMusicActive = activate;
		mygamemusic.seekTo(0);
		mygamemusic.play();

		DatabaseHelper mDatabaseHelper = new DatabaseHelper(PG_Menu.this);
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		mDatabaseHelper.updOptions(db, "Music", isMusicActive);
		mDatabaseHelper.close();

		spriteMusic.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		spriteMusic.setAlpha(0.9f);

	}    

	/**
	 * Only the flag, the saved "Sound" option and the toggle's alpha change.
	 */
	private void SoundOff(){     	
		isSoundActive = 0;

		DatabaseHelper mDatabaseHelper = new DatabaseHelper(PG_Menu.this);
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		mDatabaseHelper.updOptions(db, "Sound", isSoundActive);
		mDatabaseHelper.close();

		spriteSound.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		spriteSound.setAlpha(0.3f);
	}

	/**
	 * Plays mygamesound1 once as feedback, then saves 1 under "Sound" and brightens the toggle.
	 */
	private void SoundOn(){

		isSoundActive = 1;
		mygamesound1.play();

		DatabaseHelper mDatabaseHelper = new DatabaseHelper(PG_Menu.this);
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		mDatabaseHelper.updOptions(db, "Sound", isSoundActive);
		mDatabaseHelper.close();    	

		spriteSound.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		spriteSound.setAlpha(0.9f);
	}    

	/**
	 * Sets sumType, shows the matching text and re-centres it horizontally at its current Y. It
	 * saves the value under "Score", which initOptions reads back on the next start; callers move
	 * the arrows afterwards using the new width.
	 */
	private void changeScoreType( int activate){

		sumType = activate;

		if ( sumType == 0) {
			ScoreTypeText.setText(getResources().getString(R.string.SET_scoretype0));
		}
		else{
			ScoreTypeText.setText(getResources().getString(R.string.SET_scoretype1));
		}
		ScoreTypeText.setPosition((spritesettings.getWidth() / 2) - (ScoreTypeText.getWidth() / 2), ScoreTypeText.getY());

		DatabaseHelper mDatabaseHelper = new DatabaseHelper(PG_Menu.this);
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		mDatabaseHelper.updOptions(db, "Score", sumType);
		mDatabaseHelper.close();

		Log.d("Alex", "Score type after = " + Integer.toString( sumType));

	}    

	/**
	 * A plain dialog with the question and three buttons, each saving a new counter value. The
	 * second saves 0 to restart the count: the next launches store 1, then 2, and the third asks
	 * again. The first and third save -1 and -2, and both end the prompt, since onLoadScene's
	 * increment then gives 0 or -1 and the check needs a positive value.
	 */
	public void showRateDialog(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle(getString(R.string.RATE_title));

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(context);
		tv.setText(getString(R.string.RATE_ask));
		tv.setTextColor(Color.WHITE);
		// setWidth takes pixels, so the text column is 240 px whatever the screen density.
		tv.setWidth(240);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);

		Button b1 = new Button(context);
		b1.setText(getString(R.string.RATE_opt1));
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the store page through openLink before saving -1.
				openLink("Rate"); 
				saveRated(-1) ;
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		Button b2 = new Button(context);
		b2.setText(getString(R.string.RATE_opt2));
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveRated(0) ;
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		Button b3 = new Button(context);
		b3.setText(getString(R.string.RATE_opt3));
		b3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveRated(-2) ;
				dialog.dismiss();
			}
		});
		ll.addView(b3);

		dialog.setContentView(ll);
		dialog.show();


	}

	/**
	 * Writes the counter under "Rated"; initOptions reads it back as idRated on the next start.
	 */
	private void saveRated(int activate) {
		DatabaseHelper mDatabaseHelper = new DatabaseHelper(PG_Menu.this);
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		mDatabaseHelper.updOptions(db, "Rated", activate);
		mDatabaseHelper.close();
	}

	//ads
	public void setAdMobInvisible() {
		// View changes must happen on the UI thread, so the visibility change is posted there and
		// the method can be called from any thread.
		runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(View.INVISIBLE);
			}
		});
	}

	public void setAdMobVisible() {
		// Same posting to show the banner again.
		runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

}
