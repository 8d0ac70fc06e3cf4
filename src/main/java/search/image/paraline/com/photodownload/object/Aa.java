/*
 * Holds a single package-private string field with a fixed default value, and implements
 * Serializable so Java serialization can write and read its instances.
 */
package search.image.paraline.com.photodownload.object;

import java.io.Serializable;

public class Aa implements Serializable {
    String str = "aa";
}
