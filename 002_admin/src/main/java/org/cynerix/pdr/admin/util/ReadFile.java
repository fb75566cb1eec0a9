package org.cynerix.pdr.admin.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Helps reading files.
 * Analyzes the ressource. If the given ressource is a file, it will be read.
 * If the given ressource is a directory, all files in the directory including
 * all sub-directories will be read.
 *
 * A ressource that is neither a file nor a directory
 * will cause an IllegalArgumentException to be thrown.
 *
 */
public abstract class ReadFile {
	private List<File> _fileList = null;
	private final File _input;
	
	/**
	 * Instantiates a new ReadFile object.
	 *
	 * @param inputSource the input source (file or directory)
	 */
	public ReadFile (File inputSource) {
		_fileList = new ArrayList<File>();
		_input = inputSource;
		// Scanning happens here, so a missing path fails at construction with
		// IllegalArgumentException rather than in execute.
		setData (inputSource);
	}

	/**
	 * Scans the input source for files.
	 *
	 * @param data the data source (file or directory)
	 * @throws IllegalArgumentException if a path is neither a file nor a directory.
	 */
	private void setData (File data) {
		_fileList = generateFilelistRecursively (data);
	}
	
	/**
	 * Returns a list of files inside the given directory (source).
	 *
	 * @param data The File representation of a file or directory.
	 * @return  In case of the data parameter is pointing to a file, the result
	 * will be a list containing the file itself. Otherwise, the list contains
	 * all files found by the recursive search.
	 */
	private List<File> generateFilelistRecursively (File data) {
		List<File> result = new ArrayList<File>();
		if (data.isDirectory()) {
			// An empty directory adds nothing; if every path is empty, execute reads no lines and
			// countLines returns 0.
			File[] tmp = data.listFiles();
			for (File f : tmp) {
				result.addAll(generateFilelistRecursively(f));			
			}			
		} else {
			if (data.isFile()) {
				result.add(data);
			} else {
				throw new IllegalArgumentException ("File/path not found: " + data.getAbsolutePath());
			}
		}
		return result;
	}
	
	/**
	 * Receives a non-empty line and the corresponding
	 * line number.
	 *
	 * @param file the file the line was read from
	 * @param lineNumber the line number
	 * @param line the line
	 * @throws Exception the exception
	 */
	public abstract void lineReceiver (File file, int lineNumber, String line) throws Exception;
	
	/**
	 * Starts the line receiver loop.
	 *
	 * @throws Exception the exception
	 */
	public final void execute() throws Exception {
		// Numbering restarts at 1 for each file.
		for (int i = 0; i < _fileList.size(); i++) {
			BufferedReader in = new BufferedReader(new InputStreamReader (
					new FileInputStream (_fileList.get(i)), "UTF-8"));
			String str;
			int count = 0;
			try {
				while ( (str = in.readLine()) != null) {
					// The XML declaration is removed before the blank check, so a line holding only
					// the declaration is skipped. Because only non-empty lines are counted, lineNumber
					// is not the file line: for a declaration line, a blank line and "<a/>", "<a/>"
					// gets number 1.
					String tmpLine = str.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "").trim();
					if (!tmpLine.equals("")) {					
						count++;
						lineReceiver (_fileList.get(i), count, tmpLine);
					}
				}
			} finally {
				in.close();
			}
		}
	}
	
	/**
	 * Counts the lines.
	 * 
	 * @return the total number of lines 
	 * @throws IOException  Signals that an I/O exception has occurred.
	 */
	public int countLines() throws IOException {
		int count = 0;
		for (File f : _fileList) {
			// Counts raw lines, including blank and declaration lines, so the total can exceed the
			// number of lineReceiver calls.
			LineNumberReader  lnr = new LineNumberReader(new FileReader(f));
			// "a\nb\n" and "a\nb" both give 2.
			while (lnr.readLine() != null) {
				count++;
			}
			lnr.close();
		}
		return count;
	}

	
	/**
	 * Returns the input data.
	 *
	 * @return the input
	 */
	public final File getInput() {
		return _input;
	}

}
