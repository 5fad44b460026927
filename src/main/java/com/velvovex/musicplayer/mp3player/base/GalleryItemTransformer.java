package com.velvovex.musicplayer.mp3player.base;

import android.view.View;

import com.velvovex.musicplayer.mp3player.utils.ui.GmGalleryLayoutManager;

/**
 * Shrinks and fades the player's covers the further they are from the centre.
 */
public class GalleryItemTransformer implements GmGalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GmGalleryLayoutManager layoutManager, View item, float fraction) {
        float distance = Math.min(Math.abs(fraction), 1f);
        float scale = 1f - 0.2f * distance;
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(1f - 0.5f * distance);
    }
}
