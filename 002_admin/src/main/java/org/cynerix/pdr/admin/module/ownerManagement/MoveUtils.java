/*
 * Converts between the record element inside one object's XML text and a Record. recordFactory
 * reads every revision tag with regular expressions, and addRecordToXml writes a Record back in
 * place of the old record element. The submodules call them in that order: parse, add revisions,
 * then write back.
 */
package org.cynerix.pdr.admin.module.ownerManagement;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cynerix.objects.ObjectId;
import org.cynerix.objects.parts.PdrDate;
import org.cynerix.objects.parts.Record;
import org.cynerix.objects.parts.Revision;
import org.cynerix.pdr.admin.module.validate.XmlObject;

public final class MoveUtils {
	
	/**
	 * Group 1 is everything between '<revision' and the next '>'. For a self-closing tag this is,
	 * for example, ' ref="2" timestamp="T" authority="A"/'; the three attribute patterns below
	 * search inside that text.
	 */
	private static Pattern _revPattern = Pattern.compile("<revision(.+?)>");
	private static Pattern _refPattern = Pattern.compile("ref=\"(\\d+)\"");
	private static Pattern _timePattern = Pattern.compile("timestamp=\"(.+?)\"");
	private static Pattern _authorityPattern = Pattern.compile("authority=\"(.+?)\"");
	
	private MoveUtils() {
		;
	}

	public static XmlObject addRecordToXml(final XmlObject object, final Record rec) throws Exception {
		StringBuilder sb = new StringBuilder();
		sb.append("<record>");
		for(Revision r : rec.getRevisions()) {
			sb.append("<revision ref=\""+r.getRef()+"\" timestamp=\""+r.getTimestamp().format()+"\" "+
					"authority=\""+r.getAuthority().toString()+"\"/>");
		}
		sb.append("</record>");
		// Replaces each <record>...</record> span with the rebuilt element. '.' matches no line
		// break, so the element must lie on one line; if no match is found the text is returned
		// unchanged.
		String xml = object.toString().replaceAll("(<record>.+?</record>)", sb.toString());
		return new XmlObject(xml);
	}
	
	public static Record recordFactory(final XmlObject object) throws Exception {
		Matcher m = _revPattern.matcher(object.toString());
		Record rec = new Record();
		// Revisions are added in document order, and a revision tag missing ref, timestamp or
		// authority makes the whole call fail.
		while(m.find()) {
			int rev = MoveUtils.getRef(m.group(1));
			PdrDate time = MoveUtils.getTimestamp(m.group(1));
			ObjectId auth = MoveUtils.getAuthority(m.group(1));
			rec.addRevision(new Revision(rev,time,auth));
		}
		return rec;
	}
	
	private static int getRef(String rev) throws Exception {
		Matcher m = _refPattern.matcher(rev);
		// Only digits are captured, so ref="12" gives 12; a number too large for int makes
		// parseInt throw.
		if(m.find()) {
			return Integer.parseInt(m.group(1));
		}
		else throw new Exception("Could not parse record elements. Could not find the ref attribute.");
	}
	
	private static PdrDate getTimestamp(String rev) throws Exception {
		Matcher m = _timePattern.matcher(rev);
		if(m.find()) {
			return new PdrDate(m.group(1));
		}
		else throw new Exception("Could not parse record elements. Could not find the timestamp attribute.");
	}
	
	private static ObjectId getAuthority(String rev) throws Exception {
		Matcher m = _authorityPattern.matcher(rev);
		if(m.find()) {
			return new ObjectId(m.group(1));
		}
		else throw new Exception("Could not parse record elements. Could not find the authority attribute.");
	}
}
