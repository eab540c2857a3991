/*
 * Prints one fixed line to standard output when run, and does nothing else.
 */
package cn.com.fh21.fhtools;

public class SvnUpdateTest {

	public static void main(String[] args) {
		System.out.println("test svn update");
	}
}
