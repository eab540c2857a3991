/*
 * Declares an empty class with no fields or methods of its own.
 */
package cn.com.fh21.qlove.bean.response;

public class UserFollow {

}
