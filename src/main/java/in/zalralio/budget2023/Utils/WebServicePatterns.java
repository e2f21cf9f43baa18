/*
 * Base address for downloads; the adapter appends a volume path and .pdf to it.
 */
package in.zalralio.budget2023.Utils;

public class WebServicePatterns {

    public static String URL_Main = "https://budget-docs.example/...Bud@et24-25/documents/";
}
