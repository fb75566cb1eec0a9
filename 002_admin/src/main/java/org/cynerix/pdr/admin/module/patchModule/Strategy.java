/*
 * Holds an ordered set of regular-expression/replacement pairs, loads them from and saves them to
 * a text file in which each line has the form 'regexp'/'replace', and applies them to a string.
 * Rules run in insertion order, so each later rule sees the output of the earlier ones. Re-adding
 * an existing regex replaces its replacement but keeps its original position. A static helper also
 * finds strategy files in a fixed directory relative to the working directory.
 */
package org.cynerix.pdr.admin.module.patchModule;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class Strategy {

	private static Logger _logger = Logger.getRootLogger();

	/**
	 * Keyed by regex, so two rules with the same pattern cannot coexist.
	 */
	private LinkedHashMap<String, String> _regexps;
	/**
	 * Null for strategies built with the no-argument constructor; toString then returns "unnamed".
	 */
	private File _inputFile;

	public Strategy(File input) throws IOException {
		this._inputFile = input;
		this._regexps = new LinkedHashMap<String, String>();
		// The file is read at once, so a missing file makes construction fail with
		// FileNotFoundException.
		readRegularExpressionsFile(input);
	}

	public Strategy() throws IOException {
		this._regexps = new LinkedHashMap<String, String>();
	}

	private void readRegularExpressionsFile(File input) throws IOException {
		String str;
		BufferedReader br;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					input), "UTF-8"));
		} catch (FileNotFoundException e) {
			throw new FileNotFoundException(
					"The file containing the patch strategy was not found or could not be read ('"
							+ input.getAbsolutePath() + "').");
		}
		try {
			while ((str = br.readLine()) != null) {
				addRegExp(str);
			}
		} catch (IOException e) {
			// The original exception is replaced by one naming the file.
			throw new IOException("Unable to read the content of file '"
					+ input.getAbsolutePath() + "'.");
		}
		try {
			// A close failure is ignored because every line has already been read.
			br.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Adds a new regular expression to the patch strategy. Each string must be
	 * formatted in the following way: "'regular expression'/'replacement
	 * String'".
	 * 
	 * @param line
	 */
	private void addRegExp(String line) {
		// Splits on the three-character separator quote-slash-quote; for 'a+'/'b' this gives "'a+"
		// and "b'", and trimming the outer quotes below yields the rule a+ to b.
		String[] arr = line.split("'/'");
		// This check only prints a warning; acceptance is decided by the part count below.
		if (!line.startsWith("'") || !line.endsWith("'")
				|| !line.contains("'/'")) {
			System.err
					.println("Invalid regular expression syntax: \""
							+ line
							+ "\". Each line must be formated the following way: \"'regexp'/'replace'\"");
		}
		// Exactly two parts are required, so a separator inside the regex or replacement, or an
		// empty line (one part), makes the line be reported and skipped. A line failing the quote
		// check is still stored if it splits into two parts.
		if (arr.length == 2) {
			this._regexps.put(arr[0].substring(1),
					arr[1].substring(0, arr[1].length() - 1));
		} else {
			System.err
					.println("Invalid regular expression syntax: \""
							+ line
							+ "\". Each line must be formated the following way: \"'regexp'/'replace'\"");
		}

	}

	public String patchLine(String line) {
		return useRegexpOnLine(line);
	}

	private String useRegexpOnLine(String line) {
		String result = line;
		for (Map.Entry<String, String> e : _regexps.entrySet()) {
			// replaceAll treats the key as a regex and the value as a replacement pattern, so
			// group references such as $1 work and literal $ or backslash must be escaped.
			result = result.replaceAll(e.getKey(), e.getValue());
		}
		return result;
	}

	public LinkedHashMap<String, String> getRegexpReplace() {
		// Returns the live map, so changes made through it affect later patching.
		return _regexps;
	}

	public void addRegexpReplace(String regexp, String replace) {
		_regexps.put(regexp, replace);
	}

	public void clearMap() {
		_regexps.clear();
	}

	/**
	 * Write the content of this strategy to a file
	 * 
	 * @param targetFile
	 * @throws IOException
	 */
	public void saveToFile(File targetFile) throws IOException {
		Writer _writer;
		_writer = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(targetFile), "utf-8"));

		for (Map.Entry<String, String> e : _regexps.entrySet()) {
			// Writes the same format that addRegExp reads, so a saved file can be loaded again
			// unless a rule contains the separator.
			String formatedLine = String.format("'%s'/'%s'", e.getKey(),
					e.getValue());
			_logger.debug("Added '" + formatedLine + "' to strategy.");
			_writer.write(formatedLine);
			_writer.write(System.getProperty("line.separator"));
		}

		try {
			_writer.close();
		} catch (Exception ex) {
			throw new IOException("Error writing file ''.");
		}
	}

	public File getInputFile() {
		return this._inputFile;
	}

	/**
	 * Searches for valid patch strategies in the strategy directory
	 * "patch_strategies"
	 * 
	 * @return Strategy[] an array of found strategies
	 */
	public static Strategy[] getPatchStrategies() {
		// listFiles returns null when the directory is missing, which yields an empty array below.
		File[] strategies = new File("./patch_strategies").listFiles();
		ArrayList<Strategy> strategyList = new ArrayList<Strategy>();
		if (strategies != null) {
			for (File strategyFile : strategies) {
				if (strategyFile.isFile()
						&& strategyFile.getName().endsWith(".strategy")) {
					try {
						strategyList.add(new Strategy(strategyFile));
					} catch (IOException e) {
						// An unreadable strategy file is reported and skipped; the others are
						// still returned.
						e.printStackTrace();
					}
				}
			}

		}
		return strategyList.toArray(new Strategy[strategyList.size()]);
	}

	@Override
	public String toString() {
		String name = "unnamed";
		if (_inputFile != null) {
			name = FilenameUtils.getBaseName(_inputFile.getName());
		}
		return name;
	}
}
