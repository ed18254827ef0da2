package it.zaldalio.crossy.poker.cards.fight;

import it.zaldalio.crossy.poker.cards.fight.global.ClassSpriteCarta;
import it.zaldalio.crossy.poker.cards.fight.global.ClassSpriteCasella;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.reflect.Field;
import java.util.List;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A match screen's board, read from the activity's own fields, which both match activities name alike. */
final class Board {
	final BaseGameActivity game;

	private Board(BaseGameActivity game) {
		this.game = game;
	}

	/** Starts a match activity as the menu does: the difficulty is stored on the application first. */
	static Board start(Class<? extends BaseGameActivity> activity, int difficulty) {
		((AppVariables) RuntimeEnvironment.getApplication()).setDiffLevel(difficulty);
		return new Board(Robolectric.buildActivity(activity).setup().get());
	}

	@SuppressWarnings("unchecked")
	<T> T field(String name) {
		try {
			Field f = game.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(game);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	List<ClassSpriteCasella> cells() {
		return field("vCaselle");
	}

	ClassSpriteCasella cell(int x, int y) {
		return cells().get((y - 1) * 5 + x - 1);
	}

	ClassSpriteCarta card(int id) {
		return this.<List<ClassSpriteCarta>>field("vCarte").get(id - 1);
	}

	ClassSpriteCarta hand() {
		return card(this.<Integer>field("nextcardnumber"));
	}

	int turn() {
		return field("playerturn");
	}

	float number(String name) {
		return field(name);
	}

	int placed() {
		int n = 0;
		for (ClassSpriteCasella c : cells()) {
			n += c.getStatus();
		}
		return n;
	}

	boolean handAt(int player) {
		return hand().getX() == number("Xcard" + player) && hand().getY() == number("Ycard" + player);
	}

	String text(String name) {
		return this.<ChangeableText>field(name).getText();
	}

	String rowPoints(int y) {
		return this.<List<ChangeableText>>field("vPuntiRighe").get(y - 1).getText();
	}

	String columnPoints(int x) {
		return this.<List<ChangeableText>>field("vPuntiColonne").get(x - 1).getText();
	}

	void tap(int x, int y) {
		Screen.tap(game, cell(x, y));
	}

	/** Drags the card from a hand to a point and lets it go there. */
	void drag(int player, float toX, float toY) {
		Screen.drag(game, number("Xcard" + player) + 1, number("Ycard" + player) + 1, toX, toY);
	}

	void dragTo(int player, int x, int y) {
		ClassSpriteCasella c = cell(x, y);
		drag(player, c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2);
	}

	/** The first empty cell, row by row, as {x, y}. */
	int[] firstEmpty() {
		int c = 0;
		while (cells().get(c).getStatus() != 0) {
			c++;
		}
		return new int[] {c % 5 + 1, c / 5 + 1};
	}

	/** Taps the first empty cell until the end panel opens. */
	void playToEnd() {
		while (!this.<Boolean>field("isfinishopen")) {
			int[] c = firstEmpty();
			tap(c[0], c[1]);
		}
	}

	static int id(int rank, int suit) {
		return (suit - 1) * 13 + rank;
	}

	/** The cards drawn next, in this order, by their draw priority. */
	void deal(int... ids) {
		for (int i = 0; i < ids.length; i++) {
			card(ids[i]).setProb(i - 1000);
		}
	}

	/** Leaves card id in cell (x, y) as a placement does. */
	void put(int x, int y, int id) {
		ClassSpriteCasella c = cell(x, y);
		ClassSpriteCarta card = card(id);
		card.setProb(10001);
		c.setStatus(1);
		c.setCard(id);
		c.setCardNum(card.getCardNum());
		c.setCardSegno(card.getSegno());
		card.setPosition(c.getX(), c.getY());
	}

	/** An interstitial as a network would serve it: each show counts, and the user closes it at once. */
	static final class Ad extends InterstitialAd {
		int shows;
		private FullScreenContentCallback callback;

		@Override
		public void setFullScreenContentCallback(FullScreenContentCallback callback) {
			this.callback = callback;
		}

		@Override
		public void show(Activity activity) {
			shows++;
			if (callback != null) {
				callback.onAdDismissedFullScreenContent();
			}
		}
	}

	/** Answers the activity's loadInterstitialAd requests with an ad, as the network does. */
	Ad serveAd() {
		Ad ad = new Ad();
		this.<InterstitialAdLoadCallback>field("interstitialCallback").onAdLoaded(ad);
		return ad;
	}
}
