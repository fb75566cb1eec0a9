/*
 * Holds a user object (id, revision record, authentication and optional information) and converts
 * it to and from one line of XML. The String constructor walks the XML with a StAX reader and
 * dispatches on each start element's local name. It fills the same parts that createXml writes
 * back in a fixed order, so a parsed object reproduces the prefixed form of its input. createXml
 * builds the unprefixed text first and, by default, adds the uodl prefix and its declaration
 * afterwards by regex.
 */
package org.cynerix.objects.pdrUo;

import java.io.StringReader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import org.cynerix.objects.ObjectId;
import org.cynerix.objects.PdrObject;
import org.cynerix.objects.parts.Authentication;
import org.cynerix.objects.parts.PdrDate;
import org.cynerix.objects.parts.Record;
import org.cynerix.objects.parts.Revision;
import org.cynerix.objects.parts.Roles;

/**
 * A user object. The XML is one line, e.g. (without namespace)
 * <user id="pdrUo.001.001.000000002"><record><revision ref="0" timestamp="..." authority="..."/></record>
 * <authentication username="..." password="..."><role>user</role></authentication><information>
 * <fullname forename="..." surname="..."/><project>...</project><contact type="email">...</contact>
 * </information></user>. The information block is written only when Information is given.
 */
public class PdrUo implements PdrObject {
	/**
	 * Declared on the root of the prefixed form as xmlns:uodl; in the stored form of the tests it
	 * is the default namespace.
	 */
	public static final String NAMESPACE = "http://schemas.example/uodl";

	// ATTRIBUTE
	private ObjectId _id;
	private Record _record;
	private Authentication _authentication;
	/**
	 * Null means the object has no information block; both createXml and the parser keep that
	 * meaning.
	 */
	private Information _information;

	// KONSTRUKTOR
	public PdrUo(ObjectId id, Record record, Authentication auth, Information information) {
		// The parts are kept as given, so later changes the caller makes to them show in this
		// object.
		_id = id;
		_record = record;
		_authentication = auth;
		_information = information;
	}

	/**
	 * Elements are read by local name, so both the prefixed form of createXml() and the stored form
	 * without prefixes parse. A missing attribute reads as "".
	 */
	public PdrUo(String xml) throws Exception {
		XMLStreamReader r = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(xml));
		// nextTag moves past the prolog and whitespace to the first start element, which must be
		// the user root.
		r.nextTag();
		if (!r.getLocalName().equals("user")) {
			throw new Exception("not a user object: " + xml);
		}
		_id = new ObjectId(attribute(r, "id"));
		// Record and Authentication always exist after parsing, even when the XML has no revision
		// or role.
		_record = new Record();
		_authentication = new Authentication();
		while (r.hasNext()) {
			// Only start elements are dispatched; text, end tags and unknown elements fall
			// through, so element order matters only for the information children.
			if (r.next() != XMLStreamConstants.START_ELEMENT) continue;
			switch (r.getLocalName()) {
			case "revision":
				// A missing ref reads as "", which Integer.parseInt rejects with a
				// NumberFormatException.
				_record.addRevision(Integer.parseInt(attribute(r, "ref")), new PdrDate(attribute(r, "timestamp")),
						new ObjectId(attribute(r, "authority")));
				break;
			case "authentication":
				_authentication.setUsername(attribute(r, "username"));
				_authentication.setPassword(attribute(r, "password"));
				break;
			case "role":
				// getElementText returns the text with entities resolved (&amp; becomes &) and
				// leaves the reader on the matching end tag.
				_authentication.addRole(r.getElementText());
				break;
			case "information":
				// Information is created only here, so fullname, project and contact are expected
				// inside an information element, as createXml writes them.
				_information = new Information();
				break;
			case "fullname":
				_information.forename = attribute(r, "forename");
				_information.surname = attribute(r, "surname");
				break;
			case "project":
				_information.project = r.getElementText();
				break;
			case "contact":
				_information.addContact(new Contact(attribute(r, "type"), r.getElementText()));
				break;
			}
		}
	}

	/**
	 * With a null namespace URI the attribute is matched by its local name only.
	 */
	private static String attribute(XMLStreamReader r, String name) {
		String value = r.getAttributeValue(null, name);
		return value == null ? "" : value;
	}

	// GETTER / SETTER
	public Authentication getAuthentication() {
		return _authentication;
	}

	public void setAuthentication(Authentication authentication) {
		_authentication = authentication;
	}

	public Information getInformation() {
		return _information;
	}

	public void setInformation(Information information) {
		_information = information;
	}

	public Record getRecord() {
		return _record;
	}

	@Override
	public ObjectId getObjectId() {
		return _id;
	}

	@Override
	public int getInstance() {
		return _id.getInstance();
	}

	@Override
	public int getProject() {
		return _id.getProject();
	}

	@Override
	public int getObject() {
		return _id.getObject();
	}

	// XML
	@Override
	public String createXml() {
		return createXml(true);
	}

	/**
	 * With namespace every element carries the uodl prefix, which the repository strips on storing.
	 */
	@Override
	public String createXml(boolean withNameSpace) {
		// The id is written through its toString, for example pdrUo.001.001.000000002.
		StringBuilder sb = new StringBuilder("<user id=\"").append(_id).append("\"><record>");
		for (Revision r : _record.getRevisions()) {
			sb.append("<revision ref=\"").append(r.getRef()).append("\" timestamp=\"").append(r.getTimestamp().format())
					.append("\" authority=\"").append(r.getAuthority()).append("\"/>");
		}
		sb.append("</record><authentication");
		appendAttribute(sb, "username", _authentication.getUsername());
		appendAttribute(sb, "password", _authentication.getPassword());
		sb.append('>');
		for (Roles role : _authentication.getRoles()) {
			sb.append("<role>").append(escape(role.getRole())).append("</role>");
		}
		sb.append("</authentication>");
		// No information writes no information element, which the parser then reads back as null.
		if (_information != null) {
			sb.append("<information><fullname");
			appendAttribute(sb, "forename", _information.forename);
			appendAttribute(sb, "surname", _information.surname);
			sb.append("/><project>").append(escape(_information.project)).append("</project>");
			for (Contact c : _information.contact) {
				sb.append("<contact type=\"").append(c.contactType).append("\">").append(escape(c.contact)).append("</contact>");
			}
			sb.append("</information>");
		}
		String xml = sb.append("</user>").toString();
		if (!withNameSpace) return xml;
		// The first regex puts uodl: after every < or </ followed by a word character, so
		// </record> becomes </uodl:record>; escaped text holds &lt; rather than <, so only markup
		// gets the prefix. The second regex adds the declaration to the root only.
		return xml.replaceAll("<(/?)(\\w)", "<$1uodl:$2").replaceFirst("<uodl:user", "<uodl:user xmlns:uodl=\"" + NAMESPACE + "\"");
	}

	/**
	 * An empty value is left out, because the readers' patterns (e.g. username="(.+?)") need at
	 * least one character.
	 */
	private static void appendAttribute(StringBuilder sb, String name, String value) {
		if (value.isEmpty()) return;
		sb.append(' ').append(name).append("=\"").append(escape(value)).append('"');
	}

	private static String escape(String text) {
		// & is replaced first so the ampersands of the entities added afterwards are not escaped
		// again: p&"w< becomes p&amp;&quot;w&lt;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
