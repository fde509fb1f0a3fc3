/*
 * Turns a stored code into a zero-based index, rejecting only zero.
 */
package enums;

/**
 * List-item kinds and load types are kept as codes 1, 2, 3 (0 means none); ordinal gives the
 * position of the code among them, 0 for the first.
 */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    public static int ordinal(int code) {
        if (code == 0) {
            // Code 0 has no ordinal; throwing null raises a NullPointerException.
            throw null;
        }
        return code - 1;
    }
}
