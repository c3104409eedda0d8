package theme;

import android.graphics.Color;

/**
 * The app's colours: the primary (brand) colour and the colour of toolbar items on it.
 */
public class AppTheme {
    private static AppTheme instance;

    public static AppTheme getInstance() {
        if (instance == null) {
            instance = new AppTheme();
        }
        return instance;
    }

    public int getPrimaryColor() {
        return Color.rgb(0x15, 0x65, 0xC0);
    }

    public int getToolbarItemColor() {
        return Color.WHITE;
    }
}
