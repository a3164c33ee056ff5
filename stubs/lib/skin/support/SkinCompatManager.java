/*
 * Stand-in for ximsfei's skin-support library (not on Maven Central). The app ships no skin packages, so the
 * stand-in only remembers the name of the skin asked for ("" is the built-in skin) and changes no resources.
 */
package skin.support;

import android.content.Context;

public class SkinCompatManager {
    private static SkinCompatManager instance;
    private String skinName = "";

    public static SkinCompatManager init(Context context) {
        instance = new SkinCompatManager();
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    /** Loads the skin last asked for. */
    public void loadSkin() {
        // Kept only in memory, unlike the library, which reads the last skin from its saved
        // preferences.
        loadSkin(skinName);
    }

    public void loadSkin(String skinName) {
        this.skinName = skinName;
    }
}
