/*
 * Maps an entry-kind code to the name of a game folder.
 */
package app.folders;

/** The game's folder for each entry kind: 1 is "Mods", 2 is "Saves". */
public final class FolderNames {
    private FolderNames() {
    }

    public static String folderName(int folderType) {
        switch (folderType) {
            case 1:
                return "Mods";
            case 2:
                return "Saves";
            // Any other code, such as 0 or 3, yields an empty string rather than an exception, so
            // callers must check for it.
            default:
                return "";
        }
    }
}
