package org.cynerix.pdr.admin.object;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cynerix.pdr.utils.IDRange;
import org.cynerix.pdr.utils.PDRType;

public class ProjectInfo {

	private ProjectName _name = new ProjectName();

	private int _projectId;

	private Map<PDRType, List<IDRange>> _idRanges;

	/**
	 * Constructor
	 */
	public ProjectInfo() {
		// Starts empty, so every count is 0 until ranges are added.
		setIdRanges(new HashMap<PDRType, List<IDRange>>());
	}

	/**
	 * totalObjectCount
	 * 
	 * Method to calculate the total number of objects from a list of IDRanges.
	 * 
	 * @param range
	 * @return
	 */
	private int totalObjectCount(List<IDRange> range) {
		// A type with no entry counts as 0.
		if (range == null) {
			return 0;
		}

		int result = 0;

		for (IDRange r : range) {
			result += r.count();
		}

		return result;
	}

	/**
	 * getAspectCount
	 * 
	 * Method to return the total number of aspects within the IDRanges.
	 * 
	 * @return
	 */
	public final int getAspectCount() {
		return totalObjectCount(_idRanges.get(PDRType.ASPECT));
	}

	/**
	 * getPersonCount
	 * 
	 * Method to return the total number of persons within the IDRanges.
	 * 
	 * @return
	 */
	public final int getPersonCount() {
		return totalObjectCount(_idRanges.get(PDRType.PERSON));
	}

	/**
	 * getUserCount
	 * 
	 * Method to return the total number of users within the IDRanges.
	 * 
	 * @return
	 */
	public final int getUserCount() {
		return totalObjectCount(_idRanges.get(PDRType.USER));
	}

	/**
	 * getReferenceCount
	 * 
	 * Method to return the total number of references within the IDRanges.
	 * 
	 * @return
	 */
	public final int getReferenceCount() {
		return totalObjectCount(_idRanges.get(PDRType.REFERENCE));
	}

	/**
	 * getObjectcount
	 * 
	 * Method to return the total number of objects of all types within the
	 * IDRanges.
	 * 
	 * @return
	 */
	public final int getObjectcount() {
		int count = 0;

		// Unlike the per-type counts, this needs every stored list to be non-null, or it throws
		// NullPointerException.
		for (Map.Entry<PDRType, List<IDRange>> entry : _idRanges.entrySet()) {
			for (IDRange r : entry.getValue()) {
				count += r.count();
			}
		}

		return count;
	}

	public final int getProjectId() {
		return _projectId;
	}

	public final void setProjectId(int projectId) {
		this._projectId = projectId;
	}

	public final ProjectName getName() {
		return _name;
	}

	public final void setName(ProjectName name) {
		this._name = name;
	}

	/**
	 * addIdRanges
	 * 
	 * Method to add a List of IDRanges of a certain PDRType.
	 * 
	 * @param type
	 * @param range
	 */
	public final void addIdRanges(PDRType type, List<IDRange> range) {
		// Replaces any list already stored for this type instead of merging. The list itself is
		// kept, so later changes to it alter the counts.
		_idRanges.put(type, range);
	}

	/**
	 * getRangesByType
	 * 
	 * Method to return a List of IDRanges of a certain PDRType, or null, if that
	 * type is not present.
	 * 
	 * @param type
	 * @return
	 */
	public final List<IDRange> getRangesByType(PDRType type) {
		return _idRanges.get(type);
	}

	/**
	 * Returns the live map, so changes made through it affect all counts.
	 */
	public final Map<PDRType, List<IDRange>> getIdRanges() {
		return _idRanges;
	}

	/**
	 * A null map makes every later count and lookup throw NullPointerException.
	 */
	public final void setIdRanges(Map<PDRType, List<IDRange>> idRanges) {
		this._idRanges = idRanges;
	}

}
