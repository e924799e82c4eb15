// Stands in for the maker's CloudLadder time-correction plug-in; with no time server to compare against, the clock is taken as right.
package com.ralnerex.plugins.coludladder;

public class CloudLadder {

    /** The given device time corrected by the server's clock offset, which is zero here. */
    public static long fixTimeStamp(long timeMillis) {
        return timeMillis;
    }
}
