/*
 * Turns small integer codes into labels. Two tables cover mod events and agree except on codes 6
 * to 8; a third covers constraint sides. The mod tables differ on unknown input: describeModEvent
 * throws, while describeModEventCode returns the text "null".
 */
package app.network;

public final class MessageCodes {

    /**
     * Codes 6, 7 and 8 give readable sentences rather than constants; for example 8 yields "Copy
     * mod to download folder", where describeModEventCode gives "MOD_COPY_FAILED".
     */
    public static String describeModEvent(int code) {
        if (code == 1) {
            return "MOD_CORRUPTED";
        } else if (code == 2) {
            return "MOD_DOWNLOAD_FAILED";
        } else if (code == 3) {
            return "MOD_DOWNLOAD_PAUSED";
        } else if (code == 4) {
            return "MOD_DOWNLOAD_PENDING";
        } else if (code == 5) {
            return "APP_ISSUE";
        } else if (code == 6) {
            return "User import mod successfully";
        } else if (code == 7) {
            return "User import mod failed";
        } else if (code == 8) {
            return "Copy mod to download folder";
        } else if (code == 9) {
            return "ACTIVITY_NOT_EXIST";
        } else if (code == 10) {
            return "IMPORT_TRACKING";
        } else if (code == 11) {
            return "DOWNLOAD_TRACKING";
        } else {
            // Any code outside 1 to 11, such as 0 or 12, ends in a NullPointerException from throw
            // null.
            throw null;
        }
    }

    public static String describeModEventCode(int code) {
        if (code == 1) {
            return "MOD_CORRUPTED";
        } else if (code == 2) {
            return "MOD_DOWNLOAD_FAILED";
        } else if (code == 3) {
            return "MOD_DOWNLOAD_PAUSED";
        } else if (code == 4) {
            return "MOD_DOWNLOAD_PENDING";
        } else if (code == 5) {
            return "APP_ISSUE";
        } else if (code == 6) {
            return "MOD_IMPORTED_SUCCESS";
        } else if (code == 7) {
            return "MOD_IMPORTED_FAILED";
        } else if (code == 8) {
            return "MOD_COPY_FAILED";
        } else if (code == 9) {
            return "ACTIVITY_NOT_EXIST";
        } else if (code == 10) {
            return "IMPORT_TRACKING";
        } else if (code == 11) {
            return "DOWNLOAD_TRACKING";
        } else {
            // Returns the four-character string "null", not a null reference, so callers can log
            // or concatenate it without a check.
            return "null";
        }
    }

    /**
     * Maps 1 to 8 onto UNKNOWN, the two dimensions, then the four edges and BASELINE; 0 or 9 falls
     * through to "null".
     */
    public static String describeConstraintSide(int side) {
        if (side == 1) {
            return "UNKNOWN";
        } else if (side == 2) {
            return "HORIZONTAL_DIMENSION";
        } else if (side == 3) {
            return "VERTICAL_DIMENSION";
        } else if (side == 4) {
            return "LEFT";
        } else if (side == 5) {
            return "RIGHT";
        } else if (side == 6) {
            return "TOP";
        } else if (side == 7) {
            return "BOTTOM";
        } else if (side == 8) {
            return "BASELINE";
        } else {
            return "null";
        }
    }
}
