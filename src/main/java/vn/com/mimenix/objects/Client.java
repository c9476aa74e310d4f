/*
 * Empty class with no fields or methods; instances carry no state.
 */
package vn.com.mimenix.objects;

public class Client {
}
