package it.zaldalio.crossy.poker.cards.fight;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "it.zaldalio.crossy.poker.cards.fight";
    public final static String BUILD_TYPE = "release";
    public final static int VERSION_CODE = 10;
    public final static String VERSION_NAME = "2.1";
}
