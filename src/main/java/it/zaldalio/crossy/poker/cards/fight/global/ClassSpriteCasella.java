/*
 * An AndEngine sprite for a grid square that stores a status and the card on it as three ints:
 * card, card number and cardSegno. Each value has its own setter and getter, and nothing here
 * checks ranges or keeps the values consistent with one another.
 */
package it.zaldalio.crossy.poker.cards.fight.global;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ClassSpriteCasella extends Sprite  {
	int status;
	int card;
	int cardNum;		// card number
    int cardSegno;

	public ClassSpriteCasella(final float pX, final float pY, final float width, final float height, final TextureRegion pTextureRegion, final int status, final int card, final int cardNum, final int cardSegno) {
		super(pX, pY, width, height, pTextureRegion);
		setWidth(width);
		setHeight(height);
		this.status = status;
		this.card = card;
		this.cardNum = cardNum;
		this.cardSegno = cardSegno;		
	}

    /**
     * Only stores the value; the sprite's texture and appearance are not changed here.
     */
    public void setStatus(int st) {
    	status=st;
    }
    
    public void setCard(int st) {
    	card=st;
    }
    
	public void setCardNum(int st) {
		cardNum=st;
    }
    
	public void setCardSegno(int st) {
		cardSegno=st;
    }
    
    public int getStatus() {
    	return status;
    }
    
    public int getCard() {
    	return card;
    }
    
	public int getCardNum() {
    	return cardNum;
    }
    
	public int getCardSegno() {
    	return cardSegno;
    }
}
