/*
 * An item that shows an image of URI_ImageManager and reloads it when the image is replaced.
 */
package ObriTro;

public interface IURI_ImageUser {

	/**
	 * @return  Name shown to the user (the item's id)
	 */
	String getName();

	/**
	 * Shows the image again after it was replaced.
	 */
	void reloadImage();
}
