/*
 * Drives the saved-pictures screen end to end. It writes three files into
 * Pictures/PhotoEffectsEditor on external storage, preloads a native ad, opens CreationActivity
 * and checks the grid, the preview dialog's share and delete, and the back arrow. save and the
 * test share that folder, which the grid is expected to list. EditorTest.idle runs posted work
 * between steps and SplashTest.next reads the intent each action starts.
 */
package com.prirara.eff.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prirara.eff.editing.CommonDataUtils.AdManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {
    /**
     * Writes a blank 40x30 bitmap in the given format whatever the file name says, so notes.txt
     * gets PNG bytes under a .txt extension.
     */
    private static File save(File folder, String name, Bitmap.CompressFormat format) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality argument; only the JPEG file is encoded at 90.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        return file;
    }

    @Test
    public void gridListsTheSavedPicturesWithTheHeldAdAndThePreviewSharesAndDeletes() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/PhotoEffectsEditor");
        // mkdirs returns false when the folder already exists, so this fails if a previous run
        // left it behind.
        assertTrue(folder.mkdirs());
        File jpg = save(folder, "a.jpg", Bitmap.CompressFormat.JPEG);
        save(folder, "b.png", Bitmap.CompressFormat.PNG);
        // The expected count of 2 below means only a.jpg and b.png are listed, even though
        // notes.txt holds a decodable image.
        save(folder, "notes.txt", Bitmap.CompressFormat.PNG);
        // The ad is loaded before the activity is built so the screen finds it already held; idle
        // runs work the load posted on the main looper.
        AdManager.getInstance().initContext(RuntimeEnvironment.getApplication());
        AdManager.getInstance().loadNativeAd("test");
        EditorTest.idle();

        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().visible().get();
        EditorTest.idle();
        TextView adTitle = (TextView) creations.findViewById(R.id.title);
        assertEquals(AdManager.getInstance().getNativeAd().getAdTitle(), adTitle.getText().toString());
        RecyclerView grid = creations.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Cells are laid out square although the pictures are 40x30.
        assertEquals(grid.getChildAt(0).getWidth(), grid.getChildAt(0).getHeight());

        int index = creations.imagePaths.indexOf("file://" + jpg.getPath());
        grid.getChildAt(index).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals(index, ((ViewPager) preview.findViewById(R.id.pager)).getCurrentItem());
        preview.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser wrapping the real send intent, whose stream extra must be the
        // file URI of the picture open in the pager.
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(jpg), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The file is gone at once, but idle runs posted updates before the adapter count and the
        // laid-out children are checked.
        preview.findViewById(R.id.btnDelete).performClick();
        assertFalse(jpg.exists());
        EditorTest.idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getChildCount());

        creations.findViewById(R.id.imgBack).performClick();
        // The back arrow starts MainActivity rather than only finishing.
        assertEquals(MainActivity.class.getName(), SplashTest.next(creations));
    }
}
