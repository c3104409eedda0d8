/*
 * Checks setBadgeProgress, which combines a badge's outline, coloured and gray images into one
 * bitmap according to its progress percent. Solid-colour PNG files are written to a temporary
 * folder, loaded, and the result is read back from the centre pixel or from Robolectric's record
 * of the draw calls. A missing image file produces null rather than a bitmap.
 */
package com.albelix.achievements;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import model.BadgeInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BadgeExtensionsTest {
    /**
     * Creates a new folder for each test and deletes it afterwards, together with the PNG files
     * written by png.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 150 x 150 PNG of one colour, for Glide to load. */
    public static String png(TemporaryFolder folder, int argb) throws Exception {
        BufferedImage image = new BufferedImage(150, 150, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 150; x++) {
            for (int y = 0; y < 150; y++) {
                image.setRGB(x, y, argb);
            }
        }
        // Each call creates a new, uniquely named file, so several colours can live in the same
        // folder.
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    @SuppressWarnings("unchecked")
    private static Bitmap progress(String outline, String coloured, String gray, int percent) throws Exception {
        BadgeInfo info = new BadgeInfo("Badge", null, outline, coloured, gray, percent);
        Context context = RuntimeEnvironment.getApplication();
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                BadgeExtensionsKt.setBadgeProgress(info, context, (Continuation<? super Bitmap>) continuation));
    }

    @Test
    public void badgeIsGrayAtZeroColouredAtHundredAndPartlyOutlinedBetween() throws Exception {
        String outline = png(folder, 0xFF000000);
        String coloured = png(folder, 0xFFFF0000);
        String gray = png(folder, 0xFF808080);

        // At 0 % the gray image is used unchanged, so its colour shows at the centre (75,75) of
        // the 150-pixel bitmap.
        assertEquals(0xFF808080, progress(outline, coloured, gray, 0).getPixel(75, 75));
        assertEquals(0xFFFF0000, progress(outline, coloured, gray, 100).getPixel(75, 75));
        Bitmap partial = progress(outline, coloured, gray, 40);
        // The combined bitmap keeps the full 150-pixel height of the source images.
        assertEquals(150, partial.getHeight());
        // Robolectric's legacy canvas records draws instead of painting them: the outline strip covers the top 60 %.
        assertTrue(shadowOf(partial).getDescription().contains("at (0,0) with width 150 and height 90"));

        // The coloured image cannot be loaded, so the whole result is null, even at 100 %.
        assertNull(progress(outline, folder.getRoot() + "/missing.png", gray, 100));
    }
}
