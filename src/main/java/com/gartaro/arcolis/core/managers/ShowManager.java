package com.gartaro.arcolis.core.managers;

import android.content.Context;
import android.os.Environment;

import com.gartaro.arcolis.core.error.Error;
import com.gartaro.arcolis.core.managers.xml.XMLManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Singleton over the show files (.dlm) kept in the public "Arcolis" folder. The storage flags,
 * context and file list are static, so every instance shares them.
 */
public class ShowManager {
	
	// The public static folder for import of file
	public static File path = Environment.getExternalStoragePublicDirectory("Arcolis");
	// The public static folder for images
	public static File pathImage = Environment.getExternalStoragePublicDirectory("Arcolis/Images");
	// Root of the external storage
	public static String pathImageSave = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	// Instance
	private static ShowManager	instance = null;
	
	//State of sd's card
	private static boolean mExternalStorageAvailable;
	private static boolean mExternalStorageWriteable;
	
	private static Context		context;

	// List of show files available in the storage
	private static ArrayList<File>	fileList;
	
	// Last selected file
	public File				fileSelector;
	// Current loaded file
	public File				loadedFile;

	/*
	 * Singleton pattern
	 */

	public static void initInstance(Context context) {
		instance = new ShowManager();
		// context is a static field, so this sets it for the class, not only for this instance.
		instance.context = context;
		// checkSDCard runs first because it creates the folders when media is mounted;
		// refreshListFile then tolerates a null listing if they are still absent.
		instance.checkSDCard();
		instance.refreshListFile();
	}
	
	public static void destroyInstance() {
		instance = null;
	}

	public static ShowManager getInstance() {
		return instance;
	}

	// Avoid constructor creation
	protected ShowManager() {}

	/*
	 * Managed data
	 */

	/**
	 * @return The list of all "show" files, or null if the storage is not writeable.
	 */
	public ArrayList<File> getFiles() {
		// The flag reflects the last checkSDCard call; it is not re-read here.
		if(mExternalStorageWriteable) {
			if (fileList == null) {
				refreshListFile();
			}
			return fileList;
		}
		return null;
	}
	
	/**
	 * Check if at least a file has this name.
	 * 
	 * @return the existence of a file name.
	 */
	public boolean checkFileExist(String fileName) {
		// Uses the cached list without refreshing it, and compares names with their extension
		// removed, so "show.dlm" matches "show".
		for (int i = 0; i < fileList.size(); i++) {
			String name = fileList.get(i).getName();
			String sub = name.substring(0, name.lastIndexOf("."));
			if (sub.contentEquals(fileName)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Creates a new file from the default asset and loads it.
	 * 
	 * @return The success of the operation.
	 */
	public boolean createFile(String newFileName) {
		
		// checkFileExist compares names without the extension, so ".dlm" is cut here.
		if(checkFileExist(newFileName.substring(0, newFileName.length()-4))) {
			Error.setError(-3);
			return false;
		}
		
		if(mExternalStorageWriteable) {

			File file = new File(path, newFileName);
			try {
				
				InputStream is = context.getAssets().open("NewFile.dlm");
				// available() is taken as the whole asset size; a short read counts as failure
				// (-4).
				int size = is.available();
				byte[] buffer = new byte[size];
				int read = is.read(buffer);
				is.close();
				if(read!=buffer.length) {
					Error.setError(-4);
					return false;
				}
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(buffer);
				fos.close();

			} catch (IOException e) {
				e.printStackTrace();
				Error.setError(-4);
				return false;
			}
			// The new file becomes the selection and is loaded at once, replacing any show in
			// memory.
			this.fileSelector = file;
			this.unloadFile();
			this.loadFile();
			
			return true;
			
		} else {
			
			Error.setError(-5);
			return false;
			
		}
		
	}
	
	/**
	 * Creates a new file with the given content, manage the rename.
	 * 
	 * @return The success of the operation.
	 */
	public boolean createFile(String newFileName, String aContent) {
		
		checkSDCard();
		
		if(newFileName == null) {
			Error.setError(-4);
			return false;
		}
		// Assumes a 4-character extension such as ".dlm". "show.dlm" gives "show", then
		// "show-1.dlm", "show-2.dlm" until a free name is found.
		String name = newFileName.substring(0, newFileName.length()-4);
		int i = 1;
		while (fileAlreadyExist(newFileName)) {
			newFileName = name + "-" + i + ".dlm";
			i++;
		}
		
		if(mExternalStorageWriteable) {
			File file = new File(path, newFileName);
			try {
				// Written as ISO-8859-1; characters outside that charset do not survive the
				// encoder.
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "iso-8859-1"));
				bw.write(aContent);
				bw.close();
				// The written file, renamed or not, becomes the selection the caller loads.
				this.fileSelector = file;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Error.setError(-4);
				return false;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Error.setError(-4);
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				Error.setError(-4);
				return false;
			}
			return true;
		} else {
			
			Error.setError(-5);
			return false;
			
		}
		
	}
	
	/**
	 * Save the loaded file.
	 * 
	 * @return The success of the operation.
	 */
	public boolean saveFile() {
		checkSDCard();
		if(loadedFile == null){
			Error.setError(-1);
			return false;
		} else {
			if(mExternalStorageWriteable) {
				// saveWithFileName takes the base name, so the last 4 characters (".dlm") are cut.
				File newFile = XMLManager.getInstance().saveWithFileName(loadedFile.getName().substring(0, loadedFile.getName().length()-4));

				if (newFile == null) {
					Error.setError(-4);
					return false;
				} else {
					return true;
				}
			} else {
				Error.setError(-5);
				return false;
			}
		}
	}

	/**
	 * Save the current file as a new file.
	 * 
	 * @return The success of the operation.
	 */
	public boolean saveFileAs(String newFileName) {
		
		checkSDCard();
		
		if(!mExternalStorageAvailable || !mExternalStorageWriteable) {
			Error.setError(-5);
			return false;
		}
		
		String name = newFileName;
		int i = 1;
		// The suffix is always built from the original name: "show", "show-1", "show-2", never
		// "show-1-2".
		while (fileAlreadyExist(name + ".dlm")) {
			name = newFileName + "-" + i;
			i++;
		}

		this.fileSelector = XMLManager.getInstance().saveWithFileName(name);
		if (fileSelector == null) {
			Error.setError(-4);
			return false;
		} else {
			// The copy becomes the loaded file; the previous file stays on disk unchanged.
			loadedFile = fileSelector;
			return true;
		}
	}

	/**
	 * Delete the selected file.
	 * 
	 * @return the success of the operation.
	 */
	public boolean deleteFile() {
		
		checkSDCard();
		
		if(mExternalStorageWriteable) {
			boolean result = false;
			if (fileSelector != null) {
				// The in-memory show is unloaded before its file is deleted.
				if (fileSelector.equals(loadedFile)) {
					this.unloadFile();
					this.loadedFile = null;
				}
				result = fileSelector.delete();
			}
			// The selection is cleared even when deletion fails; a null selection also reports -6.
			this.fileSelector = null;
			if (!result) {
				Error.setError(-6);
				return false;
			}
			return true;
			
		} else {
			
			Error.setError(-5);
			return false;
			
		}
		
	}
	
	/**
	 * Convert the file size in bytes to a string in kB or MB.
	 * 
	 * @return The size converted in [MB] if > 1MB and in [kB] else.
	 * @param bytesSize
	 *            The size of the file in bytes.
	 */
	public String bytes2kb(long bytesSize) {
		BigDecimal bytes = new BigDecimal(bytesSize);
		// Rounded up to 2 decimals, and strictly over 1 MB is needed. 1572864 bytes gives "1.5MB",
		// 1048576 gives "1024.0kB", and 1000 gives "0.98kB".
		BigDecimal returnValue = bytes.divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_UP);
		if (returnValue.floatValue() > 1) {
			return returnValue.floatValue() + "MB";
		}
		returnValue = bytes.divide(new BigDecimal(1024), 2, BigDecimal.ROUND_UP);
		return returnValue.floatValue() + "kB";
	}

