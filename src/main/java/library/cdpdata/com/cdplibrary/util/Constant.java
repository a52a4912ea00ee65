/*
 * Mutable static names and values for the API key and secret credentials.
 */
package library.cdpdata.com.cdplibrary.util;

public class Constant {
    public static String apiKeyValue = "";

    public static String apiKeyName = "apiKey";

    public static String apiSecretValue = "";


    public static String apiSecretName = "apiSecretKey";
}
