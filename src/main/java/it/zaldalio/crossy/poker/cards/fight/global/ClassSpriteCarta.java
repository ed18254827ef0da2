/*
 * An AndEngine sprite that also carries card data: a card id, a card number, a segno value, a
 * display text and a probability. The constructor sizes the sprite and stores the data. setStatus
 * replaces the four card fields together, while the probability changes only through setProb.
 */
package it.zaldalio.crossy.poker.cards.fight.global;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ClassSpriteCarta extends Sprite  {
	int card;
	int cardnum;		// card number
	int segno;
	String cardtext;
	double prob;
	
	public ClassSpriteCarta(final float pX, final float pY, final float width, final float height, final TextureRegion pTextureRegion, final int card, final int cardnum, final int segno, final String cardtext, final double prob) {
		super(pX, pY, width, height, pTextureRegion);
		setWidth(width);
		setHeight(height);
		this.card = card;
		this.cardnum = cardnum;
		this.segno = segno;
		this.cardtext = cardtext;
		this.prob = prob;
	}
	
    /**
     * Leaves prob unchanged, so when a sprite is reused for another card, setProb has to be called
     * separately.
     */
    public void setStatus(int card, int cardnum, int segno, String cardtext) {
    	this.card=card;
    	this.cardnum=cardnum;
    	this.segno=segno;
    	this.cardtext=cardtext;
    }
    
    public void setProb(double prob) {
    	this.prob=prob;
    }

    public double getProb() {
    	return prob;
    }
    
    public int getCard() {
    	return card;
    }
    
	public int getCardNum() {
    	return cardnum;
    }
    
	public int getSegno() {
    	return segno;
    }
    
    public String getCardText() {
    	return cardtext;
    }
}
