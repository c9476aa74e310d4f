/*
 * Declares an empty support-library Fragment subclass, which adds no behavior beyond Fragment's
 * own.
 */
package vn.com.mimenix.fragments;

import android.support.v4.app.Fragment;

public class PlaylistFragment extends Fragment {

}
