package vn.com.mimenix.unitv;

public final class Manifest {

}
