// Stand-in for xUtils 2 (not served by any registry): its request-parameter holder, under the
// obfuscated name MessageDetailActivity/Adapter and SendTrendsActivity use. Only the
// add-query-parameter call the message screens make.
package com.lidroid.xutils.d;

import java.util.LinkedHashMap;
import java.util.Map;

public class d {
    private final Map<String, String> queryParams = new LinkedHashMap<String, String>();

    public void c(String name, String value) {
        queryParams.put(name, value);
    }
}
