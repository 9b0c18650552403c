/*
 * Prints a marker, then 2, since ArrayList keeps the same string added twice.
 */
package com.jf.permissonutils;

import java.util.ArrayList;

public class Test {
	public static void main( String[] arg ){
		System.out.println("tst");
		
		ArrayList<String> list = new ArrayList<>() ;
		String xx = "xx" ;
		list.add(xx) ;
		list.add(xx) ;

		System.out.println(list.size());
		
	}
	
}
