/*
 * Holds one folder entry: an id, a resource string, an image count and a flag for whether the
 * entry can be edited. The constructor sets all four, and each can be changed later through its
 * setter.
 */
package search.image.paraline.com.photodownload.object;

public class FolderObject {
    /**
     * The fields are package-private, so code in the same package can read or write them without
     * the accessors.
     */
    String id;
    String  resource;
    /**
     * The image count is kept as a String, so callers must parse it before doing any arithmetic
     * with it.
     */
    String numbImage;

    public boolean isEditAble() {
        return isEditAble;
    }

    public void setIsEditAble(boolean editAble) {
        isEditAble = editAble;
    }

    boolean isEditAble;

    public FolderObject(String id, String resource, String numbImage, boolean isEditAble) {
        this.id = id;
        this.resource = resource;
        this.numbImage = numbImage;
        this.isEditAble = isEditAble;
    }

    public String getNumbImage() {
        return numbImage;
    }

    public void setNumbImage(String numbImage) {
        this.numbImage = numbImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
