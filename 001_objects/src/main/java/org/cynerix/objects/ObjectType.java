/*
 * Lists the four object kinds. Each kind prints as the prefix that ObjectId writes at the start of
 * an id and matches when it parses one.
 */
package org.cynerix.objects;

public enum ObjectType {
	ASPECT {
		@Override
		public String toString(){
			return "pdrAo";
		}
	},
	PERSON {
		@Override
		public String toString(){
			return "pdrPo";
		}
	},
	REFERENCE {
		@Override
		public String toString(){
			return "pdrRo";
		}
	},
	USER {
		@Override
		public String toString(){
			return "pdrUo";
		}
	};
	
	/**
	 * Compares the lowercased input with each lowercased prefix, so "PDRPO" gives PERSON. Any
	 * other text returns null rather than throwing.
	 */
	public static ObjectType typeFromString(String type){
		String prefix = type.toLowerCase();
		if(prefix .equals(ASPECT.toString().toLowerCase())) return ASPECT;
		else if(prefix .equals(PERSON.toString().toLowerCase())) return PERSON;
		else if(prefix .equals(REFERENCE.toString().toLowerCase())) return REFERENCE;
		else if(prefix .equals(USER.toString().toLowerCase())) return USER;
		else return null;
	}
}
