/*
 * Holds app-wide constants: folder names, two character-array values, and CELL_NUMBER, which sets
 * both the frame grid's column count and which editor ChooseFrameActivity opens.
 */
package com.bramerel.frame.lib;

public class NativeConfig {
    public final static String FOLDER_ROOT = "Photo_Frame_Pro";
    public final static String FOLDER_TEMP = "Photo_Frame_Capture";
    public final static String FOLDER_NAME = "Edit Photo Frame Collage";
    public static char[] urlAds = {'a','p','i','A','p','p','B','r','o','a','d','c','a','s','t','_','1'};
    public static char[] urlGetFrameByPosition = {'p','h','o','t','o','_','f','r','a','m','e','_','e','d','i','t','_','p','h','o','t','o','_','l','i','t','e','_','G','e','t','_','F','r','a','m','e'};


    /**
     * Config cell with collage, 1 or 2.<br />
     * 1 -> use single template<br />
     * 2 -> use double template
     */
    public final static int CELL_NUMBER = 2;
}
