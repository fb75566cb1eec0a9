package org.cynerix.objects;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An identifier of the form type.instance.project.object. For example, "pdrUo.001.001.000000005"
 * parses to USER, 1, 1, 5.
 */
public class ObjectId implements Comparable<ObjectId>{
	/*
	 * REGEX erklaert:
	 * (pdr[APRU]o)[.]([0-9]{3})[.]([0-9]{3})[.]([0-9]{9})
	 * 1: (pdr[APRU]o)
	 * 		Gruppe(Klammern) Gruppenzaehler=1
	 * 		pdr - die Buchstaben p,d,r
	 * 		[APRU] - genau einer der Buchstaben der CharacterGroup (keine Wiederholung wie + oder * )
	 * 		o - nur noch ein o
	 * 2: [.]
	 * 		Punkt nach pdr[APRU]o
	 * 		keine Gruppe (wird nicht gezaehlt), eckige Klammern bilden eine CharacterGroup, der Punkt darin ist ein normales Zeichen
	 * 3: ([0-9]{3})
	 * 		Gruppe(Klammern) Gruppenzaehler=2
	 * 		[0-9] - Character Group 0 bis 9 werden als gueltige Zeichen akzeptiert
	 * 		{3} - Platzhalter fuer genau 3 Zeichen (keine Variable Laenge)
	 * 4: [.]
	 * 		Punkt
	 * 5: ([0-9]{3})
	 * 		Gruppe(Klammern) Gruppenzaehler=3
	 * 		[0-9] - Character Group 0 bis 9 werden als gueltige Zeichen akzeptiert
	 * 		{3} - Platzhalter fuer genau 3 Zeichen (keine Variable Laenge) 
	 * 6: [.]
	 * 		Punkt
	 * 7: ([0-9]{9})
	 * 		Gruppe(Klammern) Gruppenzaehler=4
	 * 		[0-9] - Character Group 0 bis 9 werden als gueltige Zeichen akzeptiert
	 * 		{9} - Platzhalter fuer genau 9 Zeichen (keine Variable Laenge) bis 999999999
	 * 
	 * (pdr[APRU]o)[.]([0-9]{3})[.]([0-9]{3})[.]([0-9]{9}) -> Zusammenfuehren der Zwischenergebnisse
	 */
	
	private static final Pattern PATTERN_ID = Pattern.compile("(pdr[APRU]o)[.]([0-9]{3})[.]([0-9]{3})[.]([0-9]{9})");
	
	private String _input;
	private ObjectType _type;
	private int _instance;
	private int _project;
	private int _object;
	
	/**
	 * These numbers are not checked here. toString pads but never truncates, so it only matches
	 * PATTERN_ID for instance and project up to 999.
	 */
	public ObjectId(ObjectType type, int instance, int project, int object){
		_type = type;
		_instance = instance;
		_project = project;
		_object = object;
		_input = toString();
	}
	
	/**
	 * Throws if the input holds no id or if any number part is zero.
	 */
	public ObjectId(String input) throws Exception{
		_input = input;
		parse();
	}

	// GETTER
	final public ObjectType getType() {
		return _type;
	}
	
	final public int getInstance() {
		return _instance;
	}
	
	final public int getProject() {
		return _project;
	}
	
	final public int getObject() {
		return _object;
	}
	
	
	// METHODEN ZUM VERARBEITEN DER IDs
	final public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(_type.toString());

		sb.append('.');
		sb.append(addLeadingZerosToId(Integer.toString(_instance), 3));

		sb.append('.');
		sb.append(addLeadingZerosToId(Integer.toString(_project), 3));

		sb.append('.');
		sb.append(addLeadingZerosToId(Integer.toString(_object), 9));
		return sb.toString();
	}
	
	private void parse() throws Exception{
		// find() accepts the id anywhere in the input, so surrounding text is ignored while _input
		// keeps the text as given.
		Matcher matcherSingle = PATTERN_ID.matcher(_input);
		if(matcherSingle.find()){
			// This cannot fail for matched text, because the letters A, P, R and U map one-to-one
			// onto the ObjectType prefixes.
			_type = stringToObjectType(matcherSingle.group(1));
			_instance = Integer.parseInt(matcherSingle.group(2));
			_project = Integer.parseInt(matcherSingle.group(3));
			// Nine digits always fit in an int, since 999999999 is below Integer.MAX_VALUE.
			_object = Integer.parseInt(matcherSingle.group(4));
			validate();
			return;
		}
		throw new Exception("Couldn't find PDR ID: " + _input);
	}
	
	private ObjectType stringToObjectType(String input) throws Exception{
		for(ObjectType currentType: ObjectType.values()){
			if(input.equals(currentType.toString())){
				return currentType;
			}
		}
		throw new Exception("unknown PDR type: " + input);
	}
	
	private void validate() throws Exception{
		validateSingleId();
	}
	
	/**
	 * Only ids parsed from a string pass through this check; the int constructor skips it.
	 */
	private void validateSingleId() throws Exception{
		if(_instance == 0){
			throw new Exception("instance must not be zero");
		}
		if(_project == 0){
			throw new Exception("project must not be zero");
		}
		if(_object == 0){
			throw new Exception("object must not be zero");
		}
	}
	
	/**
	 * Pads on the left only. For example, "5" with length 9 becomes "000000005", while longer
	 * input comes back unchanged.
	 */
	private String addLeadingZerosToId(String id, int targetLength){
		StringBuilder sb = new StringBuilder(id);
		while(sb.length() < targetLength){
			sb.insert(0, '0');
		}
		return sb.toString();
	}
	
	/**
	 * Compares the four parsed fields; the input text plays no part.
	 */
	@Override
	final public boolean equals(Object o){
		if(!(o instanceof ObjectId)) return false;
		ObjectId secondId = (ObjectId) o;
		boolean typeEquals = _type.equals(secondId.getType());
		boolean instanceEquals = (_instance == secondId.getInstance());
		boolean projectEquals = (_project == secondId.getProject());
		boolean objectEquals = (_object == secondId.getObject());
		
		if(typeEquals && instanceEquals && projectEquals && objectEquals) return true;
		else return false;
	}
	
	final public int hashCode(){
		// Combines the same four fields that equals compares, so equal ids give equal hashes.
		int result = 1;
		result = result * 11 + _type.hashCode();
		result = result * 13 + _instance;
		result = result * 17 + _project;
		result = result * 19 + _object;
		return result;
	}

	@Override
	final public int compareTo(ObjectId secondId) {
		boolean typeEquals = _type.equals(secondId.getType());
		boolean instanceEquals = (_instance == secondId.getInstance());
		boolean projectEquals = (_project == secondId.getProject());
		
		if(typeEquals && instanceEquals && projectEquals) return _object-secondId.getObject();
		else if(!typeEquals) return _type.compareTo(secondId.getType());
		else if(!instanceEquals) return Integer.compare(_instance, secondId.getInstance());
		else return Integer.compare(_project, secondId.getProject());
	}
}
