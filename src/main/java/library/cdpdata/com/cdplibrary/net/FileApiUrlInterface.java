/*
 * Retrofit service interface for the file host; it declares no requests.
 */
package library.cdpdata.com.cdplibrary.net;

public interface FileApiUrlInterface {
}
