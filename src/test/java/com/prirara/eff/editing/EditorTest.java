/*
 * Tests SecondActivity, the editing screen, on a 200x100 mid-grey picture placed in
 * CropActivity.croppedBitmap before each build, so any filter, brightness or brush change shows as
 * a pixel that is no longer grey. It also holds helpers the other test classes call: idle runs
 * main-looper work for 100 ms, drag sends a down, optional move and up touch sequence, pixel and
 * centre read a view's own drawing, and pixels dumps a bitmap. The tests cover filters,
 * brightness, brushes, stickers, text, saving and navigation, reading results from views, dialogs,
 * toasts and started intents.
 */
package com.prirara.eff.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirara.eff.editing.Views.TextStickerView;
import com.prirara.eff.editing.stickers.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * 128 in every channel leaves room both up and down, so any filter that shifts a channel is
     * seen.
     */
    private static final int GREY = Color.rgb(128, 128, 128);
    private SecondActivity editor;

    @Before
    public void setUp() {
        // Set before the activity is built, since the editor takes its picture from this static.
        CropActivity.croppedBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        CropActivity.croppedBitmap.eraseColor(GREY);
        editor = Robolectric.buildActivity(SecondActivity.class).setup().visible().get();
        idle();
    }

    static void idle() {
        // Advances the main looper's clock by 100 ms and runs everything due by then; longer
        // delays such as 3-second timers stay pending.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Presses at (x, y) of the view, drags by (dx, dy) and lifts. */
    static void drag(View view, float x, float y, float dx, float dy) {
        // All events share one time stamp, so only their order matters; with zero delta the move
        // is left out and the sequence is a plain tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Integer halves: a 200x100 view is sampled at (100, 50).
     */
    static int centre(View view) {
        return pixel(view, view.getWidth() / 2, view.getHeight() / 2);
    }

    private int shownCentre() {
        // Reads the bitmap set on image_view rather than a drawing of the view, so view scaling
        // does not matter; a drawable that is not a BitmapDrawable throws ClassCastException.
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image_view)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void filterTapShowsThePictureThroughThatFilterOnly() {
        editor.findViewById(R.id.effect).performClick();
        idle();
        RecyclerView row = editor.findViewById(R.id.thumbnails);
        // Six thumbnails, whose first two must draw differently at their centres, so the second
        // applies a filter that changes grey.
        assertEquals(6, row.getAdapter().getItemCount());
        assertNotEquals(centre(row.getChildAt(0)), centre(row.getChildAt(1)));
        row.getChildAt(1).performClick();
        assertNotEquals(GREY, shownCentre());
        // Tapping the first returns exactly GREY, so a tap applies its filter to the unfiltered
        // picture rather than on top of the last one.
        row.getChildAt(0).performClick();
        assertEquals(GREY, shownCentre());
    }

    @Test
    public void seekBarBrightensByItsProgress() {
        editor.findViewById(R.id.brightness).performClick();
        ((android.widget.SeekBar) editor.findViewById(R.id.seek1)).setProgress(40);
        // Progress 40 adds 40 to every channel: 128 + 40 = 168.
        assertEquals(Color.rgb(168, 168, 168), centre(editor.findViewById(R.id.image_view)));
    }

    @Test
    public void brushDragPaintsAlongItsPathAndTheNextBrushKeepsTheStrokes() {
        editor.findViewById(R.id.iv_magic_btn).performClick();
        android.widget.AdapterView<?> brushes = editor.findViewById(R.id.hl_magic_brash);
        // performItemClick with a null view still reaches the list's item click listener with
        // position 0.
        assertEquals(8, brushes.getAdapter().getCount());
        brushes.performItemClick(null, 0, 0);
        idle();
        View picture = editor.findViewById(R.id.fl1), frame = editor.findViewById(R.id.magic_frame);
        // Before any stroke, magic_frame is transparent at (100, 60).
        assertEquals(0, Color.alpha(pixel(frame, 100, 60)));
        // The stroke runs from (20, 60) to (180, 60) on the picture with no points in between, so
        // the opaque result at x 100 shows the path is painted, not just its ends.
        drag(picture, 20, 60, 160, 0);
        assertEquals(255, Color.alpha(pixel(frame, 100, 60)));
        // Choosing a second brush keeps the earlier stroke, while (100, 160), off the stroke's
        // row, stays clear.
        brushes.performItemClick(null, 1, 1);
        idle();
        assertEquals(255, Color.alpha(pixel(frame, 100, 60)));
        assertEquals(0, Color.alpha(pixel(frame, 100, 160)));
    }

    /**
     * Draws the view into a bitmap of its own size, so x and y are view-local; a view of zero
     * width or height makes createBitmap throw.
     */
    static int pixel(View view, int x, int y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    @Test
    public void stickerTapAddsAStickerThatDragsAndShowsItsControlsUntilThePictureIsTouched() {
        editor.findViewById(R.id.sticker1).performClick();
        android.widget.AdapterView<?> stickers = editor.findViewById(R.id.sticker_list);
        // 24 stickers; position 3 adds a StickerView as the picture's last child.
        assertEquals(24, stickers.getAdapter().getCount());
        ViewGroup picture = editor.findViewById(R.id.fl1);
        stickers.performItemClick(null, 3, 3);
        idle();
        StickerView sticker = (StickerView) picture.getChildAt(picture.getChildCount() - 1);
        // Child 1 of the sticker is the control whose visibility the test reads as selection.
        View delete = sticker.getChildAt(1);
        float x = sticker.getLeft() + sticker.getWidth() / 2f, y = sticker.getTop() + sticker.getHeight() / 2f;
        // Dragging from the sticker's centre by (30, 20) moves it by translation while left and
        // top stay put, so later taps aim at x + 30, y + 20.
        drag(picture, x, y, 30, 20);
        assertEquals(30, sticker.getTranslationX(), 0.01);
        assertEquals(20, sticker.getTranslationY(), 0.01);
        // A tap at (2, 2), off the sticker, hides its controls; a tap on its moved centre shows
        // them again.
        drag(picture, 2, 2, 0, 0);
        assertEquals(View.INVISIBLE, delete.getVisibility());
        drag(picture, x + 30, y + 20, 0, 0);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // With a second sticker added and the picture tapped, a direct click on the first still
        // selects it.
        stickers.performItemClick(null, 4, 4);
        drag(picture, 2, 2, 0, 0);
        sticker.performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
    }

    @Test
    public void textDialogAddsATextStickerInThePickedColourAndNoneForEmptyText() {
        ViewGroup root = editor.findViewById(R.id.rel1);
        int before = root.getChildCount();
        // Empty text adds no child yet still closes the dialog.
        android.app.Dialog dialog = addText("");
        assertEquals(before, root.getChildCount());
        assertTrue(!dialog.isShowing());
        addText("Hi");
        assertEquals(before + 1, root.getChildCount());
        assertTrue(root.getChildAt(before) instanceof TextStickerView);
        // The text image is read from the static TextStickerView.contentImage, not from the child
        // just added.
        Bitmap text = ((BitmapDrawable) TextStickerView.contentImage.getDrawable()).getBitmap();
        // Anti-aliased edges differ from the exact colour, so the check counts over 50 exact
        // matches instead of requiring every pixel.
        int picked = Color.parseColor("#E040FB"), found = 0;
        for (int px : pixels(text)) if (px == picked) found++;
        assertTrue(found > 50);
    }

    /** Opens the text dialog, picks the 11th colour and the 3rd font, types the text and presses OK. */
    private android.app.Dialog addText(String content) {
        editor.findViewById(R.id.textbox).performClick();
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View picker = dialog.findViewById(R.id.picker);
        // x is 10.5/72 of the picker's width, e.g. 105 on a 720-pixel picker, at y 5.
        drag(picker, picker.getWidth() * 10.5f / 72, 5, 0, 0);
        android.widget.EditText input = dialog.findViewById(R.id.edtText);
        android.graphics.Typeface before = input.getTypeface();
        RecyclerView fonts = dialog.findViewById(R.id.rvclre11);
        // Twelve fonts; the typeface is saved first so the tap on the third can be shown to change
        // it.
        assertEquals(12, fonts.getAdapter().getItemCount());
        fonts.getChildAt(2).performClick();
        assertNotEquals(before, input.getTypeface());
        input.setText(content);
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    static int[] pixels(Bitmap bitmap) {
        // Row-major with a stride equal to the width, so pixel (x, y) sits at index y * width + x.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void saveWritesThePictureCroppedToItsContentAndOpensTheShareScreen() {
        editor.findViewById(R.id.save).performClick();
        // Without WRITE_EXTERNAL_STORAGE the first click only requests it, with code 3; after the
        // grant the second click saves.
        assertEquals(3, shadowOf(editor).getLastRequestedPermission().requestCode);
        shadowOf(editor.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.save).performClick();
        // The name is eight digits, an underscore, six digits, then _Image.jpg, inside
        // Pictures/PhotoEffectsEditor on external storage.
        assertEquals("Image Saved Successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        java.io.File saved = new java.io.File(SecondActivity.savedPath);
        assertEquals(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Pictures/PhotoEffectsEditor"),
                saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}_Image\\.jpg"));
        Bitmap written = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        // The file is as wide as rel1 and half as high, the 2:1 shape of the 200x100 picture, e.g.
        // 400x200 for a 400-wide rel1, within 1 pixel.
        int width = editor.findViewById(R.id.rel1).getWidth();
        assertEquals(width, written.getWidth());
        assertEquals(width / 2f, written.getHeight(), 1);
        assertEquals(SaveShareActivity.class.getName(), next());
    }

    @Test
    public void resetOpensAFreshEditorBackFinishesAndSystemBackOpensHome() {
        // Each next call consumes one started intent: reset starts a new editor, the back arrow
        // only finishes, and system back starts MainActivity.
        editor.findViewById(R.id.reset).performClick();
        assertEquals(SecondActivity.class.getName(), next());
        editor.findViewById(R.id.Iv_back_img).performClick();
        assertTrue(editor.isFinishing());
        editor.onBackPressed();
        assertEquals(MainActivity.class.getName(), next());
    }

    /**
     * Takes the oldest unread started intent, so each call consumes one; with none started it
     * throws NullPointerException.
     */
    private String next() {
        return shadowOf(editor).getNextStartedActivity().getComponent().getClassName();
    }
}
