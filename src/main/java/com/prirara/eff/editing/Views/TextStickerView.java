package com.prirara.eff.editing.Views;

import android.content.Context;
import android.widget.ImageView;

import com.prirara.eff.editing.stickers.EditorLayer;

/**
 * A text sticker: a frame that can be dragged, holding the text's image. Each new one publishes
 * that image view in contentImage.
 */
public class TextStickerView extends EditorLayer {
    public static ImageView contentImage;

    public TextStickerView(Context context) {
        super(context);
        contentImage = new ImageView(context);
        addView(contentImage);
    }

    public void clearSelection() {
        setInEdit(false);
    }
}
