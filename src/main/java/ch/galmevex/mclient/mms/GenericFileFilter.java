/*
 * Decides which files a JFileChooser lists by comparing each file's extension, ignoring case,
 * against the extensions added through addExtention. Directories are always accepted so the user
 * can navigate. The description shown in the chooser comes from the constructor or setDescription.
 */
package ch.galmevex.mclient.mms;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * A simple FileFilter for use in JFileChooser
 */
public class GenericFileFilter extends FileFilter {

	List acceptableExtentions = new ArrayList();
	String description = "";
	
	/**
	 * Default constructor
	 */
	public GenericFileFilter() {
		// Nothing to do

	}

	/**
	 * Constructor
	 * @param description String describing List of files
	 */
	public GenericFileFilter(String description) {
		this.description = description;
	}
	
	/**
	 * Add an acceptable file extension to the filter
	 * Files ending with this exteion will pass accept().
	 *
	 * @param extension file extension like "jpg" without a
	 * leading dot. If you pass in null, this method will
	 * return without adding the filter.
	 */
	public void addExtention(String extension) {
		if (extension == null) {
			return;
		}
		acceptableExtentions.add(extension);
	}
		
	/**
	 * This method extracts the extension of a file
	 *
	 * @param f file from which to extract the extension
	 * @returns the extension (e.g. "jpg"), without
	 * a leading '.', if an extension was found,
	 * an empty String if no extension was found,
	 * or null, if f was not a file
	 */
	private String getExtention(File f) {
		// Anything that is not a regular file, such as a missing path, yields null, which accept
		// treats as a rejection.
		if (!f.isFile()) {
			return null;
		}
		String name = f.getName();
		if ((name == null) || (name.length() < 1)) {
			return null;
		}
		int i;
		i = name.lastIndexOf('.');
		if (i < 0) {
			return "";
		} 
		try {
			// Only the text after the last dot counts: archive.tar.gz gives gz, and a name ending
			// in a dot, like photo., gives an empty string.
			return name.substring(i + 1);
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Check whether a file should be listed in the JFileChooser
	 * @param f Filehandle to check
	 * @return true if the file should be listed, false if not
	 */
	public boolean accept(File f) {
		if (f == null) {
			return false;
		}
		if (f.isDirectory()) {
			return true;
		}
		String ext = getExtention(f);
		if ((ext == null) || (ext.length() < 1)) {
			return false;
		}
		Iterator it = acceptableExtentions.iterator();
		while(it.hasNext()) {
			// Matching ignores case, so PIC.JPG passes a filter holding jpg; an empty extension
			// list rejects every file.
			if (ext.equalsIgnoreCase((String) it.next()))
				return true;
		}
		return false;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
