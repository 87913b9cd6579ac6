/*
 * Keeps a process-wide cache of image icons keyed by image file name, and for each name a list of
 * the objects that use that image. clearImagesMap resets both maps to hold only the default icon
 * entry; this must happen before the other calls, since getImageNames expects that entry and
 * addImageUser expects a usage list per name. loadImages copies every image of an opened file into
 * the temp folder and caches its icon while moving the progress bar. importNewImage copies an
 * outside image into the temp folder, settles name clashes through dialogs, and on overwrite asks
 * the existing users to reload. The getters expose icons, names and users to the rest of the
 * builder.
 */
package ObriTro;

import File.URIFileBrowser;

import IC_File.IC_File;

import IC_Image.ImageIconTools;

import PopupWindows.MessageWithScrollbarDetailedInfo;

import URIFile.URIFile;

import URI_Builder.URI_Builder_AppWindow;
import URI_Builder.URI_Builder_contribution;
import URI_Builder.URI_ProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class URI_ImageManager {
	
	/**
	 * Reserved key for the default icon; getImageNames skips it, so callers only see loaded or
	 * imported images.
	 */
	private static String defaultIconKey = "defaultIcon";
	/**
	 * Image name to icon; after clearImagesMap it always holds the default icon entry.
	 */
	private static Map<String,ImageIcon> imagesMap = new HashMap<String,ImageIcon>();
	/**
	 * Every name this class puts into imagesMap also gets a list here, created together with it,
	 * so the two maps share the same keys.
	 */
	private static Map<String,ArrayList<IURI_ImageUser>> imageUsageMap = new HashMap<String,ArrayList<IURI_ImageUser>>();
	
	/**
	 * This method empties the images map and loads the default icon into the map.
	 * If the default icon is not yet contained in the map, a resource
	 * input stream for the default icon is requested from the resources folder and used to
	 * create an icon.
	 */
	public static void clearImagesMap(){
		ImageIcon defaultLabelIcon = null;
		// Reusing the cached default icon lets it survive the clear without reading the resource
		// again.
		if( imagesMap.containsKey(defaultIconKey) ){
			defaultLabelIcon = imagesMap.get(defaultIconKey);
		} else{
			try {
				defaultLabelIcon = ImageIconTools.getIcon(IC_File.getResourceInputStream(URI_Builder_AppWindow.class.getClassLoader(), "image icon.png"));
			} catch (IOException e) {
				e.printStackTrace();
				URI_Builder_contribution.throwError(e, true); // critical error
			}
		}
		// The default icon reference was taken before clearing and is put back afterwards; its
		// usage list starts empty, so earlier registrations of the default icon are dropped.
		imagesMap.clear();
		imageUsageMap.clear();
		imagesMap.put(defaultIconKey, defaultLabelIcon);
		imageUsageMap.put(defaultIconKey, new ArrayList<IURI_ImageUser>());
		defaultLabelIcon = null;
	}

	/**
	 * Spreads progress evenly from 5 to 25: with 4 images the step is 5 and the bar shows 10, 15,
	 * 20, 25; with no images Math.max avoids a division by zero and the loop does not run.
	 */
	public static void loadImages(URIFile uriFile) throws IOException {
		ArrayList<String> imageNames = URIFile.getImagesFolderContent( uriFile.getFile() );
		
		double progressValue = 5.0;
		double progressEndValue = 25.0;
		double progressStep = ( progressEndValue - progressValue ) / Math.max(1,imageNames.size());
		
		for(String imageName : imageNames){
			File tempImageFile = URI_TempFolderManager.createFileInTempFolder(imageName);
			URIFile.writeImage( uriFile.getURIImageInputStream( imageName  ), tempImageFile  );
			// A second stream is requested for decoding rather than reusing the one passed to
			// writeImage.
			ImageIcon icon = ImageIconTools.getIcon( uriFile.getURIImageInputStream( imageName ) );
			// A duplicate name keeps the first cached icon and only prints a message, although its
			// temp file was already rewritten.
			if(!imagesMap.containsKey(imageName)){
				imagesMap.put(imageName, icon);
				imageUsageMap.put(imageName, new ArrayList<IURI_ImageUser>());
				icon = null;
			} else{
				System.out.println("BUG! image " + imageName + " is already contained in the images map!!");
			}
			progressValue += progressStep;
			// The cast truncates: with 3 images the step is about 6.67, so the first update shows
			// 11.
			URI_ProgressBar.updateProgress((int) progressValue);
		}
	}

	/**
	 * This method adds an image to the temp pool (if not yet existing) and to the image map.
	 * @param newImageFile : the file of the new image, which can be from anywhere in the PC (not necessarily from the temp folder)
	 * If the new image file has the same name as an image in the temp pool, but is not the same file, 
	 * then the user is asked to rename. The user may cancel the action (returning null), 
	 * or complete the rename (and returning the new image name). If overwriting is not intended, the user must rename the image.
	 * The method can return null if a critical error has occurred (then it dumps out an error message box)
	 */
	public static String importNewImage(File newImageFile) {
		String newImageFileName = newImageFile.getName();
		try {
			boolean bOverWrite = false;
			// Each pass either returns, leaves with an overwrite, or picks a candidate name that
			// the loop condition then checks again.
			while( URI_TempFolderManager.fileExistsInTempFolder(newImageFileName) ){
				// When the content matches what the temp folder holds, nothing is copied and the
				// current candidate name is returned.
				if( URI_TempFolderManager.isFileSameToFileInTempFolder(newImageFile) ){
					// the file is the exact same file to what is in the temp folder, so nothing to do ...
					return newImageFileName;
				} else{ // the file name is already used in the temp pool, but has different content. 
					// renaming is necessary
					String title = "Rename of selected image";
					String renameImageMessage = "The selected image \""+newImageFileName+"\" has the same name as an already loaded image. " 
							+ "A rename is in order.\n"
							+ "Do you want to continue, or cancel the current image selection?";
					// The return value is an index into the two options: 0 is Continue, while
					// Cancel (1) or closing the dialog (-1) leads to returning null.
					int choice = JOptionPane.showOptionDialog(URI_Builder_contribution.parentFrame, renameImageMessage, title, 
							JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE,
							null,new String[] {"Continue", "Cancel"},"Continue");
					if( choice == 0 ) { 
						// "Continue" selected , continue to attempt rename
						File newUniqueImageFile = URI_TempFolderManager.getUniqueFileNameInTempFolder(newImageFile);
						newUniqueImageFile = URIFileBrowser
								.getImageFileChooser(URI_Builder_contribution.parentFrame, newUniqueImageFile, "Rename image", "Save");
						if( newUniqueImageFile != null  ){
							if( URI_TempFolderManager.fileExistsInTempFolder(newUniqueImageFile.getName())  ) {
								// ask for overwrite
								String fileExistTitle = "Overwrite existing image?";
								String fileExistMessage = "Are you sure to overwrite the existing image?\n"
										+ "The labels mentioned in the detailed info will then also use this new image!";
								ArrayList<String> affectedLabels = new ArrayList<String>();
								// add all user names of the image
								for( IURI_ImageUser imageUser : getUsersOfImage(newUniqueImageFile.getName()) ) {
									affectedLabels.add(imageUser.getName());
								}
								String[] choices = { "Yes", "No" } ;
								choice = MessageWithScrollbarDetailedInfo
										.show( fileExistMessage, fileExistTitle, affectedLabels, 
												MessageWithScrollbarDetailedInfo.MessageWithScrollbarTypes.Yes_No, choices );	
								// Yes sets the overwrite flag and leaves the loop with the chosen
								// name; No keeps the old candidate, so the loop asks to rename
								// again.
								if( choice == 0 ){
									// yes, overwrite
									bOverWrite = true;
									newImageFileName = newUniqueImageFile.getName();
									break;
								} else{
									// continue trying to import the image
									continue;
								}
							} else {
								// make the new name be the new selected file name
								newImageFileName = newUniqueImageFile.getName(); 
								// continue trying to import the image
								continue;
							}
						} else{
							// a renamed file was not selected, hence ask again
							continue;
						}						
					} else{ // "Cancel" selected.  Return null
						return null;
					}
				}
			}
			
			File tempImageFile = null;
			
			// When overwriting, the existing temp file is reused; otherwise a new one is created.
			if( URI_TempFolderManager.fileExistsInTempFolder(newImageFileName) ){
				tempImageFile = URI_TempFolderManager.getFileInTempFolder(newImageFileName);
			} else {
				tempImageFile = URI_TempFolderManager.createFileInTempFolder(newImageFileName);
			}
			URIFile.writeImage(new FileInputStream(newImageFile), tempImageFile);
			ImageIcon icon = ImageIconTools.getIcon( new FileInputStream(tempImageFile) );
			// The usage list is created only for a new name, so existing users are kept for the
			// reload below.
			if( !imagesMap.containsKey(newImageFileName) ){ 
				// a reloading in components is unnecessary since this is a new image name
				imageUsageMap.put(newImageFileName, new ArrayList<IURI_ImageUser>());
			}
			// The icon is always replaced, so users asked to reload already find the new one in
			// the map.
			imagesMap.put(newImageFileName,icon);
			
			icon = null;
			if( bOverWrite ){
				// get the users of the image that now has to be overwritten.
				ArrayList<IURI_ImageUser> imageUsers = imageUsageMap.get(newImageFileName);
				for( IURI_ImageUser user_i : imageUsers ){
					user_i.reloadImage();
				}
			}
			return newImageFileName;
		} catch (IOException e) {
			String message = "Unable to import image "+newImageFile.getName()+".\nPlease try again.";
			JOptionPane.showMessageDialog(URI_Builder_contribution.parentFrame, message, "Failed to import image", JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}
	
	public static ImageIcon getImageIcon(String imageName){
		// Returns null for a name that was never loaded or imported.
		return imagesMap.get(imageName);
	}
	
	/**
	 * @return names of all images. This shall not return the default icon name!
	 */
	public static String[] getImageNames(){
		// Relies on the default icon being in the map: a map with the default plus 3 images gives
		// a length-3 array. The order follows HashMap iteration and is not sorted.
		String[] imageNames = new String[ imagesMap.size() - 1 ];// subtracting one because the default icon is in the map.
		Iterator<Map.Entry<String,ImageIcon>> iter = imagesMap.entrySet().iterator();
		int i = 0;
		while( iter.hasNext() ){
			Map.Entry<String,ImageIcon> entry = iter.next();
			String imageName = entry.getKey();
			if( !imageName.equals(defaultIconKey) ){ // make sure the default icon is ignored!
				imageNames[i] = imageName;
				i++;
			}
		}
		return imageNames;
	}
	
	/**
	 * @return an Array list of the users of the image that is specified through imageName
	 * @param imageName
	 */
	public static ArrayList<IURI_ImageUser> getUsersOfImage(String imageName){
		// Returns null for a name that was never registered.
		return imageUsageMap.get(imageName);
	}
	
	public static void addImageUser(String imageName, IURI_ImageUser user){
		// The name must already be registered, because the list is used without a null check;
		// adding the same user twice is ignored.
		ArrayList<IURI_ImageUser> imageUsers = imageUsageMap.get(imageName);
		if( !imageUsers.contains(user) ){
			imageUsers.add(user);
		}
	}
	
	public static void removeImageUser(String imageName, IURI_ImageUser user){
		ArrayList<IURI_ImageUser> imageUsers = imageUsageMap.get(imageName);
		// Removing a user that is not registered does nothing; both contains and remove compare
		// with equals.
		if( imageUsers.contains(user) ){
			imageUsers.remove(user);
		}
	}
}
