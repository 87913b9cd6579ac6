/*
 * Shows single-selection Swing file dialogs for project files, backup files, images, directories
 * and license-related files, and classifies file names by the project extensions they contain.
 * Each public chooser builds one or more FileNameExtensionFilter objects and passes them to the
 * private getFileChooser, which returns the approved file or null on cancel. Most choosers then
 * append the first extension of the default filter when the chosen name does not already end with
 * one of its extensions. Two static fields remember the folder of the last project file and the
 * last image so the next dialog of that kind opens there, and setLastFileLocation overwrites both.
 */
package File;

import URI_Properties.URI_WorkDirectories;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

public class URIFileBrowser{
    /**
     * Public and not final, so a change at runtime alters every filter built afterwards and the
     * names getURIFileNameExtension recognizes.
     */
    public static String fileExtension = "isui";    // This is the file extension for ISui files
    public static String backupFileExtension = "isui_backup";    // This is the current file extension for ISui backup files
    
    /**
     * Starts at the work directory and is replaced by the parent folder of each file approved in
     * getURIFileChooser.
     */
    private static File lastURIFileLocation = URI_WorkDirectories.getWorkDirectory();
    /**
     * Only the three-argument getImageFileChooser reads and updates this; the overload taking an
     * initial file leaves it alone.
     */
    private static File lastImageFileLocation = URI_WorkDirectories.getWorkDirectory();
    
    /**
     * Matches with indexOf, so the extension may sit anywhere in the name, and the match is
     * case-sensitive: "a.uri.txt" gives "uri", "a.uribackup_3" gives "uribackup", "A.URI" gives
     * "". Returns "" when nothing matches, and a null name throws NullPointerException.
     */
    public static String getURIFileNameExtension(String fileName){
    	String ext = "";
    	int indexURI = fileName.indexOf(".uri");
        int indexExt = fileName.indexOf("." + fileExtension);
        int indexURIBackup = fileName.indexOf(".uribackup");
        int indexExtBackup = fileName.indexOf("." + backupFileExtension);
        // Backup extensions contain the plain extensions, so check them first
        if(indexURIBackup > -1){
        	ext = "uribackup";
        }else if(indexExtBackup > -1){
        	ext = backupFileExtension;
        }else if(indexURI > -1){
        	ext = "uri";
        }else if(indexExt > -1){
        	ext = fileExtension;
        }
    	return ext;
    }

    /**
     * getFileChooser opens at this location only if it is an existing directory; otherwise the
     * value is preselected as a file.
     */
    public static void setLastFileLocation(File newFileLocation){
        lastURIFileLocation = newFileLocation;
        lastImageFileLocation = newFileLocation;
    }

    // Bring up a JFileChooser to get a file to open or save.
    // Allow multiple file extentions for file open
    public static File getURIFileChooser(JFrame parentFrame, String dialogTitle, String approveButtonText, boolean includeOldExtension){
        // Stays null when the dialog is cancelled; isFileExtensionAdded and addExtension both pass
        // null through, so the caller receives null.
        File uriFile = null;
        if(includeOldExtension){
            // Get the appropriate file extension filters
            FileNameExtensionFilter iSUiFileNameExtensionFilter = getISUiFileExtensionFilter();
            FileNameExtensionFilter uriFileNameExtensionFilter = getURIFileExtensionFilter();
            FileNameExtensionFilter[] extensionFilter = {iSUiFileNameExtensionFilter, uriFileNameExtensionFilter};
            
            // Create a JFileChooser
            uriFile = getFileChooser(parentFrame, lastURIFileLocation, extensionFilter, dialogTitle, approveButtonText, JFileChooser.FILES_ONLY);
        
            // If the file extension is not in the file name, add the default one
            if(!isFileExtensionAdded(uriFile, uriFileNameExtensionFilter) && !isFileExtensionAdded(uriFile, iSUiFileNameExtensionFilter)){
                uriFile = addExtension(uriFile, iSUiFileNameExtensionFilter);
            }
        }else{
            // Get the appropriate file extension filters
            FileNameExtensionFilter iSUiFileNameExtensionFilter = getISUiFileExtensionFilter();
            FileNameExtensionFilter[] extensionFilter = {iSUiFileNameExtensionFilter};
            
            // Create a JFileChooser
            uriFile = getFileChooser(parentFrame, lastURIFileLocation, extensionFilter, dialogTitle, approveButtonText, JFileChooser.FILES_ONLY);
            
            // Add iSui file extension
            uriFile = addExtension(uriFile, iSUiFileNameExtensionFilter);
        }
        
        // Remember the last URI file location.
        if(uriFile != null){
            // Recorded only after approval, so cancelling keeps the previous folder for the next
            // project-file dialog.
            lastURIFileLocation = uriFile.getParentFile();
        }
        
        return uriFile;
    }
    
