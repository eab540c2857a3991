// Stand-in for xUtils 2 (not served by any registry): its request handle type, under the
// obfuscated name MessageDetailActivity and SendTrendsActivity declare a field of. No member is called.
package com.lidroid.xutils.d;

public class c_2 {
}
