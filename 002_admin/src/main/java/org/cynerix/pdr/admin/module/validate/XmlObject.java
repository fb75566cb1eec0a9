/*
 * Wraps one object's XML text and checks it at construction. The PDR ID is pulled from the first
 * matching id attribute, its type picks the schema, and any failure surfaces as an exception from
 * the constructor. All instances share one SchemaValidator built when the class loads.
 */
package org.cynerix.pdr.admin.module.validate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cynerix.objects.parts.Record;
import org.cynerix.pdr.utils.Identifier;

/**
 * Representing an object (Aspect, Person, Reference or User) which is checked
 * against its ODL.
 * 
 *
 */
public class XmlObject {
	/**
	 * Group 2 is the ID: "pdr", one of A, P, R or U, "o", then digit runs of 3, 3 and 9 joined by
	 * any single character, e.g. id="pdrPo.001.002.000000003".
	 */
	private static final Pattern PATTERN_ID_ATTRIBUTE = Pattern.compile("(id|ID)=[\"](pdr[APRU]o.[0-9]{3}.[0-9]{3}.[0-9]{9})[\"]");
	private static Pattern revPattern  = Pattern.compile("<revision ref=\"(\\d+)\" timestamp=\"(.+?)\" authority=\"(.+?)\"/>");
	private final String _xml;
	private final Identifier _id;
	private static Record _rec;
	private static InputValidator _inputValidator;
	static {
		try {
			_inputValidator = new SchemaValidator();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public XmlObject(String xml) throws Exception {
		_xml = xml;
		// The ID must be read before validate, which switches on its type.
		_id = getIdFromXml();
		validate();
	}
	
	public final Identifier getId() {
		return _id;
	}
	
	@Override
	public final String toString() {
		return _xml;
	}

	private Identifier getIdFromXml() throws Exception {
		Matcher m = PATTERN_ID_ATTRIBUTE.matcher(_xml);
		if (m.find()) return new Identifier(m.group(2));
		throw new Exception("no valid PDR ID found: " + _xml);
	}
	
	private void validate() throws Exception {
		switch (_id.getType()) {
			case ASPECT:
				_inputValidator.validateAspect(_xml);
				break;
			case PERSON:
				_inputValidator.validatePerson(_xml);
				break;
			case REFERENCE:
				_inputValidator.validateReference(_xml);
				break;
			case USER:
				_inputValidator.validateUser(_xml);
				break;
			default: throw new Exception("xml object of unhandled type: " + _xml);
		}
	}
}