    /**
     * Always opens at the work directory and remembers nothing. Passing null filters makes
     * getFileChooser skip filter setup, leaving the chooser's default all-files filter.
     */
    public static File getDirectoryChooser(JFrame parentFrame, String dialogTitle, String approveButtonText){
        // Create a JFileChooser
        File selectedDirectory = getFileChooser(parentFrame, URI_WorkDirectories.getWorkDirectory(), null, dialogTitle, approveButtonText, JFileChooser.DIRECTORIES_ONLY);
    	
        return selectedDirectory;
    }
    
    /**
     * Opens at the caller's backupFolder instead of a remembered location, and the result is not
     * stored in either static field.
     */
    public static File getURIBackupFileChooser(JFrame parentFrame, File backupFolder, String dialogTitle, String approveButtonText, boolean includeOldExtension){
        File uriBackupFile = null;
        if(includeOldExtension){
            // Get the appropriate file extension filters
            FileNameExtensionFilter iSUiBackupFileNameExtensionFilter = getISUiBackupFileExtensionFilter();
            FileNameExtensionFilter uriBackupFileNameExtensionFilter = getURIBackupFileExtensionFilter();
            FileNameExtensionFilter[] extensionFilter = {iSUiBackupFileNameExtensionFilter, uriBackupFileNameExtensionFilter};
            
            // Create a JFileChooser
            uriBackupFile = getFileChooser(parentFrame, backupFolder, extensionFilter, dialogTitle, approveButtonText, JFileChooser.FILES_ONLY);
        
            // If the file extension is not in the file name, add the default one
            if(!isFileExtensionAdded(uriBackupFile, iSUiBackupFileNameExtensionFilter) && !isFileExtensionAdded(uriBackupFile, uriBackupFileNameExtensionFilter)){
            	// With no recognized ending, the iSUi backup extension is used as the default,
            	// e.g. "snap" becomes "snap.isui_backup".
            	uriBackupFile = addExtension(uriBackupFile, iSUiBackupFileNameExtensionFilter);
            }
        }else{
            // Get the appropriate file extension filters
            FileNameExtensionFilter iSUiBackupFileNameExtensionFilter = getISUiBackupFileExtensionFilter();
            FileNameExtensionFilter[] extensionFilter = {iSUiBackupFileNameExtensionFilter};
            
            // Create a JFileChooser
            uriBackupFile = getFileChooser(parentFrame, backupFolder, extensionFilter, dialogTitle, approveButtonText, JFileChooser.FILES_ONLY);
            
            // Add iSui file extension
            uriBackupFile = addExtension(uriBackupFile, iSUiBackupFileNameExtensionFilter);
        }
        
        return uriBackupFile;
    }

    /**
     * No extension is appended here, because either png or jpeg may be chosen.
     */
    public static File getImageFileChooser(JFrame parentFrame, String dialogTitle, String approveButtonText){
        // Create a JFileChooser
        File selectedFile = getFileChooser(parentFrame, lastImageFileLocation, getImageFileExtensionFilters(), dialogTitle, approveButtonText, JFileChooser.FILES_ONLY);
    	
        // Remember the last image file location.
        if(selectedFile != null){
            // Updated only on approval; a cancelled dialog returns null and keeps the previous
            // image folder.
            lastImageFileLocation = selectedFile.getParentFile();
        }
    	return selectedFile;
    }
    
    /**
     * Starts at the given file or folder through getFileChooser's directory check.
     */
    public static File getImageFileChooser(JFrame parentFrame, File initialFile, String dialogTitle, String approveButtonText){
        return getFileChooser(parentFrame, initialFile, getImageFileExtensionFilters(), dialogTitle, approveButtonText, JFileChooser.FILES_ONLY);
    }
    
    public static File getLicenseRequestChooser(JFrame parentFrame, String initialFileName, String dialogTitle, String approveButtonText){
    	FileNameExtensionFilter licenseRequestFileNameExtensionFilter = getLicenseRequestExtensionFilter();
    	// addExtension resolves the name to an absolute path, e.g. "site" becomes "<working
    	// dir>/site.license_request".
    	File initialLicenseRequestFile = addExtension(new File(initialFileName), licenseRequestFileNameExtensionFilter);
    	// Keeping only the name turns the file back into a relative one, "site.license_request",
    	// which the dialog preselects in its own current directory.
    	initialLicenseRequestFile = new File(initialLicenseRequestFile.getName());
    	File licenseRequestFile = getFileChooser(parentFrame, initialLicenseRequestFile, new FileNameExtensionFilter[]{licenseRequestFileNameExtensionFilter}, dialogTitle, approveButtonText, JFileChooser.FILES_ONLY);
    	// Applied again because the user may edit the name in the dialog and drop the extension; a
    	// cancelled dialog still yields null.
    	licenseRequestFile = addExtension(licenseRequestFile, licenseRequestFileNameExtensionFilter);
    	return licenseRequestFile;
    }
    
