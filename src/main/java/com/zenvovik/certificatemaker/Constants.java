/*
 * Static values shared across screens: the saved-image folder name, the exit-dialog switch and the
 * last saved path.
 */
package com.zenvovik.certificatemaker;

public class Constants {
    public static int intScreenWidth, intScreenHeight;
    public static String app_name = "Certificate Maker";
    public static String Edit_Folder_name = "Certificate Maker";
    public static boolean dialog = true;
    public static String _url;
}
