package org.cynerix.pdr.admin.module.upload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.cli.Options;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.module.validate.XmlObject;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.admin.util.ReadFile;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.Repository;
import org.cynerix.pdr.utils.RepositoryException;

/**
 * Uploads one or multiple XML file(s) to the repository. 
 * Validates the objects before uploading them. 
 *
 */
public class UploadModule extends Module {
	private static final PdrOptions OPTIONS;
	private int _pId;
	private File _inputFile;
	private int _packageSize;
	private int _instanceId;
	private int _totalObjectsCount;
	/**
	 * Matches temporary ids: "pdr", one of P/A/U/R, "o.", three digits, ".", three digits, ".",
	 * then "1" and eight digits, for example pdrPo.001.002.100000001. Any match blocks the upload.
	 */
	private final String _tempIdPattern = "(pdr[PAUR]o[.][0-9]{3}[.][0-9]{3}[.]1[0-9]{8})";
	private final Pattern _regex = Pattern.compile(this._tempIdPattern);
	private List<String[]> _validationErrors;
	/** number of uploaded packages. */ 
	private int _packageSendCount = 0;
	/** number of uploaded objects.*/
	private int _uploadedObjectCount = 0;
	/** size in kB. */
	private double _packageFileSizes = 0.0;
	/** Object package that contains max X objects (X defined by _packageSize).*/
	private final List<String> _tmpObjectPackage = new ArrayList<String>();
	private PDRType _tmpLastObjectType = null;
	
	/**
	 * Set up Module.
	 * @param args arguments of the call.
	 */
	public UploadModule(String[] args) {
		super(args, "upload", OPTIONS);
	}
	
	/**
	 * Shortcut constructor building the UploadModule args.
	 * @param projectId
	 * @param inputPath
	 * @param maxPackageSize
	 */
	public UploadModule(int projectId, String inputPath, int maxPackageSize) {
		this(
				new String[] {
						"-" + ARG.PARAM_PROJECTID
						, "" + projectId
						, "-" + ARG.PARAM_INPUT
						, "" + inputPath
						, "-" + ARG.PARAM_PACKAGESIZE
						, "" + maxPackageSize
				});
	}
	
	
	static {
		OPTIONS = new PdrOptions();
		OPTIONS.addOption(ARG.PARAM_PROJECTID);
		OPTIONS.addOption(ARG.PARAM_INPUT);
		OPTIONS.addOption(ARG.PARAM_PACKAGESIZE, true, false);
	}
	
	@Override
	protected final void parseParams() throws Exception {
		this._pId = ARG.PARAM_PROJECTID.validateAndReturn(super.getCommandLine());
		this._inputFile = ARG.PARAM_INPUT.validateAndReturn(super.getCommandLine());
		this._packageSize = ARG.PARAM_PACKAGESIZE.validateAndReturn(super.getCommandLine());
	}

	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.Module#execute()
	 */
	@Override
	public final void execute() throws Exception {
		super.parseArgs();
		
		notifyListeners(0, "Prepare for upload...");
		this._instanceId = PaDReHelper.getInstanceId();
		this._totalObjectsCount = 0;
		
		if (!PaDReHelper.projectExists(this._pId)) {
			throw new IllegalArgumentException("Project '"
					+ this._pId
					+ "' not found. Create it before uploading objects to it.");
		}
		
		notifyListeners(0, "Validating objects...");
		System.out.println("Validating objects...");
		// Validation reads the whole input before anything is sent. Any error ends the run with no
		// object uploaded. This pass also sets _totalObjectsCount, which the progress reporting
		// relies on.
		this._validationErrors = validate();
		
		if (this._validationErrors.size() > 0) {
			// Printed to System.out, so the GUI's console shows them too.
			System.out.println("Validation errors: " + this._validationErrors.size());
			
			for (String[] s : this._validationErrors) {
				System.out.println("Line '" + s[1] + "' in file '" + s[0] + "': [" + s[2] + "]");
			}
			System.out.println("Terminating upload.");
			// The method returns without throwing. Callers find the problems through
			// getValidationErrors(). Progress 100 ends the GUI's progress monitor.
			notifyListeners(100, "Terminating upload.");
			return;
		}
		
		System.out.println("No validation errors found.");
		
		notifyListeners(0, "Uploading objects...");
		System.out.println("Uploading objects to repository...");
		upload();
	}
	
	/** Notify the client about changes during the runtime by calculating additional information. */
	private void myNotifier() {
		// The notify interval is total % 100, but at least 1. For example, 250 objects notify
		// every 50, while 300 objects give 0, which becomes 1, so every object notifies. Progress
		// is rounded up: 25 of 250 gives 10.
		if (this._uploadedObjectCount % Math.max(1, Math.round((this._totalObjectsCount % 100))) == 0) {
			float value = (float) this._uploadedObjectCount / (float) this._totalObjectsCount * 100f;
			double progress = Math.ceil(value);
			notifyListeners((int) progress);
		}
	}
	