    /**
     * Same steps as getLicenseRequestChooser, with the "license" extension.
     */
    public static File getLicenseChooser(JFrame parentFrame, String initialFileName, String dialogTitle, String approveButtonText){
    	FileNameExtensionFilter licenseFileNameExtensionFilter = getLicenseExtensionFilter();
    	File initialLicenseFile = addExtension(new File(initialFileName), licenseFileNameExtensionFilter);
    	initialLicenseFile = new File(initialLicenseFile.getName());
    	File licenseFile = getFileChooser(parentFrame, initialLicenseFile, new FileNameExtensionFilter[]{licenseFileNameExtensionFilter}, dialogTitle, approveButtonText, JFileChooser.FILES_ONLY);
    	licenseFile = addExtension(licenseFile, licenseFileNameExtensionFilter);
    	return licenseFile;
    }
    
    /**
     * Same steps as getLicenseRequestChooser, with the "deactivate_request" extension.
     */
    public static File getLicenseDeactivateRequestChooser(JFrame parentFrame, String initialFileName, String dialogTitle, String approveButtonText){
    	FileNameExtensionFilter licenseDeactivateRequestFileNameExtensionFilter = getLicenseDeactivateRequestExtensionFilter();
    	File initialLicenseDeactivateRequestFile = addExtension(new File(initialFileName), licenseDeactivateRequestFileNameExtensionFilter);
    	initialLicenseDeactivateRequestFile = new File(initialLicenseDeactivateRequestFile.getName());
    	File licenseDeactivateRequestFile = getFileChooser(parentFrame, initialLicenseDeactivateRequestFile, new FileNameExtensionFilter[]{licenseDeactivateRequestFileNameExtensionFilter}, dialogTitle, approveButtonText, JFileChooser.FILES_ONLY);
    	licenseDeactivateRequestFile = addExtension(licenseDeactivateRequestFile, licenseDeactivateRequestFileNameExtensionFilter);
    	return licenseDeactivateRequestFile;
    }
    
    /**
     * Same steps as getLicenseRequestChooser, with the "deactivate" extension.
     */
    public static File getLicenseDeactivateChooser(JFrame parentFrame, String initialFileName, String dialogTitle, String approveButtonText){
    	FileNameExtensionFilter licenseDeactivateFileNameExtensionFilter = getLicenseDeactivateExtensionFilter();
    	File initialLicenseDeactivateFile = addExtension(new File(initialFileName), licenseDeactivateFileNameExtensionFilter);
    	initialLicenseDeactivateFile = new File(initialLicenseDeactivateFile.getName());
    	File licenseDeactivateFile = getFileChooser(parentFrame, initialLicenseDeactivateFile, new FileNameExtensionFilter[]{licenseDeactivateFileNameExtensionFilter}, dialogTitle, approveButtonText, JFileChooser.FILES_ONLY);
    	licenseDeactivateFile = addExtension(licenseDeactivateFile, licenseDeactivateFileNameExtensionFilter);
    	return licenseDeactivateFile;
    }
    
