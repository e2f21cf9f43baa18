/*
 * Static values shared between screens: the adapter stores the local PDF path in filename_path and
 * the download body in inputStream2.
 */
package in.zalralio.budget2023.Utils;

import in.zalralio.budget2023.bean.Resultsbean;

import java.io.InputStream;
import java.util.ArrayList;

public class GlobalNames {


    public static String res_code;
    public static int res_c;


    public static ArrayList<Resultsbean> Result_response=new ArrayList<>();

    public static InputStream inputstream;
    public static String filename_path;
    public static InputStream inputStream2;

}
