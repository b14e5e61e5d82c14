/*
 * Runs the photo editing screen. It shows the bitmap found in CropActivity.croppedBitmap and lets
 * the user apply filters, a brightness offset, brush overlays, image stickers and text stickers.
 * It then draws the edit area into a JPEG cropped to its content and writes that file to external
 * storage. Toolbar buttons switch which bottom panel is visible, and most handlers first clear
 * text-sticker selection and hide sticker controls. Several members are static and shared with
 * other views (brush tips, rotation matrix, edit root, sticker layer, sticker id list), so
 * onCreate must assign editRoot and stickerLayer before clearSelections or hideControls can run.
 * Interstitial ads are loaded on save and on a count of magic and sticker clicks.
 */
package com.prirara.eff.editing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prirara.eff.editing.Views.HorizontalListView;
import com.prirara.eff.editing.Views.TextStickerView;
import com.prirara.eff.editing.adapters.BrushAdapter;
import com.prirara.eff.editing.adapters.BrushListAdapter;
import com.prirara.eff.editing.adapters.StickerAdapter;
import com.prirara.eff.editing.config.Config;
import com.prirara.eff.editing.filters.FilterAdapter;
import com.prirara.eff.editing.filters.FilterItem;
import com.prirara.eff.editing.filters.FilterManager;
import com.prirara.eff.editing.filters.FilterSelectListener;
import com.prirara.eff.editing.stickers.StickerView;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class SecondActivity extends AppCompatActivity implements FilterSelectListener {

    /**
     * Request code compared in onActivityResult; a matching OK result currently does nothing
     * there.
     */
    public static int requestCode = 100;
    /**
     * Shared bitmap of the latest flattened result. A brush selection sets it to a snapshot of
     * magicFrame, and saveImage overwrites it with the cropped capture of editRoot.
     */
    public static Bitmap editedBitmap = null;
    /**
     * Rotation angles in degrees that the brush handler indexes through randomInt(0, 12), so
     * positions 0 to 12 are the ones picked.
     */
    public static Integer rotationAngles[] = {0, 30, 60, 90, 150, 180,
            210, 240, 270, 300, 330, 360, 150, 180, 200};
    /**
     * Static matrix that is never reset in this class, so every postRotate call composes with all
     * earlier ones across brush selections and activity instances.
     */
    public static Matrix rotationMatrix = new Matrix();
    /**
     * Adapter position of the chosen brush; positions 0 to 7 each select one set of four tip
     * drawables in the brush click handler.
     */
    public static int selectedBrush = 0;
    /**
     * Holds the last random index into rotationAngles. Some postRotate calls also pass this index
     * directly, which rotates by that many degrees (0 to 12).
     */
    public static int randomAngleIndex = 0;
    /**
     * The four public static brush tips are replaced on every brush selection. They are scaled to
     * 70, 45, 60 and 40 pixels square before rotation.
     */
    public static Bitmap brushTip1;
    public static Bitmap brushTip2;
    public static Bitmap brushTip3;
    public static Bitmap brushTip4;
    /**
     * Set by saveBitmap before the write, so after a failed save they still point at the file that
     * was attempted.
     */
    public static File saveDir, savedFile;
    public static String savedPath, saveDirPath;
    /**
     * Static so the static clearSelections can walk its children; assigned in onCreate.
     */
    static RelativeLayout editRoot;
    /**
     * Receives the rotated copy of brushTip2; brushTip2 itself keeps the unrotated scaled bitmap.
     */
    private static Bitmap rotatedBitmapV;
    /**
     * Static parent of image stickers, searched by hideControls; must be assigned before
     * hideControls is called.
     */
    private static FrameLayout stickerLayer;
    /**
     * Ids of every image sticker added, kept in a static list so hideControls can find the views
     * again by id. Ids are only ever added.
     */
    private static ArrayList<Integer> stickerIds = new ArrayList<>();

    static {
        // Runs once when the class is first initialized, so the native library is in place before
        // any Filter from the imported photofilters package processes a bitmap. If loading fails,
        // class initialization throws.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Index into fontFiles for the next text sticker. It starts at 1, so text added without
     * picking a font uses the second file.
     */
    private int fontIndex = 1;
    /**
     * Asset file names; a font adapter position maps straight to an index here, and
     * Typeface.createFromAsset loads the file.
     */
    String[] fontFiles = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf",
            "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf",
            "font10.ttf", "font11.ttf", "font12.ttf"};
    /**
     * Color used to paint the next text sticker; updated from the dialog's color picker through
     * setTextColor.
     */
    int textColor = Color.BLACK;
    /**
     * Reset to CropActivity.croppedBitmap before each filter, so filters replace one another
     * instead of stacking.
     */
    public Bitmap baseBitmap;
    public LineColorPicker colorPicker;
    LinearLayoutManager layoutManager;
    /**
     * Click counters for ad pacing: stickerStep starts at 0 and magicStep at 1; the click handlers
     * trace how often each shows an ad.
     */
    int stickerStep, magicStep = 1;
    File externalRoot, appFolder;
    EditText textInput;
    LinearLayout mainLinear;
    /**
     * Hex strings parsed by Color.parseColor each time the text dialog opens, so a malformed entry
     * would throw at that moment, not here.
     */
    String colorHexes[] = {
            "#D50000", "#FF1744", "#FF5252", "#FF8A80",
            "#C51162", "#F50057", "#FF4081", "#FF80AB",
            "#AA00FF", "#D500F9", "#E040FB", "#EA80FC",
            "#6200EA", "#651FFF", "#7C4DFF", "#B388FF",
            "#304FFE", "#3D5AFE", "#536DFE", "#8C9EFF",
            "#2962FF", "#2979FF", "#448AFF", "#82B1FF",
            "#0091EA", "#00B0FF", "#40C4FF", "#80D8FF",
            "#00B8D4", "#00E5FF", "#18FFFF", "#84FFFF",
            "#00BFA5", "#1DE9B6", "#64FFDA", "#A7FFEB",
            "#00C853", "#00E676", "#69F0AE", "#B9F6CA",
            "#64DD17", "#76FF03", "#B2FF59", "#CCFF90",
            "#AEEA00", "#C6FF00", "#EEFF41", "#F4FF81",
            "#FFD600", "#FFEA00", "#FFFF00", "#FFFF8D",
            "#FF6D00", "#FF9100", "#FFAB40", "#FFD180",
            "#DD2C00", "#FF3D00", "#FF6E40", "#FF9E80",
            "#5D4037", "#795548", "#A1887F",
            "#37474F", "#546E7A", "#78909C", "#B0BEC5",
            "#212121", "#616161", "#9E9E9E", "#E0E0E0", "#FAFAFA"
    };
    ImageView imageView;
    ImageView brightnessButton;
    /**
     * Calling execute only switches editorLayer out of edit mode when editorLayer is non-null.
     */
    ActionCallback editListener = new EditStateListener();
    /**
     * The current brush drawing view inside magicFrame; each brush selection removes it and
     * attaches a new one.
     */
    com.prirara.eff.editing.Views.OverlayView overlay;
    private FrameLayout magicFrame;
    /**
     * Receives randomId on most brush selections; it is only appended to here.
     */
    ArrayList<Integer> appliedIds = new ArrayList<>();
    /**
     * Rebuilt by loadBrushes on every magic button click; its order sets the position-to-brush
     * mapping.
     */
    ArrayList<Integer> brushIds;
    // Initial color matrix is a Identity Matrix
    public float[] colorMatrix = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};
    /**
     * Its progress drives applyBrightness through SeekChangeListener.
     */
    SeekBar brightnessSeekBar;
    LinearLayout seekPanel;
    LinearLayout brushPanel;
    ImageView effectButton;
    LinearLayout effectListPanel;
    HorizontalListView stickerList;
    private int stickerRes;
    private HorizontalListView brushList;
    private ImageView backButton;
    private ImageView magicEffectImage;
    private RecyclerView thumbnailList;
    private StickerAdapter stickerAdapter;
    private LinearLayout sttLayout;
    private ArrayList<Integer> stickerResIds;
    /**
     * Passed to every new StickerView; when the sticker reports a state change, controls on all
     * stickers in stickerLayer are hidden.
     */
    private com.prirara.eff.editing.stickers.EditorLayer.EditorStateListener editorStateListener
            = new com.prirara.eff.editing.stickers.EditorLayer.EditorStateListener() {
        @Override
        public void onStateChanged() {
            SecondActivity.hideControls();
        }
    };
    private com.prirara.eff.editing.Views.TouchHandler.TouchStateListener touchStateListener =
            new com.prirara.eff.editing.Views.TouchHandler.TouchStateListener() {
            };
    private com.prirara.eff.editing.stickers.EditorLayer editorLayer;
    private com.prirara.eff.editing.stickers.StickerView stickerView;
    /**
     * Non-negative id shared by the sticker and brush handlers; each use draws a fresh value from
     * a new Random.
     */
    private int randomId;
    /**
     * Returns a value in the inclusive range min to max: nextInt(max - min + 1) yields 0 to max -
     * min, then min shifts it. For randomInt(0, 12), nextInt(13) gives 0 to 12, the index range
     * used for rotationAngles.
     */
    public static int randomInt(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }
    private BrushListAdapter brushListAdapter;
    private Activity activity;
    private ImageView textButton;
    ImageView stickerButton;
    /**
     * Ids for text stickers start at 1000 and increase by one per sticker added in this instance.
     */
    int nextViewId = 1000;
    private ImageView saveButton;
    ImageView magicButton;
    private InterstitialAd interstitialAd;

    /**
     * Copies what v last rendered through its drawing cache. The copy is taken while caching is
     * on, because turning caching off afterwards discards the cache bitmap.
     */
    private Bitmap getDrawingBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        // Without it the view will have a dimension of 0,0 and the bitmap will be null
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false); // clear drawing cache
        return b;
    }
    /**
     * Hides the handles of every image sticker whose id is in stickerIds. Because the list is
     * static, it may hold ids from earlier activity instances; findViewById returns null for
     * those, the instanceof test fails, and they are skipped.
     */
    public static void hideControls(){
        for(int i = 0; i < stickerIds.size(); i++){
            View currentView = stickerLayer.findViewById(stickerIds.get(i));
            if(currentView instanceof StickerView){
                ((StickerView) currentView).setControlItemsHidden(true);
            }
        }
    }

    /**
     * The 4x5 color matrix keeps its identity scale. Entries 4, 9 and 14 are the red, green and
     * blue offsets, and all three get brightness - 100. The seek bar passes progress + 100, so
     * progress 40 gives offset 40, which adds 40 to each channel of every pixel drawn.
     */
    private void applyBrightness(ImageView imageView, int brightness) {
        // Setting the color filter to ImageView
        // with the help of color matrix
        colorMatrix[4] = brightness - 100;
        colorMatrix[9] = brightness - 100;
        colorMatrix[14] = brightness - 100;

        // A new filter object is built each time from the shared array, so later changes to
        // colorMatrix have no effect until this runs again.
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }
    /**
     * Asks the media scanner to index the file so it shows up in galleries. Passing null for MIME
     * types lets the scanner infer the type, and the completion callback is left empty.
     */
    private void scanMedia(final File file) {
        MediaScannerConnection.scanFile(this,
                new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }
    /**
     * Renders content in the chosen asset font at text size 100 into a bitmap just large enough
     * for it, then wraps that bitmap in a TextStickerView added to editRoot. Any exception, such
     * as a bad font index or a zero-width bitmap from empty text, is caught and silently drops the
     * sticker.
     */
    private void addTextSticker(String content,int which){
        float width;
        Typeface tf=null;
        try {
            tf=Typeface.createFromAsset(getAssets(),fontFiles[which]);
            Paint paint = new Paint();            //Use Paint class to set the properties for text color, text size and font family
            paint.setTextSize(100);
            paint.setTypeface(tf);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.LEFT);

            // Worked sizes: a measured width of 180.4 and an ascent of -92.8 give textHeight 93
            // and width 180. A descent of 24.4 then gives a height of (int)(24.4 + 93 + 50) = 167,
            // so 50 pixels of space sit below the descent.
            width = paint.measureText(content); //measure the width of your text
            int textHeight = (int)(-paint.ascent() + 0.5F); // get the height of text =ascent of text;
            Bitmap image = Bitmap.createBitmap((int) (width + 0.5F), (int) (paint.descent() + textHeight + 50), Bitmap.Config.ARGB_8888);

            /*Sets a base bitmap for this image description, and intializes the canvas*/

            Canvas canvas = new Canvas(image);
            // paint the string onto the bitmap
            canvas.drawText(content, 0 ,  textHeight ,  paint);
            // The image goes through the static TextStickerView.contentImage right after the new
            // view is constructed, not through a setter on the instance.
            BitmapDrawable toDraw=new BitmapDrawable(getResources(),image);
            TextStickerView stickerView = new TextStickerView(this);
            TextStickerView.contentImage.setImageDrawable(toDraw);
            editRoot.addView(stickerView);
            // The id is set after addView; both views in this class are found by walking children,
            // not by this id.
            stickerView.setId(nextViewId++);

            // Tapping a text sticker clears the selection of every text sticker in editRoot,
            // including this one.
            stickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSelections();

                }
            });
        }catch (Exception e){

        }
    }
    /**
     * Updates both the preview EditText in the open dialog and textColor, which addTextSticker
     * reads when the OK button is pressed.
     */
    private void setTextColor(int newColor){
        // Set selected color

        textInput.setTextColor(newColor);
        textColor=newColor;
    }
    /**
     * The file name follows the pattern yyyyMMdd_HHmmss_Image.jpg, so two saves in the same second
     * use the same name. Returns whether the file was written.
     */
    private boolean saveBitmap(Bitmap bmp){
        // Clears selection before the bitmap is written; bmp was already captured by the caller,
        // so this only affects what is shown next.
        clearSelections();
        // Get current date and time
        String imageName = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date()) + "_Image";
        //Convert bitmap to byte array
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 is the maximum JPEG setting; the whole encoded image is held in memory
        // before any file is touched.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        // Create new file to store picture
        saveDirPath = Environment.getExternalStorageDirectory()+"/Pictures/"+getString(R.string.app_folder)+"/";
        saveDir = new File(saveDirPath);
        // The mkdirs result is not checked; if the folder cannot be made, creating or opening the
        // file below throws IOException and the method returns false.
        if (!saveDir.isDirectory()){
            saveDir.mkdirs();
        }
        savedFile = new File(saveDir, imageName + ".jpg");
        savedPath = saveDirPath+imageName+".jpg";
        try {
            // createNewFile returns false when the file already exists; the stream below then
            // overwrites it, which is what happens with two saves in the same second.
            savedFile.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(savedFile)) {
                fos.write(byteArray);
            }
            // Ask device to scan for the new image file, now that it is written
            scanMedia(savedFile);
            Toast.makeText(getApplicationContext(),"Image Saved Successfully",Toast.LENGTH_LONG).show();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Image not saved",Toast.LENGTH_LONG).show();
            return false;
        }
    }
    /**
     * Only direct children of editRoot are checked; TextStickerViews nested deeper keep their
     * selection.
     */
    public static void clearSelections(){
        for (int i = 0; i < editRoot.getChildCount(); ++i) {
            View nextChild = editRoot.getChildAt(i);
            if (nextChild instanceof TextStickerView) {
                ((TextStickerView) nextChild).clearSelection();
            }
        }
    }


    /**
     * Must run after activity is assigned, because the posted runnable casts it to
     * FilterSelectListener.
     */
    private void initThumbnails() {
        thumbnailList = findViewById(R.id.thumbnails);
        setupThumbnailLayout();
    }

    private void setupThumbnailLayout() {
        // A horizontal list; scrollToPosition(0) starts it at the first item, the plain one.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        thumbnailList.setLayoutManager(layoutManager);
        thumbnailList.setHasFixedSize(true);
        loadThumbnailFilters();
    }
    private void loadThumbnailFilters() {
        // the filter thumbnails are built on the UI thread's queue
        final Context context = getApplication();
        // The Handler is created without a looper here, so it binds to the calling thread's
        // looper; from onCreate that is the main thread, which then builds the list after onCreate
        // returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Decoded once and scaled to 640x640 without filtering. All six items point to
                // this same Bitmap object, so any change to it shows in every thumbnail.
                Bitmap sampleBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.fll), 640, 640, false);
                FilterItem normal = new FilterItem();
                FilterItem filter1 = new FilterItem();
                FilterItem filter2 = new FilterItem();
                FilterItem filter3 = new FilterItem();
                FilterItem filter4 = new FilterItem();
                FilterItem filter5 = new FilterItem();
                normal.thumbnail = sampleBitmap;
                filter1.thumbnail = sampleBitmap;
                filter2.thumbnail = sampleBitmap;
                filter3.thumbnail = sampleBitmap;
                filter4.thumbnail = sampleBitmap;
                filter5.thumbnail = sampleBitmap;
                Filter filterList;
                // Clearing first stops repeated calls from appending duplicate items. Adapter
                // positions follow the add order: the plain item first, then the five sample filters.
                FilterManager.clear();
                FilterManager.add(normal);
                filterList = SampleFilters.getStarLitFilter();
                filter1.processor = filterList;
                FilterManager.add(filter1);
                filterList = SampleFilters.getBlueMessFilter();
                filter2.processor = filterList;
                FilterManager.add(filter2);
                filterList = SampleFilters.getAweStruckVibeFilter();
                filter3.processor = filterList;
                FilterManager.add(filter3);
                filterList = SampleFilters.getLimeStutterFilter();
                filter4.processor = filterList;
                FilterManager.add(filter4);
                filterList = SampleFilters.getNightWhisperFilter();
                filter5.processor = filterList;
                FilterManager.add(filter5);
                // The list comes back from FilterManager after the six adds, and the adapter
                // reports taps to the activity's onFilterApplied.
                List<FilterItem> filters = FilterManager.getFilters(context);
                FilterAdapter filterAdapter = new
                        FilterAdapter(filters, (FilterSelectListener) activity);
                thumbnailList.setAdapter(filterAdapter);
                filterAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called on every magic button click, so each call replaces the magicFrame click listener,
     * rebuilds brushIds and installs a fresh BrushListAdapter and item listener.
     */
    private void setupEffectList() {
        magicFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editListener.execute();
                clearSelections();
            }
        });
        magicEffectImage = (ImageView) findViewById(R.id.magic_effct_img);
        loadBrushes();
        brushListAdapter = new BrushListAdapter(SecondActivity.this, brushIds);
        brushList.setAdapter(brushListAdapter);
        brushList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each brush pick does the same thing: it snapshots magicFrame (image plus the
                // current overlay) into editedBitmap and shows it in magicEffectImage, which bakes
                // earlier strokes into the picture. It then swaps in a fresh overlay and reloads
                // and rotates the four static tips for the chosen set.
                brushPanel.setVisibility(View.INVISIBLE);
                clearSelections();
                hideControls();
                brushListAdapter.setSelectedPosition(i);
                brushListAdapter.notifyDataSetChanged();
                selectedBrush = i;
                // Both static overlay offsets are reset before the new overlay exists.
                com.prirara.eff.editing.Views.OverlayView.offsetX = 0;
                com.prirara.eff.editing.Views.OverlayView.offsetY = 0;
                randomId = new Random().nextInt();
                // Flips a negative value to its positive counterpart: -5 becomes -5 - (-10) = 5.
                if (randomId < 0)
                    randomId = randomId - (2 * randomId);
                if (selectedBrush == 0) {
                    clearSelections();
                    hideControls();
                    com.prirara.eff.editing.Views.OverlayView.offsetY = 0;
                    appliedIds.add(randomId);
                    // Taken before removeView, so the snapshot still includes the strokes drawn on
                    // the old overlay.
                    editedBitmap = getDrawingBitmap(magicFrame);
                    magicEffectImage.setImageBitmap(editedBitmap);
                    magicFrame.invalidate();
                    magicFrame.removeView(overlay);
                    // Rotates by randomAngleIndex degrees, the index left over from the previous
                    // pick, not an angle read from rotationAngles.
                    rotationMatrix.postRotate(randomAngleIndex);
                    // Built before the tips are reloaded, but attached by addView only at the end
                    // of the branch, after every static tip has been reassigned.
                    overlay = new com.prirara.eff.editing.Views.OverlayView(SecondActivity.this);
                    brushTip1 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.a1);
                    brushTip2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.a2);
                    brushTip3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.a3);
                    brushTip4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.a4);
                    // The last argument turns on bilinear filtering, which smooths the downscaled
                    // tips.
                    brushTip1 = Bitmap.createScaledBitmap(brushTip1, 70, 70, true);
                    brushTip2 = Bitmap.createScaledBitmap(brushTip2, 45, 45, true);
                    brushTip3 = Bitmap.createScaledBitmap(brushTip3, 60, 60, true);
                    brushTip4 = Bitmap.createScaledBitmap(brushTip4, 40, 40, true);
                    // With a rotation matrix, createBitmap returns the bounding box of the rotated
                    // square. For example, a 70 pixel tip turned 30 degrees becomes about 70 x
                    // (cos 30 + sin 30) = 96 pixels wide and high.
                    brushTip1 = Bitmap.createBitmap(brushTip1, 0, 0,
                            brushTip1.getWidth(), brushTip1.getHeight(),
                            rotationMatrix, true);
                    // Worked example: index 3 reads rotationAngles[3] = 90, and the two postRotate
                    // calls then add 180 + 90 = 270 degrees to whatever the matrix already held.
                    randomAngleIndex = randomInt(0, 12);
                    int angle = SecondActivity.rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    // The rotated copy of brushTip2 is stored in rotatedBitmapV; brushTip2 keeps
                    // the unrotated scaled bitmap.
                    rotatedBitmapV = Bitmap.createBitmap(brushTip2, 0, 0,
                            brushTip2.getWidth(), brushTip2.getHeight(),
                            rotationMatrix, true);
                    brushTip3 = Bitmap.createBitmap(brushTip3, 0, 0,
                            brushTip3.getWidth(), brushTip3.getHeight(),
                            rotationMatrix, true);
                    // A second random angle, drawn independently and not stored, turns the matrix
                    // further before brushTip4 is rotated, so tip 4 gets a different rotation from
                    // tips 2 and 3.
                    rotationMatrix.postRotate(SecondActivity.rotationAngles[randomInt(0,
                            12)]);
                    brushTip4 = Bitmap.createBitmap(brushTip4, 0, 0,
                            brushTip4.getWidth(), brushTip4.getHeight(),
                            rotationMatrix, true);
                    // Leaves the matrix rotated by the new index in degrees; the next pick starts
                    // from this composed state.
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicFrame.addView(overlay);
                } else if (selectedBrush == 1) {
                    clearSelections();
                    hideControls();
                    com.prirara.eff.editing.Views.OverlayView.offsetY = 0;
                    appliedIds.add(randomId);
                    editedBitmap = getDrawingBitmap(magicFrame);
                    magicEffectImage.setImageBitmap(editedBitmap);
                    magicFrame.invalidate();
                    magicFrame.removeView(overlay);
                    rotationMatrix.postRotate(randomAngleIndex);
                    overlay = new com.prirara.eff.editing.Views.OverlayView(SecondActivity.this);
                    brushTip1 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.b1);
                    brushTip2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.b2);
                    brushTip3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.b3);
                    brushTip4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.b4);
                    brushTip1 = Bitmap.createScaledBitmap(brushTip1, 70, 70, true);
                    brushTip2 = Bitmap.createScaledBitmap(brushTip2, 45, 45, true);
                    brushTip3 = Bitmap.createScaledBitmap(brushTip3, 60, 60, true);
                    brushTip4 = Bitmap.createScaledBitmap(brushTip4, 40, 40, true);
                    brushTip1 = Bitmap.createBitmap(brushTip1, 0, 0,
                            brushTip1.getWidth(), brushTip1.getHeight(),
                            rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int angle = SecondActivity.rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    rotatedBitmapV = Bitmap.createBitmap(brushTip2, 0, 0,
                            brushTip2.getWidth(), brushTip2.getHeight(),
                            rotationMatrix, true);
                    brushTip3 = Bitmap.createBitmap(brushTip3, 0, 0,
                            brushTip3.getWidth(), brushTip3.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(SecondActivity.rotationAngles[randomInt(0,
                            12)]);
                    brushTip4 = Bitmap.createBitmap(brushTip4, 0, 0,
                            brushTip4.getWidth(), brushTip4.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicFrame.addView(overlay);
                } else if (selectedBrush == 2) {
                    clearSelections();
                    hideControls();
                    com.prirara.eff.editing.Views.OverlayView.offsetY = 0;
                    editedBitmap = getDrawingBitmap(magicFrame);
                    magicEffectImage.setImageBitmap(editedBitmap);
                    magicFrame.invalidate();
                    magicFrame.removeView(overlay);
                    overlay = new com.prirara.eff.editing.Views.OverlayView(SecondActivity.this);
                    randomAngleIndex = randomInt(0, 12);
                    brushTip1 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.c1);
                    brushTip2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.c2);
                    brushTip3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.c3);
                    brushTip4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.c4);
                    // The index rotated in here is the one just drawn at the top of this branch,
                    // not the one left from the previous pick.
                    rotationMatrix.postRotate(randomAngleIndex);
                    brushTip1 = Bitmap.createScaledBitmap(brushTip1, 70, 70, true);
                    brushTip2 = Bitmap.createScaledBitmap(brushTip2, 45, 45, true);
                    brushTip3 = Bitmap.createScaledBitmap(brushTip3, 60, 60, true);
                    brushTip4 = Bitmap.createScaledBitmap(brushTip4, 40, 40, true);
                    brushTip1 = Bitmap.createBitmap(brushTip1, 0, 0, brushTip1
                                    .getWidth(), brushTip1.getHeight(),
                            rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int angle = SecondActivity.rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    rotatedBitmapV = Bitmap.createBitmap(brushTip2, 0, 0,
                            brushTip2.getWidth(), brushTip2.getHeight(),
                            rotationMatrix, true);
                    brushTip3 = Bitmap.createBitmap(brushTip3, 0, 0,
                            brushTip3.getWidth(), brushTip3.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(SecondActivity.rotationAngles[randomInt(0,
                            12)]);
                    brushTip4 = Bitmap.createBitmap(brushTip4, 0, 0,
                            brushTip4.getWidth(), brushTip4.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicFrame.addView(overlay);
                } else if (selectedBrush == 3) {
                    clearSelections();
                    hideControls();
                    com.prirara.eff.editing.Views.OverlayView.offsetY = 0;
                    appliedIds.add(randomId);
                    editedBitmap = getDrawingBitmap(magicFrame);
                    magicEffectImage.setImageBitmap(editedBitmap);
                    magicFrame.invalidate();
                    magicFrame.removeView(overlay);
                    rotationMatrix.postRotate(randomAngleIndex);
                    overlay = new com.prirara.eff.editing.Views.OverlayView(SecondActivity.this);
                    brushTip1 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.d1);
                    brushTip2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.d2);
                    brushTip3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.d3);
                    brushTip4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.d4);
                    brushTip1 = Bitmap.createScaledBitmap(brushTip1, 70, 70, true);
                    brushTip2 = Bitmap.createScaledBitmap(brushTip2, 45, 45, true);
                    brushTip3 = Bitmap.createScaledBitmap(brushTip3, 60, 60, true);
                    brushTip4 = Bitmap.createScaledBitmap(brushTip4, 40, 40, true);
                    brushTip1 = Bitmap.createBitmap(brushTip1, 0, 0,
                            brushTip1.getWidth(), brushTip1.getHeight(),
                            rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int angle = SecondActivity.rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    rotatedBitmapV = Bitmap.createBitmap(brushTip2, 0, 0,
                            brushTip2.getWidth(), brushTip2.getHeight(),
                            rotationMatrix, true);
                    brushTip3 = Bitmap.createBitmap(brushTip3, 0, 0,
                            brushTip3.getWidth(), brushTip3.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(SecondActivity.rotationAngles[randomInt(0,
                            12)]);
                    brushTip4 = Bitmap.createBitmap(brushTip4, 0, 0,
                            brushTip4.getWidth(), brushTip4.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicFrame.addView(overlay);
                } else if (selectedBrush == 4) {
                    clearSelections();
                    hideControls();
                    com.prirara.eff.editing.Views.OverlayView.offsetY = 0;
                    appliedIds.add(randomId);
                    editedBitmap = getDrawingBitmap(magicFrame);
                    magicEffectImage.setImageBitmap(editedBitmap);
                    magicFrame.invalidate();
                    magicFrame.removeView(overlay);
                    rotationMatrix.postRotate(randomAngleIndex);
                    overlay = new com.prirara.eff.editing.Views.OverlayView(SecondActivity.this);
                    brushTip1 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.e2);
                    brushTip2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.e1);
                    brushTip3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.e3);
                    brushTip4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.e4);
                    brushTip1 = Bitmap.createScaledBitmap(brushTip1, 70, 70, true);
                    brushTip2 = Bitmap.createScaledBitmap(brushTip2, 45, 45, true);
                    brushTip3 = Bitmap.createScaledBitmap(brushTip3, 60, 60, true);
                    brushTip4 = Bitmap.createScaledBitmap(brushTip4, 40, 40, true);
                    brushTip1 = Bitmap.createBitmap(brushTip1, 0, 0,
                            brushTip1.getWidth(), brushTip1.getHeight(),
                            rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int angle = SecondActivity.rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    rotatedBitmapV = Bitmap.createBitmap(brushTip2, 0, 0,
                            brushTip2.getWidth(), brushTip2.getHeight(),
                            rotationMatrix, true);
                    brushTip3 = Bitmap.createBitmap(brushTip3, 0, 0,
                            brushTip3.getWidth(), brushTip3.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(SecondActivity.rotationAngles[randomInt(0,
                            12)]);
                    brushTip4 = Bitmap.createBitmap(brushTip4, 0, 0,
                            brushTip4.getWidth(), brushTip4.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicFrame.addView(overlay);
                } else if (selectedBrush == 5) {
                    com.prirara.eff.editing.Views.OverlayView.offsetY = 0;
                    appliedIds.add(randomId);
                    editedBitmap = getDrawingBitmap(magicFrame);
                    magicEffectImage.setImageBitmap(editedBitmap);
                    magicFrame.invalidate();
                    magicFrame.removeView(overlay);
                    rotationMatrix.postRotate(randomAngleIndex);
                    overlay = new com.prirara.eff.editing.Views.OverlayView(SecondActivity.this);
                    brushTip1 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.f1);
                    brushTip2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.f2);
                    brushTip3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.f3);
                    brushTip4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.f4);
                    brushTip1 = Bitmap.createScaledBitmap(brushTip1, 70, 70, true);
                    brushTip2 = Bitmap.createScaledBitmap(brushTip2, 45, 45, true);
                    brushTip3 = Bitmap.createScaledBitmap(brushTip3, 60, 60, true);
                    brushTip4 = Bitmap.createScaledBitmap(brushTip4, 40, 40, true);
                    brushTip1 = Bitmap.createBitmap(brushTip1, 0, 0, brushTip1
                                    .getWidth(), brushTip1.getHeight(),
                            rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int angle = SecondActivity.rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    rotatedBitmapV = Bitmap.createBitmap(brushTip2, 0, 0,
                            brushTip2.getWidth(), brushTip2.getHeight(),
                            rotationMatrix, true);
                    brushTip3 = Bitmap.createBitmap(brushTip3, 0, 0,
                            brushTip3.getWidth(), brushTip3.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(SecondActivity.rotationAngles[randomInt(0,
                            12)]);
                    brushTip4 = Bitmap.createBitmap(brushTip4, 0, 0,
                            brushTip4.getWidth(), brushTip4.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicFrame.addView(overlay);
                } else if (selectedBrush == 6) {
                    com.prirara.eff.editing.Views.OverlayView.offsetY = 0;
                    appliedIds.add(randomId);
                    editedBitmap = getDrawingBitmap(magicFrame);
                    magicEffectImage.setImageBitmap(editedBitmap);
                    magicFrame.invalidate();
                    magicFrame.removeView(overlay);
                    rotationMatrix.postRotate(randomAngleIndex);
                    overlay = new com.prirara.eff.editing.Views.OverlayView(SecondActivity.this);
                    brushTip1 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.g1);
                    brushTip2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.g2);
                    brushTip3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.g3);
                    brushTip4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.g4);
                    brushTip1 = Bitmap.createScaledBitmap(brushTip1, 70, 70, true);
                    brushTip2 = Bitmap.createScaledBitmap(brushTip2, 45, 45, true);
                    brushTip3 = Bitmap.createScaledBitmap(brushTip3, 60, 60, true);
                    brushTip4 = Bitmap.createScaledBitmap(brushTip4, 40, 40, true);
                    brushTip1 = Bitmap.createBitmap(brushTip1, 0, 0, brushTip1
                                    .getWidth(), brushTip1.getHeight(),
                            rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int angle = SecondActivity.rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    rotatedBitmapV = Bitmap.createBitmap(brushTip2, 0, 0,
                            brushTip2.getWidth(), brushTip2.getHeight(),
                            rotationMatrix, true);
                    brushTip3 = Bitmap.createBitmap(brushTip3, 0, 0,
                            brushTip3.getWidth(), brushTip3.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(SecondActivity.rotationAngles[randomInt(0,
                            12)]);
                    brushTip4 = Bitmap.createBitmap(brushTip4, 0, 0,
                            brushTip4.getWidth(), brushTip4.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicFrame.addView(overlay);
                } else if (selectedBrush == 7) {
                    appliedIds.add(randomId);
                    com.prirara.eff.editing.Views.OverlayView.offsetY = 0;
                    editedBitmap = getDrawingBitmap(magicFrame);
                    magicEffectImage.setImageBitmap(editedBitmap);
                    magicFrame.invalidate();
                    magicFrame.removeView(overlay);
                    rotationMatrix.postRotate(randomAngleIndex);
                    overlay = new com.prirara.eff.editing.Views.OverlayView(SecondActivity.this);
                    brushTip1 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.h1);
                    brushTip2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.h2);
                    brushTip3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.h3);
                    brushTip4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.h4);
                    brushTip1 = Bitmap.createScaledBitmap(brushTip1, 70, 70, true);
                    brushTip2 = Bitmap.createScaledBitmap(brushTip2, 45, 45, true);
                    brushTip3 = Bitmap.createScaledBitmap(brushTip3, 60, 60, true);
                    brushTip4 = Bitmap.createScaledBitmap(brushTip4, 40, 40, true);
                    brushTip1 = Bitmap.createBitmap(brushTip1, 0, 0,
                            brushTip1.getWidth(), brushTip1.getHeight(),
                            rotationMatrix, true);
                    randomAngleIndex = randomInt(0, 12);
                    int angle = SecondActivity.rotationAngles[randomAngleIndex];
                    rotationMatrix.postRotate(180);
                    rotationMatrix.postRotate(angle);
                    rotatedBitmapV = Bitmap.createBitmap(brushTip2, 0, 0,
                            brushTip2.getWidth(), brushTip2.getHeight(),
                            rotationMatrix, true);
                    brushTip3 = Bitmap.createBitmap(brushTip3, 0, 0,
                            brushTip3.getWidth(), brushTip3.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(SecondActivity.rotationAngles[randomInt(0,
                            12)]);
                    brushTip4 = Bitmap.createBitmap(brushTip4, 0, 0,
                            brushTip4.getWidth(), brushTip4.getHeight(),
                            rotationMatrix, true);
                    rotationMatrix.postRotate(randomAngleIndex);
                    magicFrame.addView(overlay);
                }
            }
        });
    }
    /**
     * List order fixes the sticker picker: the adapter shows these in order, and a tap at position
     * i adds stickerResIds.get(i).
     */
    private void loadStickers() {
        stickerResIds = new ArrayList<>();
        stickerResIds.add(R.drawable.st1);
        stickerResIds.add(R.drawable.st2);
        stickerResIds.add(R.drawable.st4);
        stickerResIds.add(R.drawable.st5);
        stickerResIds.add(R.drawable.st6);
        stickerResIds.add(R.drawable.st7);
        stickerResIds.add(R.drawable.st8);
        stickerResIds.add(R.drawable.st9);
        stickerResIds.add(R.drawable.st10);
        stickerResIds.add(R.drawable.st11);
        stickerResIds.add(R.drawable.st12);
        stickerResIds.add(R.drawable.st13);
        stickerResIds.add(R.drawable.st14);
        stickerResIds.add(R.drawable.st15);
        stickerResIds.add(R.drawable.st16);
        stickerResIds.add(R.drawable.st17);
        stickerResIds.add(R.drawable.st18);
        stickerResIds.add(R.drawable.st19);
        stickerResIds.add(R.drawable.st20);
        stickerResIds.add(R.drawable.st21);
        stickerResIds.add(R.drawable.st22);
        stickerResIds.add(R.drawable.st23);
        stickerResIds.add(R.drawable.st24);
        stickerResIds.add(R.drawable.st25);

    }
    /**
     * Captures editRoot, writes it, and opens SaveShareActivity only when the write succeeded; on
     * failure the user stays on this screen with the failure toast.
     */
    private void saveImage(){
        Log.v("TAG","saveImageInCache is called");
        editedBitmap = captureEditView();      //Returns a bitmap of the view
        if (!saveBitmap(editedBitmap))
            return;

        Intent gotonext=new Intent(SecondActivity.this,SaveShareActivity.class);
        startActivity(gotonext);
    }
    /**
     * Draws editRoot's whole view tree into an ARGB_8888 bitmap of its current size, then trims
     * the fully transparent border. editRoot must already be laid out, since createBitmap rejects
     * a zero width or height.
     */
    private Bitmap captureEditView()
    {
        Bitmap capture = Bitmap.createBitmap(editRoot.getWidth(),editRoot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(capture);
        editRoot.draw(canvas);
        capture=cropToContent(capture); //crop image to content size
        return capture;
    }
    /**
     * Eight entries, matching the eight selectedBrush branches 0 to 7 in the brush click handler.
     */
    private void loadBrushes() {
        brushIds = new ArrayList<>();
        brushIds.add(R.drawable.brush1);
        brushIds.add(R.drawable.brush2);
        brushIds.add(R.drawable.brush3);
        brushIds.add(R.drawable.brush4);
        brushIds.add(R.drawable.brush5);
        brushIds.add(R.drawable.brush6);
        brushIds.add(R.drawable.brush7);
        brushIds.add(R.drawable.brush8);
    }

    /**
     * Finds the bounding box of all pixels whose alpha is above zero and returns that region.
     * Worked example: in a 5x4 bitmap with opaque pixels at (1,1) and (3,2), the bounds are x 1 to
     * 3 and y 1 to 2, so the result is 3x2 starting at (1,1). With no such pixel the method
     * returns null.
     */
    Bitmap cropToContent(Bitmap bmp)
    {
        int   imgHeight = bmp.getHeight();
        int   imgWidth  = bmp.getWidth();
        int smallX=0, largeX=-1, smallY=0, largeY=-1;
        int i, j;

        // The smallest bounds start at the far edges and the largest at -1, so the first visible
        // pixel sets all four values.
        smallX = imgWidth;
        smallY = imgHeight;

        for(i=0; i<imgHeight; i++)
        {
            for(j=0; j<imgWidth; j++)
            {
                // Shifting right by 24 and masking with 0xFF extracts the alpha byte of the ARGB
                // color int.
                if(((bmp.getPixel(j, i) >> 24) & 0xFF) > 0)
                {
                    if(j < smallX)
                        smallX = j;
                    if(j > largeX)
                        largeX = j;
                    if(i < smallY)
                        smallY = i;
                    if(i > largeY)
                        largeY = i;
                }
            }
        }

        // The bounds stay inverted only when no pixel passed the alpha test; for example, largeX =
        // -1 stays below smallX = imgWidth.
        if(largeX < smallX || largeY < smallY)
            return null;

        // Bounds are inclusive, hence the +1 on each size.
        Bitmap cropBmp = Bitmap.createBitmap(bmp, smallX, smallY, (largeX-smallX)+1, (largeY-smallY)+1);

        return cropBmp;
    }
    /**
     * Filters the picture as the ImageView renders it: the original crop is put back first, and
     * then the view's drawing cache, at view size, is handed to the filter. Each pick therefore
     * starts from the cropped image instead of the previous filter's output.
     */
    @Override
    public void onFilterApplied(Filter filter) {
        baseBitmap = CropActivity.croppedBitmap;
        imageView.setImageBitmap(baseBitmap);
        imageView.buildDrawingCache();
        Bitmap bmap = imageView.getDrawingCache();
        imageView.setImageBitmap(filter.processFilter(bmap));
    }

    /**
     * Creates a new interstitial on each call, replacing the field, and shows it as soon as it
     * loads. Nothing is shown if loading fails.
     */
    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.full));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });


    }
    /**
     * Counts as online only when there is an active network and it reports both available and
     * connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo()
                .isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
    /**
     * Loads an interstitial from the com.facebook.ads package only when isNetworkAvailable passes,
     * and shows it from onAdLoaded. Errors and the other callbacks are ignored.
     */
    public void showFacebookAd(){
        if (isNetworkAvailable()) {
            final com.facebook.ads.InterstitialAd fbAd = new com.facebook.ads.InterstitialAd(SecondActivity.this, getResources().getString(R.string.fb_full));
            fbAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // Showing is gated on isAdLoaded so show is only called on a loaded ad.
                    if (fbAd != null && fbAd.isAdLoaded()) {
                        fbAd.show();
                    }
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                }
            });
            fbAd.loadAd();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode==RESULT_OK&&requestCode==SecondActivity.requestCode){

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(SecondActivity.this, com.prirara.eff.editing.MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // editRoot and magicFrame are looked up first because the static helpers and listeners
        // below depend on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        editRoot = (RelativeLayout) findViewById(R.id.rel1);
        ImageView reset = (ImageView) findViewById(R.id.reset);
        magicFrame = findViewById(R.id.magic_frame);
        // Starts a fresh SecondActivity without finishing this one. The new instance reads
        // CropActivity.croppedBitmap again, so it opens without this screen's edits, which stay on
        // this instance underneath.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SecondActivity.this, SecondActivity.class);
                startActivity(intent);
            }
        });
        externalRoot = Environment.getExternalStorageDirectory();
        appFolder = new File(externalRoot.getAbsolutePath() + "/"
                + Config.folderName);
        // Creates the folder named by Config.folderName under external storage; the result is not
        // checked.
        appFolder.mkdirs();
        loadStickers();
        backButton = (ImageView) findViewById(R.id.Iv_back_img);
        backButton.setOnClickListener(new FinishClickListener());
        imageView = (ImageView) findViewById(R.id.image_view);
        // Must come before initThumbnails, whose posted runnable casts activity to the filter
        // listener.
        activity = this;
        // Shows the shared cropped bitmap directly; the same object is also used by
        // onFilterApplied.
        baseBitmap = CropActivity.croppedBitmap;
        imageView.setImageBitmap(baseBitmap);
        initThumbnails();
        //show thumbnails on screen
        effectListPanel = (LinearLayout) findViewById(R.id.ll_effect_list);
        brushPanel = (LinearLayout) findViewById(R.id.brush);
        seekPanel = (LinearLayout) findViewById(R.id.seek);
        brushList = (HorizontalListView) findViewById(R.id.hl_magic_brash);
        magicButton = (ImageView) findViewById(R.id.iv_magic_btn);
        magicButton.setOnClickListener(new MagicButtonClickListener());
        // Assigned before the hideControls call below, which reads this static field.
        stickerLayer = findViewById(R.id.fl1);
        // The touch listener returns false, so the layer still processes the touch itself and its
        // click listener still fires.
        stickerLayer.setOnTouchListener(new CanvasTouchListener());
        stickerLayer.setOnClickListener(new HidePanelsClickListener());
        mainLinear = (LinearLayout) findViewById(R.id.mainlinear);
        effectButton = (ImageView) findViewById(R.id.effect);
        effectButton.setOnClickListener(new EffectClickListener());
        brightnessSeekBar = (SeekBar) findViewById(R.id.seek1);
        brightnessButton = (ImageView) findViewById(R.id.brightness);
        brightnessButton.setOnClickListener(new BrightnessClickListener());
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekChangeListener());
        clearSelections();
        hideControls();
        stickerAdapter = new StickerAdapter(SecondActivity.this, stickerResIds);
        stickerList = (HorizontalListView) findViewById(R.id.sticker_list);
        stickerList.setAdapter(stickerAdapter);
        sttLayout = (LinearLayout) findViewById(R.id.stt);
        stickerButton = (ImageView) findViewById(R.id.sticker1);
        // Trace with stickerStep starting at 0: the first click sees 0 and shows no ad, and later
        // clicks see 1, 2, 3, 4, 5, 6. On the click that sees 6 the counter rises to 7 and resets
        // to 1. Ads are therefore requested on the clicks that see 1 or 4, which are the 2nd, 5th,
        // 8th and so on.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(stickerStep==1||stickerStep==4||stickerStep==7)
                showFacebookAd();
                stickerStep++;
                if (stickerStep==7)
                    stickerStep=1;
                thumbnailList.setVisibility(View.VISIBLE);
                hideControls();
                stickerList.setVisibility(View.VISIBLE);
                sttLayout.setVisibility(View.VISIBLE);
                effectListPanel.setVisibility(View.INVISIBLE);
                seekPanel.setVisibility(View.INVISIBLE);
                brightnessSeekBar.setVisibility(View.INVISIBLE);
                brushPanel.setVisibility(View.INVISIBLE);
                brushList.setVisibility(View.INVISIBLE);
            }
        });
        // Each tap builds a new dialog and points the textInput and colorPicker fields at its
        // views, so setTextColor and addTextSticker always use the latest dialog.
        textButton = (ImageView) findViewById(R.id.textbox);
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelections();
                final Dialog dialog = new Dialog(SecondActivity.this);
                dialog.setContentView(R.layout.text_tab_text_dialog);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
                textInput=(EditText)dialog.findViewById(R.id.edtText);
                final Button ok=(Button)dialog.findViewById(R.id.ok);
                final Button cancel=(Button)dialog.findViewById(R.id.cancel);
                textInput.setVisibility(View.VISIBLE);
                // Get reference to the color picker
                colorPicker = dialog.findViewById(R.id.picker);
                // Convert the hex color strings to an
                // Integer array of colors
                int[] colors = new int[colorHexes.length];
                for(int i = 0; i < colors.length; i++){
                    colors[i] = Color.parseColor(colorHexes[i]);
                }
                // Display colors on picker
                colorPicker.setVisibility(View.VISIBLE);
                colorPicker.setColors(colors);
                // Selecting the first palette color and pushing it through setTextColor makes the
                // preview and textColor agree before the user touches the picker.
                colorPicker.setSelectedColor(colors[0]);
                // Use getColor() to access selected color
                int selectedColorInt = colorPicker.getColor();
                textInput.setTextColor(selectedColorInt);
                setTextColor(selectedColorInt);
                OnColorChangedListener colorChangeListener = new OnColorChangedListener(){
                    @Override
                    public void onColorChanged(int newColor) {
                        setTextColor(newColor);
                    }
                };
                colorPicker.setOnColorChangedListener(colorChangeListener);
                RecyclerView fontThumbnails=(RecyclerView)dialog.findViewById(R.id.rvclre11);
                BrushAdapter fontAdapter = new BrushAdapter(getApplicationContext(), fontFiles);
                // A font tap changes fontIndex for the coming sticker and previews that typeface
                // in the EditText.
                fontAdapter.setClickListener(new BrushAdapter.BrushClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        fontIndex=position;
                        Typeface tf=Typeface.createFromAsset(getAssets(),fontFiles[position]);
                        textInput.setTypeface(tf);
                    }
                });
                fontThumbnails.setLayoutManager(new LinearLayoutManager(SecondActivity.this,LinearLayoutManager.HORIZONTAL,false));
                fontThumbnails.setVisibility(View.VISIBLE);
                fontThumbnails.setAdapter(fontAdapter);
                // Only afterTextChanged acts: it reveals OK and Cancel once the text has been
                // edited.
                textInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        ok.setVisibility(View.VISIBLE);
                        cancel.setVisibility(View.VISIBLE);

                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the typed text, fontIndex and the textColor set through the picker.
                        addTextSticker(textInput.getText().toString(),fontIndex);
                        dialog.cancel();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel hides the input and font list before dismissing; a sticker is
                        // added only through OK.
                        textInput.setVisibility(View.INVISIBLE);
                        fontThumbnails.setVisibility(View.INVISIBLE);
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });
        // Setting onItemClickListener to the ListView
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each tap creates a new StickerView for the resource at that position, gives it a
                // non-negative random id, records the id in stickerIds for hideControls, and adds
                // it to stickerLayer. The list is then hidden.
                stickerList.setVisibility(View.INVISIBLE);
                stickerView = new StickerView(SecondActivity.this, editorStateListener);
                stickerRes = stickerResIds.get(i);
                stickerView.setImageResource(stickerRes);

                //random id generation starts, the id is made non-negative
                randomId = new Random().nextInt();
                if (randomId < 0)
                    randomId = randomId - (2 * randomId);
                stickerView.setId(randomId);
                stickerIds.add(randomId);
                stickerView.setOnClickListener(new StickerClickListener());

                stickerLayer.addView(stickerView);
                stickerList.setVisibility(View.GONE);
            }

            // Tapping a placed sticker shows its handles again; they are hidden by hideControls
            // calls elsewhere.
            class StickerClickListener implements View.OnClickListener {
                @Override
                public void onClick(View view) {
                    ((StickerView) view).setControlItemsHidden(false);
                }
            }
        });
        saveButton = (ImageView) findViewById(R.id.save);
        // A save click also requests a new interstitial, clears selections and hides handles and
        // the seek bar so they do not appear in the capture. Before API 23 it saves directly; from
        // API 23 it checks the runtime storage permission first.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInterstitialAd();
                clearSelections();
                hideControls();
                brightnessSeekBar.setVisibility(View.INVISIBLE);
                if (Build.VERSION.SDK_INT < 23)
                    saveImage();
                else {
                    int hasPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // A denied state sends request code 3 instead, and this click does not save.
                    if (hasPermission == PackageManager.PERMISSION_GRANTED)
                        saveImage();
                    else if (hasPermission != PackageManager.PERMISSION_GRANTED)
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            }
        });

    }


    /**
     * Runs when magicFrame is tapped; it only acts if editorLayer has been set.
     */
    class EditStateListener implements ActionCallback {

        @Override
        public void execute() {
            if (editorLayer != null) {
                editorLayer.setInEdit(false);
            }
        }
    }

    /**
     * Trace with magicStep starting at 1: ads are requested when the click sees 1 or 5. The
     * counter runs 1 to 8, and the click that sees 8 raises it to 9 and resets it to 1. Ads
     * therefore come on the 1st, 5th, 9th click and so on, every fourth click. The brush list is
     * then rebuilt and shown while the other panels are hidden.
     */
    class MagicButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(magicStep==1||magicStep==5||magicStep==9)
                loadInterstitialAd();
            magicStep++;
            if (magicStep==9)
                magicStep=1;
            clearSelections();
            hideControls();
            setupEffectList();
            brushPanel.setVisibility(View.VISIBLE);
            brushList.setVisibility(View.VISIBLE);
            effectListPanel.setVisibility(View.INVISIBLE);
            brightnessSeekBar.setVisibility(View.INVISIBLE);
            stickerList.setVisibility(View.INVISIBLE);
            sttLayout.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * Ends this activity without starting MainActivity, unlike onBackPressed.
     */
    class FinishClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {

            finish();
        }
    }
    /**
     * Returning false leaves the event unconsumed, so the layer still handles it and
     * HidePanelsClickListener can still fire.
     */
    class CanvasTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideControls();
            clearSelections();
            return false;
        }
    }
    /**
     * Hides the seek bar, brush list and sticker lists; brushPanel, effectListPanel and seekPanel
     * keep their current visibility.
     */
    class HidePanelsClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            clearSelections();
            hideControls();
            brightnessSeekBar.setVisibility(View.INVISIBLE);
            brushList.setVisibility(View.INVISIBLE);
            stickerList.setVisibility(View.INVISIBLE);
            sttLayout.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Shows the filter thumbnails and effect panel and hides the other tool lists.
     */
    class EffectClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            clearSelections();
            thumbnailList.setVisibility(View.VISIBLE);
            hideControls();
            effectListPanel.setVisibility(View.VISIBLE);
            brushList.setVisibility(View.INVISIBLE);
            brightnessSeekBar.setVisibility(View.INVISIBLE);
            stickerList.setVisibility(View.INVISIBLE);
            sttLayout.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Shows the brightness seek bar and its panel and hides every other tool panel.
     */
    class BrightnessClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            clearSelections();
            hideControls();
            seekPanel.setVisibility(View.VISIBLE);
            brightnessSeekBar.setVisibility(View.VISIBLE);
            brushPanel.setVisibility(View.INVISIBLE);
            effectListPanel.setVisibility(View.INVISIBLE);
            brushList.setVisibility(View.INVISIBLE);
            stickerList.setVisibility(View.INVISIBLE);
            sttLayout.setVisibility(View.INVISIBLE);

        }
    }
    class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // Adds 100 here, and applyBrightness subtracts 100 again, so the offset applied to
            // each color channel equals progress. Progress 0 restores the identity matrix.
            applyBrightness(imageView, progress+100);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

}