    /**
     * A new modal chooser is built on each call, so no dialog state carries over between calls
     * except what the static fields supply.
     */
    private static File getFileChooser(JFrame parentFrame, File initialFile, FileNameExtensionFilter[] fileFilters, String dialogTitle, String approveButtonText, int fileChooserMode){
        JFileChooser fileChooser = new JFileChooser();
        // An existing directory becomes the folder to browse. Anything else, including null or a
        // file that does not exist, is passed to setSelectedFile, which also moves the dialog to
        // that file's parent when it has one.
        if(initialFile != null && initialFile.isDirectory()){
        	fileChooser.setCurrentDirectory(initialFile);
        }else{
        	fileChooser.setSelectedFile(initialFile);
        }
        fileChooser.setDialogTitle(dialogTitle);
        fileChooser.setMultiSelectionEnabled(false);    // Only allow one file to be selected.
    
        // Set the FileFilters
        if(fileFilters != null){
	        // Added filters sit beside the chooser's default all-files filter, so the user can
	        // still switch to it.
	        for(FileNameExtensionFilter filter_i : fileFilters){
	            fileChooser.addChoosableFileFilter(filter_i);
	        }
	        // Makes the first filter in the array the active one; a non-null but empty array would
	        // throw ArrayIndexOutOfBoundsException here.
	        fileChooser.setFileFilter(fileFilters[0]);
        }
        
        // Set whether files or directories can be selected.
        fileChooser.setFileSelectionMode(fileChooserMode);
        
        int returnVal = fileChooser.showDialog(parentFrame, approveButtonText);
        
        // Cancel, closing the window and ERROR_OPTION all end in null.
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            return fileChooser.getSelectedFile();
        }else {
            return null;
        }
    }
    
    /**
     * Returns false for a null file. Unlike the filter itself, which accepts names in any case,
     * this check is case-sensitive, so "Data.ISUI" does not count as having "isui".
     */
    private static boolean isFileExtensionAdded(File file, FileNameExtensionFilter extFilter){
    	boolean bExtensionAdded = false;
        // Check whether the file name ends with one of the filter's extensions
        for(String ext : extFilter.getExtensions()){
            if(file != null && file.getName().endsWith(ext)){
            	bExtensionAdded = true;
            }
        }
        return bExtensionAdded;
    }
    
    /**
     * Builds the new name from the absolute path, so a relative file is resolved against the
     * process working directory: "C:/work/report" becomes "C:/work/report.isui". Null is returned
     * unchanged.
     */
    private static File addExtension(File file, FileNameExtensionFilter extFilter){
        // If the file extension is not in the file name, add the default one
        String ext = extFilter.getExtensions()[0];
        if(file != null && !isFileExtensionAdded(file, extFilter)){
            file = new File(file.getAbsolutePath() + "." + ext);
        }
        return file;
    }
    
    private static FileNameExtensionFilter getISUiFileExtensionFilter(){
    	// The description and extension are read from fileExtension at each call.
    	return new FileNameExtensionFilter("iSee Ui files (*." + fileExtension + ")", fileExtension);
    }
    
    private static FileNameExtensionFilter getISUiBackupFileExtensionFilter(){
    	// Eleven extensions: the base one and numbered variants _0 to _9. A name ending in any of
    	// them keeps it; addExtension appends only the first, the base one.
    	return new FileNameExtensionFilter("iSee Ui backup files (*." + backupFileExtension + ")", backupFileExtension,
    			backupFileExtension + "_0", backupFileExtension + "_1", backupFileExtension + "_2", backupFileExtension + "_3",
    			backupFileExtension + "_4", backupFileExtension + "_5", backupFileExtension + "_6", backupFileExtension + "_7",
    			backupFileExtension + "_8", backupFileExtension + "_9");
    }
    
    private static FileNameExtensionFilter getURIFileExtensionFilter(){
    	return new FileNameExtensionFilter("uri files (*.uri)", "uri");
    }
    
    private static FileNameExtensionFilter getURIBackupFileExtensionFilter(){
    	// Mirrors the iSUi backup filter for the older naming, with "uribackup" first so it is the
    	// one appended.
    	return new FileNameExtensionFilter("uri backup files (*.uribackup)", "uribackup",
    			"uribackup_0", "uribackup_1", "uribackup_2", "uribackup_3",
    			"uribackup_4", "uribackup_5", "uribackup_6", "uribackup_7",
    			"uribackup_8", "uribackup_9");
    }
    
    private static FileNameExtensionFilter[] getImageFileExtensionFilters(){
    	// png comes first, so getFileChooser makes it the active filter; the jpeg filter accepts
    	// both "jpg" and "jpeg".
    	return new FileNameExtensionFilter[]{
    			new FileNameExtensionFilter("png (*.png)", "png"),
    			new FileNameExtensionFilter("jpeg (*.jpg)", "jpg", "jpeg")
    	};
    }
    
    private static FileNameExtensionFilter getLicenseRequestExtensionFilter(){
    	// Its single extension is the one addExtension appends in getLicenseRequestChooser.
    	return new FileNameExtensionFilter("license request files (*.license_request)", "license_request");
    }
    
    private static FileNameExtensionFilter getLicenseExtensionFilter(){
    	// Its single extension is the one appended in getLicenseChooser.
    	return new FileNameExtensionFilter("license files (*.license)", "license");
    }
    
    private static FileNameExtensionFilter getLicenseDeactivateRequestExtensionFilter(){
    	// Its single extension is the one appended in getLicenseDeactivateRequestChooser.
    	return new FileNameExtensionFilter("license deactivation request files (*.deactivate_request)", "deactivate_request");
    }
    
    private static FileNameExtensionFilter getLicenseDeactivateExtensionFilter(){
    	// Its single extension is the one appended in getLicenseDeactivateChooser.
    	return new FileNameExtensionFilter("license deactivation files (*.deactivate)", "deactivate");
    }
}
