package cn.velsalin.b;

import com.google.gson.reflect.TypeToken;

/**用于Gson解析响应结果的类型
 *
 */
final class w extends TypeToken<v>{
	
}
