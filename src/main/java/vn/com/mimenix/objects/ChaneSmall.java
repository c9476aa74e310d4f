/*
 * Plain holder of a name, numeric id and object type.
 */
package vn.com.mimenix.objects;

public class ChaneSmall {
	public String name;
	public int id;
	public String object_type;
}
