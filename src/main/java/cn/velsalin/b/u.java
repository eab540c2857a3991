/*
 * Holds a response's integer code, message and data string, which the three-argument constructor
 * sets together.
 */
package cn.velsalin.b;

import cn.velsalin.a.c_2;

/**基础响应类，包含响应码，响应信息，响应数据
 *
 */
public abstract class u implements c_2{
	protected Integer e;
	protected String f;
	protected String g;
	
	public static final String d = "APP_INNER_FAIL";
	//定义网络请求响应错误码
	public static final Integer c=-1;
	
	/**
	 * f() returns field e, g() returns field f and h() returns field g, so getter and field
	 * letters do not line up.
	 */
	public Integer f() {
		return e;
	}

	public String g() {
		return f;
	}

	public String h() {
		return g;
	}
	
	public u(){}
	
	public u(Integer code,String message,String data){
		this.e=code;
		this.f=message;
		this.g=data;
	}
}
