package com.bramerel.frame.lib;

import allavel.photo.frame.lib.R;

/**
 * Append new frames: positions already in use then stay on the same drawable.
 */
public class FrameHolder {
    /**
     * The frame drawables; a frame's index here is the "position" the editors read.
     */
    public static int[] ListFrame = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};
}
