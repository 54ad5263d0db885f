package com.lanlezo.counsellor_lanlezo.quiz;

/**
 * Colours and text size of the question timer.
 */
public class Constant {

    public static final String PROGRESS_COLOR = "#43A047";

    public static final String PROGRESS_BG_COLOR = "#CFD8DC";

    /** In sp. */
    public static final int PROGRESS_TEXT_SIZE = 18;
}
