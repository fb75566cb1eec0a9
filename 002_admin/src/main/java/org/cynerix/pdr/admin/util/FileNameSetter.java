package org.cynerix.pdr.admin.util;

/**
 * Interface for managing the naming of the output files.
 *
 */
public interface FileNameSetter {

	/**
	 * Receive a new file name.
	 * @param filename the new file name
	 */
	public void setFileName (String filename);
	
}
