/*
 * Static fields shared across the app; the adapter's click handler sets volume_paths and
 * budget_booknames, which the download task then reads.
 */
package in.zalralio.budget2023.Utils;

import android.content.SharedPreferences;

public class GlobalDeclarations {
    public static final String PREFS_NAME = "HERB_EMP";
    public static SharedPreferences.Editor editor;
    public static SharedPreferences preferences;

    public static String volumename;
    public static String budget_booknames;

    public static String volume_paths;
}