	private List<String> upload() throws Exception {
		List<String> uploadConflicts = new ArrayList<String>();
		
		ReadFile rF = new ReadFile(this._inputFile) {

			@Override
			public void lineReceiver(File file, int lineNumber, String token) throws Exception {
				XmlObject pdrObject = new XmlObject(token);
				PDRType type = pdrObject.getId().getType();

				// A package never mixes object types, so a change of type sends the pending
				// package, if it holds objects, before the new object is added.
				if (_tmpLastObjectType != null && _tmpLastObjectType != type && _tmpObjectPackage.size() > 0) {
					sendToRep();
				}
				
				_tmpLastObjectType = type;
				_tmpObjectPackage.add(token);
				
				// The size is counted as the UTF-8 byte length in kB. The object that pushes the
				// total past 4096 kB is already in the package, so a sent package can exceed that
				// limit by one object.
				double bytes = token.getBytes("UTF-8").length;
				double kilobytes = bytes / 1024;
				_packageFileSizes += kilobytes;
				
				// This counts objects as they are queued, not once confirmed by the repository, so
				// the printed counts can include objects still pending.
				_uploadedObjectCount++;
				
				myNotifier();
				
				if (_tmpObjectPackage.size() >= _packageSize
					|| _packageFileSizes > 4096) {
					if (_packageFileSizes > 4096) {
						System.out.println(
							"Objects are very large. Pushed to server before reaching max. package size. "
									+ "See https://docs.example/wiki/doku.php?id=upload for additional information.");
					}
					
					sendToRep();
				}
				notifyListeners(_uploadedObjectCount + " / " + _totalObjectsCount);
			}
		};
		
		this._packageFileSizes = 0;
		rF.execute();
		this._packageSendCount++;

		// Check if there are still objects to send to repository.
		// This happens if the last package did not reach a send limit.
		if (this._tmpObjectPackage.size() > 0) {
			sendToRep();
		}

		notifyListeners(100, "Upload complete.");
		System.out.println("Upload complete. " + this._uploadedObjectCount + " of " + this._totalObjectsCount + " objects uploaded. ");
		return uploadConflicts;
	}
	

	private void sendToRep() throws Exception {
		this._packageSendCount++;
		System.out.println("Uploading " + this._tmpObjectPackage.size() + " objects. "
				+ "(" + this._uploadedObjectCount + " of " + this._totalObjectsCount + " objects uploaded)");
		
		// A repository failure aborts the upload. Packages sent earlier stay in the repository,
		// and the failed package is not cleared.
		try {
			Repository.modifyObjects(this._instanceId, this._pId, this._tmpObjectPackage, true);
		} catch (RepositoryException e) {
			throw new Exception("Error during the upload of objects to the repository.", e);
		}
		
		// The size and the buffer are reset only after a successful send.
		this._packageFileSizes = 0;
		this._tmpObjectPackage.clear();
	}
	
	private List<String[]> validate() throws Exception {
		final List<String[]> errorResults = new ArrayList<String[]>();
		
		ReadFile rF = new ReadFile(this._inputFile) {

			@Override
			public void lineReceiver(File file, int lineNumber, String token) {
				
				// Each error entry is {file name, line number, message}. One line can add several
				// entries: one for a project mismatch plus one per temporary id found.
				try {
					_totalObjectsCount++;
					XmlObject pdrObject = new XmlObject(token);
					int tmpPid = pdrObject.getId().getProjectNumber();
					
					if (tmpPid != _pId) {
						String[] result = new String[] {
								file.getName(), Integer.toString(lineNumber)
								, "The objects project ID id different from the target project it. "
									+ "(Is '" + tmpPid + "', should be '" + _pId + "'"
								};
						
						errorResults.add(result);				
					}
					
					Matcher matcher = _regex.matcher(token);
					
					while (matcher.find()) {
						String[] result = new String[] {file.getName(), Integer.toString(lineNumber)
								, "Temporary ID ('" + matcher.group(1) + "') found:"
						};
						
						errorResults.add(result);
					}
				} catch (Exception e) {
					// Keeps the text after the first colon and the space that follows it: "X: bad
					// tag" becomes "bad tag". A message without a colon is kept whole.
					String message = String.valueOf(e.getMessage()).replaceFirst("^[^:]*: ?", "");
					String[] result = new String[] {file.getName(), Integer.toString(lineNumber), message};
					errorResults.add(result);
				}
			}
		};
		
		rF.execute();
		return errorResults;
	}
	
	/**
	 * @return list of detected errors
	 */
	public List<String[]> getValidationErrors() {
		return this._validationErrors;
	}
	
	@Override
	protected final Options getActionOptions(String actionName)
			throws Exception {
		// This Module provides no additional actions.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.module.Module#moduleDescription()
	 */
	public static String moduleDescription() {
		return "Upload all object from one file or from all files in a given directory to the repository.";
	}
	
	/* (non-Javadoc)
	 * @see org.cynerix.pdr.admin.module.Module#requiresConnection()
	 */
	@Override
	public boolean requiresConnection() {
		return true;
	}

}
