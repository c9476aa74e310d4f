/*
 * Checks two Android Bundles for deep equality: nested Bundles are compared recursively, other
 * values with equals, and two nulls count as equal.
 */
package vn.com.mimenix.common.util;

import android.os.Bundle;

public class Utils
{
	
	public static boolean equalBundles(Bundle one, Bundle two) {
	    if( one == null && two == null){
	        return true;
	    }

	    if((one == null && two != null)
	            || one != null && two == null){
	        return false;
	    }

	    // Matching sizes plus a match for every key of one means the key sets match, so iterating
	    // only one's keys is enough.
	    if(one.size() != two.size()){
	        return false;
	    }


	    for(String key : one.keySet()){
	        Object valueOne = one.get(key);
	        Object valueTwo = two.get(key);

	        // If only one side is a Bundle, it falls through to the equals check below.
	        if(valueOne instanceof Bundle
	                && valueTwo instanceof Bundle){
	            if(!equalBundles( (Bundle)valueOne, (Bundle)valueTwo)){
	                return false;
	            }
	        }
	        else if(valueOne == null){
	            // A null value in one matches only if two holds that key with null; a key absent
	            // from two also returns null from get, so containsKey tells the two cases apart.
	            if(valueTwo != null || !two.containsKey(key)){
	                return false;
	            }
	        }
        else if(!valueOne.equals(valueTwo)){
	            return false;
	        }
	    }

	    return true;
	}
}