	/**
	 * Load the selected file.
	 * 
	 * @return The success of the operation.
	 */
	public boolean loadFile() {
		
		checkSDCard();
		// Unloading first means a failed load leaves nothing loaded and the image folder empty.
		this.unloadFile();
		
		if (fileSelector != null) {
			// Default libraries must exist before parsing; a failure there is -7, while a parse
			// failure is -2.
			if(XMLManager.getInstance().createDefaultLibraries()) {
				if (XMLManager.getInstance().parseFile(fileSelector.getName())) {
					loadedFile = fileSelector;
					return true;
				} else {
					Error.setError(-2);
					return false;
				}
			} else {
				Error.setError(-7);
				return false;
			}
		} else {
			Error.setError(-1);
			return false;
		}
	}

	/**
	 * Unload the current file.
	 */
	public void unloadFile() {

		// Remove previous fixtures
		ScenesManager.getInstance().setCurrentScene(null);
		PatchManager.getInstance().destroyObject();
		ScenesManager.getInstance().destroyObject();
		StepsManager.getInstance().destroyObject();
		this.loadedFile = null;
		// Every file in the image folder is deleted on each unload.
		File[] fileList = pathImage.listFiles();
		if (fileList != null) {
			for (int i = 0; i < fileList.length; i++) {
				fileList[i].delete();
			}
		}
		
	}

	/**
	 * Refresh the file list with new file list.
	 */
	public void refreshListFile() {
		// Rebuilds from scratch with only top-level names ending in ".dlm" (case-sensitive).
		fileList = new ArrayList<File>();
		File[] files = path.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().endsWith(".dlm")) {
					fileList.add(files[i]);
				}
			}
		}
	}
	
	/**
	 * Returns the File for a given file name
	 * @param name
	 * @return File object
	 */
	public File getFileWithName(String name) {
		refreshListFile();
		for (int i = 0; i < fileList.size(); i++) {
			// Exact, case-sensitive match on the full name including the extension.
			if (fileList.get(i).getName().compareTo(name) == 0) {
				return fileList.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Check the privilegies of the SD card
	 */
	public void checkSDCard() {
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    // We can read and write the media
		    mExternalStorageAvailable = mExternalStorageWriteable = true;
			// Folders are created only when the media is writable.
			path.mkdirs();
			pathImage.mkdirs();
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		    // We can only read the media
		    mExternalStorageAvailable = true;
		    mExternalStorageWriteable = false;
		} else {
		    // Something else is wrong. It may be one of many other states, but all we need
		    //  to know is we can neither read nor write
		    mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
			
	}
	
	/**
	 * Check file existence.
	 * 
	 * @return True if the file is already in the storage.
	 */
	private boolean fileAlreadyExist(String fileName) {
		// Refreshes on every call, and unlike checkFileExist it compares full names with the
		// extension.
		refreshListFile();
		for (int i = 0; i < fileList.size(); i++) {
			if (fileList.get(i).getName().contentEquals(fileName)) {
				return true;
			}
		}
		return false;
	}

}
