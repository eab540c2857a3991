/*
 * Adds a nullable Boolean flag to the base response and parses JSON into v with Gson, using w for
 * the target type.
 */
package cn.velsalin.b;

import com.google.gson.Gson;

/**用户使用SDK，服务器响应的json数据格式
 *
 */
public class v extends u{
	
	//用于表示返回结果是否成功，注意这里使用的是包装类
	private Boolean a;
	
	/**
	 * This constructor leaves the flag null, so a() returns null rather than false.
	 */
	public v(Integer code,String message,String data){
		super(code,message,data);
	}
	
	public v(Integer code,String message,String data,Boolean isSuccess){
		super(code,message,data);
		this.a=isSuccess;
	}
	
	public Boolean a(){
		return a;
	}
	
	public static v a(String json){
		return new Gson().fromJson(json,new w().getType());
	}
}
